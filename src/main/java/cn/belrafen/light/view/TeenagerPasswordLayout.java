/*
 * Runs a numeric password screen for a teenager mode through six numbered modes: entering the
 * password to leave the mode, setting and confirming a new one, and changing it by checking the
 * old one and then entering and confirming a new one. The keypad view reports each finished entry
 * to inputFinishListener, which acts on currentModel, while setModel switches mode and redraws the
 * title, hint and links. When the user id is 0 the password is kept and checked locally through
 * SPUtil. Otherwise requests go through TeenagerModel, whose results arrive in verifyListener and
 * move the flow on. Outcomes that leave this screen go to the TeenagerPwdListener set by the host.
 */
package cn.belrafen.light.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrafen.base.util_lib.net.NetworkUtil;
import cn.belrafen.base.util_lib.toast.ToastUtil;
import cn.belrafen.light.R;
import cn.belrafen.light.activity.MainActivity;
import cn.belrafen.light.entity.TeenagerPwdEntity;
import cn.belrafen.light.request.TeenagerModel;
import cn.belrafen.light.track.core.ITrackModel;
import cn.belrafen.light.track.core.TrackParams;
import cn.belrafen.light.track.util.TrackUtilsKt;
import cn.belrafen.light.util.KeyWordUtils;
import cn.belrafen.light.util.dialog.BaseCommonDialog;
import cn.belrafen.light.util.sp.SPUtil;
import cn.belrafen.light.util.user.UserManagerPumpkin;

/**
 * Serves as its own tracking model: initView registers it on the inflated view, and every event
 * here is sent with this layout as its source.
 */
public class TeenagerPasswordLayout extends RelativeLayout implements View.OnClickListener, ITrackModel {

    //第一次输入密码界面
    public static final int INPUT_PWD = 1;
    //设置密码界面
    public static final int SETTING_PWD = 2;
    //再次输入密码界面
    public static final int REINTPUT_PWD = 3;
    //输入旧密码界面
    public static final int INPUT_OLD_PWD = 4;
    //输入新密码界面
    public static final int INPUT_NEW_PWD = 5;
    //再次输入新密码界面
    public static final int INPUT_NEW_PWD_AGAIN = 6;

    private TextView titleView; //提示标题
    private TextView contentView;//提示内容
    private TextView pwdErrorRemind;//密码错误提示
    private ViewGroup forgetPwdLayout;//忘记密码布局
    private TextView forgetPwdView;
    private TextView resetPwdView;
    private TeenagerModel teenagerModel;//网络数据
    private TeenagerPwdView pwdView; //数字密码键盘
    private TeenagerPwdListener teenagerPwdListener;
    /**
     * Starts at INPUT_PWD, but initView never calls setModel, so titles and visibility stay as
     * inflated until the host calls setModel.
     */
    private int currentModel = INPUT_PWD;//当前模式
    //第一次设置密码时输入的密码
    private String firstPwd = "";
    //当前模式下的密码
    private String currentPwd = "";
    //修改密码时输入的原密码
    private String newPwd = "";

    public TeenagerPasswordLayout(Context context) {
        super(context);
        initView();
    }

