package cn.belrafen.light.ads

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.sp.SPUtil
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerAdTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun reports() = state<List<Any>>("ad_reports").map { it.toString() }

    /** The app loads its ad data at start (SplashActivity), then the user opens a movie (IntentUtil's jump). */
    private fun open(movieId: String): PlayerDetailActivity {
        SPUtil.setPureMode(false)
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        TestSupport.registerMedia(20_000)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        looper.idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.bt_ok_and_agree)?.performClick()
        idleUntil { AdvertiseManager.moviePlayPageAdvertiseConfig() != null }
        looper.idleFor(Duration.ofSeconds(1))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentUtil.jumpMovieDetailActivity(from, movieId, "test")
        return Robolectric.buildActivity(PlayerDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun explore() {
        SinglePlayerPlayerLibrary.addEventListener(object : com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary() {
            override fun onPlayerEvent(eventCode: Int, bundle: android.os.Bundle?) { if (eventCode != -99019) println("DBG main event $eventCode " + Throwable().stackTrace.drop(2).take(6).joinToString(" < ") { it.className.substringAfterLast('.') + "." + it.methodName + ":" + it.lineNumber }) }
        })
        val page = open("102")
        for (i in 0 until 30) {
            looper.idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
            val pa = SinglePlayerPlayerLibrary::class.java.getDeclaredField("player").apply { isAccessible = true }.get(SinglePlayerPlayerLibrary) as com.belrafen.base.player.assist.PlayerAssist
            println("DBG t=$i net=${cn.belrafen.base.util_lib.net.NetworkUtil.getNetState()} allowed=${cn.belrafen.light.function.cover.tip.BaseMobileTipCoverKt.getIS_ALLOWED_MOBILE_PLAY()} state=${pa.state} playing=${SinglePlayerPlayerLibrary.isPlaying()} src=${SinglePlayerPlayerLibrary.mDataSource?.playUrl} ad=${page.findViewById<View>(R.id.cover_ad_vertical_jump_ad)?.isShown} reports=${reports().filter { "9004" in it }.size}")
        }
        println("DBG " + reports().joinToString("\nDBG "))
    }
}
