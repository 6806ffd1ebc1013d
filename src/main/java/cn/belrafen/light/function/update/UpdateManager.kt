/*
 * Asks the update server whether a newer build exists and, if so, shows CheckVersionDialog so the
 * user can start a download or wait. getUpdateObservable sends the channel, current version code,
 * platform and user phone, then passes the reply to needUpdate, and only a positive answer opens
 * the dialog. The caller's listener gets true when no update is offered or the user waits, and
 * false when the request fails or a download starts. The shared updateState flag is set true on
 * any successful reply and false on failure or download.
 */
package cn.belrafen.light.function.update

import android.content.Context
import cn.belrafen.light.entity.AppInfoEntity
import cn.belrafen.light.net.ApiControl
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.Request
import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.util.updateState
import cn.belrafen.light.util.sp.UpdateSharedUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.util.AppUtil
import retrofit2.Call
import retrofit2.Response

/**
 * 检查版本更新，并下载安装
 */
class UpdateManager {

    /**
     * A positive value replaces the installed version code both in the request and in needUpdate's
     * comparison.
     */
    private var versionCodeOverride: Int = 0

    private fun showUpdateDialog(context: Context, entity: AppInfoEntity, function: (Boolean) -> Unit) {
        val checkVersionDialog = CheckVersionDialog(context, entity)
        checkVersionDialog.setClicklistener(object : CheckVersionDialog.ClickListenerInterface {
            override fun onBackKey() {

            }

            override fun onContinue() {
                // Starts the download service from the current foreground activity, not from the
                // context given to the dialog.
                DownloadAppService().startDownLoadAppService(ActivityManagerBelrafen.getActiveActivity(), entity, true)
                function.invoke(false)
                updateState = false
            }

            override fun onWait() {
                // The species number keys the per-version count that needUpdate compares with 4; a
                // missing or non-numeric species is caught, so the listener still gets true.
                try {
                    UpdateSharedUtil.onUserCancelUpdate(entity.species!!.toInt())
                } catch (ignored: Exception) {
                }
                function.invoke(true)
            }
        })
        checkVersionDialog.show()

        // The flag is set only after show(); nothing here sets it back to false.
        HomeDialogSignLiveData.get().updateDialogIsShowChange(true)
    }

    private fun getCurrentVersionCode(): Int = if (versionCodeOverride <= 0) AppUtil.getAppVersionCode() else versionCodeOverride

    fun getUpdateObservable(context: Context, listener: (Boolean) -> Unit) {
        (HttpManager.getRetrofitInstance(Request::class.java, ApiControl.HTTP_UPDATE_SERVER) as Request)
                .getUpDate(ChannelUtil.getChannel(), getCurrentVersionCode(), NetLibrary.platform(), UserManagerPumpkin.getUserPhone())
                .enqueue(object : BaseRetrofitCallBack<AppInfoEntity>() {
                    override fun onSuccess(call: Call<AppInfoEntity>, response: Response<AppInfoEntity>, entity: AppInfoEntity) {
                        updateState = true
                        if (!needUpdate(entity)) {
                            listener(true)
                        } else {
                            showUpdateDialog(context, entity, listener)
                        }
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<AppInfoEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        updateState = false
                        listener(false)
                    }
                })
    }

    fun needUpdate(info: AppInfoEntity): Boolean {
        // Without a target version number or a package path, no update is offered.
        if (info.species.isNullOrEmpty() || info.path.isNullOrEmpty()) {
            return false
        }

        val versionCode = getCurrentVersionCode()
        // species is the offered version code: installed 120 against "121" goes on, while 121
        // against "121" stops here. A non-numeric species throws at toInt().
        if (versionCode >= info.species!!.toInt()) {
            return false
        }

        // A forced update (isForceUpdate 1) skips the count check, so it is offered every time.
        if (info.isForceUpdate == 1) {
            return true
        } else if (UpdateSharedUtil.getCount(info.species!!.toInt()) > 4) {
            return false
        }

        return true
    }
}
