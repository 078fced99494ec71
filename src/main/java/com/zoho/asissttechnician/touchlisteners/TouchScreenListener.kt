/*
 * Maps the gestures on the remote screen's view to MotionEventListener calls in touch-screen mode.
 * Each point-based gesture goes through remote(), which moves the local pointer image to the
 * touched spot and converts the view position into remote-bitmap coordinates through the renderer,
 * so the action lands under the finger. Two-finger scrolls send only a fixed step whose sign gives
 * the direction. The renderer and the listener must be set before the first gesture arrives.
 */
package com.zoho.asissttechnician.touchlisteners

import android.graphics.PointF
import android.view.MotionEvent
import android.widget.ImageView
import com.zoho.asissttechnician.GestureEvents
import com.zoho.asissttechnician.MotionEventListener
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.socket.AssistSocket

/**
 * Touch-screen mode: the remote pointer goes where the finger touches, and taps, drags and presses
 * act at that point (unlike the trackpad mode, which moves the pointer by the finger's motion).
 */
class TouchScreenListener : GestureEvents {
    /**
     * Reading this or motionListener before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rendererView: ScreenShareRenderer
    private var localPointer: ImageView? = null
    private lateinit var motionListener: MotionEventListener

    override fun setRendererView(renderView: ScreenShareRenderer) {
        rendererView = renderView
    }

    override fun setPointerView(localPointer: ImageView?) {
        this.localPointer = localPointer
    }

    /**
     * In this mode the flag changes nothing.
     */
    override fun setIsHardwareMouseEventFlag(isHardwareMouseEvent: Boolean) {}

    override fun setMotionEventListener(motionListener: MotionEventListener) {
        this.motionListener = motionListener
    }

    /**
     * The pointer image is clamped to the renderer's bounds, but the returned bitmap point comes
     * from the unclamped x and y.
     */
    private fun remote(x: Float, y: Float): PointF {
        setPointerLocation(localPointer, rendererView, x, y)
        return rendererView.transformCoordTouchToBitmap(x, y, true)
    }

    override fun onTap(event: MotionEvent) = motionListener.onTap(remote(event.x, event.y), 1)

    override fun onDoubleTap(event: MotionEvent) = motionListener.onDoubleTap(remote(event.x, event.y))

    /**
     * Only the current finger position is sent, not the distance from downEvent, so the remote
     * pointer follows the finger as in absolute touch.
     */
    override fun onSingleFingerScroll(downEvent: MotionEvent, moveEvent: MotionEvent) =
        motionListener.onSingleFingerScroll(remote(moveEvent.x, moveEvent.y))

    override fun onLongPress(coords: PointF, state: CustomOnGestureListener.LongPressState) =
        motionListener.onLongPress(remote(coords.x, coords.y), state)

    override fun onTwoFingerTap(event: MotionEvent) = motionListener.onTwoFingerTap(remote(event.x, event.y))

    /**
     * Sends +scrollSpeedMultiplier when the first pointer now lies below where the gesture
     * started, and the negative value otherwise, including no movement. Example: a start at y 200
     * and a current y of 260 gives +scrollSpeedMultiplier.
     */
    override fun onTwoFingerVerticalScroll(primaryTouchEventY: Float, secondaryTouchEventY: Float, primaryTouchEventX: Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent) =
        motionListener.onTwoFingerVerticalScroll(if (e2.getY(0) > primaryTouchEventY) AssistSocket.scrollSpeedMultiplier else -AssistSocket.scrollSpeedMultiplier)

    override fun onTwoFingerHorizontalScroll(primaryTouchEventY: Float, secondaryTouchEventY: Float, primaryTouchEventX: Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent) =
        motionListener.onTwoFingerHorizontalScroll(if (e2.getX(0) > primaryTouchEventX) AssistSocket.scrollSpeedMultiplier else -AssistSocket.scrollSpeedMultiplier)

    /**
     * Passed on as the raw event, with no conversion to bitmap coordinates.
     */
    override fun onThreeFingerTap(event: MotionEvent) = motionListener.onThreeFingerTap(event)

    /**
     * Pinch and fling have no effect in touch-screen mode.
     */
    override fun onPinchGesture(e1: MotionEvent, e2: MotionEvent) {}

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {}
}
