/*
 * Downloads a single image on an AsyncTask worker thread and passes the decoded Bitmap, or null,
 * to the callback given at construction. The callback therefore runs on that background thread,
 * not on the main thread.
 */
package com.calvodex.desktopcentral.notifications.framework

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

internal class LoadMarketingNotification(
    val imageURL: String,
    val onImageAvailable: (bitmap: Bitmap?) -> Unit
) :
    AsyncTask<Void, Void, Unit>() {

    override fun doInBackground(vararg p0: Void?) {

        // An empty URL returns null at once and opens no connection. MarketingNotificationData
        // produces an empty imageURL when the payload has no img_url.
        if (imageURL.isEmpty()) {
            onImageAvailable.invoke(null)
            return
        }

        try {
            val src = URL(imageURL)
            val connection = src.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream: InputStream = connection.inputStream
            // decodeStream returns null when the bytes are not a decodable image, so the callback
            // can get null on this path too.
            val myBitmap = BitmapFactory.decodeStream(inputStream)
            onImageAvailable.invoke(myBitmap)
            return
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //No bitmap was created
        onImageAvailable.invoke(null)
    }
}
