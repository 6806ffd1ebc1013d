/*
 * Turns touch gestures on a player cover into brightness, volume and seek changes, and maps player
 * event codes to pause view, loading view, resume and speed reset calls. On each scroll,
 * ensureTouchType fixes one mode per gesture and snapshots the starting brightness, volume or
 * position. onScroll then applies the total offset since touch-down to that snapshot. onEndGesture
 * reports the end, sends the seek for progress scrolls, clears all state and schedules the UI
 * hide. Subclasses supply the UI callbacks and can turn features off through the open enable
 * methods.
 */
package cn.belrafen.player.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewConfiguration

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.basic.view.screen.ScreenUtilsLibrary

import kotlin.math.abs

/**
 * 播放器手势操作控制
 */
abstract class BaseControlCover(context: Context) : BaseCover(context),
    OnTouchGestureListener {

    /**
     * Stays NO_SCROLL until ensureTouchType picks a mode, then holds until onEndGesture, so a
     * gesture never switches mode midway. INVALID_TOUCH makes ensureTouchType return true while
     * onScroll's when matches nothing, so the rest of that gesture is ignored.
     */
    private var touchScrollType: Int = NO_SCROLL
    /**
     * Baselines read when a scroll starts: each step adds its total offset to these, not to the
     * previous step's result.
     */
    private var savedVolume: Int = 0
    private var savedBrightness: Float = 0.toFloat()
    /**
     * Also the reference for the fastForward flag at gesture end.
     */
    private var savedSeekPosition: Int = 0
    /**
     * Last clamped position from the scroll; it is only sent as a seek when the gesture ends.
     */
    private var targetSeekPosition: Int = 0

    val TAG: String = "BaseControlCover"

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val handler: Handler = Handler(Looper.getMainLooper())

    abstract fun onHideUiActionRun()

    /**
     * One shared instance, so removeCallbacks in cancelHideUi finds and drops the pending hide.
     */
    private val hideUiRunnable: Runnable = Runnable { onHideUiActionRun() }

    /**
     * Any touch cancels a pending auto-hide; it is rescheduled only in onEndGesture.
     */
    override fun onDown(event: MotionEvent) {
        if (!enableGesture()) {
            return
        }
        cancelHideUi()
    }

    /**
     * Counts only while no scroll mode is set, then claims LONG_PRESS_TYPE so later scroll events
     * in the gesture do nothing and onEndGesture calls onLongPressEnd. Left means x at or below
     * half the screen width.
     */
    override fun onLongPress(e: MotionEvent) {
        if (!enableGesture()) {
            return
        }
        if (!enableLongPress()) {
            return
        }
        if (getCurrentTouchScrollType() != NO_SCROLL) {
            return
        }
        setCurrentTouchScrollType(LONG_PRESS_TYPE)
        onLongPress(e.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    override fun onSingleTapUp(event: MotionEvent) {
    }

    private fun canHandleGesture(): Boolean {
        return true
    }

    /**
     * Same left test as long press: x=540 on a 1080-wide screen is left.
     */
    override fun onDoubleTap(event: MotionEvent) {
        if (!enableGesture()) {
            return
        }
        if (!enableDoubleTap()) {
            return
        }
        onDoubleTap(event.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    /**
     * firstDown is the gesture's first event, so offsets below are totals since touch-down;
     * distanceX and distanceY are not read.
     */
    override fun onScroll(
        firstDown: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {

        if (!enableGesture()) {
            return
        }
        if (!ensureTouchType(firstDown, currentEvent)) {
            return
        }
        when (getCurrentTouchScrollType()) {
            SCROLL_FOR_LIGHT -> {
                handleBrightnessScroll(firstDown, currentEvent)
            }
            SCROLL_FOR_VOLUME -> {
                handleVolumeScroll(firstDown, currentEvent)
            }
            SCROLL_FOR_PROGRESS -> {
                handleProgressScroll(firstDown, currentEvent)
            }
        }
    }

    /**
     * finishScrollGesture must run before the resets below, since it reads the mode and saved
     * positions.
     */
    override fun onEndGesture() {
        if (!enableGesture()) {
            return
        }
        LogUtil.d(TAG, "onEndGesture:$")
        finishScrollGesture()
        setCurrentTouchScrollType(NO_SCROLL)
        savedVolume = 0
        savedBrightness = 0.0f
        savedSeekPosition = 0
        targetSeekPosition = 0
        //请求自动隐藏Ui操作
        hideUiDelay()
    }

    /**
     * 事件返回
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Each handler filters its own codes, so one event can hit several; -99018 both sets the
        // pause view and resets speed to 1.0.
        handleAutoResumeAfterSeek(eventCode)
        handlePlayerPauseEvent(eventCode)
        handlePlayerLoadingEvent(eventCode)
        resetSpeedOnComplete(eventCode)
    }


    private fun handleAutoResumeAfterSeek(eventCode: Int) {
        if (!enableAutoPlayAfterSeekComplete()) {
            return
        }
        if (eventCode != -99014) {
            return
        }
        if (!isRightState()) {
            return
        }
        requestResume(null)
    }

    abstract fun enableAutoPlayAfterSeekComplete(): Boolean

    private fun resetSpeedOnComplete(eventCode: Int) {
        if (eventCode != -99018) {
            return
        }
        requestSpeedPlay(1.0f)
    }

    /**
     * The upward offset, as a fraction of screen height, is added to savedBrightness, clamped to
     * 0.1..1.0 and written to the window; a non-Activity context skips it. Example: saved 0.5 and
     * 480 up on a 1920-high screen gives 0.75; 960 down gives 0, raised to 0.1.
     */
    private fun handleBrightnessScroll(firstDown: MotionEvent, currentEvent: MotionEvent) {
        if (!enableLightChangeGesture()) {
            return
        }
        val changeBrightnessValue = firstDown.y - currentEvent.y
        val screenHeight = ScreenUtilsLibrary.getScreenHeight()
        val activity = context as? Activity ?: return
        var screenBrightnessResult: Float =
            savedBrightness + changeBrightnessValue / screenHeight
        if (screenBrightnessResult >= 1.0f) {
            screenBrightnessResult = 1.0f
        }
        if (screenBrightnessResult <= 0.1f) {
            screenBrightnessResult = 0.1f
        }
        LogUtil.d(TAG, "screenBrightnessResult:$screenBrightnessResult")
        val lp = activity.window.attributes
        lp.screenBrightness = screenBrightnessResult
        activity.window.attributes = lp
        onBrightnessChangeForScroll(screenBrightnessResult)
    }

    /**
     * The rightward offset, as a fraction of screen width, times duration and the coefficient is
     * added to savedSeekPosition and clamped to 0..duration. Example: 540 of 1080, duration
     * 600000, coefficient 0.33 gives 99000, so 100000 becomes 199000.
     */
    private fun handleProgressScroll(firstDown: MotionEvent, currentEvent: MotionEvent) {
        if (!enableProgressGesture()) {
            return
        }
        val playerStateGetter = playerStateGetter ?: return
        val changeProgressValue = currentEvent.x - firstDown.x
        val screenWidth = ScreenUtilsLibrary.getScreenWidth()
        val duration = playerStateGetter.duration
        val seekValue =
            (changeProgressValue / screenWidth * duration * getScrollCoefficient()).toInt()
        var seekPosition = savedSeekPosition + seekValue
        if (seekPosition >= duration) {
            seekPosition = duration
        }
        if (seekPosition <= 0) {
            seekPosition = 0
        }
        LogUtil.d(TAG, "seek position:$seekPosition,duration:$duration")
        targetSeekPosition = seekPosition
        onProgressChangeForScroll(seekPosition, duration)
    }

    abstract fun onProgressChangeForScroll(seekPosition: Int, duration: Int)

    /**
     * The volume becomes savedVolume plus max times offset over screen height, truncated and
     * clamped to 0..max. volumePercent is the same change on a 0..1 scale, forced to 1 or 0 when
     * clamped. Example: max 15, saved 5, 960 up of 1920 gives 12.5, so 12, with percent about
     * 0.83. Flags 0 set it without the system volume panel.
     */
    private fun handleVolumeScroll(firstDown: MotionEvent, currentEvent: MotionEvent) {
        if (!enableVolumeGesture()) {
            return
        }
        val changeVolumeValue = firstDown.y - currentEvent.y
        val screenHeight = ScreenUtilsLibrary.getScreenHeight()
        var maxVolumeValue: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        var volumePercent: Float =
            savedVolume / maxVolumeValue.toFloat() + changeVolumeValue / screenHeight
        var changeVolumeValueResult: Int =
            (savedVolume + maxVolumeValue * changeVolumeValue / screenHeight).toInt()
        if (changeVolumeValueResult >= maxVolumeValue) {
            changeVolumeValueResult = maxVolumeValue
            volumePercent = 1f
        }
        if (changeVolumeValueResult <= 0) {
            changeVolumeValueResult = 0
            volumePercent = 0f
        }
        LogUtil.d(
            TAG,
            "volumeResult:" + changeVolumeValueResult + ",volumePercent:" + volumePercent
        )
        onVolumeChangeForScroll(volumePercent)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, changeVolumeValueResult, 0)
    }

    /**
     * 获取滑动Seek的附加系数
     */
    protected open fun getScrollCoefficient() = PROCESS_SCROLL_SEEK_COEFFICIENT

    /**
     * 允许长按
     */
    protected open fun enableLongPress(): Boolean {
        return true
    }

    /**
     * When false, a horizontal scroll still reports onSeekToForHorizontalScrollEnd but sends no
     * seek.
     */
    protected open fun enableSeekToForHorizontalScroll(): Boolean {
        return true
    }

    /**
     * Checked first by every touch callback here except the empty onSingleTapUp; when false,
     * onEndGesture also skips the reset and hide scheduling.
     */
    protected open fun enableGesture(): Boolean {
        return true
    }

    protected open fun enableDoubleTap() = true

    protected open fun enableProgressGesture(): Boolean {
        return true
    }

    protected open fun enableLightChangeGesture(): Boolean {
        return true
    }

    protected open fun enableVolumeGesture(): Boolean {
        return true
    }

    /**
     * -99005 clears the pause view state, -99004, -99006 and -99018 set it, and other codes leave
     * it alone.
     */
    private fun handlePlayerPauseEvent(eventCode: Int) {
        when (eventCode) {
            -99005 -> {
                signPauseViewState(false)
            }
            -99004, -99006, -99018 -> {
                signPauseViewState(true)
            }
        }
    }

    /**
     * -99050 differs from -99010 only by passing isDataSourceSet true.
     */
    private fun handlePlayerLoadingEvent(eventCode: Int) {
        when (eventCode) {
            -99010 -> {
                LogUtil.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START:true")
                isSignLoadingView(true, false)
            }
            -99050 -> {
                LogUtil.d(TAG, "PLAYER_EVENT_ON_PROVIDER_DATA_START:true")
                isSignLoadingView(true, true)
            }
            -99007, -99009, -99011, -99015 -> {
                LogUtil.d(TAG, "eventCode:false")
                isSignLoadingView(false, false)
            }
        }
    }

    abstract fun isSignLoadingView(
        isSignLoadingView: Boolean,
        isDataSourceSet: Boolean = false
    )

    abstract fun signPauseViewState(isSignPauseState: Boolean)

    abstract fun onLongPress(isLeft: Boolean)

    abstract fun onLongPressEnd()

    abstract fun onDoubleTap(isLeft: Boolean)

    /**
     * State 4 resumes and the other accepted states, 2 and 3, pause; outside isRightState it does
     * nothing.
     */
    protected fun pauseOrPlay() {
        if (!isRightState()) {
            return
        }
        if (playerStateGetter?.state == 4) {
            requestResume(null)
        } else {
            requestPause(null)
        }
    }

    /**
     * Each branch rechecks its enable flag, so a feature turned off mid-gesture gets no end
     * callback and no seek. fastForward is true when the target is at or past the start, so
     * returning to the same spot counts as forward.
     */
    private fun finishScrollGesture() {
        when (getCurrentTouchScrollType()) {
            SCROLL_FOR_LIGHT -> {
                if (!enableLightChangeGesture()) {
                    return
                }
                onBrightnessChangeForScrollEnd()
            }
            SCROLL_FOR_VOLUME -> {
                if (!enableVolumeGesture()) {
                    return
                }
                onVolumeChangeForScrollEnd()
            }
            SCROLL_FOR_PROGRESS -> {
                if (!enableProgressGesture()) {
                    return
                }
                if (enableSeekToForHorizontalScroll()) {
                    val bundle = BundlePool.obtain()
                    bundle.putInt("int_data", targetSeekPosition)
                    requestSeek(bundle)
                }
                onSeekToForHorizontalScrollEnd(targetSeekPosition, targetSeekPosition >= savedSeekPosition)
            }
            LONG_PRESS_TYPE -> {
                if (!enableLongPress()) {
                    return
                }
                onLongPressEnd()
            }
            else -> {

            }
        }
    }

    /**
     * Decides once per gesture: once a mode is set, it just returns true. Nothing is chosen inside
     * the touch-slop square. Any horizontal move past slop picks progress, even when the vertical
     * move is larger. Vertical moves pick brightness or volume by the first down x against half
     * the screen width.
     */
    private fun ensureTouchType(firstDown: MotionEvent, currentEvent: MotionEvent): Boolean {
        if (!isRightState()) {
            return false
        }
        if (getCurrentTouchScrollType() != NO_SCROLL) {
            return true
        }
        val mMoveX = abs(currentEvent.x - firstDown.x)
        val mMoveY = abs(currentEvent.y - firstDown.y)
        val scaledTouchSlop =
            ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        if (mMoveX < scaledTouchSlop && mMoveY < scaledTouchSlop) {
            setCurrentTouchScrollType(NO_SCROLL)
            return false
        }
        //水平滑动
        if (mMoveX >= scaledTouchSlop) {
            if (!enableProgressGesture()) {
                setCurrentTouchScrollType(INVALID_TOUCH)
                return false
            }
            val playerStateGetter = playerStateGetter ?: return false
            savedSeekPosition = playerStateGetter.currentPosition
            setCurrentTouchScrollType(SCROLL_FOR_PROGRESS)
            //通知View切换UI
            onSeekToForHorizontalScrollStart(savedSeekPosition)
        } else {
            val screenWidth = ScreenUtilsLibrary.getScreenWidth()
            //左侧控制亮度
            if (firstDown.x <= screenWidth / 2) {
                //亮度控制
                if (!enableLightChangeGesture()) {
                    setCurrentTouchScrollType(INVALID_TOUCH)
                    return false
                }
                savedBrightness = getScreenBrightness()
                LogUtil.d(TAG, "mScreenBrightnessTouchDown:$savedBrightness")
                setCurrentTouchScrollType(SCROLL_FOR_LIGHT)
                onBrightnessChangeForScrollStart(savedBrightness)
            } else {
                if (!enableVolumeGesture()) {
                    setCurrentTouchScrollType(INVALID_TOUCH)
                    return false
                }
                //右侧控制音量
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                setCurrentTouchScrollType(SCROLL_FOR_VOLUME)
                onVolumeChangeForScrollStart(savedVolume)
            }
        }
        LogUtil.d(TAG, "ensureTouchType:" + getCurrentTouchScrollType())
        return true
    }

    protected open fun isTouchSeeking(): Boolean {
        return getCurrentTouchScrollType() == SCROLL_FOR_PROGRESS
    }

    abstract fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean)

    protected fun getCurrentVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * A negative window brightness means the window follows the system, so the system setting is
     * divided by the platform maximum, or by 255 if that resource is absent. Example: 128 of 255
     * gives about 0.5. An exception or a non-Activity context gives 0.
     */
    private fun getScreenBrightness(): Float {
        val activity = context as? Activity ?: return 0.0f
        val sysBrightness = activity.window.attributes.screenBrightness
        return if (sysBrightness < 0) {
            var ret = 0f
            val max = 255
            try {
                var screenBrightnessSettingMaximumId = Resources.getSystem()
                    .getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android")
                var resultMax = max
                if (screenBrightnessSettingMaximumId != 0) {
                    resultMax = Resources.getSystem().getInteger(screenBrightnessSettingMaximumId)
                }
                ret = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )/resultMax.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ret
        } else {
            return sysBrightness
        }
    }

    protected fun cancelHideUi() {
        handler.removeCallbacks(hideUiRunnable)
    }

    /**
     * Cancelling first keeps a single pending hide, 5000 ms after the last call.
     */
    protected fun hideUiDelay() {
        cancelHideUi()
        handler.postDelayed(hideUiRunnable, 5000L)
    }

    protected fun getCurrentTouchScrollType(): Int {
        return touchScrollType
    }

    protected fun setCurrentTouchScrollType(touchScrollType: Int) {
        this.touchScrollType = touchScrollType
    }

    abstract fun onSeekToForHorizontalScrollStart(seekPosition: Int)

    abstract fun onBrightnessChangeForScrollEnd()

    abstract fun onBrightnessChangeForScrollStart(lightnessValue: Float)

    abstract fun onBrightnessChangeForScroll(lightnessValue: Float)

    abstract fun onVolumeChangeForScrollEnd()

    abstract fun onVolumeChangeForScrollStart(volumeValue: Int)

    abstract fun onVolumeChangeForScroll(volumePercent: Float)

    /**
     * Gestures, toggling and seek auto-resume act only in player states 2, 3 or 4; without a state
     * getter the result is false.
     */
    fun isRightState(): Boolean {
        val stateGetter = playerStateGetter ?: return false
        stateGetter.let {
            val i = it.state
            if (i == 2 || i == 3 || i == 4) {
                return true
            }
            return false
        }
    }
}
