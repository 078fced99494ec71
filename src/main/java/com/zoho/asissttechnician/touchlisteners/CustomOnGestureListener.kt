package com.zoho.asissttechnician.touchlisteners

import android.content.Context
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import com.zoho.asissttechnician.GestureEvents
import com.zoho.asissttechnician.drawing.ScreenShareRenderer

/**
 * Turns the one-finger gestures that a [GestureDetector] recognises on the remote screen's view into
 * the calls of a [GestureEvents] (tap, double tap, drag, fling, long press).
 */
class CustomOnGestureListener(val context: Context?, val events: GestureEvents) : GestureDetector.SimpleOnGestureListener() {

    /** Stage of a press-and-drag: pressed, moved while held, released. */
    enum class LongPressState { DOWN, MOVE, UP }

    /** Whether a long press is held, so that the next moves drag. */
    var isLongPressed = false

    /**
     * Confirmed taps fire only when no second tap follows, so the first half of a double tap is
     * not also sent as a tap.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        events.onTap(e)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        events.onDoubleTap(e)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // While a long press is held, CustomGestureDetector sends the drag as long-press MOVE, so
        // the scroll is not sent as well. e1 can be null, and then nothing is sent.
        if (e1 != null && !isLongPressed) events.onSingleFingerScroll(e1, e2)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 != null) events.onFling(e1, e2, velocityX, velocityY)
        return true
    }

    /**
     * CustomGestureDetector clears this flag on ACTION_UP or ACTION_CANCEL.
     */
    override fun onLongPress(e: MotionEvent) {
        isLongPressed = true
        events.onLongPress(PointF(e.x, e.y), LongPressState.DOWN)
    }

    companion object {
        /**
         * Read once when the class loads.
         */
        val LONG_PRESS_TIMEOUT: Long = ViewConfiguration.getLongPressTimeout().toLong()
    }
}

/** Moves the technician's pointer to (x, y) of the remote screen's view, kept inside the view. */
fun setPointerLocation(pointer: ImageView?, renderer: ScreenShareRenderer, x: Float, y: Float) {
    // A point outside the view puts the pointer on the view's nearest edge.
    pointer?.x = x.coerceIn(0f, renderer.width.toFloat())
    pointer?.y = y.coerceIn(0f, renderer.height.toFloat())
}
