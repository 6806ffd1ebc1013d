/*
 * Builds a rounded dialog with an optional title, message, up to two buttons and a teenager-mode
 * entry. Builder setters store values and return the builder for chaining. create inflates
 * dialog_base_common and fills or hides each part depending on whether its text is empty. It then
 * wires the stored listeners, applies cancelability and an optional height ratio, and returns the
 * dialog without showing it. The builder's context must be an Activity, because create casts it to
 * read the display.
 */
package cn.belrafen.light.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.light.R
import cn.belrafen.light.function.teenager.AbsTeenagerDialog
import com.belrafen.basic.view.drawable.ShapeFactory

/**
 * context!! throws when a null context is passed.
 */
class BaseCommonDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {


    class Builder(private val context: Context) {
        private var widthRatio = 0f
        // 非 0 时按屏幕高度的比例设置弹框高度
        private var heightRatio = 0f
        private var cancelable = true
        private var title: String? = null
        private var content: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var teenagerText: String? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var teenagerListener: AbsTeenagerDialog.OnAppRunModeSelectListener? = null

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setCancelAble(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setTitle(message: String): Builder {
            this.title = message
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setTeenagerButtonListener(text: String, listener: AbsTeenagerDialog.OnAppRunModeSelectListener): Builder {
            teenagerText = text
            teenagerListener = listener
            return this
        }

        fun setNegativeButton(resId: Int, listener: DialogInterface.OnClickListener): Builder {
            // The cast throws if the string resource has styling, since getText then returns a
            // Spanned rather than a String.
            negativeText = context.getText(resId) as String
            negativeListener = listener
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener): Builder {
            // Same String cast as the resource overload of setNegativeButton.
            positiveText = context.getText(resId) as String
            positiveListener = listener
            return this
        }

        fun create(): BaseCommonDialog {
            val dialog = BaseCommonDialog(context, R.style.custom_dialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.dialog_base_common, null)
            // Replaces the layout's background with a white ShapeFactory shape using radius
            // argument 40.
            view.setBackgroundDrawable(ShapeFactory.newInstance(40f, context.resources.getColor(R.color.Color_FFFFFF)))
            dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))


            if (!TextUtils.isEmpty(title)) {
                (view.findViewById<View>(R.id.dialog_tv_title) as TextView).text = title
                // The icon beside the title appears only for the exact title "TeenagerModel";
                // otherwise it keeps the visibility the layout declares.
                if ("TeenagerModel" == title) {
                    (view.findViewById<View>(R.id.dialog_iv_title) as ImageView).visibility = View.VISIBLE
                }
            }
            if (!TextUtils.isEmpty(content)) {
                (view.findViewById<View>(R.id.dialog_tv_content) as TextView).text = content
            }
            // Clicks only call the stored listener; nothing here dismisses the dialog, so a
            // listener must do that itself.
            if (!TextUtils.isEmpty(positiveText)) {
                (view.findViewById<View>(R.id.dialog_bt_left) as TextView).text = positiveText
                // Positive clicks pass which = -1, the value of DialogInterface.BUTTON_POSITIVE.
                if (positiveListener != null) {
                    (dialog.findViewById<View>(R.id.dialog_bt_left) as TextView).setOnClickListener { positiveListener!!.onClick(dialog, -1) }
                }
            } else {
                view.findViewById<View>(R.id.dialog_view_line).visibility = View.GONE
                (view.findViewById<View>(R.id.dialog_bt_left) as TextView).visibility = View.GONE
            }
            // If either button is missing, the shared separator is hidden, so a single remaining
            // button stands alone.
            if (!TextUtils.isEmpty(negativeText)) {
                (view.findViewById<View>(R.id.dialog_bt_right) as TextView).text = negativeText
                // Negative clicks pass which = 1.
                if (negativeListener != null) {
                    (view.findViewById<View>(R.id.dialog_bt_right) as TextView).setOnClickListener { negativeListener!!.onClick(dialog, 1) }
                }
            } else {
                view.findViewById<View>(R.id.dialog_view_line).visibility = View.GONE
                (view.findViewById<View>(R.id.dialog_bt_right) as TextView).visibility = View.GONE
            }
            // teenagerText only decides visibility; the label shown is whatever the layout holds.
            // Clicks report mode 2 to onModeSelect.
            if (!TextUtils.isEmpty(teenagerText)) {
                (view.findViewById<View>(R.id.dialog_tv_teenager) as TextView).visibility = View.VISIBLE
                if (teenagerListener != null) {
                    (view.findViewById<View>(R.id.dialog_tv_teenager) as TextView).setOnClickListener { teenagerListener!!.onModeSelect(dialog, 2) }
                }
            } else {
                (view.findViewById<View>(R.id.dialog_tv_teenager) as TextView).visibility = View.GONE
            }
            dialog.setContentView(view)
            dialog.setCancelable(cancelable)
            val dialogWindow = dialog.window
            // Throws ClassCastException when the builder was given a non-Activity context.
            val display = (context as Activity).windowManager.defaultDisplay
            val lp = dialogWindow!!.attributes
            // A ratio of 0 leaves the window height set by the theme; e.g. a ratio of 0.4 on a
            // 2000 px display gives 800 px.
            if (heightRatio != 0f) {
                lp.height = (display.height * heightRatio).toInt()
            }
            dialogWindow.attributes = lp
            return dialog
        }
    }
}
