/*
 * Runs the app's launch screen: it binds the splash views, drops a repeat launcher start when the
 * app already has a task, and then, on the main scope, waits for privacy consent before it
 * initializes the application, logs the start-up and hands the play container to a
 * SplashAdProvider. The provider reports back through the SplashView methods to drive the
 * countdown, mute icon, logo and ad title, and its jump listener leads to goHome. Clicks on the
 * timer, mute icon and container are forwarded to the provider. showDialog sets canGoHome, which
 * can block leaving the screen.
 */
package cn.belrafen.light.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.advertise.entity.OpenEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.setStartUpLog
import cn.belrafen.light.function.splash_ad.SplashAdProvider
import cn.belrafen.light.function.splash_ad.SplashView
import cn.belrafen.light.util.getSplashConfig
import cn.belrafen.light.util.dialog.PrivacyDialogUtils
import cn.belrafen.light.util.module_jump.ModuleJumpManager
import cn.belrafen.light.util.sp.SPUtil
import com.belrafen.basic.view.drawable.ShapeFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Splash startup page: privacy confirmation, logo/ad display and countdown.
 */
class SplashActivity : BaseActivity(), View.OnClickListener, SplashView {

    /**
     * Cancelled in onDestroy, which also cancels the start-up coroutine launched in initView.
     */
    private val scope = MainScope()

    /**
     * 启动页广告状态
     */
    private lateinit var splashAdProvider: SplashAdProvider
    /**
     * False while showDialog(true) has paused playback; any goHome call made during that time is
     * dropped, not queued.
     */
    private var canGoHome: Boolean = true

