/*
 * Drives the account screens under Robolectric against the running server: the mine page and its
 * buttons, settings with logout, removing other devices, and the five-device limit. Each test
 * starts logged out with a new MineActivity and logs in with its own phone number, so tests never
 * share a server-side user. tap clicks a view and returns the Intent it started, and open builds
 * the activity that Intent names, so navigation is checked one hop at a time. useDeviceId changes
 * the device id the app reports, letting one JVM act as several devices of the same user, while
 * the server's users map is read directly to check the device list.
 */
package cn.belrafen.light.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.DeviceManagementActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var mine: Activity

    @Before
    fun loggedOut() {
        // Logging out first means each test starts with no user, whatever the previous test left
        // behind.
        UserManagerPumpkin.actionLogout()
        mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
    }

    /** SharedInstance keeps one SharedPreferences for the whole JVM: put back the first-start flag's default. */
    @After
    fun end() {
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", true)
    }

    /**
     * Returns null when the click started nothing. The Intent is taken off the shadow's queue, so
     * a later call sees only newer starts.
     */
    private fun tap(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The caller picks T without a check, and an Intent with no explicit component makes the !!
     * throw.
     */
    private fun <T : Activity> open(intent: Intent): T =
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The app's device id, as SPUtil keeps it (stored, then cached in memory). */
    private fun useDeviceId(id: String) {
        SPUtil.setDeviceId(id)
        // Clearing the cache by reflection makes SPUtil read the newly stored id; otherwise the
        // previous id would still be reported.
        SPUtil::class.java.getDeclaredField("deviceIdCache").apply { isAccessible = true }.set(null, null)
    }

    /** The home avatar opens the mine page, which shows the user and opens its screens. */
    @Test
    fun homeAvatarOpensMinePageWithUserAndItsScreens() {
        login(mine, "13855550021")
        // Set false before MainActivity is built; the @After puts the shared flag back to true for
        // later tests.
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        Thread.sleep(1100)                                   // past the double-tap guard
        val page = open<Activity>(tap(main, R.id.fragment_main_title_view)!!)
        assertEquals(MineActivity::class.java, page.javaClass)
        // The name is expected to be "用户" followed by the last four digits of 13855550021, that is
        // 0021.
        idleUntil { page.findViewById<TextView>(R.id.activity_mine_name).text == "用户0021" }
        val targets = mapOf(R.id.activity_mine_setting to "SettingActivity", R.id.activity_mine_feedback to "FeedBackActivity",
            R.id.activity_mine_history to "HistoryMovieRepairActivity", R.id.activity_mine_collection to "CollectionMovieRepairActivity",
            R.id.activity_mine_love to "LoveMainRepairActivity")
        // Only the simple class name of each started activity is compared.
        for ((button, target) in targets) assertEquals(target, tap(page, button)!!.component!!.className.substringAfterLast('.'))
        // These buttons open pages told apart by their page_type extra; -1 would mean the extra is
        // missing.
        for ((button, type) in mapOf(R.id.activity_mine_withdraw to 3, R.id.activity_mine_about to 7, R.id.activity_mine_permit to 8))
            assertEquals(type, tap(page, button)!!.getIntExtra("page_type", -1))
    }

    @Test
    fun settingsOpenCancellationAndDevicesThenLogOut() {
        login(mine, "13855550022")
        val setting = open<Activity>(tap(mine, R.id.activity_mine_setting)!!)
        assertEquals(5, tap(setting, R.id.activity_setting_cl_cancellation)!!.getIntExtra("page_type", -1))
        assertEquals(DeviceManagementActivity::class.java.name, tap(setting, R.id.activity_setting_cl_equipment)!!.component!!.className)
        setting.findViewById<View>(R.id.activity_setting_bt_exit).performClick()
        // In this dialog the left button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_bt_left).performClick()
        assertFalse(UserManagerPumpkin.isLogin())
        assertEquals(true, setting.isFinishing)
    }

    /** Remove all (from settings) leaves only this device; the removed device's next request logs it out. */
    @Test
    fun removeAllLogsTheOtherDeviceOut() {
        val phone = "13855550024"
        // Same phone, device ids ending 001 and 002, with a logout between the logins so the
        // second login registers a second device.
        useDeviceId("13855550024001")
        login(mine, phone)
        UserManagerPumpkin.actionLogout()
        useDeviceId("13855550024002")
        login(mine, phone)
        @Suppress("UNCHECKED_CAST")
        val devices = state<Map<String, Map<String, Any>>>("users")[UserManagerPumpkin.getUserId().toString()]!!["devices"] as Map<String, Any>
        assertEquals(2, devices.size)
        val setting = open<Activity>(tap(mine, R.id.activity_mine_setting)!!)
        val page = open<Activity>(tap(setting, R.id.activity_setting_cl_equipment)!!)
        idleUntil { page.findViewById<TextView>(R.id.device_text_phone).text.contains("2台") }
        page.findViewById<View>(R.id.device_text_clean).performClick()
        // The right button confirms removing all devices.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_bt_right).performClick()
        idleUntil { devices.keys == setOf("13855550024002") }

        useDeviceId("13855550024001")                      // now as the removed device
        Thread.sleep(2100)                                   // ErrorCodeUtils handles one code each 2 s
        // A new MineActivity sends a request as the removed device, and the server's reply leads
        // to the dialog whose text contains "已被移除".
        val again = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv_content)?.text?.contains("已被移除") == true }
        // Confirming this dialog must end in logout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_bt_right).performClick()
        assertFalse(UserManagerPumpkin.isLogin())
        again.finish()
    }

    /**
     * Below five devices nothing happens; at five and six the login sends the user to device management, whose
     * button lets them on only once fewer than five remain.
     */
    @Test
    fun fiveOrMoreDevicesKeepTheUserInDeviceManagement() {
        val phone = "13855550023"
        var sent: Intent? = null
        for (i in 1..6) {
            UserManagerPumpkin.actionLogout()
            // Device ids 13855550023001 to 13855550023006, each a new device for the same user.
            useDeviceId("1385555002300$i")
            login(mine, phone)
            if (i < 5) {
                // With fewer than five devices nothing should start, so a fixed wait and one idle
                // are used instead of waiting for a condition.
                Thread.sleep(500)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertNull(shadowOf(mine).nextStartedActivity)
            } else {
                // Captures the Intent in sent. At i = 5 and i = 6 it must be device management, so
                // sent ends up holding the sixth login's Intent.
                idleUntil { shadowOf(mine).nextStartedActivity?.also { sent = it } != null }
                assertEquals(DeviceManagementActivity::class.java.name, sent!!.component!!.className)
            }
        }
        val page = open<DeviceManagementActivity>(sent!!)
        val button = page.findViewById<TextView>(R.id.activity_device_bt)
        // Six devices are on record, so 2 must go before fewer than five remain.
        idleUntil { button.text == "请移除2台设备后继续" }
        button.performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        page.onBackPressed()                      // back asks for a second press instead of leaving
        assertFalse(page.isFinishing)
        val rv = page.findViewById<RecyclerView>(R.id.device_recycler)
        for (left in listOf("请移除1台设备后继续", "进入首页")) {
            // The RecyclerView is measured and laid out by hand at 1080 by 4000 so its rows exist
            // as children and can be clicked.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            // Removes the first row each time: 6 becomes 5 ("1台" still to remove), then 4, when
            // the button changes to "进入首页".
            rv.getChildAt(0).findViewById<View>(R.id.adapter_bt_device_remove).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_bt_right).performClick()
            idleUntil { button.text == left }
        }
        button.performClick()
        // With fewer than five devices left, the button opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
