/*
 * Splits touch input on the remote screen view between a platform GestureDetector and its own
 * multi-finger handling, and reports everything to listener.events. maxPointers holds the most
 * fingers seen since the gesture began. While it is 1, every event goes to the inner detector.
 * Once a second finger lands, the inner detector gets nothing more until the gesture ends.
 * Two-finger moves are compared with the remembered finger positions and span to report a pinch or
 * a scroll. ACTION_UP or ACTION_CANCEL reports taps and the long-press release, then resets all
 * gesture state.
 */
package com.zoho.asissttechnician.touchlisteners

import android.content.Context
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import com.zoho.asissttechnician.socket.AssistSocket
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Recognises the gestures on the remote screen's view: one-finger gestures through a
 * [GestureDetector] with [listener], and the multi-finger ones itself (two-finger tap and scroll,
 * pinch, three-finger tap), plus the drag that follows a long press.
 */
class CustomGestureDetector(context: Context?, private val listener: CustomOnGestureListener) {
    private val detector = GestureDetector(context, listener)
    private val events get() = listener.events
    private var maxPointers = 0
    private var moved = false
    private var startEvent: MotionEvent? = null
    private val start = FloatArray(4)
    private var startSpan = 0f

    fun setOnDoubleTapListener(doubleTapListener: GestureDetector.OnDoubleTapListener) = detector.setOnDoubleTapListener(doubleTapListener)

    fun onTouchEvent(event: MotionEvent): Boolean {
        maxPointers = maxOf(maxPointers, event.pointerCount)
        // This is computed before the UP branch resets maxPointers, so the closing UP of a
        // multi-finger gesture never reaches the inner detector.
        val singlePointer = maxPointers == 1
        when (event.actionMasked) {
            // Only the second finger's arrival records the start positions; a third finger leaves
            // them as they are.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startEvent = MotionEvent.obtain(event)
                remember(event)
                startSpan = span(event)
            }
            MotionEvent.ACTION_MOVE -> when {
                // Without a recorded start, as when a move comes after an UP reset, two-finger
                // moves are ignored.
                event.pointerCount == 2 && startEvent != null -> twoFingerMove(event)
                event.pointerCount == 1 && listener.isLongPressed -> events.onLongPress(PointF(event.x, event.y), CustomOnGestureListener.LongPressState.MOVE)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap needs no move past SLOP. The maxPointers checks are exclusive, so at most
                // one tap fires.
                if (!moved && maxPointers == 3) events.onThreeFingerTap(event)
                if (!moved && maxPointers == 2) events.onTwoFingerTap(event)
                if (listener.isLongPressed) events.onLongPress(PointF(event.x, event.y), CustomOnGestureListener.LongPressState.UP)
                listener.isLongPressed = false
                AssistSocket.isTwoFingerScrollDetected = false
                maxPointers = 0
                moved = false
                startEvent = null
            }
        }
        return if (singlePointer) detector.onTouchEvent(event) else true
    }

    private fun twoFingerMove(event: MotionEvent) {
        // dx is the mean x shift of both fingers. Shifts of 12 and 8 give dx 10, which is not
        // under SLOP, so the move counts.
        val dx = (event.getX(0) - start[0] + event.getX(1) - start[2]) / 2
        val dy = (event.getY(0) - start[1] + event.getY(1) - start[3]) / 2
        val spanChange = span(event) - startSpan
        if (maxOf(abs(dx), abs(dy), abs(spanChange)) < SLOP) return
        moved = true
        val first = startEvent ?: return
        when {
            // A pinch wins when the span changes more than either mean shift. A tie between dy and
            // dx counts as vertical.
            abs(spanChange) > maxOf(abs(dx), abs(dy)) -> events.onPinchGesture(first, event)
            abs(dy) >= abs(dx) -> events.onTwoFingerVerticalScroll(start[1], start[3], start[0], start[2], first, event)
            else -> events.onTwoFingerHorizontalScroll(start[1], start[3], start[0], start[2], first, event)
        }
        // Later moves are measured from here, so each report passes the previous positions, while
        // the event passed first stays the one from when the second finger landed.
        remember(event)
        startSpan = span(event)
    }

    private fun remember(event: MotionEvent) {
        start[0] = event.getX(0); start[1] = event.getY(0)
        start[2] = event.getX(1); start[3] = event.getY(1)
    }

    private fun span(event: MotionEvent) = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    private companion object {
        // Compared with MotionEvent coordinates, so this is 10 pixels.
        const val SLOP = 10f
    }
}
