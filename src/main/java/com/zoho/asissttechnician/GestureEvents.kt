/*
 * Declares the contract of one input mode. The setters bind it to the remote screen's
 * ScreenShareRenderer and to a local pointer image, and the gesture calls then carry raw
 * MotionEvents in view coordinates. The renderer's transformCoordTouchToBitmap maps such a view
 * point to the remote screen's pixel, which is the form MotionEventListener takes.
 */
package com.zoho.asissttechnician

import android.graphics.PointF
import android.view.MotionEvent
import android.widget.ImageView
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.touchlisteners.CustomOnGestureListener

/**
 * A way of turning touches on the remote screen's view into mouse actions (trackpad, touch screen
 * or hardware mouse); it hands the actions to its [MotionEventListener].
 */
interface GestureEvents {
    fun setRendererView(renderView: ScreenShareRenderer)
    fun setPointerView(localPointer: ImageView?)
    fun setIsHardwareMouseEventFlag(isHardwareMouseEvent: Boolean)
    fun setMotionEventListener(motionListener: MotionEventListener)
    fun onTap(event: MotionEvent)
    fun onDoubleTap(event: MotionEvent)
    fun onSingleFingerScroll(downEvent: MotionEvent, moveEvent: MotionEvent)
    fun onLongPress(coords: PointF, state: CustomOnGestureListener.LongPressState)
    fun onTwoFingerTap(event: MotionEvent)
    /**
     * The listener's scroll calls take a single value, while these get both pointers' x and y plus
     * the start and current events.
     */
    fun onTwoFingerVerticalScroll(primaryTouchEventY: Float, secondaryTouchEventY: Float, primaryTouchEventX: Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent)
    fun onTwoFingerHorizontalScroll(primaryTouchEventY: Float, secondaryTouchEventY: Float, primaryTouchEventX: Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent)
    fun onThreeFingerTap(event: MotionEvent)
    fun onPinchGesture(e1: MotionEvent, e2: MotionEvent)
    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float)
}
