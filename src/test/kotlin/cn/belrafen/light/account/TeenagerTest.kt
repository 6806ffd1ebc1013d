package cn.belrafen.light.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.teenager.TeenagersLooperManager
import cn.belrafen.base.util_lib.teenager.TeenagersSharedUtil
import cn.belrafen.base.util_lib.teenager.setTeenagersAllWatchTime
import cn.belrafen.base.util_lib.teenager.setTeenagersModeWatchEndTime
import cn.belrafen.base.util_lib.teenager.setTeenagersModeWatchStartTime
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.inShownDialog
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.activity.TeenagerModeActivity
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.TeenagersModeLooperUtil
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeenagerTest {
    private lateinit var mine: Activity

    @Before
    fun start() {
        UserManagerPumpkin.actionLogout()
        TeenagersConfigWithService.isOpenTeenagersMode = false
        mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
    }

    /** SharedInstance keeps one SharedPreferences for the whole JVM: later test classes must not inherit the mode. */
    @After
    fun end() {
        TeenagersConfigWithService.isOpenTeenagersMode = false
        SPUtil.setTeenagerModelPwd("")
        TeenagersConfigWithService.setTeenagerLookTimeListener(null)
        setTeenagersModeWatchStartTime(0)
        setTeenagersModeWatchEndTime(0)
        setTeenagersAllWatchTime(0)
    }

    /** Opens the teenager page with the app's jump; [type] "1" when the mode is on. */
    private fun openPage(type: String): Activity {
        IntentUtil.jumpTeenagerModelActivity(mine, "MainActivity", type)
        return Robolectric.buildActivity(TeenagerModeActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
    }

    /** Opens the teenager page as a user does while the mode is off: the link in the home screen's teenager-mode offer. */
    private fun openFromHome(): Activity {
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
        TeenagersSharedUtil.teenagersLastShowDialogTime = ""
        setTeenagersModeWatchStartTime(-86_400_000L)
        setTeenagersModeWatchEndTime(86_400_000L * 2)    // offered at any hour
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(mine, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        idleUntil { inShownDialog(R.id.bt_du_cancel) != null }
        inShownDialog(R.id.bt_du_cancel)!!.performClick()       // the update offer comes first: 取消
        idleUntil { inShownDialog(R.id.dialog_tv_teenager) != null }
        val link = inShownDialog(R.id.dialog_tv_teenager) as TextView
        assertEquals("设置青少年守护模式 >", link.text.toString())
        link.performClick()
        return Robolectric.buildActivity(TeenagerModeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Types [pwd] on the password keypad and lets its delayed steps and the server reply run. */
    private fun type(page: Activity, pwd: String) {
        page.findViewById<EditText>(R.id.et_teenager_pwd).setText(pwd)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title(page: Activity) = page.findViewById<TextView>(R.id.tv_pwd_layout_title).text.toString()

    @Suppress("UNCHECKED_CAST")
    private fun serverPassword() = state<Map<String, Map<String, Any>>>("users")[UserManagerPumpkin.getUserId().toString()]!!["teenager_password"]

    /** Set and confirm a password, which turns the mode on; turning it off asks for that password; then change it. */
    @Test
    fun passwordIsSetConfirmedVerifiedAndChanged() {
        login(mine, "13855550031")
        var page = openFromHome()
        page.findViewById<View>(R.id.activity_teenager_mode_tv_turn).performClick()
        idleUntil { title(page) == "设置密码" }
        type(page, "12")                                 // too short: nothing happens
        assertEquals("设置密码", title(page))
        type(page, "1234")
        assertEquals("确认密码", title(page))
        type(page, "4321")                               // mismatch: refused
        assertEquals("两次密码不一致", page.findViewById<TextView>(R.id.pwd_error_remind).text.toString())
        type(page, "1234")
        idleUntil { TeenagersConfigWithService.isOpenTeenagersMode() }
        assertEquals("1234", serverPassword())

        page = openPage("1")
        page.findViewById<View>(R.id.activity_teenager_mode_tv_turn).performClick()
        idleUntil { title(page) == "输入密码" }
        type(page, "9999")                               // wrong password: refused
        idleUntil { ShadowToast.getTextOfLatestToast() == "密码校验失败，请重新输入" }
        assertTrue(TeenagersConfigWithService.isOpenTeenagersMode())
        page.findViewById<View>(R.id.reset_pwd).performClick()
        type(page, "1234")
        idleUntil { title(page) == "请输入新密码" }
        type(page, "5678")
        type(page, "5678")
        idleUntil { title(page) == "输入密码" }
        assertEquals("5678", serverPassword())
        type(page, "5678")
        idleUntil { !TeenagersConfigWithService.isOpenTeenagersMode() }
    }

    /** In teenager mode no ad is requested or offered. */
    @Test
    fun teenagerModeTurnsAdsOff() {
        TeenagersConfigWithService.isOpenTeenagersMode = true
        assertFalse(AdvertiseManager.homePageHasAdvertise())
        assertFalse(AdvertiseManager.playPageHasAdvertise())
        assertEquals(null, AdvertiseManager.getPlayPageAdvertiseData())
    }

    /** Outside the allowed hours, and once today's minutes are used up, a dialog sends the user to the teenager page. */
    @Test
    fun timeLimitsShowTheirDialogs() {
        TeenagersConfigWithService.isOpenTeenagersMode = true
        SPUtil.setTeenagerModelAppLaunchTips(true)
        setTeenagersModeWatchStartTime(-86_400_000L)
        setTeenagersModeWatchEndTime(-86_400_000L + 1)  // a window that has ended
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(mine as androidx.appcompat.app.AppCompatActivity)
        shadowOf(Looper.getMainLooper()).idle()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.dialog_tv_content).text.contains("22:00:00"))
        dialog.findViewById<View>(R.id.dialog_bt_right).performClick()
        assertEquals("1", shadowOf(mine).nextStartedActivity.getStringExtra("teenagerType"))

        setTeenagersModeWatchEndTime(86_400_000L * 2)   // the whole day allowed
        TeenagersSharedUtil.updateTeenagersWatchData()
        TeenagersSharedUtil.teenagersWatchTimeCache = 60
        setTeenagersAllWatchTime(60)                      // 60 s allowed and 60 s watched today
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(mine as androidx.appcompat.app.AppCompatActivity)
        shadowOf(Looper.getMainLooper()).idle()
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.dialog_tv_content).text.contains("40分钟"))
        dialog.findViewById<View>(R.id.dialog_bt_right).performClick()

        setTeenagersAllWatchTime(62)                      // two more seconds: the count that playing starts reaches it
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(mine as androidx.appcompat.app.AppCompatActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        TeenagersLooperManager.startTimingFourthMin()
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getLatestDialog().isShowing
        }

        ShadowDialog.getLatestDialog().dismiss()
        TeenagersSharedUtil.teenagersWatchData = "2000-01-01"   // the count was an earlier day's: today starts at 0
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(mine as androidx.appcompat.app.AppCompatActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
