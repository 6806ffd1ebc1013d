/*
 * Shows the battery charge as a percent label followed by a level icon in a horizontal row. It is
 * driven by a broadcast receiver that is registered on attach and unregistered on detach. Each
 * battery-change broadcast recomputes the percent and rewrites the label, but the icon follows the
 * level only while chargingState is 0. A power-connected broadcast sets that flag and shows the
 * charging icon until a disconnect clears it and redraws the level icon.
 */
package com.belrafen.basic.view.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belrafen.basic.view.R
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.util.getColor

/**
 * 电量view
 */
class PlayerBatteryView constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    val TAG = "PlayerBatteryView"

    private lateinit var batteryImageView: ImageView
    private lateinit var batteryTextView: TextView

    /**
     * Last computed percent; stays 0 until a valid broadcast arrives and keeps its old value when
     * a broadcast lacks usable level or scale extras.
     */
    private var batteryPercent: Int = 0

    // 1 表示已连接电源
    private var chargingState: Int = 0

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering normally delivers the current
     * level at once instead of waiting for the next change.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    updatePowerPercent(
                        intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    )
                    // Skipped while plugged in, so level updates do not replace the charging icon.
                    if (chargingState == 0) {
                        setBatteryPercentState()
                    }
                }
                Intent.ACTION_POWER_CONNECTED -> onConnectPowerState()
                Intent.ACTION_POWER_DISCONNECTED -> {
                    chargingState = 0
                    setBatteryPercentState()
                }
            }
        }
    }

    /**
     * 设置电池电量图标
     */
    @Suppress("IntroduceWhenSubject")
    fun setBatteryPercentState() {
        val percent = batteryPercent
        // Example: 15 picks battery_20 and 80 picks battery_100; anything outside 0..100 falls to
        // the else branch.
        batteryImageView.setImageResource(when {
            percent in 0..9 -> R.drawable.battery_10
            10 <= percent && percent < 20 -> R.drawable.battery_20
            20 <= percent && percent < 50 -> R.drawable.battery_50
            50 <= percent && percent < 80 -> R.drawable.battery_80
            80 <= percent && percent <= 100 -> R.drawable.battery_100

            else -> R.drawable.battery_100
        })
    }

    fun onConnectPowerState() {
        chargingState = 1
        batteryImageView.setImageResource(R.drawable.battery_charging)
    }

    /**
     * Integer division truncates: level 57 of scale 100 gives 57, and level 2 of scale 3 gives 66.
     * The -1 defaults for missing extras fail the check and leave the old percent, but the label
     * is still rewritten.
     */
    fun updatePowerPercent(level: Int, scale: Int) {
        if (level >= 0 && scale > 0) {
            batteryPercent = level * 100 / scale
        }
        batteryTextView.text = "$batteryPercent%"
    }

    /**
     * 取消注册电量改变的广播
     */
    private fun unregisterBatteryReceiver() {
        context?.unregisterReceiver(batteryReceiver)
    }

    /**
     * 注册电量改变的广播
     */
    private fun registerBatteryReceiver() {
        // 注册电池变化广播
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(batteryReceiver, filter)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        TextView(context).also {
            it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            it.setTextColor(it.getColor(R.color.color_white))
            it.includeFontPadding = false
            it.textSize = 9f
            batteryTextView = it
            addView(it)
        }
        ImageView(context).also {
            it.layoutParams = LayoutParams(20.dp, 9.dp).also { params ->
                params.leftMargin = 2.dp
            }
            batteryImageView = it
            addView(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerBatteryReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterBatteryReceiver()
    }

    init {
        initViews(context, attrs)
    }

    constructor(context: Context) : this(context, null)
}
