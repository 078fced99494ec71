package com.zoho.asissttechnician.drawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

/**
 * Plain stand-in for the remote desktop's screen renderer (the real one is not rebuilt): a view that
 * shows the remote screen's bitmap, which its [ScreenShareRendererThread] draws, fitted to the view
 * and zoomed by [normalizedScale] with a pan offset; it maps touch points to the remote screen's
 * pixels.
 */
class ScreenShareRenderer(context: Context) : View(context) {

    /** Told when the view's size changes. */
    interface RendererCallbacks {
        fun onViewSizeChanged(width: Int, height: Int)
    }

    private var rendererThread: ScreenShareRendererThread? = null
    private var rendererCallbacks: RendererCallbacks? = null
    private var allowHorizontalScroll = true
    private var allowVerticalScroll = true
    private var panX = 0f
    private var panY = 0f

    var normalizedScale = 1f
    val minScale = 1f
    val maxScale = 3f
    val currentZoom: Float get() = normalizedScale
    var viewWidth = 0
    var viewHeight = 0

    /** The remote screen as drawn so far, or null before a render thread is set. */
    val bitmap: Bitmap? get() = rendererThread?.bitmap

    fun init(thread: ScreenShareRendererThread) {
        // The old thread is interrupted first. Its blocking take() then throws and its loop ends,
        // so two threads never draw at once.
        rendererThread?.interrupt()
        rendererThread = thread
        // A Thread starts only once. Passing one that is already started throws
        // IllegalThreadStateException.
        thread.start()
    }

    fun getRendererThread(): ScreenShareRendererThread? = rendererThread

    fun setRendererCallbacks(callbacks: RendererCallbacks) {
        rendererCallbacks = callbacks
    }

    fun setAllowHorizontalScroll(allow: Boolean) {
        allowHorizontalScroll = allow
    }

    fun setAllowVerticalScroll(allow: Boolean) {
        allowVerticalScroll = allow
    }

    private fun scale(): Float {
        val image = bitmap ?: return normalizedScale
        // Until the view has a size, the fit factor is skipped and only the zoom applies.
        if (viewWidth == 0 || viewHeight == 0) return normalizedScale
        // Fits the whole screen, then zooms. For example, a 1080x720 view and a 1920x1080 bitmap
        // give min(0.5625, 0.667) = 0.5625, times normalizedScale.
        return minOf(viewWidth.toFloat() / image.width, viewHeight.toFloat() / image.height) * normalizedScale
    }

    /**
     * The pan range is 0 when the scaled image fits inside the view.
     */
    private fun maxPanX() = maxOf(0f, (bitmap?.width ?: 0) * scale() - viewWidth)
    private fun maxPanY() = maxOf(0f, (bitmap?.height ?: 0) * scale() - viewHeight)

    /** The remote screen's pixel under the view point (x, y), kept inside the screen when [clip]. */
    fun transformCoordTouchToBitmap(x: Float, y: Float, clip: Boolean): PointF {
        // Adds the pan, then divides by the scale. For example, x=200, panX=100 and scale 0.5 give
        // bitmap x=600.
        val point = PointF((x + panX) / scale(), (y + panY) / scale())
        val image = bitmap
        if (clip && image != null) {
            point.x = point.x.coerceIn(0f, image.width.toFloat())
            point.y = point.y.coerceIn(0f, image.height.toFloat())
        }
        return point
    }

    /** Zooms by [deltaScale] around the view point (focusX, focusY); [stretchImageToSuper] lets it pass the limits. */
    fun scaleImage(deltaScale: Double, focusX: Float, focusY: Float, stretchImageToSuper: Boolean) {
        val before = transformCoordTouchToBitmap(focusX, focusY, false)
        normalizedScale = (normalizedScale * deltaScale.toFloat()).let {
            // With stretching the zoom may go from 0.5 to 6, otherwise it is held to 1 through 3.
            if (stretchImageToSuper) it.coerceIn(minScale / 2, maxScale * 2) else it.coerceIn(minScale, maxScale)
        }
        // Puts the bitmap pixel that was under the focus back under it, then clamps the pan to the
        // valid range.
        panX = (before.x * scale() - focusX).coerceIn(0f, maxPanX())
        panY = (before.y * scale() - focusY).coerceIn(0f, maxPanY())
        invalidate()
    }

    /** Pans a zoomed screen so that the hardware mouse's pointer stays in view. */
    fun panScreenOnHardwareMouseMove(event: MotionEvent) {
        if (viewWidth == 0 || viewHeight == 0) return
        // The pointer's fraction across the view picks the same fraction of the pan range: the
        // middle of the view pans halfway.
        if (allowHorizontalScroll) panX = maxPanX() * (event.x / viewWidth).coerceIn(0f, 1f)
        if (allowVerticalScroll) panY = maxPanY() * (event.y / viewHeight).coerceIn(0f, 1f)
        invalidate()
    }

    fun compatPostOnAnimation(runnable: Runnable) = postOnAnimation(runnable)

    override fun canScrollHorizontally(direction: Int) = if (direction > 0) panX < maxPanX() else panX > 0f

    override fun canScrollVertically(direction: Int) = if (direction > 0) panY < maxPanY() else panY > 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        rendererCallbacks?.onViewSizeChanged(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        val matrix = Matrix().apply {
            setScale(scale(), scale())
            postTranslate(-panX, -panY)
        }
        // Locks the same bitmap as the render thread, so a batch is never shown half drawn.
        synchronized(image) { canvas.drawBitmap(image, matrix, null) }
    }

    /** Zooms to [targetZoom] around (focusX, focusY) when run. */
    inner class DoubleTapZoom(private val targetZoom: Float, private val focusX: Float, private val focusY: Float, private val stretchImageToSuper: Boolean) : Runnable {
        /**
         * The ratio turns the absolute target into a delta, so the zoom ends at targetZoom unless
         * the limits clamp it.
         */
        override fun run() = scaleImage((targetZoom / normalizedScale).toDouble(), focusX, focusY, stretchImageToSuper)
    }
}
