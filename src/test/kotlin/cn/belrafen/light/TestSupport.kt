package cn.belrafen.light

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.entity.LoginPostEntity
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.dialog.LoginDialogUtils
import cn.belrafen.light.util.user.UserManagerPumpkin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.util.DataSource

/** Helpers shared by the Robolectric tests. The stand-in servers run for the whole test JVM (StandInServers). */
object TestSupport {

    /** Runs the main looper until [done] holds (network replies come back through it), or fails after [ms]. */
    fun idleUntil(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $ms ms")
            Thread.sleep(20)
        }
    }

    /** The view [id] in a dialog that is showing (the home screen may show several at once), or null. */
    fun inShownDialog(id: Int): View? =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { d -> d.findViewById<View>(id)?.takeIf { it.isShown } }

    /** What the stand-in server keeps (see StandInServers.state). */
    @Suppress("UNCHECKED_CAST")
    fun <T> state(key: String): T = StandInServers.state()[key] as T

    /**
     * Logs [phone] in the way the SMS login does: the code that the server issued, the login call, then the app's
     * own LoginDialogUtils.getUserInfoFromServer, which saves the user and tells the listeners.
     */
    fun login(activity: Activity, phone: String) {
        getApiServiceInstance().getLoginCode(phone).execute()
        val post = LoginPostEntity()
        post.phone = phone
        post.code = state<Map<String, String>>("sms_codes")[phone]
        val entity = getApiServiceInstance().getLogin(post).execute().body()!!
        LoginDialogUtils(activity).getUserInfoFromServer(entity)
        idleUntil { UserManagerPumpkin.isLogin() }
    }

    /** Logs [phone] in as a user does on the LoginActivity that [intent] opens: the SMS code the server issued, the agreement, 登录. */
    fun smsLogin(intent: Intent, phone: String): LoginActivity {
        val page = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_login_edit_user).setText(phone)
        dialog.findViewById<View>(R.id.dialog_login_but_code).performClick()
        idleUntil { state<Map<String, String>>("sms_codes")[phone] != null }
        dialog.findViewById<EditText>(R.id.dialog_login_edit_pwd).setText(state<Map<String, String>>("sms_codes")[phone])
        dialog.findViewById<View>(R.id.dialog_login_iv_checkout).performClick()
        Thread.sleep(1100)                                   // past the double-tap guard (a process-wide clock)
        dialog.findViewById<View>(R.id.dialog_login_bt_login).performClick()
        idleUntil { UserManagerPumpkin.isLogin() }
        return page
    }

    /** Connects the device to a network of [type] (Robolectric's default is mobile data, where the app asks first). */
    fun network(type: Int = ConnectivityManager.TYPE_WIFI) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Drags [list] up by [dy] pixels slowly, so it stops without a fling, as a finger does. */
    fun drag(list: View, dy: Int) {
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        val y = list.height - 10f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - dy, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, y - dy, 0))
    }

    /**
     * Tells Robolectric's MediaPlayer about the stand-in server's videos (call it before playing, in each test):
     * each lasts [durationMs] and is ready at once. Any other source stays unknown, so playing it fails.
     */
    fun registerMedia(durationMs: Int = 60_000) {
        val server = System.getProperty("light.server")
        val field = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            if ((field.get(source) as String).startsWith(server)) ShadowMediaPlayer.MediaInfo(durationMs, 0) else null
        }
    }
}
