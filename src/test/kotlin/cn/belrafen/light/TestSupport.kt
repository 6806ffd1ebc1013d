package cn.belrafen.light

import android.app.Activity
import android.os.Looper
import cn.belrafen.light.entity.LoginPostEntity
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.dialog.LoginDialogUtils
import cn.belrafen.light.util.user.UserManagerPumpkin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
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
