package cn.belrafen.light.log

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.registerMedia
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.log.database.LoggerDatabase
import cn.belrafen.light.util.sp.SPUtil
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.pumpkin_log.Token
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The live log pipeline (LoggerGlobal) stores, batches, uploads and resends logs to the stand-in log server. */
@RunWith(RobolectricTestRunner::class)
class LoggerGlobalTest {
    private val logs get() = state<List<String>>("logs")
    private fun frames(from: Int) = synchronized(logs) { logs.drop(from) }.map { JsonParser.parseString(it).asJsonObject }
    private fun actions(from: Int): List<JsonObject> = frames(from).flatMap { f -> f.getAsJsonArray("a").map { it.asJsonObject } }
    private fun JsonObject.text(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    @Test
    fun startUpLogIsUploadedAfterPrivacyConsent() {
        val from = logs.size
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_ok_and_agree).performClick()
        // Start kind "0" is a start from the launcher (setStartUpLog MAIN).
        idleUntil(15_000) { actions(from).any { it.text("a_t") == "0" && it.text("a_1") == "0" } }
    }

    /** As SplashActivity leaves things after consent: the logger is started (initSome). */
    private fun consented() {
        SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
        SPUtil.setPureMode(false)
        PumpkinLightApplication.application!!.initSome()
    }

    @Test
    fun tabSwitchActionLogIsUploaded() {
        consented()
        val from = logs.size
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        main.findViewById<View>(R.id.view_home_bottom_menu_mine_btn).performClick()
        idleUntil(20_000) { actions(from).any { it.text("a_t") == "2" && it.text("a_1").contains("\"component_id\":\"C0233\"") } }
    }

    @Test
    fun detailPagePlayerLogIsUploaded() {
        consented()
        SinglePlayerPlayerLibrary.releasePointer()
        registerMedia()
        TestSupport.network()   // on Wi-Fi: no mobile-data tip
        val from = logs.size
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Thread.sleep(600) // jumpMovieDetailActivity ignores a second start within 500 ms
        IntentUtil.jumpMovieDetailActivity(home, "103", "test", "片名103")
        Robolectric.buildActivity(PlayerDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // A start ad may play first; play time passes until the film starts. Its start log (p_2 "0") names the movie.
        idleUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            actions(from).any { it.text("a_7").startsWith("103") && it.getAsJsonArray("p")?.any { p -> p.asJsonObject.text("p_2") == "0" } == true }
        }
    }

    @Test
    fun logsAreBatchedAndARejectedUploadIsSentAgain() {
        val failed = { LoggerDatabase.getInstance().failedLoggerDao().allLoggerInfo.orEmpty() }
        val key = Token.KEY
        val from = logs.size
        SinglePlayerPlayerLibrary.releasePointer()   // no player of an earlier test adds logs to the batch
        try {
            LoggerGlobal.initLogger(2, 60_000)
            idleUntil { failed().isEmpty() }
            Token.KEY = "not-the-server's-key"           // the server refuses this upload's token
            LoggerGlobal.sendActionLogger("R2|first")
            Thread.sleep(500)
            assertTrue(LoggerDatabase.getInstance().loggerDao().allLoggerInfo!!.any { it.loggerJson.contains("R2|first") })
            LoggerGlobal.sendActionLogger("R2|second")   // the batch of two is full: it is uploaded, refused, kept as failed
            idleUntil {
                failed().joinToString { it.failedLogger }.let { it.contains("R2|first") && it.contains("R2|second") } &&
                    LoggerDatabase.getInstance().loggerDao().allLoggerInfo!!.none { it.loggerJson.contains("R2|") }
            }
            assertFalse(logs.drop(from).any { it.contains("R2|first") })
            Token.KEY = key
            LoggerGlobal.sendActionLogger("R2|third")
            LoggerGlobal.sendActionLogger("R2|fourth")   // the next upload sends the failed frame again first
            idleUntil {
                actions(from).map { it.text("a_1") }.containsAll(listOf("R2|first", "R2|second", "R2|third", "R2|fourth")) && failed().isEmpty()
            }
        } finally {
            Token.KEY = key
            LoggerGlobal.initLogger(1, 1000)              // as PumpkinLightApplication.initSome sets it
        }
    }
}
