package cn.belrafen.light.ads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.drag
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.registerMedia
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.ExploreCategoryActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.view.HomeAdvertisementView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import retrofit2.Call

/** Banner ads: the home feed's ad rows and the page banners show the server's ads, open their links and report. */
@RunWith(RobolectricTestRunner::class)
class BannerTest {

    private fun reports() = state<List<Any>>("ad_reports").map { it.toString() }

    @Test
    @Config(qualifiers = "h170dp")   // a short screen, so that scrolled to its end the ad row is the item in view
    fun homeFeedShowsTheServersAdAfterEveryThreeItems_playsItInView_tapOpensItsLinkAndReportsTheClick() {
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
        SPUtil.setPureMode(false)
        registerMedia()
        // The start loads the ad config and the home ads (SplashAdProvider), then moves on to the home screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        var toMain: Intent? = null
        idleUntil(15_000) { (toMain ?: shadowOf(splash).nextStartedActivity.also { toMain = it })?.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.fragment_main_recycler_view)
        idleUntil { list.adapter!!.itemCount == 4 }          // movies 101, 102, 104, then the ad row
        lateinit var ad: HomeAdvertisementView
        idleUntil {
            drag(list, list.height)
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<HomeAdvertisementView>().firstOrNull()?.also { ad = it }?.height ?: 0 > 0
        }
        drag(list, list.height)                            // to the list's end, the ad's cover loaded
        assertEquals("首页横幅", ad.findViewById<TextView>(R.id.view_home_ad_tv_description).text.toString())
        // Scrolled into view, the ad row plays the ad's video in place.
        idleUntil { SinglePlayerPlayerLibrary.mDataSource?.playUrlFromP2p == System.getProperty("light.server") + "media/ad9002.mp4" }

        ad.findViewById<View>(R.id.view_home_ad_rl_play_container).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(System.getProperty("light.server") + "h5/ad9002", opened.dataString)
        idleUntil { reports().any { "9002" in it && "\"CLICK\"" in it } }
    }

    /** The explore category page's banner shows the server's ad; a tap opens its link and reports the click. */
    @Test
    fun exploreCategoryBannerShowsTheServersAd_tapOpensItsLinkAndReports() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentUtil.jumpExploreCateGoryActivity(from, "", "", "2", "电影", "")
        val page = Robolectric.buildActivity(ExploreCategoryActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val banner = page.findViewById<ViewGroup>(R.id.activity_explore_advertise_banner)
        lateinit var image: ImageView
        idleUntil { images(banner).firstOrNull { it.drawable != null }?.also { image = it } != null && banner.visibility == View.VISIBLE }
        image.performClick()
        assertEquals(System.getProperty("light.server") + "h5/ad9006", shadowOf(page).nextStartedActivity.dataString)
        idleUntil { reports().any { "9006" in it && "\"CLICK\"" in it } }
    }

    /**
     * The detail page's banner, in the panel its description opens: the page is handed the ads held from the last
     * request (the start's or the panel's previous opening) and shows the server's; a tap opens its link and reports.
     */
    @Test
    fun detailPageBannerShowsTheServersAd_tapOpensItsLinkAndReports() {
        registerMedia()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentUtil.jumpMovieDetailActivity(from, "101", "test", "片名101")
        val page = Robolectric.buildActivity(PlayerDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val banner = page.findViewById<ViewGroup>(R.id.bottom_movie_detail_advertise_banner)
        lateinit var image: ImageView
        idleUntil(20_000) {
            Thread.sleep(1100)                                 // taps closer than 1 s are dropped
            page.findViewById<View>(R.id.activity_play_detail_tv_description).performClick()
            images(banner).firstOrNull { it.drawable != null }?.also { image = it } != null && banner.visibility == View.VISIBLE
        }
        image.performClick()
        assertEquals(System.getProperty("light.server") + "h5/ad9003", shadowOf(page).nextStartedActivity.dataString)
        idleUntil { reports().any { "9003" in it && "\"CLICK\"" in it } }
    }

    /** The explore banner and the pause ad requested together: each page gets its own position's ad. */
    @Test
    fun twoAdRequestsInFlightEachGetTheirOwnAds() {
        val explore = mutableListOf<String>()
        val pause = mutableListOf<String>()
        AdvertiseManager.getAdvertiseData("EXPLORE_PAGE_ADVERTISE", object : AdvertiseManager.AdvertiseInfoListListener {
            override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) { movie.forEach { explore.add(it.ad_id) } }
            override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {}
        })
        AdvertiseManager.getPlayPagePauseAdvertiseData(object : AdvertiseManager.AdvertiseInfoListener {
            override fun advertiseInfo(movie: AdvertiseInfoEntity?) { pause.add(movie?.ad_id.toString()) }
            override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {}
        })
        idleUntil { explore.isNotEmpty() && pause.isNotEmpty() }
        assertEquals(listOf("9006"), explore)
        assertEquals(listOf("9005"), pause)
    }

    private fun images(v: View): List<ImageView> = when (v) {
        is ImageView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { images(v.getChildAt(it)) }
        else -> emptyList()
    }
}
