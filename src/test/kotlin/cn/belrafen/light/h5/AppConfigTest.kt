/*
 * Checks the config fetch that the launcher splash runs. The test logs a user in, clears the H5
 * config and push flags, the stored config and the MQTT send interval, then starts the splash and
 * accepts the consent dialog if it shows. It then waits for the stored config, bindPushState and a
 * new entry in the server's mqtt_tokens list.
 */
package cn.belrafen.light.h5

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager
import cn.belrafen.light.util.bindPushState
import cn.belrafen.light.util.h5ConfigState
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    /** After privacy consent the splash fetches the H5 config (URLs, MQTT send interval), the privacy switches and the MQTT token. */
    @Test
    fun splashFetchesTheConfig() {
        UserManagerPumpkin.actionLogout()   // a new user's session and MQTT token
        // Counting tokens first lets the last wait detect a token issued by this run, whatever
        // earlier tests left.
        val tokens = state<List<Any>>("mqtt_tokens").size
        login(Robolectric.buildActivity(Activity::class.java).setup().get(), "13877770021")
        h5ConfigState = false
        bindPushState = false
        SPUtil.setWebConfigEntity("")
        // Set to 5000 so that the 30000 asserted below can only have come from the fetched config.
        MqttPlayTimeLooperManager.MQTT_SEND_TIME = 5000
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Waits for either the consent dialog or a stored config, because a run where consent was
        // already given shows no dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true || SPUtil.getWebConfigEntity().isNotEmpty() }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.bt_ok_and_agree)?.performClick()
        idleUntil { SPUtil.getWebConfigEntity().isNotEmpty() && bindPushState }
        assertTrue(SPUtil.getWebConfigEntity().contains(System.getProperty("light.server") + "h5/about_us"))
        assertEquals(30000, MqttPlayTimeLooperManager.MQTT_SEND_TIME)
        idleUntil { state<List<Any>>("mqtt_tokens").size > tokens }   // the logged-in user's MQTT token
    }
}