    lateinit var mSplashAdLogo: ImageView
    lateinit var mSplashButton: TextView
    lateinit var mSplashImageLogo: ImageView
    lateinit var mSplashImageMuted: ImageView
    lateinit var mSplashPlayContainer: FrameLayout
    lateinit var mSplashTextAd: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        // initialization may already call finish() for this case, but finish() does not stop this
        // method, so the check is repeated here to return before the coroutine starts.
        initialization()
        // A launcher start while the app already has a task just brings that task forward
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                    finish()
                    return
                }
            }
        }
        ModuleJumpManager.isStarted = true
        scope.launch(exceptionHandler) {
            // Pure mode or a declined dialog goes straight home, skipping application init, the
            // start-up log and the ad.
            if (!awaitPrivacyConsent()) {
                goHome()
                return@launch
            }

            PumpkinLightApplication.application?.initSome()
            logStartUp()
            PumpkinLightApplication.application?.initAliSlsLog()
            // Created only after consent, so ads and their logging never start without it.
            splashAdProvider = SplashAdProvider(this@SplashActivity)
            splashAdProvider.jumpMainActivityListener = {
                goHome()
            }
            splashAdProvider.addSplashPlayContainer(mSplashPlayContainer)
            splashAdProvider.initSplashAdvertise()
            getSplashConfig()
        }
    }

    /**
     * Logs "MAIN" only for a plain launch; when ModuleJumpManager holds a jump entity, nothing is
     * recorded.
     */
    private fun logStartUp() {
        //只有启动APP才只记录启动日志（模块页面跳转打开APP不记录）,
        if (ModuleJumpManager.moduleJumpEntity == null) {
            setStartUpLog(
                "MAIN",
                "",
                ""
            )
        }
    }

    /**
     * Catches anything thrown in the start-up coroutine, for example a failing initSome, and still
     * leaves for the home screen.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A failed startup still leaves the splash page for the home screen.
            goHome()
        }
    }

    /**
     * Suspends until one dialog callback resumes it. Cancel also stores pure mode, so on the next
     * launch this returns false at once without showing the dialog.
     */
    private suspend fun awaitPrivacyConsent(): Boolean = suspendCoroutine { cont ->
        if (SPUtil.isPureMode()) {
            cont.resume(false)
            return@suspendCoroutine
        }

        PrivacyDialogUtils(this@SplashActivity).showFirstDialog(true, object : PrivacyDialogUtils.LoginDialogClickListener {
            override fun cancel() {
                SPUtil.setPureMode(true)
                cont.resume(false)
            }

            override fun ok() {
                cont.resume(true)
            }
        })
    }

    /**
     * Reached from a declined consent, the exception handler and the provider's jump listener;
     * canGoHome is the single gate for all of them.
     */
    fun goHome() {
        if (canGoHome) {
            IntentUtil.jumpMainActivity(this)
            finish()
        }
    }

    fun initialization() {
        //定义倒计时按钮
        mSplashButton = findViewById(R.id.activity_splash_bt_timer)
        //定义视频 容器
        mSplashPlayContainer = findViewById(R.id.activity_splash_fl_play_container)
        mSplashImageLogo = findViewById(R.id.activity_splash_iv_logo)
        mSplashAdLogo = findViewById(R.id.activity_splash_iv_ad)
        mSplashTextAd = findViewById(R.id.activity_splash_tv_cd)
        mSplashImageMuted = findViewById(R.id.activity_splash_iv_muted)

        mSplashButton.setBackgroundDrawable(
            ShapeFactory.newInstanceGradient(
                50f,
                resources.getColor(R.color.color_30000000),
                resources.getColor(R.color.color_30000000),
                false
            )
        )
        mSplashImageMuted.setOnClickListener(this)
        mSplashPlayContainer.setOnClickListener(this)
        // Finishes a duplicate launcher start but does not return out of initView, which checks
        // again.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                    finish()
                }
            }
        }
    }

    override fun getServerData() {
    }

    /**
     * 跳过视频播放
     */
    override fun onSkipVideo(time: Int) {
        mSplashButton.setVisibility(View.VISIBLE)
        // For example, time 3 shows "3s后可跳过"; only at 0 does the text become "跳过" and the button
        // get its click listener, so it cannot skip earlier.
        mSplashButton.setText(if (time == 0) "跳过" else "${time}s后可跳过")
        if (time == 0) {
            mSplashButton.setOnClickListener(this)
        }
    }

    /**
     * 播放器音频变化
     *
     * @param isMute 播放器是否静音
     */
    override fun onPlayerVolumeChange(isMute: Boolean) {
        mSplashImageMuted.setBackgroundResource(if (isMute) R.mipmap.icon_splash_muted else R.mipmap.icon_splash_nomuted)
    }

    override fun loadLogo(url: String?) {
        GlideUtil.loadUrl(mSplashImageLogo, url)
    }

    override fun onAdvertiseInitSuccess(openEntity: OpenEntity?) {
        // A null entity means no ad: the button, ad logo, mute icon and logo are all hidden and
        // the title is cleared; with an entity all four are shown.
        mSplashButton.visibility = if (openEntity == null) View.GONE else View.VISIBLE
        mSplashAdLogo.visibility = if (openEntity == null) View.GONE else View.VISIBLE
        mSplashImageMuted.visibility = if (openEntity == null) View.GONE else View.VISIBLE
        mSplashImageLogo.visibility = if (openEntity != null) View.VISIBLE else View.GONE
        mSplashTextAd.setText(if (openEntity == null) "" else openEntity.title)
    }

    /**
     * 点击事件监听
     */
    override fun onClick(v: View) {
        // Clicks on any other view are ignored.
        when (v.id) {
            R.id.activity_splash_bt_timer -> {
                splashAdProvider.skipJumpToMain(true)
                return
            }

            R.id.activity_splash_iv_muted -> {
                splashAdProvider.setMuted()
                return
            }

            R.id.activity_splash_fl_play_container -> {
                splashAdProvider.startReportLog()
                return
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
    /**
     * True pauses the ad and blocks goHome until a later false call resumes playback and allows
     * leaving again.
     */
    fun showDialog(isPause: Boolean) {
        if (isPause) {
            splashAdProvider.onStopAdvertisePlay()
        } else {
            splashAdProvider.onStartAdvertisePlay()
        }
        canGoHome = !isPause
    }

}
