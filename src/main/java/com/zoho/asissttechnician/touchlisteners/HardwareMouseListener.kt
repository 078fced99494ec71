/*
 * Turns hardware mouse input on the local screen-share view into remote actions sent through a
 * MotionEventListener. A button press moves the local pointer and schedules a LongPressRunnable on
 * a Handler. Dragging while the button is down either cancels that pending long press or, once it
 * has fired, reports long-press moves. A release ends the long press or reports a tap or double
 * tap, based on the time since the previous release. Most handlers, though not the wheel-scroll
 * forwarders, do nothing until setRendererView has been called, since they check isInitialized
 * first.
 */
package com.zoho.asissttechnician.touchlisteners

import android.graphics.PointF
import android.os.Handler
import android.view.MotionEvent
import android.widget.ImageView
import com.zoho.asissttechnician.GestureEvents
import com.zoho.asissttechnician.MotionEventListener
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.socket.AssistSocket
import com.zoho.asissttechnician.util.vibrate
import kotlin.math.abs

class HardwareMouseListener: GestureEvents {


    internal lateinit var rendererView: ScreenShareRenderer

    internal var localPointer: ImageView? = null
    /**
     * Receives events in remote bitmap coordinates; while null, every forward is dropped through
     * the safe calls.
     */
    internal var hardwareMouseMotionListener: MotionEventListener? = null


    override fun onDoubleTap(event: MotionEvent) {

    }

    override fun onTap(event: MotionEvent) {

    }

    override fun setRendererView(renderView: ScreenShareRenderer) {
        this.rendererView = renderView
    }

    override fun setPointerView(localPointer: ImageView?) {
        this.localPointer = localPointer
    }

    override fun setIsHardwareMouseEventFlag(isHardwareMouseEvent:Boolean) {
    }

