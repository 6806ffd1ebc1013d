/*
 * Tests SearchActivity. Before each test, MainActivity is opened, its search icon is tapped, and
 * the search screen is built from the started Intent. The view getters look their view up again at
 * each use, so they always read the current search instance. Typing fills the suggestion list, and
 * a suggestion tap or Enter runs a search whose rows fill the result list, with idleUntil waiting
 * for the server's answers. Two wall-clock guards set the order of steps: the icon ignores a
 * repeat tap within 1 s and Enter ignores a repeat within 2 s, so the tests really sleep before
 * such presses.
 */
package cn.belrafen.light.search

import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.activity.SearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The search screen, opened from the home search icon. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var search: SearchActivity
    private val edit get() = search.findViewById<EditText>(R.id.search_et_movie)
    private val suggestions get() = search.findViewById<RecyclerView>(R.id.view_search_associational_recycler_view)
    private val results get() = search.findViewById<View>(R.id.search_rv_movies_list)
    private val resultList get() = search.findViewById<RecyclerView>(R.id.view_search_result_recycler_view)

    @Before
    fun openSearch() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        // The search icon belongs to the home fragment's view, which may not exist right after
        // setup, so the tap waits for it.
        idleUntil { main.findViewById<View>(R.id.fragment_main_iv_search) != null }
        Thread.sleep(1100) // the search tap ignores a second tap within 1 s (ClickEventUtils, real clock); the test before tapped
        main.findViewById<View>(R.id.fragment_main_iv_search).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Sends both halves of a key press, down then up, as a keyboard would.
     */
    private fun pressEnter() {
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun suggestionRunsSearchAndResultOpensMovie() {
        edit.setText("星")
        idleUntil { texts(suggestions) == listOf("星河远航", "星光小镇", "追星少年") }

        // Finds the row whose only text is 星光小镇 instead of relying on its position in the list.
        val row = (0 until suggestions.childCount).map { suggestions.getChildAt(it) }.first { texts(it) == listOf("星光小镇") }
        row.performClick()
        // Tapping a suggestion should show the results, hide the suggestion list and put the
        // chosen title into the field.
        idleUntil { results.visibility == View.VISIBLE && texts(resultList).contains("星光小镇") }
        assertEquals(View.GONE, search.findViewById<View>(R.id.search_rv_associational_list).visibility)
        assertEquals("星光小镇", edit.text.toString())

        resultList.getChildAt(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, started.component!!.className)
        // The first result row is expected to open the detail page for movie id "102".
        assertEquals("102", started.getStringExtra("movie_id_detail"))
    }

    @Test
    fun enterSearchesOnceIn2sAndLoadsMorePages() {
        edit.setText("林远")
        pressEnter()
        idleUntil { texts(resultList).containsAll(listOf("星河远航", "城市之光")) }

        // A second Enter within 2 s is ignored: the typed keyword stays unsearched.
        edit.setText("长河")
        pressEnter()
        // idle runs only the work already queued, without moving the clock; the results must still
        // be hidden afterwards.
        shadowOf(search.mainLooper).idle()
        assertEquals(View.GONE, results.visibility)

        Thread.sleep(2000)   // the guard reads the wall clock
        pressEnter()
        // After the 2 s sleep the same Enter is accepted and the first page fills the list.
        idleUntil { resultList.adapter!!.itemCount == 30 }   // 35 matches, 30 a page, more to come
        search.findViewById<SmartRefreshLayout>(R.id.view_search_result_smart_refresh_layout).autoLoadMore()
        // The second page is appended, then the "no more" footer row.
        idleUntil { shadowOf(search.mainLooper).idleFor(Duration.ofMillis(100)); resultList.adapter!!.itemCount == 36 }
    }

    @Test
    fun unknownKeywordShowsEmptyStateAndClearEmptiesField() {
        edit.setText("无此片名")
        pressEnter()
        idleUntil { texts(results.parent as View).contains("抱歉，没有为您搜到关于“无此片名”的相关内容") }

        // The clear button at the field's right end.
        val x = (edit.width - edit.paddingRight - 1).toFloat()
        // Down and up arrive at the same spot with time 0, which the field takes as one tap.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5f, 0))
        assertEquals("", edit.text.toString())
    }
}
