/*
 * Tests how outside links reach screens: a scheme URI, a page's jumpOtherPage call, a published
 * shortcut and a push notification each lead to a started intent. jump runs ModuleJumpActivity on
 * an intent, requires it to finish at once, and returns what it started or null. atHome signs out
 * and builds MainActivity before each test. parsersReadEachForm calls ModuleJumpParser directly
 * and reads the moduleJumpEntity and backUrl it leaves on ModuleJumpManager, which persist from
 * one parse to the next.
 */
package cn.belrafen.light.h5

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.activity.AliPushPopupActivity
import cn.belrafen.light.activity.CollectionMovieRepairActivity
import cn.belrafen.light.activity.H5Activity
import cn.belrafen.light.activity.HistoryMovieRepairActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.activity.ModuleJumpActivity
import cn.belrafen.light.activity.NewMessageActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.util.module_jump.ModuleJumpConstants
import cn.belrafen.light.util.module_jump.ModuleJumpManager
import cn.belrafen.light.util.module_jump.byte_dance.BackUrlDecoder
import cn.belrafen.light.util.module_jump.parser.ModuleJumpParser
import com.belrafen.base.library.web_view.PumpkinJs
import cn.belrafen.light.util.user.UserManagerPumpkin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ModuleJumpTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun atHome() {
        UserManagerPumpkin.actionLogout()
        Robolectric.buildActivity(MainActivity::class.java).setup()   // the app has reached its home screen
        Thread.sleep(600)   // jumpMovieDetailActivity ignores a second start within 500 ms
    }

    /** Runs ModuleJumpActivity on [intent] and returns what it started. */
    private fun jump(intent: Intent): Intent? {
        val jumper = Robolectric.buildActivity(ModuleJumpActivity::class.java, intent).setup().get()
        // The jumper must finish during setup, passing straight through to the next screen.
        assertTrue(jumper.isFinishing)
        // Null when nothing was started, as for shortcuts that have no screen.
        return shadowOf(jumper).nextStartedActivity
    }

    /** A scheme link reaches ModuleJumpActivity through the manifest; types 1–6 land on their screens. */
    @Test
    fun schemeLinksLandOnTheirScreens() {
        login(Robolectric.buildActivity(Activity::class.java).setup().get(), "13877770011")
        // Index i stands for type i + 1, so this order fixes which screen each type must reach;
        // types 2 and 5 both go to H5Activity.
        val screens = listOf(MainActivity::class.java, H5Activity::class.java, MineActivity::class.java,
                NewMessageActivity::class.java, H5Activity::class.java, PlayerDetailActivity::class.java)
        screens.forEachIndexed { i, screen ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("belrafenlight://open?type=${i + 1}&id=101&viewsource=7" +
                    "&web_url=" + Uri.encode(System.getProperty("light.server") + "h5/given")))
            // Resolving through the package manager checks that the manifest routes the scheme to
            // ModuleJumpActivity; setClass below then runs that activity directly.
            assertEquals(ModuleJumpActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            val next = jump(intent.setClass(app, ModuleJumpActivity::class.java))!!
            assertEquals("type ${i + 1}", screen.name, next.component!!.className)
            // Type 2 opens page type 0, type 5 passes web_url on as url, and type 6 passes id as
            // the movie id extra.
            when (i + 1) {
                2 -> assertEquals(0, next.getIntExtra("page_type", -1))
                5 -> assertEquals(System.getProperty("light.server") + "h5/given", next.getStringExtra("url"))
                6 -> assertEquals("101", next.getStringExtra("movie_id_detail"))
            }
        }
    }

    /** A page's jumpOtherPage link goes through LightningJumpManager to the screen it names. */
    @Test
    fun pageLinkOpensAMovie() {
        val page = Robolectric.buildActivity(H5Activity::class.java, Intent(app, H5Activity::class.java).putExtra("page_type", 4)).setup().get()
        // The bridge is registered during setup; waiting for it keeps the cast below from failing
        // on null.
        idleUntil { shadowOf(page.mH5Web).getJavascriptInterface("jsObj") != null }
        (shadowOf(page.mH5Web).getJavascriptInterface("jsObj") as PumpkinJs).jumpOtherPage("belrafenlight://open?type=6&id=101")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("movie_id_detail"))
    }

    /** The shortcuts that the app publishes at start open history and favourites; scan and offline cache have no screen. */
    @Test
    fun shortcutsLandOnTheirScreens() {
        login(Robolectric.buildActivity(Activity::class.java).setup().get(), "13877770012")
        // Sorted by id so the comparison does not depend on the order in which shortcuts were
        // published.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedBy { it.id }
        assertEquals(listOf("collect_cut", "downloaded_cut", "history_cut", "scan_cut"), shortcuts.map { it.id })
        // Each shortcut's own intent goes through the jumper; downloaded_cut and scan_cut start
        // nothing, giving null.
        val landed = shortcuts.map { jump(it.intent!!)?.component?.className }
        assertEquals(listOf(CollectionMovieRepairActivity::class.java.name, null, HistoryMovieRepairActivity::class.java.name, null), landed)
    }

    /** A notification tapped while the app is not on its home screen: the splash runs first, then home opens its movie. */
    @Test
    fun pushNotificationOpensItsMovie() {
        // Marks home as not reached, so the popup must route through the splash first.
        ModuleJumpManager.isGoHomed = false
        val intent = Intent(app, AliPushPopupActivity::class.java).putExtra("extraMap", "{\"type\":\"6\",\"movie_id\":\"101\",\"logId\":\"p1\"}")
        val popup = Robolectric.buildActivity(AliPushPopupActivity::class.java, intent).setup().get()
        assertTrue(popup.isFinishing)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(popup).nextStartedActivity).setup().get()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.bt_ok_and_agree)?.performClick()
        val end = System.currentTimeMillis() + 20_000
        // Real time caps the wait at 20 s while each step advances the looper a second, letting a
        // splash ad countdown end; peek leaves the intent for the read below.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // the splash ad's countdown
            Thread.sleep(20)
        }
        // Home built from the splash's intent must at once start the detail page for movie 101.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("movie_id_detail"))
    }

    /** The parsers: push extras win over the action, scheme fallbacks and decoding, shortcut indexes. */
    @Test
    fun parsersReadEachForm() {
        val parser = ModuleJumpParser()
        // type, id and viewsource come from the query. id wins over movie_id, so the movie is 7,
        // not 8, and backurl is percent-decoded.
        parser.parser(Intent(Intent.ACTION_VIEW, Uri.parse("belrafenlight://o?type=6&id=7&movie_id=8&viewsource=-5&backurl=snssdk1128%3A%2F%2Fback")))
        var e = ModuleJumpManager.moduleJumpEntity!!
        assertEquals(listOf("6", "7", "-5"), listOf(e.type, e.movie_id, e.viewSource))
        assertEquals("snssdk1128://back", ModuleJumpManager.backUrl)
        // A non-VIEW action with only movie_id: type falls back to -1, movie_id 8 is read and
        // web_url is empty.
        parser.parser(Intent("other", Uri.parse("belrafenlight://o?movie_id=8")))
        e = ModuleJumpManager.moduleJumpEntity!!
        assertEquals(listOf("-1", "8", ""), listOf(e.type, e.movie_id, e.web_url))
        // The extraMap type 4 wins over the URI's type 1, and viewSource is then -23.
        parser.parser(Intent(Intent.ACTION_VIEW, Uri.parse("belrafenlight://o?type=1")).putExtra("extraMap", "{\"type\":\"4\"}"))
        e = ModuleJumpManager.moduleJumpEntity!!
        assertEquals(listOf("4", "-23"), listOf(e.type, e.viewSource))
        // The shortcut action with index 4 gives type 11, and the category id goes into
        // viewSource.
        parser.parser(Intent("cn.belrafen.cinema.module_jump").putExtra(ModuleJumpConstants.SHORT_CUT_INDEX, 4)
                .putExtra(ModuleJumpConstants.MOVIE_ID, "10").putExtra(ModuleJumpConstants.CATEGORY_ID, "c"))
        e = ModuleJumpManager.moduleJumpEntity!!
        assertEquals(listOf("11", "10", "c"), listOf(e.type, e.movie_id, e.viewSource))
        // Cleared first, so the null check shows that neither the shortcut action without an index
        // nor an empty intent sets an entity.
        ModuleJumpManager.moduleJumpEntity = null
        parser.parser(Intent("cn.belrafen.cinema.module_jump"))
        parser.parser(Intent())
        assertNull(ModuleJumpManager.moduleJumpEntity)

        val back = mutableListOf<String>()
        val decoder = BackUrlDecoder(object : BackUrlDecoder.ParserResultListener {
            override fun onSetBackText(text: String, backUri: Uri) { back += text }
        })
        // The decoded back URL yields one text and the https URL yields none, so the listener is
        // called exactly once.
        decoder.parserBackUrl(ModuleJumpManager.backUrl)
        decoder.parserBackUrl("https://example.org/")
        assertEquals(listOf("返回抖音"), back)
    }
}
