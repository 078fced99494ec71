/*
 * Turns touch gestures on a trackpad-style surface into movements and clicks of an on-screen
 * pointer drawn over a ScreenShareRenderer. Each callback reads the pointer view's current
 * position, moves it by finger deltas or recentres it, and converts that position to bitmap
 * coordinates with transformCoordTouchToBitmap before passing it to the MotionEventListener. The
 * setters must run before any gesture, because rendererView and trackPadMotionListener are
 * lateinit and throw if read unset. Two flags on AssistSocket are shared state: a pending
 * hardware-mouse flag makes the next gesture clear it and do nothing else, and the
 * two-finger-scroll flag blocks single-finger drags and flings while set.
 */
package com.zoho.asissttechnician.touchlisteners

import android.graphics.PointF
import android.view.MotionEvent
import android.widget.ImageView
import com.zoho.asissttechnician.GestureEvents
import com.zoho.asissttechnician.MotionEventListener
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.socket.AssistSocket
import com.zoho.asissttechnician.util.vibrate
import kotlin.math.abs
import kotlin.math.atan2

class TrackpadListener : GestureEvents {
    /**
     * Down and last move coordinates of the drag in progress; a matching down position marks later
     * events as the same drag.
     */
    var oldDownX = 0.0f
    var oldDownY = 0.0f
    var oldMoveX = 0.0f
    var oldMoveY = 0.0f
    internal lateinit var rendererView: ScreenShareRenderer
    /**
     * When null, every position read from it falls back to (0, 0).
     */
    internal var localPointer: ImageView? = null
    internal lateinit var trackPadMotionListener : MotionEventListener
    internal var isHardwareMouseEvent = false
    /**
     * Last long-press coordinates, used as the baseline for the next long-press drag delta.
     */
    var prevX = 0f
    var prevY = 0f

    override fun setRendererView(renderView : ScreenShareRenderer) {
        rendererView = renderView
    }

    override fun setPointerView(localPointer : ImageView?) {
        this@TrackpadListener.localPointer = localPointer
    }

    override fun setIsHardwareMouseEventFlag(isHardwareMouseEvent : Boolean) {
        this.isHardwareMouseEvent = isHardwareMouseEvent
    }

    override fun setMotionEventListener(motionListener: MotionEventListener) {
        trackPadMotionListener = motionListener
    }

    /**
     * Taps, like the other gestures below, are dropped once to clear a pending hardware-mouse
     * flag, so the first gesture after a hardware mouse event is never forwarded.
     */
    override fun onTap(event: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else {
            // Clicks happen where the pointer is, not where the finger touched, since this is a
            // trackpad.
            val bmapPointF = rendererView.transformCoordTouchToBitmap(localPointer?.x ?: 0.0f, localPointer?.y ?: 0.0f, true)
            trackPadMotionListener.onTap(bmapPointF, 1)
        }
    }

    override fun onDoubleTap(event: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else {
        val bmapPointF = rendererView.transformCoordTouchToBitmap(localPointer?.x ?: 0.0f, localPointer?.y ?: 0.0f, true)
        trackPadMotionListener.onDoubleTap(bmapPointF)
        }
    }

    /**
     * Moves the pointer relatively. On a new drag (down position differs from the stored one) the
     * offset from down to move is applied without the speed factor. On later events the offset
     * from the previous move is scaled by trackPadSpeedFactor. Example: down (100,200), move
     * (110,205) moves the pointer (10,5); a next move to (116,205) with factor 2 moves it (12,0).
     */
    override fun onSingleFingerScroll(downEvent : MotionEvent, moveEvent : MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else if (!AssistSocket.isTwoFingerScrollDetected) {

            val (horizontalMultiplier, verticalMultiplier) = calculateMove()
            val downX = downEvent.x
            val downY = downEvent.y
            val moveX = moveEvent.x
            val moveY = moveEvent.y
            var ptrX = localPointer?.x ?: 0.0f
            var ptrY = localPointer?.y ?: 0.0f
            // Updates which axes the renderer may scroll for the current pointer position before
            // the pointer is moved.
            allowScroll(ptrX, ptrY)
            if ((oldDownX == downX) && (oldDownY == downY)) {
                val moveXcalc: Float = (moveX - oldMoveX) * AssistSocket.trackPadSpeedFactor
                val moveYcalc: Float = (moveY - oldMoveY) * AssistSocket.trackPadSpeedFactor
                oldMoveX = moveX
                oldMoveY = moveY
                // A zero multiplier from calculateMove keeps the pointer fixed on that axis.
                ptrX += (moveXcalc * horizontalMultiplier)
                ptrY += (moveYcalc * verticalMultiplier)
                setPointerLocation(localPointer, rendererView, ptrX, ptrY)
                val bmapPointF = rendererView.transformCoordTouchToBitmap(ptrX, ptrY, true)
                trackPadMotionListener.onSingleFingerScroll(bmapPointF)
            } else {
                oldDownX = downX
                oldDownY = downY
                oldMoveX = moveX
                oldMoveY = moveY
                ptrX += ((moveX - downX) * horizontalMultiplier)
                ptrY += ((moveY - downY) * verticalMultiplier)
                setPointerLocation(localPointer, rendererView, ptrX, ptrY)
                val bmapPointF = rendererView.transformCoordTouchToBitmap(ptrX, ptrY, true)
                trackPadMotionListener.onSingleFingerScroll(bmapPointF)
            }

        }
    }

