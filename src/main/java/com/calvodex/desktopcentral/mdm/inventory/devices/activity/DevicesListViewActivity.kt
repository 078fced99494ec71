/*
 * Shows a searchable, filterable list of managed mobile devices loaded from the "mdm/devices"
 * endpoint. onCreate builds the views and headers, seeds the shared params map with a
 * smartphone-and-tablet device_type, starts a group-filter request, then either applies filters
 * passed in the intent or loads the list directly. The one params map is shared by the search
 * layout, ApplyFilter, the adapter and every request, so search text and filters are written into
 * it before sendMessage reads it. Each response builds a new adapter, and tapping a row opens the
 * detail screen at that row's data index.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.calvodex.desktopcentral.Common.CustomViews.FilterTags
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.CustomViews.SearchLayout
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.ApplyFilter
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Interfaces.ApplyFilterListener
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.mdm.common.filter.MDMGroupsFilterModel
import com.calvodex.desktopcentral.mdm.inventory.devices.detail.DeviceDetailWrapperActivity
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import org.json.JSONObject

class DevicesListViewActivity : BaseDrawerActivity() {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var listView: ListView? = null
    private var rootView: ViewGroup? = null
    private var adapter: DevicesListViewAdapter? = null
    private var url = "mdm/devices"
    /**
     * Shared by reference with the search layout, ApplyFilter and each adapter, and changed in
     * place rather than rebuilt for each request.
     */
    private var params = HashMap<String, String>()
    private var pageInfo = PageInfo()
    private val maxNoOfHeaders = 2
    /**
     * Replaced on each successful fetch and handed to the detail screen through the application
     * object when a row is tapped.
     */
    private var mdmDevicesListData = ArrayList<MDMDeviceModel>()
    private var searchLayout = SearchLayout()
    private var filters = ArrayList<FilterView>()
    private var tags = FilterTags()
    /**
     * Inflated and bound to tags in setUpListViewHeader but not added to the list there; it is
     * handed to ApplyFilter in setFilters.
     */
    private var filterHeaderView: View?= null

    private fun initViews() {
        // With a non-null parent, inflate attaches the layout to frameLayout and returns
        // frameLayout itself, so the findViewById calls below can find the new list, progress bar
        // and swipe layout.
        rootView = layoutInflater.inflate(R.layout.custom_list_layout, frameLayout) as ViewGroup
        listView = findViewById(R.id.list)
        progressBar = findViewById(R.id.progress_bar)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText.text = getString(R.string.dc_mobileapp_mdm_devices_activity_title)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        // Must run before setUpListViewHeader, which uses listView and swipeRefreshLayout.
        initViews()
        setUpListViewHeader()
        // Sets the default device_type before any request is sent: the two device codes joined by
        // a comma.
        params["device_type"] = MDMEnumTypes.DeviceType.SMARTPHONE.deviceCode + "," + MDMEnumTypes.DeviceType.TABLET.deviceCode
        sendRequestForGroupsFilter()
        val intent = intent
        // The as? cast yields null when the extra is missing or of another type, and then the list
        // loads with only the default params.
        val filters = intent?.getSerializableExtra("filterTags") as? ArrayList<FilterView>
        if (filters != null) {
            setFilters(filters)
        } else {
            sendMessage(url,params)
        }
    }

    /**
     * Adds the search header and prepares the filter-tag header; the search callback and
     * pull-to-refresh both reload with the shared params.
     */
    private fun setUpListViewHeader() {
        val headerView = layoutInflater.inflate(R.layout.search_layout, this.listView, false)
        ButterKnife.bind(searchLayout, headerView)
        searchLayout.setSearchView(params, "search", {sendMessage(url, params)}, 12, isSearchNeedToDispatch = false, addReset = true)
        swipeRefreshLayout?.setOnRefreshListener {
            sendMessage(url,params)
        }
        Utilities.resolveSwipeAndListScroll(this.listView,this.swipeRefreshLayout)
        // The four filters offered from the search header, all starting with the same default
        // arguments.
        filters.add(FilterView(Enums.Filters.MDM_PLATFORM, false, -1, ""))
        filters.add(FilterView(Enums.Filters.MDM_GROUP, false, -1, ""))
        filters.add(FilterView(Enums.Filters.MDM_DEVICETYPE, false, -1, ""))
        filters.add(FilterView(Enums.Filters.MDM_OWNEDBY, false, -1, ""))
        searchLayout.filterViews = filters
        // The header is added before any adapter is set (display sets it later), and it counts
        // toward headerViewsCount, which the click handler subtracts.
        listView?.addHeaderView(headerView)
        val filterHeaderView = layoutInflater.inflate(R.layout.filter_tag_header, this.listView, false)
        this.filterHeaderView = filterHeaderView
        ButterKnife.bind(tags,filterHeaderView)
    }

    /**
     * Fetches every MDM group to fill the group filter's options; on failure that filter's values
     * are emptied. This request and the device list request are not ordered.
     */
    private fun sendRequestForGroupsFilter() {
        NetworkConnection.getInstance(this).sendEmberRequest(object: API {
            override fun success(json: JSONObject) {
                MDMGroupsFilterModel.setGroupFilterValues(MDMGroupsFilterModel.parseJSON(json))
                TrackingService.addEvent(ZAEvents.MDM.device_group_fetch_success)
            }

            override fun error(errorObject: ErrorObject) {
                Enums.Filters.MDM_GROUP.filterModel.displayValues = arrayOf()
                Enums.Filters.MDM_GROUP.filterModel.apiValues = arrayOf()
                TrackingService.addEvent(ZAEvents.MDM.device_group_fetch_failed, hashMapOf<String,Any>(
                    "error_message" to errorObject.message,
                    "actual_error" to errorObject.actualError
                ))
            }
        }, "mdm/groups", hashMapOf<String,String>("select_all" to "true"), false, false)
    }

    private fun sendMessage(url: String,params: HashMap<String, String>) {
        // Pull-to-refresh already shows its own spinner, so the progress bar appears only for
        // other loads.
        if(swipeRefreshLayout?.isRefreshing == false)
            progressBar?.visibility = View.VISIBLE
        // Written into the shared map, so it stays in every later request too.
        params["exclude_removed"] = "true"
        NetworkConnection.getInstance(this).sendEmberRequest(object: API{
            override fun success(json: JSONObject) {
                // Parsed first because the title and the adapter built in display both read
                // pageInfo.
                pageInfo.parseMDMDevicesPageInfo(json)
                Utilities.trackMobileDeviceRange(this@DevicesListViewActivity,pageInfo.total)
                // For example a total of 37 gives the title followed by " (37)".
                titleText.text = getString(R.string.dc_mobileapp_mdm_devices_activity_title) + " (" + pageInfo.total + ")"
                mdmDevicesListData = MDMDeviceModel().parseJSON(json)
                display(mdmDevicesListData,url, false)
                progressBar?.visibility = View.INVISIBLE
                swipeRefreshLayout?.isRefreshing = false
                trackMobileDevicesManaged(pageInfo.total)
                TrackingService.addEvent(ZAEvents.MDM.devices_list_fetch_success)
            }

            override fun error(errorObject: ErrorObject) {
                // An empty list with isError true makes the adapter show the "unable to fetch"
                // text instead of the no-data icon.
                display(ArrayList(), url,true)
                progressBar?.visibility = View.INVISIBLE
                swipeRefreshLayout?.isRefreshing = false
                TrackingService.addEvent(ZAEvents.MDM.devices_list_fetch_failure, hashMapOf<String,Any>(
                    "error_message" to errorObject.message,
                    "actual_error" to errorObject.actualError
                ))
            }
        }, url, params, false, true)
    }

    /**
     * Builds a new adapter for every response rather than updating the old one.
     */
    private fun display(devicesList: ArrayList<MDMDeviceModel>, url: String, isError: Boolean) {
        adapter = DevicesListViewAdapter(this, devicesList, isError,pageInfo,url,params)
        listView?.adapter = adapter
        listView?.dividerHeight = 1
        if (devicesList.size == 0) {
            // An empty list shows only the placeholder row, so dividers are turned off.
            listView?.dividerHeight = 0
        }
        listView?.setOnItemClickListener { parent, view, position, id ->
            (applicationContext as DCApplication<*>).dataHolder = mdmDevicesListData
            val intent = Intent(this@DevicesListViewActivity, DeviceDetailWrapperActivity::class.java)
            // List positions include header rows; with only the search header, tapping position 3
            // opens data index 2.
            intent.putExtra("currentPosition", position - (listView?.headerViewsCount ?: 0))
            startActivity(intent)
        }
    }

    private fun trackMobileDevicesManaged(total: Int){
        Utilities.trackManagedEndpoints(this,R.string.mobileDevices_managed, hashMapOf<String,String>(
            "total" to total.toString()
        ))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result but cancel is applied; a missing extra is treated as an empty filter list.
        if(resultCode != Activity.RESULT_CANCELED) {
            val filters = data?.getSerializableExtra("filterTags") as? ArrayList<FilterView>
            setFilters(filters ?: ArrayList())
        }
    }

    /**
     * ApplyFilter updates params and the header views. onApplyFilter puts back the default
     * device_type if the filters left it empty, then reloads. onFilterRefresh sends the intent
     * back through onActivityResult with RESULT_OK, so it is handled like a result from the filter
     * screen.
     */
    fun setFilters(filterTags: ArrayList<FilterView>) {
        ApplyFilter().applyFilter(this,searchLayout,
                filterTags,params,listView,tags, filterHeaderView, object : ApplyFilterListener {
            override fun onApplyFilter() {
                if(params["device_type"].isNullOrEmpty())
                    params["device_type"] = MDMEnumTypes.DeviceType.SMARTPHONE.deviceCode + "," + MDMEnumTypes.DeviceType.TABLET.deviceCode
                sendMessage(url,params)
            }

            override fun onFilterRefresh(i: Intent) {
                onActivityResult(10,RESULT_OK,i)
            }

        },maxNoOfHeaders)
    }

    override fun onResume() {
        super.onResume()
        setItemSelectedInNavDrawer(12,false)
        // NetworkConnection comes from getInstance, so the snackbar activity is set again each
        // time this screen returns to the foreground.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }


    override fun onCustomerChanged() {
        restartOnCustomerChanged()
    }

    override fun isRootNavigationActivity(): Boolean {
        return true
    }

    override fun shouldVoiceFabBeVisible(): Boolean {
        return false
    }

}
