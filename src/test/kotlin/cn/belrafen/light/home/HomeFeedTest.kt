package cn.belrafen.light.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.drag
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.TestSupport.registerMedia
import cn.belrafen.light.TestSupport.smsLogin
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.activity.SearchActivity
import cn.belrafen.light.fragment.ExploreFragment
import cn.belrafen.light.fragment.IncomeFragment
import cn.belrafen.light.fragment.MainFragment
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.HomeDefaultView
import cn.belrafen.light.view.LightningStateRetryView
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home screen (jobs 4 and 5): category tabs and feed from the server, inline play, bottom menu, likes. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private lateinit var main: MainActivity
    private val list get() = main.findViewById<RecyclerView>(R.id.fragment_main_recycler_view)

    @Before
    fun consented() {
        UserManagerPumpkin.actionLogout()
        // As SplashActivity leaves it after the privacy dialog is agreed to.
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
        SPUtil.setPureMode(false)
        ToastUtil.stopTime = 0                               // an earlier test's toast drops toasts for 4 s
    }

    /** Opens the home screen as SplashActivity does (IntentUtil.jumpMainActivity). */
    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        return main
    }

    private fun cards() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<HomeDefaultView>()
    private fun shownDescriptions() = cards().map { it.findViewById<TextView>(R.id.view_home_tv_description).text.toString() }
    private fun tab(name: String) = (0 until tabs().childCount).map { tabs().getChildAt(it) }
        .first { it is TextView && it.text == name }
    private fun tabs() = main.findViewById<android.view.ViewGroup>(R.id.fragment_main_tab_view)
    private fun playing() = SinglePlayerPlayerLibrary.mDataSource?.sid

    @Test
    @Config(qualifiers = "h200dp")   // a short screen, so the three cards don't all fit and the list scrolls
    fun feedShowsServerCategoriesAndMovies_tabSwitchesList_scrollPlaysItemInView_menuSwitchesTabs() {
        registerMedia()
        start()
        idleUntil { shownDescriptions().isNotEmpty() }
        assertEquals(listOf("推荐", "电影", "剧集"), (0 until tabs().childCount).map { tabs().getChildAt(it) }
            .filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { it.text.toString() })
        assertEquals(listOf("一艘飞船穿越星河寻找新家园。", "小镇青年追逐梦想的故事。"), shownDescriptions().take(2))
        assertEquals(3, list.adapter!!.itemCount)          // tem 1 holds movies 101, 102 and 104
        // The first card in view plays inline.
        idleUntil { playing() == "101" }

        // Scrolling the second card into view plays it instead.
        drag(list, cards()[0].height)
        idleUntil { playing() == "102" }

        // Tab 电影 (tem 2) loads its own list: 101, 103, 104.
        tab("电影").performClick()
        idleUntil { shownDescriptions().take(2) == listOf("一艘飞船穿越星河寻找新家园。", "一个少年和他的偶像。") }
        assertEquals(3, list.adapter!!.itemCount)
        idleUntil { playing() == "101" }                   // the new list starts at its top, which plays

        // The bottom menu switches to the explore tab and back.
        main.findViewById<View>(R.id.view_home_bottom_menu_mine_btn).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is ExploreFragment && it.isVisible } }
        assertTrue(main.supportFragmentManager.fragments.first { it is MainFragment }.isHidden)
        main.findViewById<View>(R.id.view_home_bottom_menu_main_btn).performClick()
        idleUntil { main.supportFragmentManager.fragments.first { it is MainFragment }.isVisible }
    }

    @Test
    fun incomeTabAsksForLoginFirst() {
        start()
        val income = main.findViewById<View>(R.id.view_home_bottom_menu_center_bg_btn)
        income.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(main.supportFragmentManager.fragments.any { it is IncomeFragment })

        login(main, "13833330001")
        income.performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is IncomeFragment && it.isVisible } }
        assertNull(shadowOf(main).nextStartedActivity)

        // Back on the income tab, the page is told to load its figures again.
        val web = shadowOf(main.findViewById<WebView>(R.id.fragment_income_h5_web))
        main.findViewById<View>(R.id.view_home_bottom_menu_main_btn).performClick()
        idleUntil { main.supportFragmentManager.fragments.first { it is MainFragment }.isVisible }
        assertNotEquals("javascript:onIncomeLoad()", web.lastLoadedUrl)
        income.performClick()
        idleUntil { web.lastLoadedUrl == "javascript:onIncomeLoad()" }
    }

    /**
     * The home screen opened again shows the cached tabs and list first, then compares the server's
     * reply with them; an unchanged reply leaves the feed usable: the avatar opens the mine page, the
     * search icon the search page, a card the movie's detail page.
     */
    @Test
    fun reopenedHome_avatarSearchAndCardOpenTheirScreens() {
        start()
        idleUntil { cards().isNotEmpty() }
        main.finish()
        start()
        fun opened(v: View): Intent {
            val t = System.currentTimeMillis()
            idleUntil { System.currentTimeMillis() > t + 1100 }  // replies settle; taps closer than 1 s are dropped
            v.performClick()
            return shadowOf(main).nextStartedActivity
        }
        idleUntil { cards().isNotEmpty() }
        assertEquals(MineActivity::class.java.name, opened(main.findViewById(R.id.fragment_main_title_view)).component!!.className)
        assertEquals(SearchActivity::class.java.name, opened(main.findViewById(R.id.fragment_main_iv_search)).component!!.className)
        val detail = opened(cards()[0])
        assertEquals(PlayerDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("101", detail.getStringExtra("movie_id_detail"))
        assertEquals("-19|1|101", detail.getStringExtra("view_source_detail"))
    }

    /** A reply for a tab that is no longer chosen is dropped: only the last tab's list shows. */
    @Test
    fun quickTabSwitchShowsOnlyTheLastTabsList() {
        start()
        idleUntil { shownDescriptions().isNotEmpty() }
        tab("电影").performClick()
        tab("剧集").performClick()                          // tem 3: 102 and 105
        idleUntil { list.adapter!!.itemCount == 2 && shownDescriptions().size == 2 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("小镇青年追逐梦想的故事。", shownDescriptions()[0])
    }

    /** Offline at start: the retry state and the network toast; search stays closed. */
    @Test
    fun offlineShowsRetryStateAndKeepsSearchClosed() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        start()
        val retry = (list.parent as android.view.ViewGroup).let { p -> (0 until p.childCount).map { p.getChildAt(it) } }
            .filterIsInstance<LightningStateRetryView>().firstOrNull()
        assertNotNull(retry)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请检查您的网络" }
        ToastUtil.stopTime = 0                               // toasts closer than 4 s apart are dropped
        main.findViewById<View>(R.id.fragment_main_iv_search).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("请检查您的网络～"))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** A login from a home screen made again after the first one was destroyed runs to its end, and 点赞 then reaches the server. */
    @Test
    fun loginFromAHomeScreenMadeAgainRunsToItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().pause().stop().destroy()
        start()
        idleUntil { cards().isNotEmpty() }
        val like = cards()[0].findViewById<View>(R.id.view_home_int_liked_layout)
        like.performClick()
        smsLogin(shadowOf(main).nextStartedActivity, "13833330003")   // the destroyed screen's listener is not told
        idleUntil { getMqttClientInstance().isConnect }
        like.performClick()
        @Suppress("UNCHECKED_CAST")
        idleUntil { (state<Map<String, Map<String, Any>>>("users")[UserManagerPumpkin.getUserId().toString()]!!["likes"] as List<*>).contains("101") }
    }

    /** Like and favourite from a card: login first, then the MQTT message reaches the server. */
    @Test
    fun likeAndFavouriteFromTheFeedReachTheServer() {
        start()
        idleUntil { cards().isNotEmpty() }
        val card = cards()[0]
        card.findViewById<View>(R.id.view_home_int_liked_layout).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        login(main, "13833330002")
        idleUntil { getMqttClientInstance().isConnect }
        val userId = UserManagerPumpkin.getUserId().toString()
        @Suppress("UNCHECKED_CAST")
        fun kept(key: String) = state<Map<String, Map<String, Any>>>("users")[userId]!![key] as List<*>
        card.findViewById<View>(R.id.view_home_int_liked_layout).performClick()
        card.findViewById<View>(R.id.view_home_int_collection_layout).performClick()
        idleUntil { kept("likes").contains("101") && kept("favourites").contains("101") }
        assertTrue(card.findViewById<com.belrafen.basic.view.IconAndTextView>(R.id.view_home_int_liked_layout).isChecked)

        card.findViewById<View>(R.id.view_home_int_liked_layout).performClick()   // undo
        idleUntil { !kept("likes").contains("101") }
    }
}