    /**
     * DOWN vibrates, records the finger position as the drag baseline and reports the current
     * pointer. Any other state moves the pointer by the finger's offset from the last position,
     * without the speed factor. Example: baseline (50,50), next coords (58,47) moves the pointer
     * (8,-3) and makes (58,47) the new baseline. Unlike the other gestures, this one never checks
     * the hardware-mouse flag itself.
     */
    override fun onLongPress(coords : PointF, state: CustomOnGestureListener.LongPressState) {
        when (state) {
            CustomOnGestureListener.LongPressState.DOWN -> {
                vibrate(rendererView.context, 100)
                prevX = coords.x
                prevY = coords.y
                val coord = rendererView.transformCoordTouchToBitmap(localPointer?.x ?: 0.0f, localPointer?.y ?: 0.0f, true)
                trackPadMotionListener.onLongPress(coord, state)
            }
            else -> {
                val (horizontalMultiplier, verticalMultiplier) = calculateMove()
                var ptrX = localPointer?.x ?: 0.0f
                var ptrY = localPointer?.y ?: 0.0f
                allowScroll(ptrX, ptrY)
                val moveX: Float = (coords.x - prevX)
                val moveY: Float = (coords.y - prevY)
                prevX = coords.x
                prevY = coords.y
                ptrX += (moveX * horizontalMultiplier)
                ptrY += (moveY * verticalMultiplier)
                setPointerLocation(localPointer, rendererView, ptrX, ptrY)
                val bmapPointF = rendererView.transformCoordTouchToBitmap(ptrX, ptrY, true)
                trackPadMotionListener.onLongPress(bmapPointF, state)
            }
        }
    }

    override fun onTwoFingerTap(event: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else {
            val bmapPointF = rendererView.transformCoordTouchToBitmap(localPointer?.x ?: 0.0f, localPointer?.y ?: 0.0f, true)
            trackPadMotionListener.onTwoFingerTap(PointF(bmapPointF.x, bmapPointF.y))
        }
    }

    /**
     * Deltas are start minus current for pointer indices 0 and 1, so e2 must hold at least two
     * pointers. The angle from the horizontal uses absolute deltas and lies in 0 to 90 degrees, so
     * only 70 to 90 passes the range test. Example: a finger going from y 100 to 130 while x
     * shifts by 2 gives Y1move -30 and about 86 degrees; if the other finger agrees, the direction
     * is +scrollSpeedMultiplier.
     */
    override fun onTwoFingerVerticalScroll(primaryTouchEventY : Float, secondaryTouchEventY: Float, primaryTouchEventX : Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else {
            // Set before the angle test so single-finger scroll and fling stay blocked during the
            // gesture.
            AssistSocket.isTwoFingerScrollDetected = true
            val Y1move = primaryTouchEventY - e2.getY(0)
            val Y2move = secondaryTouchEventY - e2.getY(1)
            val X1move = primaryTouchEventX - e2.getX(0)
            val X2move = secondaryTouchEventX - e2.getX(1)
            val angleX1 = atan2(abs(Y1move), abs(X1move))*180/Math.PI
            val angleX2 = atan2(abs(Y2move), abs(X2move))*180/Math.PI
            val onlyVerticalScrollSlopAngle = (70.0 .. 110.0)
            var scrollDirection = 0F
            if(angleX1 in onlyVerticalScrollSlopAngle && angleX2 in onlyVerticalScrollSlopAngle){
                // Both fingers must move the same way; if they move opposite ways the direction
                // stays 0 and the flag stays set.
                if(Y1move < 0 && Y2move < 0){
                    AssistSocket.isTwoFingerScrollDetected = true
                    //up
                    scrollDirection = 1 * AssistSocket.scrollSpeedMultiplier
                }
                if(Y1move > 0 && Y2move > 0){
                    AssistSocket.isTwoFingerScrollDetected = true
                    //down
                    scrollDirection = -1 * AssistSocket.scrollSpeedMultiplier
                }
            }
            else{
                // A slanted gesture clears the flag, but a direction of 0 is still forwarded.
                AssistSocket.isTwoFingerScrollDetected = false
            }
            trackPadMotionListener.onTwoFingerVerticalScroll(scrollDirection)
        }
    }

