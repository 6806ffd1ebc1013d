/*
 * Robolectric tests of the SMS login flow, each begun logged out by the @Before step. The first
 * follows a guest from the mine page's name into LoginActivity, then lets the smsLogin helper run
 * the dialog with a phone number. It checks that the phone lands in the user info database, the
 * dialog closes and the page finishes. The second drives the dialog's fields and buttons by hand,
 * reading the codes the server issued through state("sms_codes"). It hears failures through a
 * login listener that it adds and later removes.
 */
package cn.belrafen.light.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.smsLogin
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.database.UserInfoDatabase
import cn.belrafen.light.activity.addOnLoginListener
import cn.belrafen.light.activity.removeLoginListener
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.util.user.UserManagerPumpkin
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun loggedOut() {
        // A login left over from an earlier test would stop the mine page from sending the user to
        // LoginActivity.
        UserManagerPumpkin.actionLogout()
    }

    /** The mine page sends a guest to LoginActivity; the SMS dialog logs in with the code the server issued. */
    @Test
    fun smsLoginFromMinePage() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // A tap on the name, made as a guest, must start LoginActivity; nextStartedActivity then
        // takes that intent.
        mine.findViewById<TextView>(R.id.activity_mine_name).performClick()
        val intent = shadowOf(mine).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val phone = "13855550001"
        val page = smsLogin(intent, phone)
        val dialog = ShadowDialog.getLatestDialog()
        // The !! fails the test if the login stored no user row.
        assertEquals(phone, UserInfoDatabase.getInstance().userInfoDao().getUserInfo()!!.user_phone)
        assertFalse(dialog.isShowing)
        assertTrue(page.isFinishing)
    }

    /**
     * Phone checks: a short number or one the pattern refuses gets no code and no countdown. Code checks: an empty
     * code stops before the agreement check, an unticked agreement shows its hint, and a code the server did not
     * issue is refused (the listeners hear the failure) and leaves the user logged out.
     */
    @Test
    fun malformedPhoneOrCodeIsRefused() {
        // Collects each onLoginFail code; it turns non-empty only when the wrong code has been
        // sent and refused.
        val failures = mutableListOf<String>()
        val listener = object : LoginActivity.OnLoginListener {
            override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {}
            override fun onLoginFail(errorCode: String) { failures.add(errorCode) }
        }
        addOnLoginListener(listener)
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        val user = dialog.findViewById<EditText>(R.id.dialog_login_edit_user)
        val code = dialog.findViewById<EditText>(R.id.dialog_login_edit_pwd)
        val codeButton = dialog.findViewById<TextView>(R.id.dialog_login_but_code)
        // "1385555004" has 10 digits, one too few; "12855550041" has 11 digits but begins with 12,
        // which the pattern refuses.
        for (bad in listOf("1385555004", "12855550041")) {
            user.setText(bad)
            codeButton.performClick()
        }
        // Two seconds of main-looper time would change the button's text if a countdown had
        // started, so the unchanged "获取验证码" shows none did.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("获取验证码", codeButton.text.toString())
        // Neither refused number may have reached the server, so no issued code exists for either.
        assertFalse(state<Map<String, String>>("sms_codes").keys.any { it.startsWith("128555") || it == "1385555004" })

        val phone = "13855550041"
        user.setText(phone)
        codeButton.performClick()
        // The code is issued through the server, so the test waits until its entry appears.
        idleUntil { state<Map<String, String>>("sms_codes")[phone] != null }
        val login = dialog.findViewById<TextView>(R.id.dialog_login_bt_login)
        val hint = dialog.findViewById<View>(R.id.dialog_login_tv_agreenment)
        login.performClick()
        // The code field is still empty, so the click stops before the agreement check and the
        // hint stays hidden.
        assertEquals(View.GONE, hint.visibility)
        val issued = state<Map<String, String>>("sms_codes")[phone]!!
        // Picks a code that cannot match: if the server issued "000000" it types "000001",
        // otherwise "000000".
        code.setText(if (issued == "000000") "000001" else "000000")
        Thread.sleep(1100)                                   // past the double-tap guard
        login.performClick()
        // Now a code is present but the agreement is unticked, so the hint is shown.
        assertEquals(View.VISIBLE, hint.visibility)
        dialog.findViewById<View>(R.id.dialog_login_iv_checkout).performClick()
        Thread.sleep(1100)
        login.performClick()
        idleUntil { failures.isNotEmpty() }
        // The listener is added through a top-level function, so it is removed here to keep it
        // from hearing logins in later tests.
        removeLoginListener(listener)
        assertFalse(UserManagerPumpkin.isLogin())
        // A refused code leaves the dialog open for another try.
        assertTrue(dialog.isShowing)
    }
}
