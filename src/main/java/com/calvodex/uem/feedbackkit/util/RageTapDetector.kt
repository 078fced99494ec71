package com.calvodex.uem.feedbackkit.util

import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * Detects rage taps in a View hierarchy by monitoring touch events.
 * NOTE: This uses onTouchEvent and does NOT consume events (returns false),
 * so it is safe to use without breaking other touch handlers.
 */
class RageTapDetector(
    private val maxIntervalMs: Long = 1000L,
    private val maxDistancePx: Float = 100f,
    private val tapThreshold: Int = 3,
    private val onRageTap: (x: Float, y: Float) -> Unit
) : View.OnTouchListener {

    private val tapTimes = mutableListOf<Long>()
    private val tapPoints = mutableListOf<Pair<Float, Float>>()
    var isEnabled = true

    // Standard OnTouchListener implementation
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        onTouchEvent(event)
        return false // Crucially returns false to allow event propagation
    }

    /**
     * Processes a MotionEvent for rage tap detection.
     * This triggers ONLY on ACTION_DOWN.
     */
    fun onTouchEvent(event: MotionEvent) {
        if (!isEnabled) return

        // Check for ACTION_DOWN (start of a tap)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates keep taps comparable across different child views.
            registerTap(event.rawX, event.rawY)
        }
    }

    private fun registerTap(x: Float, y: Float) {
        val now = System.currentTimeMillis()
        tapTimes.add(now)
        tapPoints.add(x to y)

        // Cleanup old taps
        while (tapTimes.isNotEmpty() && now - tapTimes.first() > maxIntervalMs) {
            tapTimes.removeAt(0)
            tapPoints.removeAt(0)
        }

        if (tapTimes.size >= tapThreshold && areTapsClose()) {
            // Rage tap detected!
            onRageTap(x, y)
            // Clear for next sequence
            tapTimes.clear()
            // After a detection, the next one needs a fresh run of tapThreshold taps.
            tapPoints.clear()
        }
    }

    fun detach() {
        isEnabled = false
        tapTimes.clear()
        tapPoints.clear()
    }

    private fun areTapsClose(): Boolean {
        if (tapPoints.isEmpty()) return false
        val first = tapPoints.first()
        // Distance is measured from the oldest kept tap, not between neighbours, so every tap must
        // lie within maxDistancePx of that one.
        return tapPoints.all { (px, py) ->
            val dx = px - first.first
            val dy = py - first.second
            hypot(dx.toDouble(), dy.toDouble()) < maxDistancePx
        }
    }
}
