package com.zoho.assist.pictureinpicture.service

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.view.View

/**
 * The service behind the floating picture-in-picture window of a session: it keeps the view whose
 * picture the window shows, and its subclass returns to the session screen.
 */
abstract class PictureInPictureHeadService : Service() {
    open var pipView: View? = null

    /** The picture to show in the window. */
    abstract fun getRendererBitmap(): Bitmap?

    abstract fun openStreamActivityAndClosePiPWindow()

    /**
     * Binding yields no interface; the window's service is started and stopped, as
     * StreamFragment.stopFloatingWidgetService does.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
