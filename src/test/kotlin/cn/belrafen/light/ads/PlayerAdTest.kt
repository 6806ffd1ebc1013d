package cn.belrafen.light.ads

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerAdTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun reports(adId: String) = state<List<Any>>("ad_reports").map { it.toString() }.filter { "\"$adId\"" in it }

    private fun shown(page: Activity, id: Int) = page.findViewById<View>(id)?.isShown == true

    private fun seconds(n: Int) = repeat(n) { looper.idleFor(Duration.ofSeconds(1)) }

    /** Started screens, destroyed after each test so that their players' listeners leave the shared player. */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        TeenagersConfigWithService.setOpenTeenagersMode(false)
        AdvertiseManager.moviePlayPageAdvertiseConfig = null // other tests' movies start without a pre-roll
    }

    /**
     * The app loads its ad data at start (SplashActivity), then the user opens a movie on Wi-Fi (IntentUtil's jump).
     * [before] runs just before the page opens.
     */
    private fun open(movieId: String, before: () -> Unit = {}): PlayerDetailActivity {
        SPUtil.setPureMode(false)
        TestSupport.network()
        TestSupport.registerMedia(20_000)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        started += Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        looper.idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.bt_ok_and_agree)?.performClick()
        idleUntil { AdvertiseManager.moviePlayPageAdvertiseConfig() != null && AdvertiseManager.playPageHasAdvertise() }
        before()
        Thread.sleep(600) // the app drops a page start within 500 ms (real clock) of the last
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentUtil.jumpMovieDetailActivity(from, movieId, "test")
        return Robolectric.buildActivity(PlayerDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().also { started += it }.get()
    }

    @Test
    fun preRollPlaysThenTheMovieAndPauseShowsThePauseAd() {
        val page = open("102")
        idleUntil { shown(page, R.id.cover_ad_vertical_jump_ad) }
        assertFalse(SinglePlayerPlayerLibrary.isPlaying())
        seconds(21)
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() }
        assertEquals("102", SinglePlayerPlayerLibrary.mDataSource?.sid)
        assertFalse(shown(page, R.id.cover_ad_vertical_jump_ad))
        assertTrue(reports("9004").any { "\"SHOW\"" in it } && reports("9004").any { "\"PLAY_COMPLETE\"" in it })

        page.findViewById<View>(R.id.cover_light_vertical_control_play_pause).performClick()
        idleUntil { shown(page, R.id.cover_pause_ad_vertical_title) }
        assertEquals("暂停", page.findViewById<TextView>(R.id.cover_pause_ad_vertical_title).text)
        idleUntil { reports("9005").any { "\"SHOW\"" in it } }
        page.findViewById<View>(R.id.cover_light_vertical_control_play_pause).performClick()
        looper.idle()
        assertFalse(shown(page, R.id.cover_pause_ad_vertical_title))
    }

    /** The server's second movie_list entry (trigger 10 s) plays an ad 10 s into the film; its skip opens after 5 s. */
    @Test
    fun midRollPlaysAtItsTimeAndIsSkippedOnlyAfterItsCountdown() {
        val page = open("101")
        idleUntil { shown(page, R.id.cover_ad_vertical_jump_ad) }
        seconds(21)
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() }
        seconds(9)
        Thread.sleep(5100) // no ad comes within 5 s (real clock) of the last one
        assertTrue(SinglePlayerPlayerLibrary.isPlaying())
        seconds(2)
        idleUntil { !SinglePlayerPlayerLibrary.isPlaying() && shown(page, R.id.cover_ad_vertical_jump_ad) }
        val skip = page.findViewById<TextView>(R.id.cover_ad_vertical_jump_ad)
        assertTrue(skip.text.matches(Regex("[1-5]s后可跳过")))
        skip.performClick()
        looper.idle()
        assertFalse(SinglePlayerPlayerLibrary.isPlaying())
        seconds(5)
        assertEquals("跳过", skip.text)
        skip.performClick()
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() && SinglePlayerPlayerLibrary.mDataSource?.sid == "101" }
        idleUntil { reports("9004").any { "\"CLICK_SKIP\"" in it } }
    }

    /** A page left after its start ad no longer hears the ad player: the next page's ad ends once, into its own film. */
    @Test
    fun theNextPagesStartAdEndsOnlyOnItsOwnPage() {
        fun completed() = reports("9004").count { "\"PLAY_COMPLETE\"" in it }
        open("102")
        seconds(21)
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() && completed() == 1 }
        started.removeAt(started.lastIndex).pause().stop().destroy() // back from the first movie
        val page = open("104")
        idleUntil { shown(page, R.id.cover_ad_vertical_jump_ad) }
        seconds(21)
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() && completed() >= 2 }
        Thread.sleep(500)
        assertEquals(2, completed())
        assertEquals("104", SinglePlayerPlayerLibrary.mDataSource?.sid)
    }

    /** A logged-in user who fetches play-page ads is told when today's ad coins are used up (server: status false). */
    @Test
    fun coinLimitIsToldToALoggedInUser() {
        TestSupport.login(Robolectric.buildActivity(Activity::class.java).setup().get(), "13866660011")
        open("104")
        idleUntil { ShadowToast.getTextOfLatestToast()?.contains("奖励已达上限") == true }
    }

    @Test
    fun teenagerModeTurnsTheAdsOff() {
        val page = open("105") { TeenagersConfigWithService.setOpenTeenagersMode(true) }
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() }
        assertFalse(shown(page, R.id.cover_ad_vertical_jump_ad))
        page.findViewById<View>(R.id.cover_light_vertical_control_play_pause).performClick()
        seconds(2)
        assertFalse(shown(page, R.id.cover_pause_ad_vertical_title))
        assertNull(reports("9005").firstOrNull { "105" in it })
    }
}