    override fun setMotionEventListener(motionListener: MotionEventListener) {
        hardwareMouseMotionListener = motionListener
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this listener, so
     * LongPressRunnable runs on that thread.
     */
    var longPressHandler = Handler()
    /**
     * Only the latest runnable is kept, so release and drag can cancel just the most recent press.
     */
    var longPressRunnable: LongPressRunnable? = null
    /**
     * Set by LongPressRunnable when the timeout fires and cleared on each release; while true,
     * drags send MOVE and the release sends UP instead of a click.
     */
    var longPressed = false
    /**
     * Records the press point as the origin for the drag threshold checked in
     * onSingleFingerScroll.
     */
    fun onButtonPress(ev: MotionEvent){
        if(::rendererView.isInitialized)
        {
            setPointerLocation(localPointer, rendererView, ev.x, ev.y)
            longPressRunnable = LongPressRunnable(ev.x, ev.y)
            longPressHandler.postDelayed(longPressRunnable!!, CustomOnGestureListener.LONG_PRESS_TIMEOUT)
            pointerXDown = ev.x
            pointerYDown = ev.y
        }
    }

    var doubleClicked = false
    /**
     * Written at the end of every release, so it holds the previous release's time when the next
     * release is handled.
     */
    var downTimestamp = 0L
    fun onButtonRelease(ev: MotionEvent)
    {
        if(::rendererView.isInitialized){
            if (longPressed) {
                onLongPress(PointF(ev.x, ev.y), CustomOnGestureListener.LongPressState.UP)
            } else {
                // When this returns null, no click is sent, but the long-press cleanup below still
                // runs.
                val coordinatesOnRemote = rendererView.transformCoordTouchToBitmap(ev.x, ev.y, false)
                if(coordinatesOnRemote != null)
                {
                    // With the previous release at 1000 and this one at 1400, the gap of 400 falls
                    // in (250, 500], so a double tap is sent. Gaps of 100 or 600 send a single tap
                    // with count 1. The first release of a pair has already sent its own tap.
                    if (System.currentTimeMillis() - downTimestamp <= 500 && System.currentTimeMillis() - downTimestamp > 250) {
                        hardwareMouseMotionListener?.onDoubleTap(coordinatesOnRemote)
                        doubleClicked = true
                    } else {
                        doubleClicked = false
                        if (!doubleClicked) {
                            hardwareMouseMotionListener?.onTap(coordinatesOnRemote, 1)
                        }
                    }
                }
            }
            // A runnable that has not fired yet is cancelled here, so releasing before
            // LONG_PRESS_TIMEOUT never produces a long press.
            longPressed = false

            longPressRunnable?.let { longPressHandler.removeCallbacks(it) }
            downTimestamp = System.currentTimeMillis()
        }
    }

    override fun onThreeFingerTap(event: MotionEvent) {
        //Do nothing
    }

    /**
     * The pointer is moved and the event forwarded only when the point maps onto the remote
     * bitmap.
     */
    override fun onTwoFingerTap(event: MotionEvent) {
        if(::rendererView.isInitialized)
        {
            val coordinatesOnRemote = rendererView.transformCoordTouchToBitmap(event.x, event.y, false)
            if(coordinatesOnRemote != null)
            {
                setPointerLocation(localPointer,rendererView,event.x,event.y)

                hardwareMouseMotionListener?.onTwoFingerTap(coordinatesOnRemote)
            }
        }
    }

    /**
     * Pans the local view before mapping, so the mapped coordinates reflect the panned position.
     */
    override fun onSingleFingerScroll(downEvent: MotionEvent, moveEvent: MotionEvent) {
        if(::rendererView.isInitialized) {
            rendererView.panScreenOnHardwareMouseMove(moveEvent)
            val coordinatesOnRemote =
                    rendererView.transformCoordTouchToBitmap(moveEvent.x, moveEvent.y, false)

            // Offsets are measured from the press point, not from the previous move event.
            val scrollX = pointerXDown - moveEvent.x
            val scrollY = pointerYDown - moveEvent.y
            if (coordinatesOnRemote != null) {

                if (!longPressed) {
                    // Pressing at (100,100) and moving to (120,105) gives abs(scrollX) = 20, which
                    // is above 15, so the pending long press is cancelled. A move to (110,108)
                    // leaves it armed.
                    if (abs(scrollX) > 15f
                            || abs(scrollY) > 15f
                            ) {
                        longPressRunnable?.let { longPressHandler.removeCallbacks(it) }

                    }
                }else
                {
                    onLongPress(PointF(moveEvent.x, moveEvent.y), CustomOnGestureListener.LongPressState.MOVE)
                }
                // Sent on every drag event with valid coordinates, whether or not a long press is
                // active.
                hardwareMouseMotionListener?.onSingleFingerScroll(coordinatesOnRemote)

            }
        }
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {
    }

    override fun onTwoFingerVerticalScroll(primaryTouchEventY: Float, secondaryTouchEventY: Float, primaryTouchEventX: Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent) {
    }

    /**
     * Forwards the raw wheel value without any renderer check, so it works even before
     * setRendererView.
     */
    fun onVerticalScroll(scrollValue: Float)
    {
        hardwareMouseMotionListener?.onTwoFingerVerticalScroll(scrollValue)
    }

    override fun onTwoFingerHorizontalScroll(primaryTouchEventY: Float, secondaryTouchEventY: Float, primaryTouchEventX: Float, secondaryTouchEventX: Float, e1: MotionEvent, e2: MotionEvent) {
    }

    fun onHorizontalScroll(scrollValue: Float)
    {
        hardwareMouseMotionListener?.onTwoFingerHorizontalScroll(scrollValue)
    }

    override fun onPinchGesture(e1: MotionEvent, e2: MotionEvent) {
    }

    /**
     * With minScale 1, maxScale 3 and normalizedScale 3.4, the target becomes 3, and a
     * DoubleTapZoom centred on the view is posted. Scales already in range post nothing.
     */
    fun onZoomRelease() {
        if (::rendererView.isInitialized) {
            var allowZoom: Boolean = false
            // Clamp the scale back into the allowed range
            val scaledMatrix = when {
                rendererView.normalizedScale > rendererView.maxScale -> {
                    allowZoom = true
                    rendererView.maxScale
                }
                rendererView.normalizedScale < rendererView.minScale -> {
                    allowZoom = true
                    rendererView.minScale
                }
                else -> rendererView.normalizedScale
            }
            if (allowZoom) {
                val moveToRunnable = rendererView.DoubleTapZoom(
                    scaledMatrix,
                    rendererView.viewWidth / 2f,
                    rendererView.viewHeight / 2f,
                    true
                )

                rendererView.compatPostOnAnimation(moveToRunnable)

            }
        }
    }

    /**
     * The factor is 1 + scrollValue × 0.1, so 2 gives 1.2 and -1 gives 0.9, anchored at the
     * pointer position. It is skipped while AssistSocket reports a two-finger scroll.
     */
    fun onZoom(event: MotionEvent, scrollValue: Int) {
        if (::rendererView.isInitialized) {
            if (!AssistSocket.isTwoFingerScrollDetected) {
                rendererView.scaleImage(1.0 + (scrollValue * 0.1), event.x, event.y, true)
            }
        }
    }


    var pointerXDown = 0F
    var pointerYDown = 0F
    var prevX = 0F
    var prevY = 0F


    /**
     * The device vibrates only for DOWN. Unlike the tap paths, the mapped coordinates are
     * forwarded even when null.
     */
    override fun onLongPress(coords: PointF, state: CustomOnGestureListener.LongPressState) {
        if (::rendererView.isInitialized) {
            if (state == CustomOnGestureListener.LongPressState.DOWN) {
                rendererView.context.vibrate(100)
            }
            setPointerLocation(localPointer, rendererView, coords.x, coords.y)
            val coordinatesOnRemote =
                    rendererView.transformCoordTouchToBitmap(coords.x, coords.y, false)

            hardwareMouseMotionListener?.onLongPress(coordinatesOnRemote, state)
        }

    }

    /**
     * For each edge the view cannot scroll past, scrolling on that axis is disallowed when the
     * pointer is in the half of the view nearest that edge and zoom is not 1; otherwise it is
     * allowed. Later checks overwrite earlier ones on the same axis. For example, at zoom 2 with
     * no scroll right and the pointer at x=900 of width 1000, horizontal scroll is turned off
     * unless the left check turns it back on.
     */
    private fun allowScroll(ptrX: Float, ptrY: Float) {
        val screenWidth = rendererView.width / 2f
        val screenHeight = rendererView.height / 2f
        if (!rendererView.canScrollHorizontally(1)) {
            if (ptrX > screenWidth) {
                if (rendererView.currentZoom != 1F) {
                    rendererView.setAllowHorizontalScroll(false)
                } else {
                    rendererView.setAllowHorizontalScroll(true)
                }
            } else {
                rendererView.setAllowHorizontalScroll(true)
            }
        }

        if (!rendererView.canScrollHorizontally(-1)) {
            if (ptrX < screenWidth) {
                if (rendererView.currentZoom != 1f) {
                    rendererView.setAllowHorizontalScroll(false)
                } else {
                    rendererView.setAllowHorizontalScroll(true)
                }
            } else {
                rendererView.setAllowHorizontalScroll(true)
            }
        }

        if (!rendererView.canScrollVertically(1)) {
            if (ptrY > screenHeight) {
                if (rendererView.currentZoom != 1f) {
                    rendererView.setAllowVerticalScroll(false)
                } else {
                    rendererView.setAllowVerticalScroll(true)
                }
            } else {
                rendererView.setAllowVerticalScroll(true)
            }
        }

        if (!rendererView.canScrollVertically(-1)) {
            if (ptrY < screenHeight) {
                if (rendererView.currentZoom != 1f) {
                    rendererView.setAllowVerticalScroll(false)
                } else {
                    rendererView.setAllowVerticalScroll(true)
                }
            } else {
                rendererView.setAllowVerticalScroll(true)
            }
        }
        // An axis that can scroll both ways is always re-enabled, whatever the edge checks above
        // decided.
        if (rendererView.canScrollVertically(1) && rendererView.canScrollVertically(-1)) {
            rendererView.setAllowVerticalScroll(true)
        }
        if (rendererView.canScrollHorizontally(1) && rendererView.canScrollHorizontally(-1)) {
            rendererView.setAllowHorizontalScroll(true)
        }
    }

    // 1 when the view cannot scroll both ways along that axis (or is not zoomed), else 0
    private fun calculateMove(): Pair<Int, Int> {
        // Vertical starts at 1 and stays 1 when zoom is 1, while horizontal is forced to 1 in that
        // case.
        var horizontal = 0
        var vertical = 1

        if (rendererView.currentZoom != 1f) {
            if (rendererView.canScrollHorizontally(-1)) {
                rendererView.canScrollHorizontally(1)
            }

            if (rendererView.canScrollVertically(-1)) {
                rendererView.canScrollVertically(1)
            }

            // At zoom 2, if vertical scroll works both ways but only rightward scroll is possible,
            // the result is (1, 0).
            if (rendererView.canScrollVertically(1) && rendererView.canScrollVertically(-1)) {
                vertical = 0
            } else {
                vertical = 1
            }

            if (!rendererView.canScrollHorizontally(1) || !rendererView.canScrollHorizontally(-1)) {
                horizontal = 1
            }

        } else {
            horizontal = 1
        }

        return Pair(horizontal, vertical)
    }

    /**
     * LongPressRunnable - Runnable for handling Long Press
     */
    inner class LongPressRunnable(val x: Float, val y: Float) : Runnable {
        /**
         * The flag is set before DOWN is sent, so drags and the release that follow take the
         * long-press path.
         */
        override fun run() {
            longPressed = true
            onLongPress(PointF(x, y), CustomOnGestureListener.LongPressState.DOWN)
        }
    }
}
