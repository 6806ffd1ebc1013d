/*
 * Checks H5Activity's web pages and the jsObj bridge under Robolectric by reading what the WebView
 * shadow records, without running any page script. open builds whatever activity an intent names
 * and waits until its WebView has loaded a URL. Each test then compares lastLoadedUrl with the
 * server base plus h5/ and a page name. Every test starts signed out; tests that need a user log
 * in on a plain activity, which then records the next jump.
 */
package cn.belrafen.light.h5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.activity.ContactCustomerServiceActivity
import cn.belrafen.light.activity.FeedBackActivity
import cn.belrafen.light.activity.H5Activity
import cn.belrafen.light.activity.NewMessageActivity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.h5ConfigState
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.web_view.PumpkinJs
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class H5PageTest {
    /**
     * Server base from a system property; expected page URLs are this plus h5/ and a page name.
     */
    private val server = System.getProperty("light.server")

    private fun open(intent: Intent): Activity {
        // Builds the class named by the intent's component, so the same helper opens H5Activity
        // and the screens IntentUtil jumps to; asSubclass throws if that class is not an Activity.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // Waits until the WebView has loaded some URL, which the checks below compare.
        idleUntil { web(activity).let { shadowOf(it).lastLoadedUrl != null } }
        return activity
    }

    @Before
    fun loggedOut() {
        UserManagerPumpkin.actionLogout()
    }

    /**
     * Every screen opened here is expected to hold a WebView with this id.
     */
    private fun web(activity: Activity): WebView = activity.findViewById(R.id.activity_h5_web)

    /** Page types 0–10 load the URLs of the server's H5 config (type 9: the url it is given). */
    @Test
    fun pageTypesLoadTheConfiguredUrls() {
        h5ConfigState = false
        val pages = listOf("income", "serve_privacy", "private_privacy", "withdraw", "invite", "written_off", "logout",
                "about_us", "software_license", "given", "icp_license")
        // The list index is the page type, so the list order must match the types 0 to 10.
        pages.forEachIndexed { type, page ->
            val intent = Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java).putExtra("page_type", type)
            // Type 9 loads the url extra it is given, here the server's h5/given, which is why
            // given sits at index 9.
            if (type == 9) intent.putExtra("url", server + "h5/given")
            assertEquals("page_type $type", server + "h5/" + page, shadowOf(web(open(intent))).lastLoadedUrl)
        }
    }

    /** jsObj, as a page calls it, answers from the user, the device and the signature state, and drives the page. */
    @Test
    fun jsBridgeAnswersFromAppState() {
        val settings = Robolectric.buildActivity(Activity::class.java).setup().get()
        login(settings, "13877770001")
        IntentUtil.jumpAboutActivity(settings)
        val page = open(shadowOf(settings).nextStartedActivity) as H5Activity
        val js = shadowOf(web(page)).getJavascriptInterface("jsObj") as PumpkinJs
        assertEquals(UserManagerPumpkin.getUserId(), js.getUserId())
        assertTrue(js.getBeautifulSnowUser().contains("13877770001"))
        assertEquals("P0015", js.comeFromPageid())
        // getRefer takes a request as JSON and returns JSON whose user id and device id must match
        // app state, with a non-empty signature secret.
        val refer = JsonParser.parseString(js.getRefer("{\"url\":\"user/info\",\"method\":\"GET\"}")).asJsonObject
        assertEquals(UserManagerPumpkin.getUserId().toString(), refer["user_id"].asString)
        assertEquals(NetLibrary.deviceId, refer["device_id"].asString)
        assertTrue(refer["signature_secret"].asString.isNotEmpty())
        // A flag of 0 must leave the page's top bar visible.
        js.isHiddenNav("{\"isHiddenNav\":0}")
        assertEquals(View.VISIBLE, page.mH5Top.visibility)
        js.closeThisPage()
        assertTrue(page.isFinishing)
    }

    /** A page's file input opens the system chooser; the picked file goes back to the page. */
    @Test
    fun filePickReturnsTheChosenFile() {
        val page = open(Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java).putExtra("page_type", 7))
        var picked: Array<Uri>? = null
        // Calls the chrome client as the WebView does for a file input, with a callback that
        // stores the picked URIs.
        shadowOf(web(page)).webChromeClient!!.onShowFileChooser(web(page), { picked = it }, null)
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val file = Uri.parse("content://media/external/images/1")
        // Sends a RESULT_OK result holding one content URI back to the page, which must pass it to
        // the callback as a one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
    }

    /** Messages, feedback and customer service load the URLs their own config calls name. */
    @Test
    fun messagesFeedbackAndCustomerService() {
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        login(mine, "13877770002")
        val jumps = listOf<(Activity) -> Unit>(IntentUtil::jumpSystemMessageActivity, IntentUtil::jumpHelpActivity, IntentUtil::jumpCustomerServiceActivity)
        for ((jump, screen, page) in listOf(Triple(jumps[0], NewMessageActivity::class.java, "notify"),
                Triple(jumps[1], FeedBackActivity::class.java, "feedback"), Triple(jumps[2], ContactCustomerServiceActivity::class.java, "customer_service"))) {
            jump(mine)
            val intent = shadowOf(mine).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            val activity = open(intent)
            assertEquals(server + "h5/" + page, shadowOf(web(activity)).lastLoadedUrl)
            assertTrue(shadowOf(web(activity)).getJavascriptInterface("jsObj") is PumpkinJs)
        }
    }

    /** A page's share call goes to the Umeng stand-in, which has no service: the user is told so. */
    @Test
    fun shareFromPageReportsTheOutcome() {
        val page = open(Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java).putExtra("page_type", 4)) as H5Activity
        val js = shadowOf(web(page)).getJavascriptInterface("jsObj") as PumpkinJs
        Thread.sleep(4100)   // ToastUtil drops a toast within 4 s of the last one
        js.showShareWindow("title", "desc", server + "img/x.png", server + "h5/invite", "1")
        // Waits until any toast appears, then checks that its text is the expected one.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("未安装微信客户端！", ShadowToast.getTextOfLatestToast())
    }
}
