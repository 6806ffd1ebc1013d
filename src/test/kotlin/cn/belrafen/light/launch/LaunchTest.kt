package cn.belrafen.light.launch

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.inShownDialog
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.util.sp.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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

/** The program's start: the manifest's Application and launcher activity, the privacy dialog, then the home screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    // SharedInstance keeps its preferences in a static across tests: start each test (and leave it) as a new install.
    @Before @After
    fun newInstall() {
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", true)
        SPUtil.setPureMode(false)
    }

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is PumpkinLightApplication)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(cls, intent).setup().get()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return splash
    }

    private fun tapInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** Follows the splash screen to the activity that it starts, which must be MainActivity, and shows it. */
    private fun followToMain(splash: Activity): MainActivity {
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleUntil { main.findViewById<View>(R.id.fragment_main_pure_mode) != null }
        return main
    }

    @Test
    fun firstStartAgreeGoesToMainActivity() {
        val splash = launch()
        tapInDialog(R.id.bt_ok_and_agree)
        val main = followToMain(splash)
        assertFalse(SPUtil.isPureMode())
        assertFalse(SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true))
        assertTrue(main.findViewById<View>(R.id.activity_main_fragment_container).isShown)
        assertFalse(main.findViewById<View>(R.id.fragment_main_pure_mode).isShown)
    }

    /** Then the pure screen's button and 同意 bring back the category tabs with the server's categories, and a tab loads its list. */
    @Test
    fun declineTwiceGoesToPureMode_enterStandardShowsTheTabs() {
        val splash = launch()
        val first = ShadowDialog.getLatestDialog()
        tapInDialog(R.id.bt_cancel_and_exit)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first decline only opens the second dialog; the app stays on the splash screen.
        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertNull(shadowOf(splash).peekNextStartedActivity())
        tapInDialog(R.id.bt_cancel_and_exit)
        val main = followToMain(splash)
        assertTrue(SPUtil.isPureMode())
        assertTrue(main.findViewById<View>(R.id.fragment_main_pure_mode).isShown)
        assertFalse(main.findViewById<View>(R.id.fragment_main_navigation).isShown)

        main.findViewById<View>(R.id.fragment_main_bottom_pure_enter_standard_mode).performClick()
        idleUntil { inShownDialog(R.id.bt_ok_and_agree) != null }       // the update offer may show too
        inShownDialog(R.id.bt_ok_and_agree)!!.performClick()
        val tabs = main.findViewById<ViewGroup>(R.id.fragment_main_tab_view)
        fun tab(name: String) = (0 until tabs.childCount).map { tabs.getChildAt(it) }.firstOrNull { it is TextView && it.text == name }
        idleUntil { tabs.isShown && tab("剧集") != null }
        assertFalse(SPUtil.isPureMode())
        tab("剧集")!!.performClick()                        // tem 3: movies 102 and 105
        val list = main.findViewById<RecyclerView>(R.id.fragment_main_recycler_view)
        idleUntil { list.isShown && list.adapter!!.itemCount == 2 }
    }
}
