/*
 * An upgrade prompt dialog built from an AppInfoEntity. onCreate inflates the layout and wires up
 * the back key and both buttons. The caller learns the user's choice through
 * ClickListenerInterface. Each button dismisses the dialog and clears the home dialog-showing flag
 * before notifying the listener. The update button first requires a network connection. Every
 * callback is skipped when no listener is set. show does nothing unless the context is an Activity
 * that is not finishing or destroyed.
 */
package cn.belrafen.light.function.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.belrafen.base.util_lib.net.NetworkUtil;
import cn.belrafen.base.util_lib.toast.ToastUtil;
import cn.belrafen.light.R;
import cn.belrafen.light.entity.AppInfoEntity;

/**
 * 升级弹出框
 */
public class CheckVersionDialog extends Dialog {

    /**
     * Used to inflate the layout and, in show, to check that the Activity is still alive.
     */
    private Context context;

    private ClickListenerInterface clickListener;

    /**
     * The source of the version, the update notes and the force-update flag. It is read in
     * initViews, so it must be non-null by the time onCreate runs.
     */
    private AppInfoEntity appInfo;

    public CheckVersionDialog(Context context, AppInfoEntity appInfo) {
        super(context, R.style.version_dialog_style);
        this.context = context;
        this.appInfo = appInfo;
    }

    private void initViews() {
        // Consumes both back-key events, so back never closes the dialog. Only the down event
        // calls onBackKey, so one press gives one callback.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        //抬起 back 键时只拦截
                        return true;
                    } else {
                        //按下back键
                        if (clickListener != null) {
                            clickListener.onBackKey();
                        }

                        return true;
                    }
                }
                // Other keys fall through to the dialog's default handling.
                return false;
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);

        TextView updateDate = (TextView) view.findViewById(R.id.tv_du_updateDate);
        // For example, with version 2.1 the second line reads "V2.1".
        updateDate.setText("尊贵的过影首席体验官\nV" + appInfo.version);

        TextView updateContent = (TextView) view.findViewById(R.id.tv_du_content);
        //更新内容
        updateContent.setText(appInfo.updateContent);

        TextView btCancel = (TextView) view.findViewById(R.id.bt_du_cancel);
        View line = view.findViewById(R.id.line);
        //不是强制升级才出现此按钮
        if(appInfo.isForceUpdate == 1) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //更改 为 false
                HomeDialogSignLiveData.Companion.get().updateDialogIsShowChange(false);
                if (clickListener != null) {
                    clickListener.onWait();
                }
            }
        });
        TextView btUpdate = (TextView) view.findViewById(R.id.bt_du_update);
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while offline only shows a toast and leaves the dialog open, with no flag
                // change and no callback.
                if(!NetworkUtil.INSTANCE.isNetWorkConnected()){
                    //网络不可用
                    ToastUtil.INSTANCE.showToast("请检查您的网络~", Toast.LENGTH_SHORT);
                    return;
                }
                dismiss();
                //更改 为 false
                HomeDialogSignLiveData.Companion.get().updateDialogIsShowChange(false);
                if (clickListener != null) {
                    clickListener.onContinue();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here rather than in the constructor, so the content exists only once
        // the dialog is created or first shown.
        initViews();
    }

    /**
     * Can be set at any time, because each callback reads this field when it fires.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    @Override
    public void show() {
        // If the context is not an Activity, or the Activity is finishing or destroyed, show does
        // nothing and gives no signal.
        if (context != null && context instanceof Activity) {
            if(!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                //没有销毁的情况才展示
                super.show();
            }
        }
    }

    public interface ClickListenerInterface {
        /**
         * back按钮事件
         */
        public void onBackKey();

        /**
         * 确定升级的点击事件
         */
        public void onContinue();

        /**
         * 稍后升级点击事件
         */
        public void onWait();
    }

}
