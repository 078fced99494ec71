/*
 * Holds one image's bytes and metadata, with its destination rectangle kept by ImageData.
 */
package com.zoho.asissttechnician.model

import android.graphics.Rect

data class ImageBitmapData(val imageId: String, var bytes: ByteArray?, val writeTimeStamp: String, val imageFormat: String, val destRect: Rect, val imageSize: Int): ImageData(destRect) {

    override fun toString(): String {
        // Logs only the byte count, or null when bytes is unset.
        return "ImageData(imageId='$imageId', bytes=${bytes?.size}, writeTimeStamp='$writeTimeStamp', imageFormat='$imageFormat', rectPosition=$rectPosition, imageSize=$imageSize)"
    }

}
