/*
 * Holds the app-wide teenager-mode flag in one lazily created LiveData. TeenagerDialog pushes the
 * stored mode into it. Observers get nothing until the first teenagerModeChange, because no
 * initial value is set.
 */
package cn.belrafen.light.function.teenager

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

class TeenagerModeLiveData : LiveData<Boolean>() {

    companion object {
        private var teenagerModeLiveData: TeenagerModeLiveData? = null
        @MainThread
        fun get(): TeenagerModeLiveData {
            teenagerModeLiveData = teenagerModeLiveData ?: TeenagerModeLiveData()
            return teenagerModeLiveData!!
        }
    }

    fun teenagerModeChange(isTeenagers: Boolean) {
        this.value = isTeenagers
    }

}
