package com.calvodex.uem.framework.sharedmodule

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * A picked image, read through the resolver that can open it.
 */
class ImageUri(val uri: Uri, val contentResolver: ContentResolver)

/**
 * The image's bytes; throws when the resolver cannot open the uri.
 */
fun ImageUri.toByteArray(): ByteArray {
    /**
     * use closes the stream even when reading fails. A null stream becomes the exception.
     */
    return contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: throw IllegalStateException("Unable to open $uri")
}

/**
 * Returns null when the bytes are not a decodable image.
 */
fun convertByteArrayToImage(bytes: ByteArray): Bitmap? {
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
