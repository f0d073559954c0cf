/*
 * Shows a dismissable banner whose text counts down the remaining minutes and, after MAX_STAY_TIME
 * one-minute steps, calls the registered end listener. Inflating in init binds the close button
 * and text view. Attaching to a window starts the countdown coroutine, while detaching or closing
 * cancels it, so countdownJob holds at most one running countdown.
 */
package com.elvinix.devices.deviceGuard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.elvinix.R

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryWarningView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    /**
     * Holds the running countdown; stopCountdown cancels it and resets it to null, so a second
     * stop has nothing left to cancel.
     */
    private var countdownJob: Job? = null
    
    private lateinit var countdownText: TextView
    
    companion object {
        private const val MAX_STAY_TIME = 2
        private const val WARNING_MESSAGE = "为避免电池亏电，您可观看%d分钟"
        /**
         * Each countdown step waits this long, so with MAX_STAY_TIME of 2 the listener fires about
         * two minutes after attachment.
         */
        private val ONE_MINUTE_INTERVAL = 60000L.milliseconds
    }
    
    private var onCountdownEndListener: (() -> Unit)? = null
    
    init {
        LayoutInflater.from(context).inflate(R.layout.battery_warning, this, true)
        initView()
        // Shows the full starting count before attachment; the first loop step in startCountdown
        // writes the same text again.
        countdownText.text = String.format(WARNING_MESSAGE, MAX_STAY_TIME)
    }
    
    private fun initView() {
        // Cancelling before hiding means the pending delay is interrupted, so the end listener
        // does not run after a manual close.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            stopCountdown()
            visibility = GONE
        }
        countdownText = findViewById(R.id.countdown_text)
    }
    
    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // 停止之前的倒计时
        stopCountdown()
        
        // 优先使用宿主的lifecycleScope，否则使用主线程作用域
        val countdownScope = (context as? LifecycleOwner)?.lifecycleScope
        ?: CoroutineScope(Dispatchers.Main)
        
        countdownJob = countdownScope.launch {
            // With MAX_STAY_TIME 2 this shows 2, waits a minute, shows 1, waits a minute, then the
            // listener runs; the text never shows 0.
            for (i in MAX_STAY_TIME downTo 1) {
                countdownText.text = String.format(WARNING_MESSAGE, i)
                delay(ONE_MINUTE_INTERVAL)
            }
            onCountdownEndListener?.invoke()
        }
    }
    
    /**
     * 停止倒计时
     */
    private fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }
    
    /**
     * 设置倒计时结束监听器
     * @param listener 倒计时结束时的回调
     */
    fun setOnCountdownEndListener(listener: () -> Unit) {
        // Only one listener is kept; a later call replaces the earlier one.
        onCountdownEndListener = listener
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 视图附加到窗口时开始倒计时
        startCountdown()
    }
    
    override fun onDetachedFromWindow() {
        // 视图从窗口分离时停止倒计时
        stopCountdown()
        super.onDetachedFromWindow()
    }
}
