/*
 * Shows a full-width share dialog anchored to the bottom of the screen, with four buttons, and
 * passes each tap to an optional listener. Each showDialog call builds a new Dialog and stores it
 * in dialog, which cancel and isShowing then act on. The listener can be set before or after
 * showing, because onClick reads shareListener only when a tap happens.
 */
package cn.belrafen.light.util.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import cn.belrafen.light.R

import com.belrafen.basic.view.drawable.ShapeFactory

/**
 *      用于友盟分享的类，调用方便
 */
class UMShareDialog(private val activity:Activity) : View.OnClickListener {
    /**
     * Null until showDialog runs; each later showDialog call replaces it with a fresh Dialog.
     */
    private var dialog: Dialog? = null
    /**
     * While unset, taps on the share buttons do nothing.
     */
    private var shareListener: UMShareDialogListener? = null

    interface UMShareDialogListener{
        fun shareWechatMoments()
        fun shareWechat()
        fun shareWeiBo()
        fun shareLink()
    }

    /*
     * 显示dialog
     **/
    fun showDialog() {
        val shareWechatMoments:View
        val shareWechat:View
        val shareWeibo:View
        val shareLink:View
        //获取dialog
        dialog = Dialog(activity, R.style.CustomDialog)
        // Inflated with a null parent; the window attributes below give it its width, height and
        // bottom gravity.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_um_share, null)
        dialog!!.setContentView(view)
        dialog!!.setCancelable(false)
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置底部dialog
        params.gravity = Gravity.BOTTOM
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
        // A tap outside the dialog cancels it.
        dialog!!.setCanceledOnTouchOutside(true)
        //获取分享的view
        shareWechatMoments = view.findViewById(R.id.share_wechat_moments)
        shareWechat = view.findViewById(R.id.share_wechat)
        shareWeibo = view.findViewById(R.id.share_weibo)
        shareLink = view.findViewById(R.id.share_link)
        //添加监听
        shareWechatMoments.setOnClickListener(this)
        shareWechat.setOnClickListener(this)
        shareWeibo.setOnClickListener(this)
        shareLink.setOnClickListener(this)
        // A ShapeFactory shape built from 20f and white replaces the background of
        // share_background.
        val drawable = ShapeFactory.newInstance(20f, activity.resources.getColor(R.color.Color_FFFFFF))
        view.findViewById<View>(R.id.share_background).setBackgroundDrawable(drawable)
    }

    fun cancel() {
        dialog?.cancel()
    }

    /**
     * Returns null if showDialog has never run, so null here means no dialog exists yet.
     */
    fun isShowing(): Boolean? {
        return dialog?.isShowing
    }

    fun setShareListener(shareListener: UMShareDialogListener) {
        this.shareListener = shareListener
    }

    /*
     *4个分享按钮的点击事件
     **/
    override fun onClick(view: View?) {
        // Picks the listener callback by view id; ids other than the four buttons are ignored.
        when (view!!.id) {
            R.id.share_link -> shareListener?.shareLink()
            R.id.share_wechat -> shareListener?.shareWechat()
            R.id.share_wechat_moments -> shareListener?.shareWechatMoments()
            R.id.share_weibo -> shareListener?.shareWeiBo()
        }
    }
}
