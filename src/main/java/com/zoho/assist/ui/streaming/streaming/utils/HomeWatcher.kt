/*
 * Turns the system's ACTION_CLOSE_SYSTEM_DIALOGS broadcast into Home-key callbacks. The receiver
 * reads the "reason" extra and calls onHomePressed for "homekey" and onHomeLongPressed for
 * "recentapps", ignoring other reasons or none. startWatch and stopWatch register and unregister
 * the receiver on the given context. The watching flag makes repeated calls do nothing, and
 * stopWatch must run before that context is destroyed.
 */
package com.zoho.assist.ui.streaming.streaming.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Told when the Home key is pressed or held. */
interface OnHomePressedListener {
    fun onHomePressed()
    fun onHomeLongPressed()
}

/** Watches the system's close-dialogs broadcast, which the Home key sends, while started. */
class HomeWatcher(private val context: Context) {
    /**
     * May be set before or after startWatch; while it is null, broadcasts are ignored.
     */
    private var listener: OnHomePressedListener? = null
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("reason")) {
                "homekey" -> listener?.onHomePressed()
                "recentapps" -> listener?.onHomeLongPressed()
            }
        }
    }
    private var watching = false

    fun setOnHomePressedListener(listener: OnHomePressedListener) {
        this.listener = listener
    }

    fun startWatch() {
        if (!watching) {
            // Exported, since the sender is the system; ContextCompat applies the flag where the
            // platform needs it.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_EXPORTED)
            watching = true
        }
    }

    fun stopWatch() {
        if (watching) {
            // Unregistering only when registered, because unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            context.unregisterReceiver(receiver)
            watching = false
        }
    }
}
