/*
 * Checks the likes, favourites and history lists reached from the mine page. Entries are added
 * over MQTT through the app's own senders, each page lists them from the server, and swipe-delete
 * and clear must reach the server's per-user lists. loginAs logs in and then waits for the app's
 * MQTT client to connect, since every add goes through it. user and list read the server's users
 * map directly; rows lays the RecyclerView out at a fixed size to read what the page shows; open
 * and swipeDelete act as a user would.
 */
package cn.belrafen.light.account

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.TestSupport.login
import cn.belrafen.light.TestSupport.state
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.function.MqttSendMessageUtil
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.SwipeMenuLayout
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Likes, favourites and history: added and deleted over MQTT, listed by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private lateinit var mine: Activity
    /**
     * Set by loginAs as the string form of the app's user id, which is the key into the server's
     * users map.
     */
    private lateinit var userId: String

    @Before
    fun loggedIn() {
        UserManagerPumpkin.actionLogout()
        mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
    }

    private fun loginAs(phone: String) {
        login(mine, phone)
        userId = UserManagerPumpkin.getUserId().toString()
        // Tests send over MQTT right after this, so the client must already be connected.
        idleUntil { getMqttClientInstance().isConnect }
    }

    @Suppress("UNCHECKED_CAST")
    private fun user() = state<Map<String, Map<String, Any>>>("users")[userId]!!
    private fun list(key: String) = user()[key] as List<*>

    /** Opens the page that the mine page's [button] opens, as the user does. */
    private fun open(button: Int): Activity {
        mine.findViewById<View>(button).performClick()
        val intent = shadowOf(mine).nextStartedActivity
        // Builds the activity from the Intent the click started; it fails if no activity was
        // started.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The movie rows that [rv] shows (the footer row left out), after a layout pass. */
    private fun rows(rv: RecyclerView): List<View> {
        // A fixed 1080 by 4000 layout decides which rows become children, and only those rows are
        // counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // Movie rows are the children that contain swipeMenuLayout; the footer row has none.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.swipeMenuLayout) != null }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.item_movie_history_title).text.toString()

    /** Swipes [row] left to open its menu, then taps the delete button, as the user does. */
    private fun swipeDelete(row: View) {
        val swipe = row.findViewById<SwipeMenuLayout>(R.id.swipeMenuLayout)
        val t = SystemClock.uptimeMillis()
        val y = swipe.height / 2f
        // Presses at x = 1000, moves left in ten 60 px steps to x = 400 and lifts there. The
        // scrollX check then confirms the menu opened before delete is clicked.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000f, y, 0))
        for (i in 1..10) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 1000f - i * 60, y, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 400f, y, 0))
        assertTrue(swipe.scrollX > 0)
        row.findViewById<View>(R.id.item_movie_history_delete).performClick()
    }

    @Test
    fun likedMovieShowsInLikesAndSwipeDeleteRemovesIt() {
        loginAs("13855550011")
        MqttSendMessageUtil.likeMovie(userId, "101", true)
        MqttSendMessageUtil.likeMovie(userId, "102", true)
        idleUntil { list("likes").size == 2 }
        val page = open(R.id.activity_mine_love)
        val rv = page.findViewById<RecyclerView>(R.id.love_recycler)
        idleUntil { rows(rv).size == 2 }
        // The last row is 101, since deleting it leaves only "102", so the newer like is listed
        // first.
        assertEquals("星河远航", title(rows(rv).last()))
        swipeDelete(rows(rv).last())
        idleUntil { list("likes") == listOf("102") }
        assertEquals(1, rows(rv).size)
    }

    @Test
    fun favouritesDeleteOneThenClearAll() {
        loginAs("13855550012")
        // Favourites are added in the order 101, 103, 104.
        for (id in listOf("101", "103", "104")) MqttSendMessageUtil.collectionMovie(userId, id, true)
        idleUntil { list("favourites").size == 3 }
        val page = open(R.id.activity_mine_collection)
        val rv = page.findViewById<RecyclerView>(R.id.collection_recyclerView)
        idleUntil { rows(rv).size == 3 }
        swipeDelete(rows(rv).first())
        // Deleting the first row leaves 103 and 101, so that row was 104, the last one added.
        idleUntil { list("favourites") == listOf("103", "101") }
        page.findViewById<View>(R.id.activity_collection_clean).performClick()
        // In this dialog the left button confirms clearing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_bt_left).performClick()
        idleUntil { list("favourites").isEmpty() }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.activity_collection_noFound).visibility)
    }

    /** 25 played movies come in two pages of 20; a swipe-delete and the clear button reach the server. */
    @Test
    fun historyPagesDeletesAndClears() {
        loginAs("13855550013")
        for (i in 1..25) {
            // i from 1 to 6 gives ids 101 to 106; from i = 7 the id is "90" plus i, so 907 to 925.
            val id = if (i <= 6) "10$i" else "90$i"
            getMqttClientInstance().sendMessage(MqttMessageFormat.playMovieRecord(userId, "d", id, "1", "1", "1", "1", "",
                i.toString(), "1000", "6000", "1", "2.0.0", "standard"), MQTT.message_type.PLAY)
            idleUntil { list("history").size == i }         // one at a time: MQTT keeps at most 10 in flight
        }
        val page = open(R.id.activity_mine_history)
        val rv = page.findViewById<RecyclerView>(R.id.recycler)
        // The first page holds 20 rows.
        idleUntil { rows(rv).size == 20 }
        page.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoLoadMore()
        // The adapter counts the footer as well, so 26 items means all 25 movies after the second
        // page of 5.
        idleUntil { rv.adapter!!.itemCount - 1 == 25 }
        // Scrolls back to the top so the first movie is laid out and can be swiped.
        rv.scrollToPosition(0)
        swipeDelete(rows(rv).first())
        idleUntil { list("history").size == 24 }
        page.findViewById<View>(R.id.activity_history_clean).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_bt_left).performClick()
        idleUntil { list("history").isEmpty() }
    }
}
