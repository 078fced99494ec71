/*
 * Shows the live stream in a picture-in-picture head and switches back to the full stream screen
 * when the session ends or drops. The base service gets frames through getRendererBitmap, which
 * reads the renderer held by StreamFragment. onCreate registers pipListener for PIP broadcasts,
 * and onDestroy unregisters it. Each of the four handled events reopens StreamActivity with the
 * stored session credentials and then stops the service.
 */
package com.zoho.assist.ui.streaming.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.util.Log
import android.view.View

import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.assist.pictureinpicture.service.PictureInPictureHeadService
import com.zoho.assist.ui.streaming.Constants
import com.zoho.assist.ui.streaming.PreferencesUtil
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.streaming.stream.StreamFragment
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity

class PictureInPictureHeadServiceImpl : PictureInPictureHeadService() {

    /**
     * Read once when the service is constructed. If the renderer is null at that point,
     * getRendererBitmap always returns null.
     */
    override var pipView: View? = StreamFragment.renderer

    var pipListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = intent.getStringExtra("event")
            event?.let { Log.d("eventtt", it) }
            // A null event or any unlisted event is ignored.
            when(event) {
                "NETWORK_LOST" -> {openStreamActivityAndClosePiPWindow()}
                "SHARE STOP" -> {openStreamActivityAndClosePiPWindow()}
                "CUST_CLOSED" -> {openStreamActivityAndClosePiPWindow()}
                "CONNECTION_LOST" -> {openStreamActivityAndClosePiPWindow()}
            }
        }
    }

    override fun getRendererBitmap(): Bitmap? {
        return if (pipView == null) null
        else (pipView as ScreenShareRenderer).bitmap
    }

    override fun openStreamActivityAndClosePiPWindow() {
        val sessionKey = PreferencesUtil.getSessionKey(StreamApplication.assistApplicationContext)
        val authKey = PreferencesUtil.getAuthKey(StreamApplication.assistApplicationContext)
        val authType = PreferencesUtil.getAuthType(StreamApplication.assistApplicationContext)
        val intent = Intent(this@PictureInPictureHeadServiceImpl, StreamActivity::class.java)
        // This flag is needed because the activity is started from a Service context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "com.zoho.assist.main"
        intent.putExtra(Constants.IntentExtras.MEETING_ID, sessionKey)
        intent.putExtra(Constants.IntentExtras.AUTH_KEY, authKey)
        intent.putExtra(Constants.IntentExtras.AUTH_TYPE, authType)
        intent.putExtra(Constants.IntentExtras.IS_FROM_NOTIFICATION, true)
        startActivity(intent)
        // Stopping the service leads to onDestroy, which unregisters pipListener.
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(pipListener, IntentFilter("com.zoho.assist.PIP"))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(pipListener)
    }

}
