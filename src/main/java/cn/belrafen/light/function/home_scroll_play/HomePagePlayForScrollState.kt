package cn.belrafen.light.function.home_scroll_play

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.light.fragment.MainFragment
import cn.belrafen.light.function.cover.HomePageTimeCover
import cn.belrafen.light.function.data_provider.PlayDataProvide

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource

/**
 * Plays inline, in the home list, the first item (a HomePlayItemView) that is at least half in
 * view once scrolling stops, and stops it when it scrolls out. A film plays through
 * PlayDataProvide; an ad item plays its ad URL.
 */
class HomePagePlayForScrollState(context: Context?, private val mainFragment: MainFragment) {

    private var recyclerView: RecyclerView? = null
    private var playingItem: HomePlayItemView? = null
    private var fragmentPause = false
    private val timeCover = HomePageTimeCover(context)

    fun monitorScrollForPlay(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) playItemInView()
            }

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val item = playingItem as? View ?: return
                if (visiblePercent(item) < 50) stopPlay()
            }
        })
    }

    /** New list data: the old item is gone, the first one in view plays once laid out. */
    fun onGetPageDataSuccess() {
        stopPlay()
        recyclerView?.post { playItemInView() }
    }

    fun onHomeFragmentHiddenChanged(hidden: Boolean) {
        if (hidden) onPauseForPlay() else onResumeAndPlay()
    }

    fun onPauseForPlay() {
        SinglePlayerPlayerLibrary.pause()
    }

    /**
     * Runs after the fragment's pause flag is cleared. If the player still holds this item's
     * source (for example the detail page went on with it) it comes back here and resumes;
     * otherwise the item in view plays anew.
     */
    fun onResumeAndPlay() {
        recyclerView?.post {
            val item = playingItem
            if (item != null && isPlayingSourceOf(item)) {
                if (!canPlay()) return@post
                attach(item)
                SinglePlayerPlayerLibrary.resume()
            } else {
                playItemInView()
            }
        }
    }

    fun setFragmentPause(pause: Boolean) {
        fragmentPause = pause
    }

    fun stopPlay() {
        val item = playingItem ?: return
        playingItem = null
        if (isPlayingSourceOf(item)) {
            SinglePlayerPlayerLibrary.detachContainer(item.playContainer)
            SinglePlayerPlayerLibrary.releasePointer()
        }
        item.onStopPlay()
    }

    private fun canPlay(): Boolean = !fragmentPause && !mainFragment.isHidden && !havePush

    private fun playItemInView() {
        if (!canPlay()) return
        val view = recyclerView ?: return
        var target: HomePlayItemView? = null
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is HomePlayItemView && visiblePercent(child) >= 50) {
                target = child
                break
            }
        }
        if (target == null) {
            stopPlay()
            return
        }
        if (target === playingItem && isPlayingSourceOf(target)) {
            attach(target)
            SinglePlayerPlayerLibrary.resume()
            return
        }
        startPlay(target)
    }

    private fun startPlay(item: HomePlayItemView) {
        stopPlay()
        val adUrl = item.adPlayUrl
        val movieId = item.movieId
        if (adUrl.isNullOrEmpty() && movieId.isNullOrEmpty()) return
        playingItem = item
        attach(item)
        val dataSource = DataSource()
        if (!adUrl.isNullOrEmpty()) {
            dataSource.setPlayUrlFromP2p(adUrl)
            SinglePlayerPlayerLibrary.play(dataSource, null)
        } else {
            dataSource.sid = movieId ?: ""
            SinglePlayerPlayerLibrary.play(dataSource, PlayDataProvide())
        }
    }

    private fun attach(item: HomePlayItemView) {
        SinglePlayerPlayerLibrary.clearReceivers()
        SinglePlayerPlayerLibrary.addReceiver("home_page_time_cover", timeCover)
        SinglePlayerPlayerLibrary.attachContainer(item.playContainer)
        item.onStartPlay()
    }

    private fun isPlayingSourceOf(item: HomePlayItemView): Boolean {
        val source = SinglePlayerPlayerLibrary.mDataSource ?: return false
        val adUrl = item.adPlayUrl
        return if (!adUrl.isNullOrEmpty()) source.playUrlFromP2p == adUrl else source.sid == item.movieId
    }

    /** Share of the view's height (0..100) inside the list's visible area. */
    private fun visiblePercent(view: View): Int {
        if (view.height <= 0 || !view.isAttachedToWindow) return 0
        val rect = Rect()
        if (!view.getLocalVisibleRect(rect)) return 0
        return rect.height() * 100 / view.height
    }

    companion object {
        /** Set while the app was opened from a push; the list then does not play. */
        @JvmField
        var havePush: Boolean = false

        /** Set when the detail page goes on with the film playing here, so the pause skips it. */
        @JvmField
        var goOnPlay: Boolean = false

        @JvmStatic
        fun isGoOnPlay(): Boolean = goOnPlay

        @JvmStatic
        fun setGoOnPlay(value: Boolean) {
            goOnPlay = value
        }
    }
}