    /**
     * Same scheme as the vertical handler, but accepts only angles of 0 to 20 degrees from the
     * horizontal and takes the direction from the X deltas: both fingers moving toward larger X
     * give +scrollSpeedMultiplier.
     */
    override fun onTwoFingerHorizontalScroll(primaryTouchEventY : Float, secondaryTouchEventY: Float, primaryTouchEventX : Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else {
            AssistSocket.isTwoFingerScrollDetected = true
            val X1move = primaryTouchEventX - e2.getX(0)
            val X2move = secondaryTouchEventX - e2.getX(1)
            val Y1move = primaryTouchEventY - e2.getY(0)
            val Y2move = secondaryTouchEventY - e2.getY(1)
            val angleX1 = atan2(abs(Y1move), abs(X1move))*180/Math.PI
            val angleX2 = atan2(abs(Y2move), abs(X2move))*180/Math.PI

            val onlyHorizontalSlopAngle = (0.0 .. 20.0)
            var scrollDirection = 0F
            if(angleX1 in onlyHorizontalSlopAngle && angleX2 in onlyHorizontalSlopAngle){
                if(X1move < 0 && X2move < 0){
                    AssistSocket.isTwoFingerScrollDetected = true
                    scrollDirection = 1 * AssistSocket.scrollSpeedMultiplier
                }
                if(X1move > 0 && X2move > 0){
                    AssistSocket.isTwoFingerScrollDetected = true
                    scrollDirection = -1 * AssistSocket.scrollSpeedMultiplier
                }
            }else{
                AssistSocket.isTwoFingerScrollDetected = false
            }
            trackPadMotionListener.onTwoFingerHorizontalScroll(scrollDirection)
        }
    }

    override fun onThreeFingerTap(event: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else trackPadMotionListener.onThreeFingerTap(event)
    }

    /**
     * A pinch does not zoom anything here; it only puts the pointer back at the centre of the
     * renderer view.
     */
    override fun onPinchGesture(e1: MotionEvent, e2: MotionEvent) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else{
            val centerX = rendererView.width / 2.0f
            val centerY = rendererView.height / 2.0f
            setPointerLocation(localPointer, rendererView, centerX, centerY)
        }
    }

    /**
     * Recentres the pointer only when zoomed and the renderer can still scroll in all four
     * directions, which calculateMove treats as the case where the pointer stays fixed.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else if (!AssistSocket.isTwoFingerScrollDetected) {

            if ((rendererView.currentZoom != 1.0f) && rendererView.canScrollHorizontally(1) && rendererView.canScrollHorizontally(
                    -1
                ) &&
                rendererView.canScrollVertically(1) && rendererView.canScrollVertically(-1)
            ) {
                val centerX = rendererView.width / 2.0f
                val centerY = rendererView.height / 2.0f
                setPointerLocation(localPointer, rendererView, centerX, centerY)
            }
        }
    }

    /**
     * For each edge the renderer cannot scroll past, scrolling on that axis is turned off when the
     * zoomed pointer sits in the half of the view toward that edge, and on otherwise. Later checks
     * override earlier ones on the same axis. Example: zoomed, at the right edge, view width 1000,
     * pointer x 800 turns horizontal scrolling off. The last two checks turn an axis back on
     * whenever it can scroll both ways.
     */
    private fun allowScroll(ptrX: Float, ptrY: Float){
        if(AssistSocket.isHardwareMouseDetected){
            AssistSocket.isHardwareMouseDetected = false
        }else {
            val centerX = rendererView.width / 2.0f
            val centerY = rendererView.height / 2.0f


            if (!rendererView.canScrollHorizontally(1)) {
                if (ptrX > centerX && rendererView.currentZoom != 1.0f) {
                    rendererView.setAllowHorizontalScroll(false)
                } else {
                    rendererView.setAllowHorizontalScroll(true)
                }
            }
            if (!rendererView.canScrollHorizontally(-1)) {
                if (ptrX < centerX && rendererView.currentZoom != 1.0f) {
                    rendererView.setAllowHorizontalScroll(false)
                } else {
                    rendererView.setAllowHorizontalScroll(true)
                }
            }
            if (!rendererView.canScrollVertically(1)) {
                if (ptrY > centerY && rendererView.currentZoom != 1.0f) {
                    rendererView.setAllowVerticalScroll(false)
                } else {
                    rendererView.setAllowVerticalScroll(true)
                }
            }
            if (!rendererView.canScrollVertically(-1)) {
                if (ptrY < centerY && rendererView.currentZoom != 1.0f) {
                    rendererView.setAllowVerticalScroll(false)
                } else {
                    rendererView.setAllowVerticalScroll(true)
                }
            }
            if (rendererView.canScrollVertically(1) && rendererView.canScrollVertically(-1)) {
                rendererView.setAllowVerticalScroll(true)
            }
            if (rendererView.canScrollHorizontally(1) && rendererView.canScrollHorizontally(-1)) {
                rendererView.setAllowHorizontalScroll(true)
            }
        }

    }

    // A multiplier of 0 keeps the pointer still on an axis the zoomed renderer can scroll both ways
    private fun calculateMove(): Pair<Int, Int> {
        var horizontalMultiplier = 1
        var verticalMultiplier = 1

        // At zoom 1 the result is always (1, 1), so the pointer follows the finger on both axes.
        if (rendererView.currentZoom != 1.0f) {
            if (rendererView.canScrollHorizontally(-1) && rendererView.canScrollHorizontally(1)) {
                horizontalMultiplier = 0
            }
            if (rendererView.canScrollVertically(-1) && rendererView.canScrollVertically(1)) {
                verticalMultiplier = 0
            }
        }

        return Pair(horizontalMultiplier, verticalMultiplier)
    }
}
