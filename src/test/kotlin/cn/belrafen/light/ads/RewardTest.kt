/*
 * Robolectric tests of earnings for a logged-in user. The first clears the shared pre-roll and red
 * packet state, starts MainActivity and logs in. It then opens movie 106, waits for playback,
 * viewing progress and a red packet from the server, and claims the packet through
 * RedPacketInfoDialog. The second opens IncomeActivity and checks the URL its web view loads.
 */
package cn.belrafen.light.ads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cn.belrafen.light.R
import cn.belrafen.light.TestSupport
import cn.belrafen.light.TestSupport.idleUntil
import cn.belrafen.light.activity.IncomeActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.request.ProfitModel
import cn.belrafen.light.request.profitModelInstance
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.view.reward.RedPacketInfoDialog
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardTest {

    /** MainActivity starts the 1 s poll; a logged-in user watching gets the progress and the server's red packet. */
    @Test
    fun loggedInViewerGetsProgressAndReceivesARedPacket() {
        val app = RuntimeEnvironment.getApplication()
        TestSupport.network()
        TestSupport.registerMedia()
        // With no play-page ad config the movie starts without a pre-roll, so playback begins at
        // once.
        AdvertiseManager.moviePlayPageAdvertiseConfig = null
        // Both singletons keep data across tests; clearing them means the later waits pass only on
        // data fetched in this test.
        redPacketModelInstance.redPacketDataEntity = null
        profitModelInstance.redPacketEntity = null
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("TO_KEY", 1)).setup().get()
        TestSupport.login(main, "13866660021")
        val progress = mutableListOf<Int>()
        // Records the viewing time from each refresh, to prove that the poll reports progress
        // while the movie plays.
        profitModelInstance.addOnProfitListeners(object : ProfitModel.OnProfitListener {
            override fun onTimeRefresh(totalTime: Int, viewingTime: Int) { progress.add(viewingTime) }
            override fun onNewData(entity: RedPacketEntity?) {}
        })
        Thread.sleep(600) // the app drops a page start within 500 ms (real clock) of the last
        IntentUtil.jumpMovieDetailActivity(main, "106", "test")
        val page = Robolectric.buildActivity(PlayerDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { SinglePlayerPlayerLibrary.isPlaying() }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.activity_movie_detail_profit_view).visibility)
        // The red packet and its status come from the server while the movie runs, hence the
        // longer 20 s wait.
        idleUntil(20_000) { redPacketModelInstance.redPacketDataEntity?.red_packet_status == true && progress.isNotEmpty() }

        val packet = redPacketModelInstance.redPacketDataEntity!!
        // The dialog is built directly from the packet that the red packet model holds.
        val dialog = RedPacketInfoDialog(page, packet, 10, false).apply { show() }
        Thread.sleep(1100) // taps within 1 s (real clock) of an earlier one are dropped
        dialog.findViewById<View>(R.id.dialog_reward_info_receive_btn).performClick()
        // After the receive tap, the amount text changes to the server's "50".
        idleUntil { dialog.findViewById<TextView>(R.id.dialog_reward_info_amount_txt).text == "50" }
    }

    /** The income page (IncomeActivity with IncomeFragment) loads the income H5 page from the server's config. */
    @Test
    fun incomePageShowsTheIncomeH5Page() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestSupport.login(from, "13866660031")
        IntentUtil.jumpToIncomeActivity(from)
        val page = Robolectric.buildActivity(IncomeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val web = page.findViewById<WebView>(R.id.fragment_income_h5_web)
        // The income page's address is the server base from the light.server property plus
        // "h5/income?showTabbar=0".
        idleUntil { shadowOf(web).lastLoadedUrl == System.getProperty("light.server") + "h5/income?showTabbar=0" }
    }
}
