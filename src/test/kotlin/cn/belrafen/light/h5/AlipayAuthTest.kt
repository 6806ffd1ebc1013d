package cn.belrafen.light.h5

import android.content.Intent
import android.view.View
import android.webkit.WebView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.activity.H5Activity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.fragment.IncomeFragment
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.belrafen.base.library.web_view.PumpkinJs
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The income page's Alipay authorisation: the page's jsObj.AlipayAuthorization goes to AuthTask.authV2 on a thread,
 * and its answer comes back to the page. Alipay can't be had here (stubs/ answers a failed authorisation): the user
 * is told and the page's callback is not called.
 */
@RunWith(RobolectricTestRunner::class)
class AlipayAuthTest {
    private val authInfo = "apiname=com.alipay.account.auth&app_id=2021000000000000&biz_type=openservice&sign_type=RSA2"

    private fun authoriseFrom(web: WebView) {
        ToastUtil.stopTime = 0                               // toasts closer than 4 s apart are dropped
        ShadowToast.reset()
        (shadowOf(web).getJavascriptInterface("jsObj") as PumpkinJs).AlipayAuthorization(authInfo)
        idleUntil(30_000) { ShadowToast.getTextOfLatestToast() == "授权失败" }
        assertNull(shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun incomePageAuthorisationReachesTheSdkAndItsFailureComesBack() {
        UserManagerPumpkin.actionLogout()
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
        SPUtil.setPureMode(false)
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        login(main, "13866670001")
        main.findViewById<View>(R.id.view_home_bottom_menu_center_bg_btn).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is IncomeFragment && it.isVisible } }
        val web = main.findViewById<WebView>(R.id.fragment_income_h5_web)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        authoriseFrom(web)

        // The income page opened on its own (H5Activity, page type 0) does the same.
        val page = Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("page_type", 0)).setup().get()
        authoriseFrom(page.findViewById(R.id.activity_h5_web))
    }
}
