/*
 * Shows the monitors as a grid of selectable items. The adapter inflates one bound row per
 * Monitor, and each holder wraps its item in a MultiMonitorItemViewModel. Clicks travel from that
 * view model up to the adapter's clickListener. The highlighted monitor is kept in the shared
 * static MultiMonitorItemViewModel.currentMonitor, which setCurrentMonitorIndex writes before
 * redrawing.
 */
package com.zoho.assist.ui.streaming.streaming.options.multimonitor

import android.app.Application
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.base.BaseRecyclerEmptyViewAdapter
import com.zoho.assist.ui.streaming.databinding.MultiMonitorItemBinding
import com.zoho.assist.ui.streaming.model.Monitor
import com.zoho.base.BaseRecyclerAdapter
import androidx.lifecycle.AndroidViewModel

class MultiMonitorAdapter(val app: Application) : BaseRecyclerEmptyViewAdapter<BaseRecyclerAdapter.BaseViewHolder, MultiMonitorItemBinding, Monitor>(app) {

    override fun getLayoutResId(): Int = layoutResId
    private val layoutResId = R.layout.multi_monitor_item

    var clickListener : ((Monitor) -> (Unit))? = null

    override fun getHolderInstance(binding: MultiMonitorItemBinding): BaseRecyclerAdapter.BaseViewHolder {
        return MultiMonitorViewHolder(app, binding)
    }

    fun setCurrentMonitorIndex(currentMonitorIndex: Int) {
        // Written before the redraw so that rebound rows compare against the new index.
        MultiMonitorItemViewModel.currentMonitor = currentMonitorIndex
        notifyDataSetChanged()
    }

    inner class MultiMonitorViewHolder(val application: Application, binding: MultiMonitorItemBinding): BaseRecyclerAdapter.ItemViewHolder<Monitor>(binding) {
        override fun getBindingVariable(): Int = BR.monitorItemViewModel

        override fun getViewModelInstance(item: Monitor): AndroidViewModel {
            // The lambda reads the adapter's clickListener only when a click happens, so a
            // listener assigned after binding still receives clicks.
            return MultiMonitorItemViewModel(item, application).apply {
                // Forwards item clicks to the adapter's listener
                clickListener = { this@MultiMonitorAdapter.clickListener?.invoke(it) }
            }
        }
    }
}
