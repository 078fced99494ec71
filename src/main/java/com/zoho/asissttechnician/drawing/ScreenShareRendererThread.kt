package com.zoho.asissttechnician.drawing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.zoho.asissttechnician.RendererThreadFunction
import com.zoho.asissttechnician.model.ImageBitmapData
import com.zoho.asissttechnician.model.ImageData
import com.zoho.asissttechnician.model.MoveRectData
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue

/**
 * Part of the renderer stand-in: draws the batches of screen images that the socket receives onto
 * a bitmap of the remote screen's size, in order, then hands each drawn batch to [function].
 */
class ScreenShareRendererThread internal constructor(width: Int, height: Int, private val function: RendererThreadFunction) : Thread("ScreenShareRenderer") {

    /**
     * Sized once to the remote screen. ARGB_8888 uses 4 bytes per pixel, so 1920x1080 takes about
     * 8.3 MB.
     */
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    private val imageQueue = LinkedBlockingQueue<LinkedList<ImageData>>()

    fun getImageQueue(): LinkedBlockingQueue<LinkedList<ImageData>> = imageQueue

    override fun run() {
        try {
            while (!isInterrupted) {
                // Blocks until a batch arrives. An interrupt here throws and ends the loop.
                val images = imageQueue.take()
                val start = System.currentTimeMillis()
                // A tile that fails to decode or copy is skipped and the rest of the batch still
                // draws. A new Canvas is made for each image.
                synchronized(bitmap) { images.forEach { runCatching { draw(Canvas(bitmap), it) } } }
                // drawTime covers only the drawing under the lock, not the wait for the batch.
                function.onImagesDrawn(images, System.currentTimeMillis() - start)
            }
        } catch (e: InterruptedException) {
        }
    }

    private fun draw(canvas: Canvas, image: ImageData) {
        when (image) {
            // Rect(left, top, width, height): the protocol gives the tile's size in right and bottom.
            is ImageBitmapData -> image.bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let {
                canvas.drawBitmap(it, image.rectPosition.left.toFloat(), image.rectPosition.top.toFloat(), null)
            }
            is MoveRectData -> {
                // The source area is copied out first because source and destination lie on the
                // same bitmap and may overlap.
                val moved = Bitmap.createBitmap(bitmap, image.sourceX, image.sourceY, image.width, image.height)
                canvas.drawBitmap(moved, null, Rect(image.destX, image.destY, image.destX + image.width, image.destY + image.height), null)
            }
        }
    }
}
