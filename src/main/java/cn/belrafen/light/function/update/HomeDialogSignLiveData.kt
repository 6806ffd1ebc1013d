/*
 * Keeps one shared LiveData flag for whether the update dialog is showing. It is created lazily
 * with false, so new observers receive false first. UpdateManager sets it to true when its dialog
 * opens.
 */
package cn.belrafen.light.function.update

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

class HomeDialogSignLiveData(value: Boolean?) : LiveData<Boolean>(value) {
    companion object {
        private var homeDialogSignLiveData: HomeDialogSignLiveData ?= null
        @MainThread
        fun get(): HomeDialogSignLiveData {
            homeDialogSignLiveData = homeDialogSignLiveData ?: HomeDialogSignLiveData(false)
            return homeDialogSignLiveData!!
        }
    }

    fun updateDialogIsShowChange(isShowing: Boolean) {
        this.value = isShowing
    }

}
