/*
 * Plays a one-time grow-in animation on a pie chart. Just before the chart's next draw, it builds
 * one animator per arc slice that raises the slice's start and sweep angles from zero to their
 * final values. It runs these animators together for the given duration and blocks touch and
 * sub-shape drawing while they run. The caller's listener, if any, observes the whole set.
 */
package com.calvodex.uem.uisdk.commonutils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.ViewTreeObserver
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.shape.ArcShape
import com.zoho.charts.shape.PiePlotObject

object PieChartHelper {

    fun performInitialAnimation(
        chart: ZChart, animatorListener: Animator.AnimatorListener?, duration: Long
    ) {
        chart.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so the setup runs for only one frame, even though the animations
                // later invalidate the chart and trigger more pre-draw passes.
                chart.viewTreeObserver.removeOnPreDrawListener(this)

                val pieObj = chart.plotObjects[ZChart.ChartType.PIE] as PiePlotObject?

                if (pieObj != null && pieObj.pieSeries != null) {
                    val objectAnimatorList = arrayOfNulls<ObjectAnimator>(pieObj.pieSeries.shapeList.size)
                    val shapeListSize = pieObj.pieSeries.shapeList.size

                    for (index in 0 until pieObj.pieSeries.shapeList.size) {
                        val arcShape = pieObj.pieSeries.shapeList[index] as ArcShape
                        // ObjectAnimator resolves these property names to setter methods on
                        // ArcShape by reflection, so they must match its setters.
                        val sliceAngleHolder = PropertyValuesHolder.ofFloat(
                            "sliceAngle", 0f, arcShape.sliceAngle
                        )
                        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                            arcShape, PropertyValuesHolder.ofFloat(
                                "absoluteAngle", 0f, arcShape.absoluteAngle
                            ), sliceAngleHolder
                        )
                        objectAnimatorList[index] = objectAnimator
                    }

                    // With no slices there is nothing to animate, and returning false from
                    // onPreDraw cancels this frame.
                    if (shapeListSize == 0) {
                        return false
                    }

                    val lastObjectAnimator =
                        objectAnimatorList[shapeListSize - 1]
                    // All animators share one duration, so redrawing the chart on the last one's
                    // updates refreshes every slice each frame.
                    lastObjectAnimator!!.addUpdateListener { chart.invalidate() }

                    val firstObjectAnimator = objectAnimatorList[0]
                    firstObjectAnimator!!.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            chart.setTouchEnabled(false)
                            pieObj.pieSeries.setDrawSubShapes(false)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            chart.setTouchEnabled(true)
                            pieObj.pieSeries.setDrawSubShapes(true)
                        }
                    })

                    val animatorSet = AnimatorSet()
                    if (animatorListener != null) {
                        animatorSet.addListener(animatorListener)
                    }
                    animatorSet.playTogether(*objectAnimatorList.copyOf(shapeListSize))
                    animatorSet.duration = duration
                    animatorSet.start()

                    return true
                } else {
                    // No pie data: request a redraw and cancel the current frame.
                    chart.invalidate()
                }

                return false
            }
        })
    }
}
