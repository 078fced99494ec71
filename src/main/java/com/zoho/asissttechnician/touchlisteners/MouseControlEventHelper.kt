/*
 * Sends each pointer action that a MotionEventListener receives straight to AssistSocket as the
 * matching mouse message. Taps and double taps become clicks, one-finger scrolls become moves and
 * two-finger taps become right clicks. Long presses become hold-and-drag stages. The helper keeps
 * no state.
 */
package com.zoho.asissttechnician.touchlisteners

import android.graphics.PointF
import android.view.MotionEvent
import com.zoho.asissttechnician.MotionEventListener
import com.zoho.asissttechnician.socket.AssistSocket

/** Sends the mouse actions on the remote screen to the remote computer. */
class MouseControlEventHelper : MotionEventListener {
    /**
     * The second argument is the click count: 1 here and 2 for a double tap. pointerCount plays no
     * part.
     */
    override fun onTap(coordinates: PointF, pointerCount: Int) = AssistSocket.sendMouseClickEvent(coordinates, 1)
    override fun onDoubleTap(coordinates: PointF) = AssistSocket.sendMouseClickEvent(coordinates, 2)
    override fun onSingleFingerScroll(coordinates: PointF) = AssistSocket.sendMouseMove(coordinates)
    override fun onTwoFingerTap(coordinates: PointF) = AssistSocket.sendMouseRightClickEvent(coordinates)
    override fun onTwoFingerVerticalScroll(scrollValue: Float) = AssistSocket.sendVerticalScrollProtocol(scrollValue)
    override fun onTwoFingerHorizontalScroll(scrollValue: Float) = AssistSocket.sendHorizontalScrollProtocol(scrollValue)
    override fun onLongPress(coord: PointF, state: CustomOnGestureListener.LongPressState) = AssistSocket.sendMouseHoldDragProtocol(coord, state)
    override fun onThreeFingerTap(event: MotionEvent) = AssistSocket.sendThreeFingerTap(event)
}
