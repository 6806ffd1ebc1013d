/*
 * Drives the launcher splash under Robolectric and reads back state recorded by the server.
 * startWithAd runs one launch that stores the splash ads and caches the video, then a second
 * launch that shows the ad. Each test advances the main looper's clock to check the skip button's
 * countdown and the jump to MainActivity. It then polls the ad_reports state for the reports the
 * splash sent. Every launched controller goes into started and is torn down newest first after the
 * test, so no splash keeps a listener on the shared media player.
 */
package cn.belrafen.light.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.function.update.ConstantsFile
import cn.belrafen.light.util.sp.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    /**
     * A getter, so each use shadows the current main looper rather than one captured when the test
     * instance was built.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Each recorded ad report becomes its text, so tests can search it for an ad id and an
     * operation name without knowing the report's structure.
     */
    private fun reports() = state<List<Any>>("ad_reports").map { it.toString() }

    /** Started splashes, destroyed after each test so that their ad listeners leave the shared player. */
    private val started = mutableListOf<ActivityController<SplashActivity>>()

    /**
     * Destroys in reverse start order; runCatching lets the remaining controllers be destroyed
     * even if stepping one of them throws.
     */
    @After
    fun tearDown() = started.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Starts the splash as the launcher does and runs the queued main-thread work. It then taps
     * the consent button only if a dialog holding it is showing, so both a first run and a later
     * run get past consent.
     */
    private fun launch(): ActivityController<SplashActivity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().also { started += it }
        looper.idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.bt_ok_and_agree)?.performClick()
        return controller
    }

    /**
     * A start stores the server's splash ads and caches their video; the start after it shows the ad (the splash
     * reads what the earlier start stored). Returns that second splash once the ad plays.
     */
    private fun startWithAd(): SplashActivity {
        SPUtil.setPureMode(false)
        TestSupport.registerMedia()
        val video = ConstantsFile.PATH_LOCAL_VIDEO + "local_splash_ad.mp4"
        // Deleting the cached file first means the wait below proves that this run wrote it, not a
        // file left by an earlier test.
        File(video).delete()
        // The first splash only fetches and caches; it is destroyed here and dropped from started
        // so tearDown does not step it a second time.
        launch().also { idleUntil { File(video).exists() } }.pause().stop().destroy().also { started.remove(it) }
        // Registers the cached file with Robolectric's media player as 5000 ms long with no
        // preparation delay. That length is what the first test's 4 s and 1 s clock steps are
        // measured against.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(5000, 0))
        val splash = launch().get()
        // The label text is set once the ad is shown, so this wait means the second splash is
        // playing the ad.
        idleUntil { splash.mSplashTextAd.text == "开屏" }
        // Draining every queued start leaves only what the splash starts after the ad begins for
        // the asserts that follow.
        while (shadowOf(splash).nextStartedActivity != null) Unit // the earlier start's jump
        return splash
    }

    @Test
    fun showsTheServersAdAndMovesOnAfterItsCountdown() {
        val splash = startWithAd()
        assertEquals(View.VISIBLE, splash.mSplashPlayContainer.visibility)
        assertEquals("3s后可跳过", splash.mSplashButton.text)
        splash.mSplashPlayContainer.performClick()
        // At 4 s the 5000 ms video has not ended, so nothing is started yet; the next second ends
        // it and the splash moves on.
        looper.idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(splash).nextStartedActivity)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // Polls until the reports that contain 9001 include show, the click on the play container
        // and play completion; the quotes match how each operation appears in the report text.
        idleUntil { reports().filter { "9001" in it }.let { r -> listOf("\"SHOW\"", "\"CLICK\"", "\"PLAY_COMPLETE\"").all { op -> r.any { op in it } } } }
    }

    @Test
    fun skipWorksOnlyOnceItsCountdownReachesZero() {
        val splash = startWithAd()
        // One tap per second of the 3 s countdown; each tap while it runs must start nothing.
        repeat(3) {
            splash.mSplashButton.performClick()
            assertNull(shadowOf(splash).nextStartedActivity)
            looper.idleFor(Duration.ofSeconds(1))
        }
        assertEquals("跳过", splash.mSplashButton.text)
        // After three 1 s steps the countdown is over, so this tap must open MainActivity and send
        // a skip report.
        splash.mSplashButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        idleUntil { reports().any { "9001" in it && "\"CLICK_SKIP\"" in it } }
    }
}
