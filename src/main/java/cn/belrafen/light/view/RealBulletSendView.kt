/*
 * A bottom popup with one text box and a send button for typing bullet-screen text. show() fills
 * the box, shows the popup at the bottom of the target's window, then asks for the soft keyboard
 * 100 ms later. A keyboard listener closes the popup when the keyboard hides. A text watcher caps
 * the input at 35 characters and reports every change through editTextListener. Sending non-empty
 * text clears the box, hands the text to listener and dismisses, and each dismissal destroys the
 * keyboard listener first.
 */
package cn.belrafen.light.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow

import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.util.SoftKeyBoardListener

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

/**
 *description 真实的弹幕发送界面
 */
class RealBulletSendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PopupWindow(context, attrs), View.OnClickListener {

    /**
     * 监听
     */
    var listener: ((String) -> Unit)? = null

    var editTextListener: ((Editable?, String) -> Unit)? = null//监听文字改变
    /**
     * 输入框
     */
    private lateinit var bulletScreenEdit: EditText

    /**
     * 发送按钮
     */
    private lateinit var sendBtn: View

    init {
        initView(context, attrs)
    }

    /**
     *description 初始化
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        // The root view is made transparent and clicking it dismisses the popup; sendBtn has its
        // own click listener, so its clicks go to onClick instead.
        val view = LayoutInflater.from(context).inflate(R.layout.view_real_bullet_send, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setOnClickListener { dismissOnClick(it) }
        contentView = view
        //输入框
        bulletScreenEdit = view.findViewById(R.id.view_real_bullet_send_edit_text)
        bulletScreenEdit.background = ShapeFactory.newInstance(15.dp2Float, view.getColor(R.color.color_eeeff2))
        //发送按钮
        sendBtn = view.findViewById(R.id.view_real_bullet_send_btn)
        sendBtn.setOnClickListener(this)

        isOutsideTouchable = true

        // Focus is requested before the popup is shown; isFocusable below lets the popup window
        // take input so the keyboard can type into the box.
        bulletScreenEdit.requestFocus()
        width = ScreenUtilsLibrary.getScreenWidth()
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#ffffff")))
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isFocusable = true
        // The context must be an Activity, otherwise this cast throws; the listener created here
        // is destroyed in dismiss.
        keyBoardListener = SoftKeyBoardListener(context as Activity)
        keyBoardListener?.setOnSoftKeyBoardChangeListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            // Hiding the keyboard, for example with the back key, also closes the popup.
            override fun keyBoardHide(height: Int) {
                //当键盘隐藏的时候,让弹窗消失
                this@RealBulletSendView.dismiss()
            }
        })

        /**
         * 设置输入监听
         */
        bulletScreenEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Example: pasting 40 characters keeps the first 35; setText re-enters this
                // watcher, whose else branch reports the 35 characters, then this branch reports
                // the same cut text again and shows the toast.
                if (bulletScreenEdit.text.length > 35) {
                    val subContent = s.toString().substring(0, 35)
                    bulletScreenEdit.setText(subContent)
                    bulletScreenEdit.setSelection(35)
                    editTextListener?.invoke(s, subContent)
                    ToastUtil.showToast("弹幕最多35个字～")
                } else {
                    editTextListener?.invoke(s, s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     *description 键盘监听
     */
    private lateinit var keyBoardListener: SoftKeyBoardListener

    /**
     * 设置点击其他区域弹窗消失
     */
    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     *description 发送弹幕的点击事件
     */
    private fun sendText(text: String) {
        // Only a zero-length string is rejected, and the popup then stays open; text made only of
        // spaces is still sent.
        val isEmpty = text.isEmpty()
        if (isEmpty) {
            ToastUtil.showToast("不能发送空内容!")
            return
        }
        // The box is cleared before the callback and dismiss, so a later show with null text
        // starts empty.
        bulletScreenEdit.setText("")
        listener?.invoke(text)
        dismiss()
    }


    override fun dismiss() {
        // This runs for every way the popup closes: a click on the root view, the keyboard hiding,
        // or a successful send.
        keyBoardListener?.destroy()
        super.dismiss()
    }

    override fun onClick(v: View?) {
        // Only sendBtn registers this listener, so any other view falls through with no effect.
        when (v) {
            sendBtn -> {
                sendText(bulletScreenEdit.text.toString())
            }
        }
    }

    /**
     * 弹窗根据软键盘的状态，控制弹窗的的位置
     * 与键盘一起向上弹出
     * 设置在控件的底部位置
     */
    fun show(target: View, text: String?) {
        // Null shows an empty box, and the caret is put after the text the box kept (at most 35).
        bulletScreenEdit.setText(text ?: "")
        bulletScreenEdit.setSelection(bulletScreenEdit.text.length)
        this.showAtLocation(target, Gravity.BOTTOM or Gravity.NO_GRAVITY, 0, 0)
        /**
         * 控制延迟
         */
        bulletScreenEdit.postDelayed({
            // This runs 100 ms later on the edit text's message queue, after showAtLocation, so
            // the keyboard is requested once the popup is displayed.
            showSoftInputDelayed()
        }, 100)

    }

    private fun showSoftInputDelayed() {
        KeyboardUtil.showSoftInput(bulletScreenEdit)
    }

}
