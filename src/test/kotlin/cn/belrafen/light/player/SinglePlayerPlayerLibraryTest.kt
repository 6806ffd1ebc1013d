/*
 * Drives the shared SinglePlayerPlayerLibrary under Robolectric. start resets the library's
 * pointer and receivers, attaches a recording Cover and a listener, and plays a DataSource into an
 * activity's container. The tests then advance the main looper's virtual clock so the player can
 * move through its states. Both the cover and the listener record event codes, and named turns
 * them into words so each test can compare both streams with one expected order. Receivers and the
 * listener live as static state on the library, so start clears receivers first and both tests
 * remove the listener at their end.
 */
package cn.belrafen.light.player

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import cn.belrafen.light.TestSupport
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.receiver.BaseCover
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The shared player plays a DataSource into its container and tells its covers and listeners. */
@RunWith(RobolectricTestRunner::class)
class SinglePlayerPlayerLibraryTest {
    /**
     * Codes missing from this map are dropped by named, so other player events don't disturb the
     * comparisons; for example [-99001, 12345, -99018] gives ["set", "prepared"].
     */
    private val names = mapOf(-99001 to "set", -99018 to "prepared", -99004 to "started", -99005 to "paused",
        -99006 to "resumed", -99013 to "seek", -99014 to "seeked", -99016 to "completed", -88011 to "error")

    private class Cover(context: Context) : BaseCover(context) {
        val events = mutableListOf<Int>()
        var seekTarget = -1
        override fun onCreateCoverView(context: Context) = View(context)
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            events.add(eventCode)
            // Keeps the target carried by the seek event so the test can check that seek(30_000)
            // reached the player with that position.
            if (eventCode == -99013) seekTarget = bundle!!.getInt("int_data")
        }
        override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
        // Error events go into the same list as player events, which is how the failing-source
        // test sees "error" right after "set".
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) { events.add(eventCode) }
        fun seek(position: Int) = requestSeek(position)
    }

    private val heard = mutableListOf<Int>()
    private val listener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) { heard.add(eventCode) }
    }

    private fun start(url: String): Cover {
        // The 60 000 given here is the duration the first test later reads back from
        // playerStateGetter.
        TestSupport.registerMedia(60_000)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val cover = Cover(activity)
        // Clears what an earlier test left on the shared player, so its cover no longer receives
        // events meant for this run.
        SinglePlayerPlayerLibrary.releasePointer()
        SinglePlayerPlayerLibrary.clearReceivers()
        SinglePlayerPlayerLibrary.addReceiver("test", cover)
        SinglePlayerPlayerLibrary.addEventListener(listener)
        SinglePlayerPlayerLibrary.attachContainer(container, true)
        SinglePlayerPlayerLibrary.play(DataSource().apply { sid = "101"; playUrlFromService = url }, null)
        return cover
    }

    /**
     * Moves the paused main looper forward by ms of virtual time and runs what the player posted;
     * nothing after play happens without it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun named(codes: List<Int>) = codes.mapNotNull { names[it] }

    @Test
    fun playsPausesResumesSeeksAndCompletes() {
        val cover = start(System.getProperty("light.server") + "media/10111.mp4")
        idle(10)
        assertEquals(3, cover.playerStateGetter!!.state)
        assertEquals(60_000, cover.playerStateGetter!!.duration)
        SinglePlayerPlayerLibrary.pause()
        SinglePlayerPlayerLibrary.resume()
        idle(1000)
        cover.seek(30_000)
        idle(10)
        assertEquals(30_000, cover.seekTarget)
        assertEquals(true, cover.playerStateGetter!!.currentPosition >= 30_000)
        // The seek left the position at 30 000 of 60 000 ms, and 30 000 + 31 000 = 61 000 passes
        // the end, so the player must have sent completed.
        idle(31_000)
        val expected = listOf("set", "prepared", "started", "paused", "resumed", "seek", "seeked", "completed")
        assertEquals(expected, named(cover.events))
        assertEquals(expected, named(heard))
        SinglePlayerPlayerLibrary.removeEventListener(listener)
    }

    @Test
    fun aSourceThatCannotOpenReachesTheCoversAsAnError() {
        val cover = start("http://127.0.0.1:1/none.mp4")   // no such video: Robolectric's player refuses it
        idle(10)
        assertEquals(listOf("set", "error"), named(cover.events))
        assertEquals(-1, cover.playerStateGetter!!.state)
        SinglePlayerPlayerLibrary.removeEventListener(listener)
    }
}
