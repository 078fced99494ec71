package com.zoho.asissttechnician

import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.model.ImageBitmapData
import com.zoho.asissttechnician.model.ImageData
import com.zoho.asissttechnician.socket.AssistSocket

/**
 * Runs on the renderer's thread after a batch of screen images is drawn: acknowledges each image to
 * the remote computer, which sends the next ones after the acknowledgement, and shows the frame.
 */
internal class RendererThreadFunction(private val technician: AssistTechnician) {
    fun onImagesDrawn(images: List<ImageData>, drawTime: Long) {
        // Only bitmap tiles are acknowledged, not move-rect entries. An id shared by several tiles
        // in one batch is sent once.
        images.filterIsInstance<ImageBitmapData>().map { it.imageId }.distinct().forEach {
            AssistSocket.sendImageAck(it, drawTime)
        }
        // postInvalidate is used because this runs on the renderer thread, not the UI thread.
        technician.screenShareRenderer?.postInvalidate()
    }
}

/**
 * Keeps the technician's local pointer inside the remote screen's view when the view is resized.
 */
internal class RendererCallbackAdapter(private val renderer: ScreenShareRenderer, private val technician: AssistTechnician) :
    ScreenShareRenderer.RendererCallbacks {
    override fun onViewSizeChanged(width: Int, height: Int) {
        technician.localPointer?.let {
            // Clamped to the new size: a pointer at x=900 in a view resized to 800 wide moves to
            // 800.
            it.x = it.x.coerceIn(0f, width.toFloat())
            it.y = it.y.coerceIn(0f, height.toFloat())
        }
    }
}