    public TeenagerPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeenagerPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Receives every completed keypad entry and picks the action from currentModel; for a
     * logged-in user, the steps that need the server stop after sending a request and continue in
     * verifyListener.
     */
    public TeenagerPwdView.OnInputFinishListener inputFinishListener = new TeenagerPwdView.OnInputFinishListener() {
        @Override
        public void onfinish(String password) {
            currentPwd = password;
            switch (currentModel) {
                case INPUT_PWD:
                    // User id 0 takes the local path: the entry is compared with the password
                    // saved through SPUtil, and the break below keeps it from falling into the
                    // network request.
                    if (UserManagerPumpkin.INSTANCE.getUserId() == 0) {
                        String pwd = SPUtil.INSTANCE.getTeenagerModelPwd();
                        if (TextUtils.equals(pwd, password)) {
                            if (teenagerPwdListener != null) {
                                TrackParams trackParams = new TrackParams();
                                trackParams.set("target_page", "P0001");
                                trackParams.set("page_id", "P0072");
                                TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0259", trackParams);
                                teenagerPwdListener.exitTeenagerModel();
                            }
                        } else {
                            // Clearing the keypad and showing the toast wait until this 100 ms
                            // countdown finishes; onTick is empty, so only onFinish has any
                            // effect.
                            new CountDownTimer(100, 100) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    pwdView.clearText();
                                    ToastUtil.INSTANCE.showToast("密码校验失败，请重新输入", 0);
                                }
                            }.start();
                        }
                        break;
                    }
                    // Without a connection only a toast is shown and the entry stays on the
                    // keypad; with one, the outcome arrives in onVerifyTeenagerPwdSuccess or
                    // onVerifyTeenagerPwdFailure.
                    if (NetworkUtil.INSTANCE.isNetWorkConnected()) {
                        teenagerModel.verifyTeenagerPwd(password);
                    } else {
                        ToastUtil.INSTANCE.showToast("请检查您的网络", 0);
                    }

                    break;
                case SETTING_PWD:
                    // The first entry is kept, and the confirm screen appears 500 ms later; the
                    // keypad still shows the entry until setModel clears it.
                    firstPwd = password;
                    TrackParams trackParams = new TrackParams();
                    trackParams.set("target_page", "P0075");
                    trackParams.set("page_id", "P0074");
                    TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0259", trackParams);
                    sendDelayedModel(REINTPUT_PWD);
                    if (UserManagerPumpkin.INSTANCE.getUserId() == 0) {
                        currentPwd = password;
                    }
                    break;
                case REINTPUT_PWD:
                    // A mismatch, or no host listener, keeps the mode at REINTPUT_PWD and firstPwd
                    // intact, so only the confirmation is retyped; for example, 1234 then 1243
                    // shows the mismatch hint and clears the keypad.
                    if (!firstPwd.equals(password) || teenagerPwdListener == null) {
                        showPwdMismatch();
                        break;
                    }
                    TrackParams trackParams1 = new TrackParams();
                    trackParams1.set("target_page", "P0001");
                    trackParams1.set("page_id", "P0075");
                    TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0259", trackParams1);
                    pwdErrorRemind.setVisibility(GONE);
                    // Guests save the password locally and enter the mode at once; logged-in users
                    // send addTeenagerPwd, and the result is handled in onAddTeenagerPwdSuccess.
                    if (UserManagerPumpkin.INSTANCE.getUserId() == 0) {
                        if (!TextUtils.equals(currentPwd, password)) {
                            ToastUtil.INSTANCE.showToast("设置密码失败", 0);
                            setModel(REINTPUT_PWD);
                            break;
                        } else {
                            SPUtil.INSTANCE.setTeenagerModelPwd(password);
                            teenagerPwdListener.goTeenagerModel();
                        }
                    } else {
                        if (NetworkUtil.INSTANCE.isNetWorkConnected()) {
                            teenagerModel.addTeenagerPwd(password);
                        } else {
                            ToastUtil.INSTANCE.showToast("请检查您的网络", 0);
                        }
                    }

                    break;
                case INPUT_OLD_PWD:
                    // This event is logged before the old password is checked, so it is sent
                    // whatever the result.
                    TrackParams trackParams2 = new TrackParams();
                    trackParams2.set("target_page", "P0001");
                    trackParams2.set("page_id", "P0076");
                    TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0259", trackParams2);
                    if (UserManagerPumpkin.INSTANCE.getUserId() == 0) {
                        String pwd = SPUtil.INSTANCE.getTeenagerModelPwd();
                        if (TextUtils.equals(pwd, password)) {
                            setModel(INPUT_NEW_PWD);
                        } else {
                            pwdView.clearText();
                            ToastUtil.INSTANCE.showToast("密码校验失败，请重新输入", 0);
                        }
                    } else {
                        if (NetworkUtil.INSTANCE.isNetWorkConnected()) {
                            // The old password is kept before the request, because
                            // updateTeenagerPwd needs it after the new one has been entered twice.
                            newPwd = password;
                            teenagerModel.verifyTeenagerOldPwd(password);
                        } else {
                            ToastUtil.INSTANCE.showToast("请检查您的网络", 0);
                        }
                    }


                    break;
                case INPUT_NEW_PWD:
                    // No check is made here; the entry only becomes the value that the next screen
                    // must repeat.
                    firstPwd = password;
                    sendDelayedModel(INPUT_NEW_PWD_AGAIN);
                    break;
                case INPUT_NEW_PWD_AGAIN:
                    if (!firstPwd.equals(password)) {
                        showPwdMismatch();
                        break;
                    }
                    // Guests write the new password, read it back and compare it with firstPwd; on
                    // a match the flow returns to INPUT_PWD, which also clears firstPwd and
                    // newPwd.
                    if (UserManagerPumpkin.INSTANCE.getUserId() == 0) {
                        SPUtil.INSTANCE.setTeenagerModelPwd(password);
                        String pwd = SPUtil.INSTANCE.getTeenagerModelPwd();
                        if (TextUtils.equals(pwd, firstPwd)) {
                            setModel(INPUT_PWD);
                        } else {
                            pwdView.clearText();
                            ToastUtil.INSTANCE.showToast("密码校验失败，请重新输入", 0);
                        }
                        break;
                    }
                    if (NetworkUtil.INSTANCE.isNetWorkConnected()) {
                        // Sends the old password held in newPwd together with the confirmed new
                        // one; the result arrives in onUpdateTeenagerPwdSuccess or
                        // onUpdateTeenagerPwdFailure.
                        teenagerModel.updateTeenagerPwd(newPwd, password);
                    } else {
                        ToastUtil.INSTANCE.showToast("请检查您的网络", 0);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 延时跳转页面
     */
    private void sendDelayedModel(int model) {
        // Carries the target mode in arg1, and the handler below calls setModel with it once 500
        // ms have passed.
        Message messg = new Message();
        messg.what = DELAY_SHOW_NEXT;
        messg.arg1 = model;
        handler.sendMessageDelayed(messg, 500);
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_teenager_pwd, this);
        TrackUtilsKt.setTrackModel(view, this);

        titleView = view.findViewById(R.id.tv_pwd_layout_title);
        contentView = view.findViewById(R.id.tv_pwd_layout_content);
        pwdErrorRemind = view.findViewById(R.id.pwd_error_remind);
        forgetPwdLayout = view.findViewById(R.id.ll_forget_pwd);
        forgetPwdView = view.findViewById(R.id.forget_pwd);
        resetPwdView = view.findViewById(R.id.reset_pwd);

        // verifyListener is a field initializer, and field initializers run before the constructor
        // body that calls initView, so it is already set here; the same holds for
        // inputFinishListener and handler.
        teenagerModel = new TeenagerModel();
        teenagerModel.setListener(verifyListener);

        pwdView = view.findViewById(R.id.teenager_pwd_view);
        pwdView.setInputFinishListener(inputFinishListener);

        forgetPwdView.setOnClickListener(this);
        resetPwdView.setOnClickListener(this);
        pwdErrorRemind.setOnClickListener(this);
    }

    /**
     * 切换到指定模式并更新界面
     */
    public void setModel(int model) {
        // The mode is recorded and the keypad cleared before any text changes; firstPwd and newPwd
        // are reset only for the two entry modes, so the confirm modes keep the value they compare
        // against.
        currentModel = model;
        pwdView.setModel(model);
        pwdView.clearText();
        switch (model) {
            case INPUT_PWD:
                firstPwd = "";
                newPwd = "";
                titleView.setText("输入密码");
                contentView.setText("退出青少年模式需要验证您的身份");
                forgetPwdLayout.setVisibility(VISIBLE);
                pwdErrorRemind.setVisibility(GONE);
                // Only INPUT_PWD and SETTING_PWD open key input here; the later steps rely on
                // input that is already open.
                pwdView.showKeyInput();

                break;
            case SETTING_PWD:
                firstPwd = "";
                newPwd = "";
                titleView.setText("设置密码");
                contentView.setText("开启青少年模式需要设置密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                pwdView.showKeyInput();
                break;
            case REINTPUT_PWD:
                titleView.setText("确认密码");
                contentView.setText("请输入确认密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                break;
            case INPUT_OLD_PWD:
                titleView.setText("请输入原密码");
                contentView.setText("重置密码需要验证您的身份");
                forgetPwdLayout.setVisibility(GONE);
                // In this mode the error text view doubles as a forgot-password link, and onClick
                // checks its text to decide whether to open the dialog.
                pwdErrorRemind.setVisibility(VISIBLE);
                pwdErrorRemind.setText("忘记密码");
                break;
            case INPUT_NEW_PWD:
                titleView.setText("请输入新密码");
                contentView.setText("请输入新的四位数字密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                break;
            case INPUT_NEW_PWD_AGAIN:
                titleView.setText("确认密码");
                contentView.setText("请再次输入新密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 密码不一致时提示
     */
    private void showPwdMismatch() {
        // Leaves currentModel unchanged, so the next entry is checked again against firstPwd in
        // the same confirm step.
        titleView.setText("确认密码");
        forgetPwdLayout.setVisibility(GONE);
        pwdErrorRemind.setVisibility(VISIBLE);
        pwdErrorRemind.setText("两次密码不一致");
        if (currentModel == REINTPUT_PWD) {
            contentView.setText("请输入确认密码");
        } else if (currentModel == INPUT_NEW_PWD_AGAIN) {
            contentView.setText("请再次输入新密码");
        }
        // The keypad is cleared after a 100 ms countdown rather than at once, leaving the mismatch
        // hint on screen.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                pwdView.clearText();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id among the three views that initView gave this
        // listener.
        switch (view.getId()) {
            case R.id.forget_pwd:
                KeyWordUtils.closeInputMethod(getContext(), TeenagerPasswordLayout.this);
                TrackParams trackParams = new TrackParams();
                trackParams.set("page_id", "P0072");
                TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0260", trackParams);
                // The positive button is labelled cancel and the negative button call; both
                // handlers receive the same trackParams, so their events carry page P0072.
                new BaseCommonDialog.Builder(getContext())
                        .setTitle("联系客服")
                        .setContent("010-5550-0100")
                        .setPositiveButton("取消", (di, i) -> onForgetDialogCancel(trackParams, di, i))
                        .setNegativeButton("拨打", (di, i) -> onForgetDialogCall(trackParams, di, i))
                        .setCancelAble(true)
                        .create()
                        .show();
                break;
            case R.id.reset_pwd:
                //跳转输入原密码页面
                TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0262", null);
                setModel(INPUT_OLD_PWD);
                break;
            case R.id.pwd_error_remind:
                TrackParams trackParams1 = new TrackParams();
                trackParams1.set("page_id", "P0076");
                TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0260", trackParams1);
                // When the view shows the mismatch text, a click only logs the event; the dialog
                // opens only while it reads as the forgot-password link set in INPUT_OLD_PWD.
                if (pwdErrorRemind.getText().equals("忘记密码")) {
                    KeyWordUtils.closeInputMethod(getContext(), TeenagerPasswordLayout.this);
                    new BaseCommonDialog.Builder(getContext())
                            .setTitle("联系客服")
                            .setContent("010-5550-0100")
                            .setPositiveButton("取消", (di, i) -> onRemindDialogCancel(trackParams1, di, i))
                            .setNegativeButton("拨打", (di, i) -> onRemindDialogCall(trackParams1, di, i))
                            .setCancelAble(true)
                            .create()
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs the cancel event with the page of the dialog that opened it, then closes the dialog.
     */
    private void onForgetDialogCancel(TrackParams trackParams, DialogInterface dialogInterface, int whitch) {
        TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0261", trackParams);
        dialogInterface.dismiss();
    }

    private void onForgetDialogCall(TrackParams trackParams, DialogInterface dialogInterface, int whitch) {
        // The call event and callPhone run only when a host listener is set; the dialog is
        // dismissed in either case.
        if (teenagerPwdListener != null) {
            TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0277", trackParams);
            teenagerPwdListener.callPhone();
        }
        dialogInterface.dismiss();
    }

    /**
     * Same as onForgetDialogCancel, but reached from the link shown in INPUT_OLD_PWD, so
     * trackParams holds page P0076.
     */
    private void onRemindDialogCancel(TrackParams trackParams, DialogInterface dialogInterface, int whitch) {
        TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0261", trackParams);
        dialogInterface.dismiss();
    }

    private void onRemindDialogCall(TrackParams trackParams, DialogInterface dialogInterface, int whitch) {
        // Like onForgetDialogCall, callPhone is skipped without a host listener, while dismissal
        // always happens.
        if (teenagerPwdListener != null) {
            TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0277", trackParams);
            teenagerPwdListener.callPhone();
        }
        dialogInterface.dismiss();
    }


    /**
     * 返回键点击事件
     */
    public void onBackPress() {
        // From the two entry screens the keyboard is closed and control goes back to the host;
        // every later step moves one step back, and returning to SETTING_PWD or INPUT_PWD clears
        // firstPwd and newPwd.
        switch (currentModel) {
            case SETTING_PWD:
            case INPUT_PWD:
                KeyWordUtils.closeInputMethod(getContext(), TeenagerPasswordLayout.this);
                teenagerPwdListener.back();
                break;
            case REINTPUT_PWD:
                setModel(SETTING_PWD);
                break;
            case INPUT_OLD_PWD:
                setModel(INPUT_PWD);
                break;
            case INPUT_NEW_PWD:
                setModel(INPUT_OLD_PWD);
                break;
            case INPUT_NEW_PWD_AGAIN:
                setModel(INPUT_NEW_PWD);
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);

        if (i == VISIBLE) {
            pwdView.showKeyInput();
        }
    }

    public void setTeenagerPwdListener(TeenagerPwdListener teenagerPwdListener) {
        this.teenagerPwdListener = teenagerPwdListener;
    }

    /**
     * exitTeenagerModel follows a correct password in INPUT_PWD, goTeenagerModel follows a saved
     * new password, back follows a back press on an entry screen, and callPhone follows the
     * dialog's call button.
     */
    public interface TeenagerPwdListener {
        void exitTeenagerModel();

        void goTeenagerModel();

        void back();

        void callPhone();
    }

    /**
     * Replaces the view that setModel and showPwdMismatch write titles into; no other setup is
     * applied to it.
     */
    public void setTvPwdLayoutTitle(TextView tvPwdLayoutTitle) {
        this.titleView = tvPwdLayoutTitle;
    }

    public void setTvPwdLayoutContent(TextView tvPwdLayoutContent) {
        this.contentView = tvPwdLayoutContent;
    }

    /**
     * The replacement gets no click listener from this class, so the forgot-password click works
     * only on the view found in initView.
     */
    public void setPwdErrorRemind(TextView pwdErrorRemind) {
        this.pwdErrorRemind = pwdErrorRemind;
    }

    private final TeenagerModel.VerifyTeenagerPwdListener verifyListener = new TeenagerModel.VerifyTeenagerPwdListener() {

        @Override
        public void onVerifyTeenagerPwdSuccess(boolean data) {
            if (data) {
                if (teenagerPwdListener != null) {
                    TrackParams trackParams = new TrackParams();
                    trackParams.set("target_page", "P0001");
                    trackParams.set("page_id", "P0072");
                    TrackUtilsKt.trackEvent(TeenagerPasswordLayout.this, "C0259", trackParams);
                    teenagerPwdListener.exitTeenagerModel();
                }
            } else {
                pwdView.clearText();
                ToastUtil.INSTANCE.showToast("密码校验失败，请重新输入", 0);
            }
        }

        @Override
        public void onVerifyTeenagerPwdFailure(String e) {
            // The failure message supplied by TeenagerModel is shown as it is, and the mode stays
            // unchanged.
            pwdView.clearText();
            ToastUtil.INSTANCE.showToast(e, 0);
        }

        @Override
        public void onAddTeenagerPwdSuccess(@NonNull TeenagerPwdEntity teenagerPwdEntity) {
            // On success the host is told first, then MainActivity is started with TO_KEY set to
            // 1; on failure REINTPUT_PWD is shown again, and firstPwd is kept because setModel
            // does not reset it for that mode.
            if (teenagerPwdEntity.getStatus()) {
                teenagerPwdListener.goTeenagerModel();
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("TO_KEY", "1");
                getContext().startActivity(intent);
            } else {
                ToastUtil.INSTANCE.showToast("设置密码失败", 0);
                setModel(REINTPUT_PWD);
            }
        }

        @Override
        public void onAddTeenagerPwdFailure(@NonNull String e) {
            // The mode stays REINTPUT_PWD, so retyping the confirmation sends the request again.
            pwdView.clearText();
            ToastUtil.INSTANCE.showToast(e, 0);
        }

        @Override
        public void onVerifyTeenagerOldPwdSuccess(boolean data) {
            // A match moves on to entering the new password; a mismatch re-shows INPUT_OLD_PWD,
            // which clears the keypad, and newPwd keeps the rejected entry until the next try
            // overwrites it.
            if (data) {
                setModel(INPUT_NEW_PWD);
            } else {
                setModel(INPUT_OLD_PWD);
                ToastUtil.INSTANCE.showToast("密码校验失败，请重新输入", 0);
            }
        }

        @Override
        public void onVerifyTeenagerOldPwdFailure(@NonNull String e) {
            // Re-entering INPUT_OLD_PWD clears the keypad before the error message appears.
            setModel(INPUT_OLD_PWD);
            ToastUtil.INSTANCE.showToast(e, 0);
        }

        @Override
        public void onUpdateTeenagerPwdSuccess(@NonNull TeenagerPwdEntity teenagerPwdEntity) {
            if (teenagerPwdEntity.getStatus()) {
                // Returning to INPUT_PWD clears firstPwd and newPwd, so a later change starts over
                // from the old-password step.
                setModel(INPUT_PWD);
            } else {
                pwdView.clearText();
                ToastUtil.INSTANCE.showToast("密码修改失败，请重新输入", 0);
            }
        }

        @Override
        public void onUpdateTeenagerPwdFailure(@NonNull String e) {
            // The mode stays INPUT_NEW_PWD_AGAIN, so retyping the confirmation resends the update
            // with the same old password.
            pwdView.clearText();
            ToastUtil.INSTANCE.showToast(e, 0);
        }
    };

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * builds the layout; the only message it handles is DELAY_SHOW_NEXT, sent by sendDelayedModel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DELAY_SHOW_NEXT) {
                setModel(msg.arg1);
            }
        }
    };
    /**
     * The message code that sendDelayedModel sets and the handler checks; other message codes are
     * ignored.
     */
    public static final int DELAY_SHOW_NEXT = 201;

    /**
     * Adds no parameters, so events carry only the values set at each call.
     */
    @Override
    public void fillTrackParams(@NonNull TrackParams trackParams) {

    }
}
