/*
 * Renders a playback progress strip from snapshots pulled from a host-supplied provider, and
 * forwards seek and play/pause gestures back to host handlers. Hosts call bind first, then
 * startTracking to show the view and launch a ticker that polls the provider every
 * TICK_INTERVAL_MS and renders each snapshot. The ticker ends by itself once a snapshot reports
 * not playing or the provider returns null, so resuming playback needs another startTracking or
 * refresh call. The userSeeking flag, set during a drag, keeps the ticker from overwriting the
 * thumb and position label.
 */
package com.elvinix.devices.deviceGuard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.elvinix.R

import java.util.Locale

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Preview progress UI with a play/pause button, a seek bar and position/duration labels.
 *
 * Business decoupling:
 * - This view knows nothing about where playback state comes from.
 * - Host controller only provides 3 adapters:
 *   1) [SnapshotProvider] -> current playback time/state
 *   2) [SeekHandler] -> how to seek
 *   3) [ToggleHandler] -> how to pause/resume
 */
class PreviewProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val playPauseButton: ImageView
    private val seekBar: SeekBar
    private val currentTimeView: TextView
    private val totalTimeView: TextView

    private var snapshotProvider: SnapshotProvider? = null
    private var seekHandler: SeekHandler? = null
    private var toggleHandler: ToggleHandler? = null
    private var trackingVisibilityListener: TrackingVisibilityListener? = null

    private var tickerJob: Job? = null
    private var userSeeking = false
    private var showingPlayingIcon: Boolean? = null
    /**
     * Used only when the context is not a LifecycleOwner; nothing cancels this scope, so its
     * ticker job ends only through stopTicker or the loop's own exits.
     */
    private val fallbackScope by lazy { CoroutineScope(Dispatchers.Main) }
    private val tickerScope: CoroutineScope
        get() = (context as? LifecycleOwner)?.lifecycleScope ?: fallbackScope

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.preview_progress_bar, this, true)

        playPauseButton = findViewById(R.id.preview_play_pause)
        seekBar = findViewById(R.id.preview_seek_bar)
        currentTimeView = findViewById(R.id.preview_current_time)
        totalTimeView = findViewById(R.id.preview_total_time)

        // Clicks do nothing until bind has supplied a toggle handler.
        playPauseButton.setOnClickListener { toggleHandler?.onToggle() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // Only drags update the label here; programmatic progress changes from render
                // already set it.
                currentTimeView.text = asClockText(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                userSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                userSeeking = false
                // Seek bar units are milliseconds, so the thumb position is passed straight to the
                // seek handler once the drag ends.
                seekBar?.progress?.toLong()?.let { seekHandler?.seekTo(it) }
            }
        })

        // Starts from the zeroed, disabled state so nothing stale shows before the first snapshot.
        reset()
    }

    override fun onDetachedFromWindow() {
        // Avoid leaking the ticker coroutine once the view is detached.
        stopTicker()
        super.onDetachedFromWindow()
    }

    /**
     * Replacing the handlers while a ticker runs takes effect on its next tick, because the loop
     * reads snapshotProvider afresh each time.
     */
    fun bind(provider: SnapshotProvider, onSeek: SeekHandler, onToggle: ToggleHandler) {
        this.snapshotProvider = provider
        this.seekHandler = onSeek
        this.toggleHandler = onToggle
    }

    fun setTrackingVisibilityListener(listener: TrackingVisibilityListener) {
        trackingVisibilityListener = listener
    }

    /**
     * Show the progress UI and start refreshing it periodically.
     */
    fun startTracking() {
        updateVisibility(true)
        startTicker()
    }

    /**
     * Stop progress UI.
     *
     * @param hide true = full reset and hide, avoiding stale data for the next session.
     *             false = keep the last rendered progress visible.
     */
    @JvmOverloads
    fun stopTracking(hide: Boolean = true) {
        if (!hide) {
            // Renders the final state before the ticker is cancelled, so the frozen view matches
            // the latest snapshot.
            renderOnce()
        }

        stopTicker()
        if (hide) {
            reset()
            updateVisibility(false)
        }
    }

    /**
     * Force one refresh to reflect the newest state.
     */
    fun refresh() {
        renderOnce()
    }

    private fun startTicker() {
        // A second startTracking while a ticker is running does not launch a duplicate loop.
        if (tickerJob?.isActive == true) return

        tickerJob = tickerScope.launch {
            while (isActive) {
                // A missing provider or a null snapshot ends the loop without clearing the view.
                val snap = snapshotProvider?.snapshot() ?: break
                render(snap)

                // Pause/stop means this tracking cycle is done.
                if (!snap.isPlaying) break

                delay(TICK_INTERVAL_MS.milliseconds)
            }
        }
    }

    private fun stopTicker() {
        tickerJob?.cancel()
        tickerJob = null
    }

    private fun renderOnce() {
        snapshotProvider?.snapshot()?.let { render(it) }
    }

    private fun updateVisibility(visible: Boolean) {
        val target = if (visible) View.VISIBLE else View.GONE
        // The listener fires only on a real change, so repeated start or stop calls do not notify
        // twice.
        if (visibility == target) return
        visibility = target
        trackingVisibilityListener?.onVisibilityChanged(visible)
    }

    private fun render(snapshot: Snapshot) {
        // Negative durations are treated as zero, which also keeps the coerceIn range below valid.
        val durationMs = snapshot.durationMs.coerceAtLeast(0L)
        // For example, position 7000 with duration 5000 renders as 5000 and "00:05".
        val clampedPosition = snapshot.positionMs.coerceIn(0L, durationMs)

        // A zero duration disables dragging, since a max of 0 leaves nothing to seek.
        seekBar.isEnabled = durationMs > 0L

        val seekMax = durationMs.toSeekBarMax()
        if (seekBar.max != seekMax) {
            seekBar.max = seekMax
        }

        if (!userSeeking) {
            seekBar.progress = clampedPosition.toSeekBarMax()
            val pos = asClockText(clampedPosition)
            // Text is assigned only when it differs, which avoids redundant layout work on each
            // 500 ms tick.
            if (currentTimeView.text != pos) {
                currentTimeView.text = pos
            }
        }

        val total = asClockText(durationMs)
        if (totalTimeView.text != total) {
            totalTimeView.text = total
        }

        // The null reset value makes the first render after reset always set the icon and label.
        if (showingPlayingIcon != snapshot.isPlaying) {
            showingPlayingIcon = snapshot.isPlaying
            playPauseButton.setImageResource(
                if (snapshot.isPlaying) R.drawable.ic_pause_white
                else R.drawable.ic_play_triangle_white,
            )
            // Accessibility label follows the current state so it describes the action this button performs.
            playPauseButton.contentDescription = if (snapshot.isPlaying) "暂停" else "播放"
        }
    }

    private fun reset() {
        userSeeking = false
        seekBar.isEnabled = false
        seekBar.max = 0
        seekBar.progress = 0

        currentTimeView.text = asClockText(0)
        totalTimeView.text = asClockText(0)

        // Clearing to null rather than false forces the next render to apply the icon for whatever
        // state it receives.
        showingPlayingIcon = null
        playPauseButton.setImageResource(R.drawable.ic_play_triangle_white)
        playPauseButton.contentDescription = "播放"
    }

    private fun asClockText(ms: Long): String {
        // Works from whole seconds, truncating the remainder: 3,725,000 ms gives 3725 s and
        // "1:02:05", while 65,999 ms gives "01:05".
        val totalSeconds = (ms.coerceAtLeast(0L) / 1000L)
        val hour = totalSeconds / 3600L
        val minute = (totalSeconds % 3600L) / 60L
        val second = totalSeconds % 60L
        return if (hour > 0L) {
            String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
        } else {
            String.format(Locale.US, "%02d:%02d", minute, second)
        }
    }

    /**
     * Saturates at Int.MAX_VALUE milliseconds because SeekBar only takes Int; larger durations pin
     * the bar to that value.
     */
    private fun Long.toSeekBarMax(): Int =
        coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()

    interface SnapshotProvider {
        fun snapshot(): Snapshot?
    }

    interface SeekHandler {
        fun seekTo(positionMs: Long)
    }

    interface ToggleHandler {
        fun onToggle()
    }

    interface TrackingVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * Position and duration are in milliseconds; the position may fall outside 0..duration, since
     * render clamps it.
     */
    data class Snapshot(
        val positionMs: Long,
        val durationMs: Long,
        val isPlaying: Boolean,
    )

    private companion object {
        /**
         * Polling period, giving two refreshes per second while playing.
         */
        const val TICK_INTERVAL_MS = 500L
    }
}
