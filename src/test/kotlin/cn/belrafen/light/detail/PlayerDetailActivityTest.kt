/*
 * Tests the movie detail page end to end under Robolectric. Each test opens PlayerDetailActivity
 * from the intent that IntentUtil starts and runs the main looper until the shared
 * SinglePlayerPlayerLibrary plays the wanted film. It then taps views and reads the server's
 * recorded users and bullets state through TestSupport. freshProcess resets the singletons that
 * outlive one test in the same JVM, and leavePages destroys every opened page afterwards. Waits
 * use looper time steps; real sleeps are used where the app compares wall-clock time, as with the
 * 500 ms jump guard and the 4 s toast gap.
 */
package cn.belrafen.light.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.activity.ExploreCategoryActivity
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.MovieDetailAndRecommendActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.cover.tip.BaseMobileTipCoverKt
import cn.belrafen.light.function.home_scroll_play.MovieDetailPlay
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.net.getMqttClientInstance
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 8, 9, 10 and 12: the detail page as IntentUtil opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PlayerDetailActivityTest {
    /**
     * Server base URL from a system property; expected play URLs are built by appending media
     * paths to it.
     */
    private val server get() = System.getProperty("light.server")

    /** What a new process starts with: an empty player, a signed-out user, no ad config yet, danmaku on, mobile play not yet allowed. */
    @Before
    fun freshProcess() {
        // Resets the player library so the isPlaying and mDataSource checks start from this test's
        // film and not the last test's.
        SinglePlayerPlayerLibrary.releasePointer()
        UserManagerPumpkin.actionLogout()
        // Without a config the page has no ad settings yet;
        // startAdWithNothingAtHandLeavesTheFilmPlaying relies on starting from this state.
        AdvertiseManager.moviePlayPageAdvertiseConfig = null
        MovieDetailPlay.isOpenBullet.value = true
        BaseMobileTipCoverKt.setIS_ALLOWED_MOBILE_PLAY(false)
    }

    /** The pages a test opened, left (destroyed) after it as the user's back does, so their listeners leave the players. */
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun leavePages() = pages.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Opens the page the way the app does: IntentUtil's jump, then the intent it started. */
    private fun open(movieId: String, from: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()): PlayerDetailActivity {
        Thread.sleep(600) // jumpMovieDetailActivity ignores a second start within 500 ms
        IntentUtil.jumpMovieDetailActivity(from, movieId, "test", "片名$movieId")
        // The jump only records its intent on the origin's shadow; building the detail activity
        // from that intent is what creates the page.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(PlayerDetailActivity::class.java, intent).setup().also { pages += it }.get()
    }

    private fun openPlaying(movieId: String): PlayerDetailActivity {
        // Media is registered 120 000 ms long, enough play time for the tests below that run the
        // film past its first minute.
        TestSupport.network()
        TestSupport.registerMedia(120_000)
        val page = open(movieId)
        // A start ad may play first (its countdown stays in force): play time passes until the film plays.
        waitForFilm(movieId)
        return page
    }

    /**
     * Polls for up to 60 000 ms. Each failed check advances the looper 3000 ms so a start ad's
     * countdown can run out. It passes only when the player is playing and its source sid is this
     * movie.
     */
    private fun waitForFilm(movieId: String) = idleUntil(60_000) {
        (SinglePlayerPlayerLibrary.isPlaying() && SinglePlayerPlayerLibrary.mDataSource?.sid == movieId).also { if (!it) idleFor(3000) }
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due; this is how play
     * time passes in these tests.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * The server's stored user with this phone; first throws if no stored user has it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun user(phone: String) =
        TestSupport.state<Map<String, Any>>("users").values.map { it as Map<String, Any> }.first { it["phone"] == phone }

    /** The texts that the page's danmaku view draws now. */
    private fun drawnBullets(page: Activity): String {
        val canvas = Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888))
        page.findViewById<View>(R.id.activity_play_detail_bullet_screen_view).draw(canvas)
        val drawn = shadowOf(canvas)
        return (0 until drawn.textHistoryCount).joinToString { drawn.getDrawnTextEvent(it).text }
    }

    @Test
    fun opensTheMovieAndPlaysItsFirstEpisode() {
        val page = openPlaying("102")
        // The title comes from the detail response for movie 102.
        idleUntil { text(page, R.id.activity_play_detail_tv_movie_name) == "星光小镇" }
        // The first episode, 10211, plays from its media path under the server base.
        assertEquals("${server}media/10211.mp4", SinglePlayerPlayerLibrary.mDataSource!!.playUrl)
        val similar = page.findViewById<RecyclerView>(R.id.bottom_movie_detail_rv_similar)
        idleUntil { similar.adapter?.itemCount == 1 }   // 105, the other 剧情
    }

    @Test
    fun episodeTapPlaysThatEpisode() {
        val page = openPlaying("102")
        val episodes = page.findViewById<RecyclerView>(R.id.bottom_movie_detail_rv_episode)
        // Waits until the episode list has laid out a second row; tapping position 1 must switch
        // the player to episode 10212.
        idleUntil { episodes.findViewHolderForAdapterPosition(1) != null }
        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() && SinglePlayerPlayerLibrary.mDataSource?.episodeId == "10212" }
        assertEquals("${server}media/10212.mp4", SinglePlayerPlayerLibrary.mDataSource!!.playUrl)
    }

    @Test
    fun similarMovieTapOpensItsPage() {
        val page = openPlaying("102")
        val similar = page.findViewById<RecyclerView>(R.id.bottom_movie_detail_rv_similar)
        idleUntil { similar.findViewHolderForAdapterPosition(0) != null }
        // open() itself ran a jump, and the tap below jumps again through the same 500 ms guard,
        // so 600 ms of real time must pass first.
        Thread.sleep(600)
        similar.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, next.component!!.className)
        // The next page's movie id travels in the movie_id_detail extra.
        assertEquals("105", next.getStringExtra("movie_id_detail"))
    }

    @Test
    fun fullScreenNextEpisodeAndBack() {
        val page = openPlaying("102")
        // Both episodes must be loaded before next has an episode 10212 to move to.
        idleUntil { page.findViewById<RecyclerView>(R.id.bottom_movie_detail_rv_episode).adapter?.itemCount == 2 }
        page.findViewById<View>(R.id.iv_video_narrate_full_screen).performClick()
        idleFor(100)
        page.findViewById<View>(R.id.player_cover_light_control_next).performClick()
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() && SinglePlayerPlayerLibrary.mDataSource?.episodeId == "10212" }
        // Back from full screen must return to the vertical cover, whose play/pause button is then
        // shown.
        page.onBackPressed()
        idleFor(100)
        assertTrue(page.findViewById<View>(R.id.cover_light_vertical_control_play_pause).isShown)
    }

    @Test
    fun playHistoryReachesTheBrokerWhilePlaying() {
        val page = openPlaying("101")
        TestSupport.login(page, "13822220002")
        idleUntil { getMqttClientInstance().isConnect }   // the login connects to the broker
        // Advances one send interval plus a second so at least one play-time message goes out
        // while the film plays; the user's history on the server must then list movie 101.
        idleFor(MqttPlayTimeLooperManager.MQTT_SEND_TIME + 1000L)
        idleUntil { (user("13822220002")["history"] as List<*>).any { (it as Map<*, *>)["movie_id"] == "101" } }
    }

    /**
     * The ad config came with another page (the explore category banner), the play-page ads not yet: the first movie
     * learns that play pages have ads, so the next is due a start ad with none at hand, and its film plays at once.
     */
    @Test
    fun startAdWithNothingAtHandLeavesTheFilmPlaying() {
        TestSupport.network()
        // A plain activity as origin; the explore category screen it starts is what fetches the ad
        // config.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentUtil.jumpExploreCateGoryActivity(from, "", "", "2", "电影", "")
        pages += Robolectric.buildActivity(ExploreCategoryActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        idleUntil { AdvertiseManager.moviePlayPageAdvertiseConfig() != null }
        // Playing 102 after the config arrives is what lets the next check see that play pages
        // have ads.
        openPlaying("102")
        idleUntil { AdvertiseManager.playPageHasAdvertise() }
        // 104 is then due a start ad with none at hand; passing waitForFilm means its film still
        // plays within 60 s.
        openPlaying("104")
    }

    @Test
    fun offLineMovieShowsTheOffLineView() {
        // Movie 109 is expected to come back as off line, so only the off-line title bar is
        // checked, with no playback set up.
        val page = open("109")
        idleUntil { page.findViewById<View>(R.id.view_movie_off_line_title_bar)?.isShown == true }
    }

    @Test
    fun mobileNetworkAsksBeforePlaying() {
        // A mobile connection, with mobile play turned off by freshProcess: the page must show the
        // continue button and not play.
        TestSupport.network(ConnectivityManager.TYPE_MOBILE)
        TestSupport.registerMedia()
        val page = open("104")
        val carryOn = page.findViewById<View>(R.id.view_def_mobile_tip_continue_btn)
        idleUntil { carryOn.isShown }
        // A second of looper time confirms that nothing starts playing on its own before the tap.
        idleFor(1000)
        assertFalse(SinglePlayerPlayerLibrary.isPlaying())
        carryOn.performClick()
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() && SinglePlayerPlayerLibrary.mDataSource?.sid == "104" }
    }

    @Test
    fun sentDanmakuComesBackFromTheServer() {
        val page = openPlaying("105")
        TestSupport.login(page, "13822220003")
        // Three seconds of play before sending, so the bullet's time is later than the 1 s checked
        // after the seek below.
        idleFor(3000)
        page.findViewById<EditText>(R.id.activity_play_detail_send_barrage_edittext).setText("城市真美")
        page.findViewById<View>(R.id.activity_play_detail_send_barrage_textview).performClick()
        // Bullets are stored on the server by episode id; 10511 is the episode the page plays.
        idleUntil { TestSupport.state<Map<String, List<*>>>("bullets")["10511"]?.any { (it as Map<*, *>)["content"] == "城市真美" } == true }
        // Back on the page later, the user drags back to the start: the danmaku comes with its time.
        val again = open("105")
        waitForFilm("105")
        val seekBar = again.findViewById<SeekBar>(R.id.cover_light_vertical_control_seek_bar)
        seekBar.progress = 0
        // Setting progress alone does not seek; the page reacts when the stop-tracking callback
        // runs, as it does after a user's drag.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idleFor(1000)
        // One second after seeking to 0, play has not reached the bullet's time, so it must not be
        // drawn yet.
        assertFalse(drawnBullets(again).contains("城市真美"))
        idleUntil { idleFor(500); drawnBullets(again).contains("城市真美") }
    }

    /** Another viewer's danmaku at 65 s lies in the server's second 60 s window: fetched when play reaches it. */
    @Test
    fun danmakuOfTheNextWindowComesWhenPlayReachesIt() {
        // Seeded before the page opens; at 65 000 ms the bullet lies past the first 60 s window,
        // so the first fetch cannot return it.
        TestSupport.state<MutableMap<String, Any>>("bullets")["10311"] =
            mutableListOf(mapOf("content" to "下一段", "send_timestamp" to 65_000, "user_id" to "1"))
        val page = openPlaying("103")
        // Sixty 1 s steps bring play to about 60 s, still short of 65 s, so the bullet must not be
        // drawn yet.
        repeat(60) { idleFor(1000) }
        assertFalse(drawnBullets(page).contains("下一段"))
        idleUntil { idleFor(500); drawnBullets(page).contains("下一段") }
    }

    /** Like and favourite on the page: login first, then the MQTT messages reach the server. */
    @Test
    fun likeAndFavouriteReachTheServer() {
        val page = openPlaying("101")
        val liked = page.findViewById<View>(R.id.activity_play_detail_int_liked_layout)
        Thread.sleep(600) // the login page opens at most once in 500 ms
        liked.performClick()
        // Signed out, the like tap opens LoginActivity instead of liking.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        TestSupport.login(page, "13822220006")
        idleUntil { getMqttClientInstance().isConnect }
        // After login the same taps send like and favourite; the server must then list 101 under
        // both for this user.
        liked.performClick()
        page.findViewById<View>(R.id.activity_play_detail_int_collection_layout).performClick()
        idleUntil { user("13822220006").let { (it["likes"] as List<*>).contains("101") && (it["favourites"] as List<*>).contains("101") } }
    }

    @Test
    fun danmakuInputRules() {
        // Length: the input keeps 35 characters. Empty: refused before any request.
        val page = openPlaying("104")
        TestSupport.login(page, "13822220004")
        val input = page.findViewById<EditText>(R.id.activity_play_detail_send_barrage_edittext)
        Thread.sleep(4100) // ToastUtil shows no toast within 4 s of the last
        input.setText("弹".repeat(40))
        // Forty characters are set but the field keeps only 35.
        assertEquals(35, input.text.length)
        // The toast is posted, so the looper runs briefly before the toast is read.
        idleFor(10)
        assertEquals("弹幕最多35个字～", ShadowToast.getTextOfLatestToast())
        Thread.sleep(4100)
        input.setText("")
        page.findViewById<View>(R.id.activity_play_detail_send_barrage_textview).performClick()
        idleFor(10)
        assertEquals("不能发送空内容", ShadowToast.getTextOfLatestToast())
        idleFor(500)
        // No bullet list for episode 10411 means the empty send never reached the server.
        assertEquals(null, TestSupport.state<Map<String, List<*>>>("bullets")["10411"])
    }

    @Test
    fun bulletSwitchTurnsDanmakuOff() {
        val page = openPlaying("101")
        TestSupport.login(page, "13822220005")
        // Tapping the icon clears the shared isOpenBullet, which freshProcess sets back on for the
        // next test.
        page.findViewById<View>(R.id.activity_play_detail_barrage_rel_icon).performClick()
        idleFor(100)
        assertEquals(false, MovieDetailPlay.isOpenBullet.value)
        assertEquals("弹幕功能已关闭", text(page, R.id.activity_play_detail_barrage_hint_textview))
    }

    @Test
    fun deprecatedDetailScreenOpensByItsIntent() {
        TestSupport.network()
        TestSupport.registerMedia()
        // Built straight from an intent carrying only movie_id_detail, without going through
        // IntentUtil.
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailAndRecommendActivity::class.java)
            .putExtra("movie_id_detail", "101")
        val page = Robolectric.buildActivity(MovieDetailAndRecommendActivity::class.java, intent).setup().also { pages += it }.get()
        idleUntil { text(page, R.id.activity_movie_detail_tv_movie_name) == "星河远航" }
    }
}
