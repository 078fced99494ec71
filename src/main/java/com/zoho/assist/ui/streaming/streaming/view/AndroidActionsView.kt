/*
 * A floating bar holds back, home and recents buttons and a toggle; the user can tap these or drag
 * the bar up and down the screen. Touches on each child and on the bar itself go to one onTouch
 * handler. A pointer that stays within THRESHOLD pixels of where it went down counts as a tap and
 * goes to handleClick; any other movement repositions the bar vertically through handleTouch. Taps
 * on home, back and recents pass a MobileActionMode to the callback, while the toggle slides the
 * whole bar sideways and rotates its arrow. Display size and child views are set in a posted task,
 * so they stay zero or null until it runs.
 */
package com.zoho.assist.ui.streaming.streaming.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.zoho.asissttechnician.MobileActionMode
import com.zoho.assist.ui.streaming.R

class AndroidActionsView : LinearLayout, View.OnTouchListener {
    /**
     * Stays null until setActionCallback is called, and while it is null, taps on home, back and
     * recents do nothing.
     */
    private var actionCallback: ((MobileActionMode) -> Unit)? = null

    fun getActionCallback(): ((MobileActionMode) -> Unit)? {
        return actionCallback
    }

    fun setActionCallback(actionCallback: ((MobileActionMode) -> Unit)?) {
        this.actionCallback = actionCallback
    }

    internal var back: ImageView? = null
    internal var toggle: FrameLayout? = null
    internal var toggleArrow: ImageView? = null
    internal var home: ImageView? = null
    internal var recents: ImageView? = null

    /**
     * Raw screen coordinates of the last ACTION_DOWN, which mark the centre of the tap box used by
     * onTouch.
     */
    internal var downX: Float = 0F
    internal var downY: Float = 0F

    /**
     * After init, displayHeight has the status bar height taken off, so it is the height below the
     * status bar.
     */
    internal var displayHeight: Int = 0
    internal var displayWidth: Int = 0
    internal var statusBarHeight: Int = 0

    companion object {
        /**
         * Lives in the companion, so every instance shares it. It holds the offset the bar had
         * before the toggle slid it to zero.
         */
        internal var origTranslation: Float = 0F
        // Pointer movement within this many pixels counts as a tap; also the edge margin when dragging.
        private const val THRESHOLD: Int = 20
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    {
        init()
    }

    fun init() {
        // This is posted to the current thread's looper, so the lookups below run after the
        // constructor returns.
        Handler().post {
            val metrics = resources.displayMetrics
            displayWidth = metrics.widthPixels
            displayHeight = metrics.heightPixels


            // If the resource is not found, getIdentifier returns 0, and statusBarHeight then
            // stays 0.
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resId)
            }

            displayHeight -= statusBarHeight

            // Each cast throws if findViewById finds no view with that ID.
            back = findViewById<View>(R.id.android_actionbar_back) as ImageView
            toggle = findViewById<View>(R.id.android_action_bar_toggle) as FrameLayout
            home = findViewById<View>(R.id.android_actionbar_home) as ImageView
            recents = findViewById<View>(R.id.android_actionbar_recents) as ImageView

            toggleArrow = findViewById<View>(R.id.toggle_arrow) as ImageView

            back?.setOnTouchListener(this)
            toggle?.setOnTouchListener(this)
            home?.setOnTouchListener(this)
            recents?.setOnTouchListener(this)
            // The bar listens to its own touches as well, so a drag that starts on its background
            // also moves it.
            setOnTouchListener(this)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // A tap means the pointer stays within THRESHOLD on both axes. For example, with a
                // down at (100,500), a move to (110,515) is still a tap, while a move to (100,530)
                // drags.
                if(event.rawX <= (downX + THRESHOLD) && event.rawX >= (downX - THRESHOLD)) {
                    if(event.rawY <= (downY + THRESHOLD) && event.rawY >= (downY - THRESHOLD)) {
                        // Small jitter is consumed without moving the bar.
                        return@onTouch true
                    } else {
                        // When the touched view is a child, the bar (this) is moved instead of
                        // that child.
                        if(v.id == R.id.android_action_bar) {
                            handleTouch(v, event)
                        } else {
                            handleTouch(this, event)
                        }
                    }
                } else {
                    if(v.id == R.id.android_action_bar) {
                        handleTouch(v, event)
                    } else {
                        handleTouch(this, event)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // On release, the same box decides between a click and a final drag step.
                if(event.rawX <= (downX + THRESHOLD) && event.rawX >= (downX - THRESHOLD)) {
                    if(event.rawY <= (downY + THRESHOLD) && event.rawY >= (downY - THRESHOLD)) {
                        handleClick(v)
                    } else {
                        if(v.id == R.id.android_action_bar) {
                            handleTouch(v, event)
                        } else {
                            handleTouch(this, event)
                        }
                    }
                } else {
                    if(v.id == R.id.android_action_bar) {
                        handleTouch(v, event)
                    } else {
                        handleTouch(this, event)
                    }
                }
            }
        }
        // Every event is consumed, so no other listener sees it.
        return true
    }

    // Moves the view vertically with the pointer, clamped to the visible display area.
    fun handleTouch(v: View, event: MotionEvent) {
        // Example: rawY 600 and height 100 give yTop 520. With displayHeight 1800, yBottom is
        // 1680, so y becomes 520. A rawY of 50 gives yTop -30, so y is clamped to 20.
        val yTop = event.rawY.toInt() - v.height + THRESHOLD
        val yBottom = displayHeight - THRESHOLD - v.height
        if (yTop > THRESHOLD) {
            if (yTop < yBottom) {
                v.y = yTop.toFloat()
            } else {
                v.y = yBottom.toFloat()
            }
        } else {
            v.y = THRESHOLD.toFloat()
        }
    }

    fun handleClick(v: View) {
        var anim: ViewPropertyAnimator? = null
        // A nonzero translationX means the bar is offset. A toggle tap then saves that offset and
        // slides the bar to 0.
        val moveToLeft = translationX != 0f
        if (v.id == R.id.android_action_bar_toggle) {
            Log.d("onClick", "" + translationX)
            if (moveToLeft) {
                origTranslation = translationX
                val to = 0F
                animate().translationX(to)
                    .setDuration(400)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                anim = toggleArrow?.animate()?.rotation(180F)
                anim?.setDuration(1000)?.interpolator = AnticipateOvershootInterpolator()
            } else {
                // The bar slides back to the saved offset. If the offset was never saved, it is 0
                // and the bar stays put.
                val to = origTranslation
                anim = toggleArrow?.animate()?.rotation(0F)
                anim?.setDuration(1000)?.interpolator = AnticipateOvershootInterpolator()
                animate().translationX(to)
                    .setDuration(400)
                    .setInterpolator(AccelerateDecelerateInterpolator())
            }
        } else if (v.id == R.id.android_actionbar_home) {
            // Taps on views with any other ID are ignored.
            actionCallback?.invoke(MobileActionMode.HOME)
        } else if (v.id == R.id.android_actionbar_back) {
            actionCallback?.invoke(MobileActionMode.BACK)
        } else if (v.id == R.id.android_actionbar_recents) {
            actionCallback?.invoke(MobileActionMode.RECENT)
        }
    }
}
