/*
 * Shows a two-choice dialog that lets the user pick standard or teenager mode and reports the
 * choice through AbsTeenagerDialog's select listener. Both view-building constructors inflate the
 * same layout, make this class the click handler of the two IconAndTextView buttons and give each
 * a gradient background before setting the view as content. A click first calls the listener, then
 * updates TeenagersConfigWithService, and finally dismisses. setClickListener should come before
 * showSelf, because a click with no listener set skips the callback but still updates the config
 * and dismisses.
 */
package cn.belrafen.light.function.teenager

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.R
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.util.getColor

class TeenagerDialog: Dialog, AbsTeenagerDialog, View.OnClickListener {
    private var teenagerModeView: IconAndTextView? = null
    private var standardModeView: IconAndTextView? = null
    private var clickListener: AbsTeenagerDialog.OnAppRunModeSelectListener? = null

    /**
     * Theme 0 is passed on to the theme constructor, so this path builds the same view.
     */
    constructor(context: Context) : this(context, 0)

    constructor(context: Context, theme: Int) : super(context, theme) {
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_teenager_mode, null)
        teenagerModeView = view.findViewById(R.id.view_teenager_mode_teenager)
        standardModeView = view.findViewById(R.id.view_teenager_mode_standard)
        teenagerModeView?.setOnClickListener(this)
        standardModeView?.setOnClickListener(this)
        // Gradient drawables built by ShapeFactory from 4.getDp() and two colour resources set the
        // two buttons apart.
        teenagerModeView?.background = ShapeFactory.newInstanceGradient(4.getDp(),
                view.getColor(R.color.color_68d8ca),
                view.getColor(R.color.color_317383), true)
        standardModeView?.background = ShapeFactory.newInstanceGradient(4.getDp(),
                view.getColor(R.color.color_fbc76c),
                view.getColor(R.color.color_e3882e), true)
        setContentView(view)
    }

    /**
     * Repeats the theme constructor's view setup, so any change to the layout, listeners or
     * colours has to be made in both bodies.
     */
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) :
            super(context, cancelable, cancelListener) {
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_teenager_mode, null)
        teenagerModeView = view.findViewById(R.id.view_teenager_mode_teenager)
        standardModeView = view.findViewById(R.id.view_teenager_mode_standard)
        teenagerModeView?.setOnClickListener(this)
        standardModeView?.setOnClickListener(this)
        teenagerModeView?.background = ShapeFactory.newInstanceGradient(4.getDp(),
            view.getColor(R.color.color_68d8ca),
            view.getColor(R.color.color_317383), true)
        standardModeView?.background = ShapeFactory.newInstanceGradient(4.getDp(),
            view.getColor(R.color.color_fbc76c),
            view.getColor(R.color.color_e3882e), true)
        setContentView(view)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_teenager_mode_standard -> {
                // 1: standard mode
                clickListener?.onModeSelect(this, 1)
                TeenagersConfigWithService.setOpenTeenagersMode(false)
                // Records when the dialog was last handled, on both choices.
                TeenagersConfigWithService.updateTeenagersLastShowDialogTime()

                // Order matters: the config is switched off before isOpenTeenagersMode() is read
                // back, so the LiveData receives the value just stored.
                TeenagerModeLiveData.get().teenagerModeChange(TeenagersConfigWithService.isOpenTeenagersMode())
                // dismiss() is only called while the dialog is still showing.
                if (isShowing)
                    dismiss()
            }
            R.id.view_teenager_mode_teenager -> {
                // 2: teenager mode
                clickListener?.onModeSelect(this, 2)
                // The teenager choice only reports 2 and records the time; the stored mode and the
                // LiveData are left as they are.
                TeenagersConfigWithService.updateTeenagersLastShowDialogTime()

                if (isShowing)
                    dismiss()
            }
        }
    }

    /**
     * Returns this so calls can be chained, for example setClickListener(l).showSelf().
     */
    override fun setClickListener(listener: AbsTeenagerDialog.OnAppRunModeSelectListener): AbsTeenagerDialog {
        clickListener = listener
        return this
    }

    override fun showSelf() {
        // The isShowing check keeps repeated calls from calling show() on a dialog that is already
        // on screen.
        if (!isShowing)
            show()
    }
}
