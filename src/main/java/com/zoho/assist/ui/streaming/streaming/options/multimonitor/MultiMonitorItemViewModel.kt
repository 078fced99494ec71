/*
 * Per-tile view model for one monitor: it exposes the monitor's index as a label, picks a
 * highlighted or plain drawable against a shared selected index, and passes clicks to an assigned
 * listener.
 */
package com.zoho.assist.ui.streaming.streaming.options.multimonitor

import android.app.Application
import android.util.Log
import android.view.View
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.Monitor
import com.zoho.base.BaseViewModel

class MultiMonitorItemViewModel(private val monitor: Monitor, application: Application): BaseViewModel(application) {

    companion object {
        /**
         * Shared by every tile and by both pickers, and it starts at 1. For example, when it is 2,
         * only the monitor with index 2 gets monitor_image_selected.
         */
        var currentMonitor: Int = 1
    }

    var clickListener: ((Monitor) -> Unit)? = null

    fun getMonitorIndex(): String = monitor.index.toString()

    fun getBackgroundDrawable(): Int {
        return if(currentMonitor == monitor.index) {
            R.drawable.monitor_image_selected
        } else {
            R.drawable.monitor_image
        }
    }

    fun onItemClicked(view: View) {
        Log.d("Clicked", monitor.index.toString())
        clickListener?.invoke(monitor)
    }
}
