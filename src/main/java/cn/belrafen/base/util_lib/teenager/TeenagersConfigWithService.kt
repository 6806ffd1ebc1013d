package cn.belrafen.base.util_lib.teenager

import cn.belrafen.base.util_lib.shared.SharedInstance

/**
 * Whether teenagers mode is on (kept in SharedInstance), and the mode's dialog and timer hooks.
 */
object TeenagersConfigWithService {

    private const val KEY_OPEN_TEENAGERS_MODE = "OPEN_TEENAGERS_MODE"

    fun isOpenTeenagersMode(): Boolean = SharedInstance.getBoolean(KEY_OPEN_TEENAGERS_MODE, false)

    fun setOpenTeenagersMode(open: Boolean) {
        SharedInstance.putBoolean(KEY_OPEN_TEENAGERS_MODE, open)
    }

    /** Property form used by some Kotlin callers. */
    var isOpenTeenagersMode: Boolean
        @JvmName("isOpenTeenagersModeValue") get() = isOpenTeenagersMode()
        @JvmName("setOpenTeenagersModeValue") set(value) = setOpenTeenagersMode(value)

    fun shouldSignTeenagersModeSelectView(): Boolean = shouldShowTeenagersModeSelectView()

    /** Records today as the day the mode dialog was last shown. */
    fun updateTeenagersLastShowDialogTime() {
        TeenagersSharedUtil.teenagersLastShowDialogTime = todayTimeToYYYYMMDD()
    }

    fun setTeenagerLookTimeListener(listener: TeenagersLooperManager.TimeLooperListener?) {
        TeenagersLooperManager.listener = listener
    }
}
