/*
 * Switches a preview between its normal layout and a fullscreen mode by rotating the preview view
 * instead of the activity. setFullscreen routes to enterFullscreen, which saves the warning view's
 * visibility and the system UI flags, hides the surrounding views, keeps the screen on, applies
 * immersive flags and rotates the preview. exitFullscreen reverses each step from that saved
 * state. The host is expected to forward back presses and focus changes, and to report progress
 * visibility, which decides whether either fullscreen button shows.
 */
package com.elvinix.devices.deviceGuard.custom

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

class PreviewFullscreenController(
    private val activity: Activity,
    private val appbar: View,
    private val warningView: View,
    private val dateBar: View,
    private val tabs: View,
    private val contentList: View,
    private val preview: View,
    private val enterButton: ImageView,
    private val exitButton: ImageView
) {
    /**
     * Captured once at construction, so exiting fullscreen restores these sizes even if the layout
     * changed them later.
     */
    private val originalWidth = preview.layoutParams.width
    private val originalHeight = preview.layoutParams.height
    /**
     * Saved only on entry, so exit restores the flags from just before the most recent entry.
     */
    private var previousSystemUiVisibility = 0
    private var progressVisible = false
    /**
     * Exit restores this saved value rather than forcing the warning visible, so a warning hidden
     * before entry stays hidden.
     */
    private var warningVisibility = View.VISIBLE

    var isFullscreen = false
        private set

    init {
        updateFullscreenButtons()
    }
    
    fun toggle() {
        setFullscreen(!isFullscreen)
    }
    
    fun setFullscreen(fullscreen: Boolean) {
        // Ignoring repeated requests stops a second entry from overwriting the saved visibility
        // and flags with fullscreen values.
        if (isFullscreen == fullscreen) {
            return
        }
        if (fullscreen) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }
    
    fun onBackPressed(): Boolean {
        if (isFullscreen) {
            setFullscreen(false)
            return true
        }
        return false
    }
    
    fun onWindowFocusChanged(hasFocus: Boolean) {
        // Reapplies the immersive flags whenever the window regains focus in fullscreen, in case
        // the system UI state changed meanwhile.
        if (hasFocus && isFullscreen) {
            applyImmersive()
        }
    }
    
    fun setProgressVisible(visible: Boolean) {
        if (progressVisible == visible) {
            return
        }
        progressVisible = visible
        updateFullscreenButtons()
    }
    
    private fun enterFullscreen() {
        isFullscreen = true
        warningVisibility = warningView.visibility
        arrayOf(appbar, warningView, dateBar, tabs, contentList).forEach {
            it.visibility = View.GONE
        }
        previousSystemUiVisibility = activity.window.decorView.systemUiVisibility
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        applyImmersive()
        updateFullscreenButtons()
        rotatePreview()
    }
    
    private fun exitFullscreen() {
        isFullscreen = false
        arrayOf(appbar, dateBar, tabs, contentList).forEach {
            it.visibility = View.VISIBLE
        }
        warningView.visibility = warningVisibility
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity.window.decorView.systemUiVisibility = previousSystemUiVisibility
        updateFullscreenButtons()
        restorePreview()
    }
    
    private fun updateFullscreenButtons() {
        // Both buttons stay hidden while progress is not visible; otherwise exactly one shows,
        // matching the current mode.
        enterButton.visibility = if (!isFullscreen && progressVisible) View.VISIBLE else View.GONE
        exitButton.visibility = if (isFullscreen && progressVisible) View.VISIBLE else View.GONE
    }
    
    private fun rotatePreview() {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        // Takes the short and long sides regardless of current orientation, so a 2400x1080 or
        // 1080x2400 screen both give width 1080 and height 2400.
        val width = minOf(metrics.widthPixels, metrics.heightPixels).toFloat()
        val height = maxOf(metrics.widthPixels, metrics.heightPixels).toFloat()
        val params = preview.layoutParams
        // The view is sized long by short, then rotated 90 degrees about its centre and shifted to
        // the screen centre; with 1080x2400 it becomes 2400x1080, pivot (1200, 540), translated by
        // -660 and +660, filling the screen if laid out at the top-left.
        params.width = height.toInt()
        params.height = width.toInt()
        preview.layoutParams = params
        preview.pivotX = height / 2
        preview.pivotY = width / 2
        preview.rotation = 90f
        preview.translationX = (width - height) / 2
        preview.translationY = (height - width) / 2
    }
    
    private fun restorePreview() {
        preview.rotation = 0f
        preview.translationX = 0f
        preview.translationY = 0f
        // Clears the custom pivot set in rotatePreview so the view falls back to its default
        // pivot.
        preview.resetPivot()
        val params = preview.layoutParams
        params.width = originalWidth
        params.height = originalHeight
        preview.layoutParams = params
    }

    private fun applyImmersive() {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
