/*
 * Shows a device's command history as a pull-to-refresh list under a "total" header. The device id
 * comes from the fragment arguments, or else from saved state, and is saved again in
 * onSaveInstanceState; without an id, no header is added and no request is sent.
 * sendReqForCommandHistory fetches the history, updates pageInfo and the total, and builds a new
 * CommandHistoryViewAdapter for each response. refreshCommandsHistory fetches again but updates
 * the existing list in place. Both paths share pageInfo, commandsHistoryList and
 * commandHistoryAdapter, and the header is added before any adapter is set.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.detail.fragments

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.mdm.inventory.devices.detail.adapter.CommandHistoryViewAdapter
import com.calvodex.desktopcentral.mdm.inventory.devices.model.DeviceCommandsHistoryDataModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

class CommandHistoryFragment : Fragment() {
    private var viewinflater: LayoutInflater? = null
    /**
     * Reused across requests and refilled by parseMDMDevicesPageInfo on each successful response.
     */
    private var pageInfo: PageInfo = PageInfo()
    private var listView: ListView? = null
    private var containerViewContext: Context? = null
    private var progressBar: ProgressBar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var totalKey: TextView? = null
    private var totalValue: TextView? = null
    private var deviceId: String? = null
    private lateinit var commandsHistoryList: ArrayList<DeviceCommandsHistoryDataModel>
    private var commandHistoryAdapter: ListViewAdapter<DeviceCommandsHistoryDataModel>? = null


    init {
        // Starts empty, so refreshCommandsHistory can clear and fill it even before the first
        // fetch completes.
        this.commandsHistoryList = ArrayList<DeviceCommandsHistoryDataModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewinflater = inflater
        val fragmentView = inflater.inflate(R.layout.custom_list_layout, container, false)
        listView = fragmentView.findViewById<ListView>(R.id.list)
        progressBar = fragmentView.findViewById<ProgressBar>(R.id.progress_bar)
        swipeRefreshLayout = fragmentView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

        // If container is null this stays null; display then does nothing, and
        // NetworkConnection.getInstance receives null.
        containerViewContext = container?.context

        // The cast is to a nullable String, so a missing "DEVICE_ID" argument falls through to the
        // saved state fallback below.
        deviceId = arguments?.getSerializable("DEVICE_ID") as String?
        if (deviceId == null && savedInstanceState != null) {
            deviceId = savedInstanceState.getSerializable("DEVICE_ID") as String?
        }

        // With no id from either source, the header setup and the first fetch are both skipped,
        // leaving a bare list.
        deviceId?.let {
            setUpListViewHeader()
            sendReqForCommandHistory(it)
        }

        return fragmentView
    }


    private fun setUpListViewHeader() {
        // A pull reruns the full request; the refresh indicator is already showing, so
        // sendReqForCommandHistory leaves the progress bar hidden.
        swipeRefreshLayout?.setOnRefreshListener {
            deviceId?.let { sendReqForCommandHistory(it) }
        }
        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)

        val inflatedView =
            viewinflater?.inflate(R.layout.total_header, listView, false)
        totalKey = inflatedView?.findViewById(R.id.total)
        totalKey?.text =
            getString(R.string.dc_mobileapp_mdm_total_actions_title)
        totalValue = inflatedView?.findViewById(R.id.total_value)
        // Passing false for isSelectable keeps the header row from being clicked.
        listView?.addHeaderView(inflatedView, null, false)
    }

    private fun sendReqForCommandHistory(deviceID: String?) {
        // If swipeRefreshLayout is null, null == false is false, so the progress bar is not shown
        // either.
        if (swipeRefreshLayout?.isRefreshing == false)
            progressBar?.visibility = View.VISIBLE
        // For example, id "42" gives "mdm/devices/42/commandhistory".
        val url = "mdm/devices/" + deviceID + "/commandhistory"
        NetworkConnection.getInstance(containerViewContext)
            .sendEmberRequest(object : API {
                override fun success(json: JSONObject) {
                    pageInfo.parseMDMDevicesPageInfo(json)
                    // The leading space is kept in the text; a total of 7 shows as " 7".
                    totalValue?.text = " " + pageInfo.total
                    commandsHistoryList = DeviceCommandsHistoryDataModel().parseJSON(json)
                    display(commandsHistoryList, url, pageInfo)

                    progressBar?.visibility = View.INVISIBLE
                    swipeRefreshLayout?.isRefreshing = false

                    TrackingService.addEvent(ZAEvents.MDM.device_command_history_fetch_success)
                }

                override fun error(errorObject: ErrorObject) {
                    // On failure an empty list is displayed, so the adapter shows its empty view.
                    // display passes isError as false, so that view shows the no-data image rather
                    // than the fetch-failure message.
                    commandsHistoryList = ArrayList()
                    display(commandsHistoryList, url, pageInfo)
                    totalValue?.text = " 0"

                    progressBar?.visibility = View.INVISIBLE
                    swipeRefreshLayout?.isRefreshing = false

                    TrackingService.addEvent(
                        ZAEvents.MDM.device_command_history_fetch_failure,
                        hashMapOf(
                            "error_message" to errorObject.message,
                            "actual_error" to errorObject.actualError
                        )
                    )
                }
            }, url, HashMap(), false, true)
    }

    private fun display(
        actionsList: ArrayList<DeviceCommandsHistoryDataModel>,
        url: String,
        pageInfo: PageInfo
    ) {
        containerViewContext?.let {
            // A new adapter is built on every call and replaces the previous one.
            commandHistoryAdapter =
                CommandHistoryViewAdapter(it, actionsList, false, pageInfo, url)
            listView?.setAdapter(commandHistoryAdapter)
            listView?.selector = ColorDrawable(
                ContextCompat.getColor(it, com.zoho.assist.ui.streaming.R.color.white)
            )
            listView?.dividerHeight = 1
            // Dividers are turned off when there are no rows, so the single empty view has no line
            // under it.
            if (actionsList.size == 0)
                listView?.setDividerHeight(0)
        }

    }

    /**
     * Unlike sendReqForCommandHistory, this never changes the progress bar or the refresh
     * indicator, and it keeps the current rows when the fetch fails.
     */
    fun refreshCommandsHistory(deviceID: String) {
        val url = "mdm/devices/" + deviceID + "/commandhistory"
        NetworkConnection.getInstance(containerViewContext)
            .sendEmberRequest(object : API {
                override fun success(json: JSONObject) {
                    pageInfo.parseMDMDevicesPageInfo(json)
                    totalValue?.text = " " + pageInfo.total
                    val refreshedList = DeviceCommandsHistoryDataModel().parseJSON(json)
                    // An empty response leaves the old rows in place even though the total above
                    // is already updated; a total of 0 then shows " 0" above the previous rows.
                    if (refreshedList.isNotEmpty()) {
                        commandsHistoryList.clear()
                        commandsHistoryList.addAll(refreshedList)
                        // commandsHistoryList is the instance last passed to the adapter in
                        // display, so it is changed in place and the adapter is only notified.
                        commandHistoryAdapter?.notifyDataSetChanged()
                    }
                    TrackingService.addEvent(ZAEvents.MDM.device_command_history_fetch_success)
                }

                override fun error(errorObject: ErrorObject) {
                    TrackingService.addEvent(
                        ZAEvents.MDM.device_command_history_fetch_failure,
                        hashMapOf(
                            "error_message" to errorObject.message,
                            "actual_error" to errorObject.actualError
                        )
                    )
                }
            }, url, HashMap(), false, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated fragment without arguments can still recover the id in
        // onCreateView.
        outState.putSerializable("DEVICE_ID", deviceId)
    }

}
