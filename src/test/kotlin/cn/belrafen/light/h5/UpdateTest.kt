package cn.belrafen.light.h5

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import cn.belrafen.light.R
import cn.belrafen.light.StandInServers
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.function.update.CheckVersionDialog
import cn.belrafen.light.function.update.ConstantsFile
import cn.belrafen.light.function.update.DownloadAppService
import cn.belrafen.light.util.sp.UpdateSharedUtil
import cn.belrafen.light.util.updateState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Robolectric gives each test a fresh Application, so the shadow of app sees only the services and
 * activities started by that test.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The home screen asks the update server; a newer version shows the dialog, whose update button downloads the named file. */
    private fun updateDialog(): CheckVersionDialog {
        // updateState is a top-level value that outlives each test, so it is reset before the home
        // screen that starts the check is built.
        updateState = false
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { ShadowDialog.getShownDialogs().any { it is CheckVersionDialog } }
        // last() picks the most recently shown update dialog in case more than one is in the shown
        // list.
        return ShadowDialog.getShownDialogs().filterIsInstance<CheckVersionDialog>().last()
    }

    @Test
    fun newerVersionOffersUpdateAndDownloadWritesTheFile() {
        val dialog = updateDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.bt_du_cancel).visibility)
        dialog.findViewById<View>(R.id.bt_du_update).performClick()
        assertFalse(dialog.isShowing)
        val start = shadowOf(app).nextStartedService
        assertEquals(DownloadAppService::class.java.name, start.component!!.className)
        // A started service is only recorded, not run, so the test builds the service from the
        // captured intent and calls onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(DownloadAppService::class.java, start).create().startCommand(0, 1)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file name carries 200, the version number of the default offer, which
        // laterPostponesTheVersion also counts.
        val file = File(ConstantsFile.PAHT_UPDATE_APK, "update_200.apk")
        assertArrayEquals(byteArrayOf('P'.code.toByte(), 'K'.code.toByte(), 5, 6), file.readBytes().copyOf(4))
    }

    /** "Later" closes the dialog and counts the postponement of that version. */
    @Test
    fun laterPostponesTheVersion() {
        val dialog = updateDialog()
        dialog.findViewById<View>(R.id.bt_du_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, UpdateSharedUtil.getCount(200))
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    /** A forced update has no "later" button and the back key does not close it. */
    @Test
    fun forcedUpdateStaysForced() {
        // isForceUpdate 1 marks the offer as forced; the download path is built from the
        // light.server system property.
        StandInServers.state()["version"] = hashMapOf("species" to "300", "version" to "3.0.0", "isForceUpdate" to 1,
                "path" to System.getProperty("light.server") + "media/light-2.0.0.apk", "updateContent" to "必须更新")
        try {
            val dialog = updateDialog()
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.bt_du_cancel).visibility)
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertTrue(dialog.isShowing)
        } finally {
            // Removing the override in finally restores the default offer even when an assertion
            // above fails.
            StandInServers.state().remove("version")
        }
    }
}
