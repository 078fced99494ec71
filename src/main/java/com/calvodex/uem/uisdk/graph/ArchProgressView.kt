/*
 * Draws a storage gauge: a 240-degree arc with the used share filled in, a percentage in the
 * middle, and used and total gigabytes under its ends. animateProgressView stores the values and
 * animates currentPercentage from 0 to the rounded percentage over one second, invalidating each
 * frame. Each onDraw rebuilds a square around the view's center and positions every arc and text
 * from it.
 */
package com.calvodex.uem.uisdk.graph

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat

import com.calvodex.uem.uisdk.R

import kotlin.math.roundToInt

class ArchProgressView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val parentArchColor: Int
    private val innerArchColor: Int
    private val innerTextColor: Int
    private val innerTextLabelColor: Int
    private var currentPercentage = 0
    private var totalSpaceInDevice = 0f
    private var usedSpaceInDevice = 0f
    /**
     * Stays false until animateProgressView runs, which keeps the filled arc at zero sweep before
     * the first call.
     */
    private var isPercentageUpdated = false

    private val ovalSpace = RectF()

    /**
     * Kotlin runs initializers in declaration order, so these colors must be set here, before the
     * paint fields below read them.
     */
    init {
        parentArchColor = ContextCompat.getColor(context!!, R.color.background_arch)
        innerArchColor = ContextCompat.getColor(context, R.color.inner_arch)
        innerTextColor = ContextCompat.getColor(context, R.color.text_primary)
        innerTextLabelColor = ContextCompat.getColor(context, R.color.percentage_label)

    }

    private val parentArchPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = parentArchColor
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
    }
    private val innerArchPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = innerArchColor
        strokeWidth = 12f
        strokeCap = Paint.Cap.ROUND
    }
    private val innerTextPaint = Paint().apply {
        color = innerTextColor
        textAlign = Paint.Align.CENTER
        textSize = pixelsFromDp(30f)
        typeface = Typeface.DEFAULT_BOLD
    }

    private val innerTextLabelPaint = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
    }

    private val deviceSpaceTextLabelRight = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.RIGHT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
        color = innerTextLabelColor
    }
    private val deviceSpaceTextLabelLeft = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.LEFT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
        color = innerTextLabelColor
    }

    private val deviceSpaceTextValueLeft = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.LEFT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics
        )
        typeface = Typeface.DEFAULT_BOLD
        // The later color assignment wins, so the values draw in innerTextColor while the labels
        // above them use innerTextLabelColor.
        color = innerTextColor
    }
    private val deviceSpaceTextValueRight = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.RIGHT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics
        )
        typeface = Typeface.DEFAULT_BOLD
        color = innerTextColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setSpace()
        drawBackgroundArc(canvas)
        drawInnerArc(canvas)
    }

    private fun setSpace() {
        val xPos = (width / 2).toFloat()
        val yPos = (height / 2).toFloat()
        // Example: density 2 in a 600x500 view gives center (300, 250), half-width 200px and a
        // square from (100, 50) to (500, 450).
        val expandSpace = pixelsFromDp(100f)

        ovalSpace.set(
            xPos - expandSpace,
            yPos - expandSpace,
            xPos + expandSpace,
            yPos + expandSpace
        )
    }

    private fun dpFromPixels(px: Float): Float {
        return px / context!!.resources.displayMetrics.density
    }

    private fun pixelsFromDp(dp: Float): Float {
        return dp * context!!.resources.displayMetrics.density
    }

    private fun drawBackgroundArc(canvas: Canvas?) {
        // The arc starts at 150 degrees, measured clockwise from three o'clock, and sweeps 240
        // degrees to 30 degrees, which leaves the gap at the bottom.
        canvas?.drawArc(ovalSpace, 150f, 240f, false, parentArchPaint)
        // Positions divide the square's absolute coordinates, so they shift with view size; in the
        // example square the label sits at about (92.6, 424.5), and its value at y≈468.8 below it.
        canvas?.drawText(
            context.getString(R.string.arch_progress_view_space_used),
            ovalSpace.left / 1.08f,
            ovalSpace.bottom / 1.06f,
            deviceSpaceTextLabelLeft
        )
        canvas?.drawText(
            "${usedSpaceInDevice}GB",
            ovalSpace.left / 1.08f,
            ovalSpace.bottom / 0.96f,
            deviceSpaceTextValueLeft
        )
        // The text is right-aligned, so it ends at x=500/0.97≈515.5 in the example square.
        canvas?.drawText(
            context.getString(R.string.arch_progress_view_total_space),
            ovalSpace.right / 0.97f,
            ovalSpace.bottom / 1.06f,
            deviceSpaceTextLabelRight
        )
        canvas?.drawText(
            "${totalSpaceInDevice}GB",
            ovalSpace.right / 0.97f,
            ovalSpace.bottom / 0.96f,
            deviceSpaceTextValueRight
        )
    }

    private fun drawInnerArc(canvas: Canvas?) {
        val currentPercentageEval = if (isPercentageUpdated) {
            getCurrentPercentageToFill()
        } else {
            0f
        }
        canvas?.drawArc(ovalSpace, 150F, currentPercentageEval, false, innerArchPaint)
        // In the example square the percentage baseline is at y=500/2.2≈227.3, with its label
        // below at 500/1.9≈263.2.
        canvas?.drawText(
            "$currentPercentage%",
            ovalSpace.centerX(),
            (ovalSpace.top + ovalSpace.bottom) / 2.2f,
            innerTextPaint
        )
        canvas?.drawText(
            context.getString(R.string.arch_progress_view_used_space),
            ovalSpace.centerX(),
            (ovalSpace.top + ovalSpace.bottom) / 1.9f,
            innerTextLabelPaint
        )
    }

    /**
     * Maps 0 to 100 percent onto 0 to 240 degrees; for example, 75 gives 75/100.0*240 = 180.
     */
    private fun getCurrentPercentageToFill() =
        (currentPercentage / PERCENTAGE_DIVIDER * ARC_FULL_ROTATION_DEGREE).toFloat()

    /**
     * Example: 48 used of 64 total gives 75. A total of 0 makes the quotient infinite or NaN, and
     * roundToInt throws on NaN.
     */
    private fun updatePercentageToFill(totalSpace: Float, usedSpace: Float) =
        (usedSpace / totalSpace * 100).roundToInt()

    fun animateProgressView(totalSpace: Float, usedSpace: Float) {
        currentPercentage = updatePercentageToFill(totalSpace, usedSpace)
        val fillTill = currentPercentage
        totalSpaceInDevice = totalSpace
        usedSpaceInDevice = usedSpace
        isPercentageUpdated = true
        // Each call starts a new animator from 0, and one started earlier is not cancelled.
        val pvhPercentage = PropertyValuesHolder.ofFloat("percentage", 0F, fillTill.toFloat())
        val animator = ValueAnimator()
        animator.setValues(pvhPercentage)
        animator.duration = 1000
        animator.addUpdateListener {
            // Frame values are truncated, so intermediate percentages round down; the final frame
            // equals the integer target.
            currentPercentage = (it.getAnimatedValue("percentage") as Float).toInt()
            invalidate()
        }
        animator.start()
    }

    companion object {
        const val ARC_FULL_ROTATION_DEGREE = 240
        const val PERCENTAGE_DIVIDER = 100.0
        const val PERCENTAGE_VALUE_HOLDER = "percentage"
    }
}
