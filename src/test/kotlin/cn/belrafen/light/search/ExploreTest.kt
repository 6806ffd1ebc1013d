/*
 * Tests the explore screens under Robolectric, starting each one from MainActivity opened with
 * TO_KEY 1. A tap records the activity it starts instead of launching it, so next takes that
 * Intent and the test builds the target activity from it. Lists are read by flattening their text
 * with texts, and idleUntil waits until the server's answer is bound. The offline tests remove the
 * active network before the jump, restore it after the page is built, and tap retry to show that
 * the page still loads.
 */
package cn.belrafen.light.search

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.ExploreActivity
import cn.belrafen.light.activity.ExploreCategoryActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.function.IntentUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The explore tab, its category page, and the explore screen. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {

    private lateinit var main: MainActivity

    @Before
    fun openHome() {
        val app = RuntimeEnvironment.getApplication()
        main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
    }

    /**
     * Gathers the non-empty text of every TextView under v in depth-first order, so a whole list
     * can be matched against one list such as ["类型", "电影", "剧集"]; views of other kinds add
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * nextStartedActivity hands out each recorded start once, so each call consumes one. A tap
     * that started nothing gives null and fails on component.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    @Test
    fun exploreTabOpensCategoryPageWithItsMoviesAndBanner() {
        main.findViewById<View>(R.id.view_home_bottom_menu_mine_btn).performClick()
        lateinit var list: RecyclerView
        idleUntil {
            // The list only exists after the tab's view is made, so a missing view keeps the wait
            // going rather than failing.
            list = main.findViewById(R.id.activity_explore_recyclerview) ?: return@idleUntil false
            texts(list) == listOf("类型", "电影", "剧集")
        }

        // The first row of the list holds the category grid, and its first cell is expected to
        // carry category id "2".
        val grid = (list.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(R.id.adapter_explore_rv_category)
        grid.getChildAt(0).performClick()
        val intent = next(main, ExploreCategoryActivity::class.java)
        assertEquals("2", intent.getStringExtra("temId"))

        // The recorded Intent is not started by Robolectric, so the category page is built from it
        // here.
        val page = Robolectric.buildActivity(ExploreCategoryActivity::class.java, intent).setup().get()
        assertEquals("电影", page.findViewById<TextView>(R.id.activity_explore_title).text.toString())
        val movies = page.findViewById<RecyclerView>(R.id.activity_explore_recyclerview)
        idleUntil { movies.childCount == 3 }
        // The explore banner ad follows the list, and its first page is reported as shown.
        val banner = page.findViewById<View>(R.id.activity_explore_advertise_banner)
        idleUntil { banner.visibility == View.VISIBLE }
        idleUntil { state<List<String>>("ad_reports").any { it.contains("9006") && it.contains("SHOW") } }

        movies.getChildAt(1).performClick()
        // The second movie row is expected to open the detail page for id "103".
        assertEquals("103", next(page, PlayerDetailActivity::class.java).getStringExtra("movie_id_detail"))
    }

    @Test
    fun exploreScreenOpensByItsIntentAndListsCategories() {
        IntentUtil.jumpExploreActivity(main)
        val screen = Robolectric.buildActivity(ExploreActivity::class.java, next(main, ExploreActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.activity_explore_recyclerview)
        idleUntil { texts(list) == listOf("类型", "电影", "剧集") }
    }

    /** Opens the screen that jump starts with no network, brings the network back and taps retry. */
    private fun <T : Activity> openOfflineThenRetry(cls: Class<T>, jump: () -> Unit): T {
        // With no active network info, the page below is created while the app sees no connection,
        // so its first load cannot succeed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        jump()
        val page = Robolectric.buildActivity(cls, next(main, cls)).setup().get()
        // The network comes back only after setup, so the retry tap is the only thing that can
        // fill the page.
        TestSupport.network()
        page.findViewById<View>(R.id.view_common_state_retry_refresh_btn).performClick()
        return page
    }

    @Test
    fun exploreScreenOpenedOfflineListsCategoriesAfterRetry() {
        val screen = openOfflineThenRetry(ExploreActivity::class.java) { IntentUtil.jumpExploreActivity(main) }
        val list = screen.findViewById<RecyclerView>(R.id.activity_explore_recyclerview)
        idleUntil { texts(list) == listOf("类型", "电影", "剧集") }
    }

    @Test
    fun categoryPageOpenedOfflineListsMoviesAfterRetry() {
        // Passes the same id "2" and title "电影" that the category grid produced in the first test.
        val page = openOfflineThenRetry(ExploreCategoryActivity::class.java) { IntentUtil.jumpExploreCateGoryActivity(main, "", "", "2", "电影", "") }
        idleUntil { page.findViewById<RecyclerView>(R.id.activity_explore_recyclerview).childCount == 3 }
        // The back button is expected to finish the category page.
        page.findViewById<View>(R.id.activity_explore_iv_back).performClick()
        assertEquals(true, page.isFinishing)
    }
}
