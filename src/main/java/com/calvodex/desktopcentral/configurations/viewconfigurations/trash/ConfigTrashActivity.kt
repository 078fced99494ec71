/*
 * Lists trashed configurations, loads them through NetworkConnection's Ember request, and lets
 * permitted users empty the trash or delete entries. onCreate inflates the layout, adds a search
 * header and a total header, then sends the first request. Each success or error replaces
 * configList and builds a new adapter. filterParams is shared state: the search header, swipe
 * refresh and both action callbacks reload with it. Tapping a row puts the whole configList in the
 * application's dataHolder and passes the row index, so the list and the header count must stay in
 * step.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.trash

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.calvodex.desktopcentral.Common.CustomViews.SearchLayoutWithoutFilter
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.configurations.viewconfigurations.ConfigActionClass
import com.calvodex.desktopcentral.configurations.viewconfigurations.ConfigActionListener
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigActivity
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigListViewAdapter
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.ConfigDetailWrapperActivity
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.ConfigListModel
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import org.json.JSONException
import org.json.JSONObject

open class ConfigTrashActivity : BaseDrawerActivity() {

    private var rootView: ViewGroup? = null
    var listView: ListView? = null
    private var progressBar: ProgressBar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var totalValue: TextView? = null

    /**
     * Sent as the request url and also handed to each new adapter.
     */
    private val viewName = "TrashView.ec"
    private val configEndpoint = "configuration"

    /**
     * Stays null until the first response arrives, then is replaced whole by every later response.
     */
    var configList: ArrayList<ConfigListModel>? = null
    /**
     * Open so a subclass can supply its own filters; the search header gets this same map
     * instance.
     */
    open var filterParams = HashMap<String, String>()
    /**
     * Read by the row click handler and by the options menu, so it must be set in onCreate before
     * either runs.
     */
    open var hasActionPermission = false

    private var adapter: ConfigListViewAdapter<ConfigListModel>? = null
    private val pageInfo = PageInfo()
    private var selectedCollectionIds = HashSet<String>()

    open var navDrawerTitleID = 11
    open var navDrawerSubItemID = 1101

    private val searchLayout: SearchLayoutWithoutFilter = SearchLayoutWithoutFilter()

    /**
     * Because frameLayout is passed as the root, inflate attaches the layout to it and returns
     * frameLayout itself, so the findViewById calls below can find the list, progress bar and
     * refresh layout.
     */
    private fun initViews() {
        rootView = layoutInflater.inflate(
            R.layout.custom_list_layout,
            frameLayout
        ) as ViewGroup
        listView = findViewById(R.id.list)
        progressBar = findViewById(R.id.progress_bar)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText.text = getString(R.string.dc_mobileapp_config_viewTrash_title)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        initViews()
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_icon)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Decides whether the detail screen gets the trash action buttons and whether the
        // empty-trash menu is shown.
        hasActionPermission = UserPermissions(this).checkPermissions(
            UserPermissions.Permission.WRITE,
            UserPermissions.Module.CONFIGURATIONS
        )
        // Headers are added before any response sets an adapter, so headerViewsCount is already 2
        // when rows are tapped.
        setupListViewHeaders()
        sendEmberReqForTrashConfigList(viewName, filterParams)
        // Positions count the two headers: tapping the first data row gives i = 2, so
        // CONFIG_POSITION becomes 0 and configList[0] is tracked.
        listView?.setOnItemClickListener { _, _, i, _ ->
            if ((configList?.size ?: 0) > 0) {
                val intent = Intent(this, ConfigDetailWrapperActivity::class.java)
                // List positions include the header rows
                intent.putExtra("CONFIG_POSITION", i - (listView?.headerViewsCount ?: 0))
                if (hasActionPermission) {
                    intent.putExtra(
                        "CONFIG_ACTION_LAYOUT_ID",
                        R.layout.config_trash_action_button_container
                    )
                }
                intent.putExtra("HAS_BACK_ACTIVITY_KEY", true)
                (applicationContext as DCApplication<*>).dataHolder = configList
                // The fallback label is used when the row's type display value is null.
                val collectionType = configList?.get(i - (listView?.headerViewsCount ?: 0))?.collectionTypeDisplayValue
                    ?: "Unknown Configuration type"
                TrackingService.addEvent(
                    ZAEvents.Configuration.View_trash_details,
                    hashMapOf("Configuration type" to collectionType)
                )
                startActivity(intent)
            }
        }
    }

    /**
     * The search header is added first and the total header second. Both are added as
     * non-selectable, so taps on them are not delivered as item clicks.
     */
    private fun setupListViewHeaders() {
        val searchViewContainer = layoutInflater
            .inflate(R.layout.search_layout_without_filter, listView, false)
        ButterKnife.bind(searchLayout, searchViewContainer)
        // The search layout gets filterParams and the COLLECTION_NAME column. Its callback reloads
        // the list with that same map, so the current search stays applied on later reloads.
        searchLayout.setSearchView(
            filterParams,
            "Collection.COLLECTION_NAME",
            onSearchViewFilterApplied = {
                sendEmberReqForTrashConfigList(viewName, filterParams)
            },
            updateState = true
        )
        listView?.addHeaderView(searchViewContainer, null, false)

        swipeRefreshLayout?.setOnRefreshListener {
            sendEmberReqForTrashConfigList(viewName, filterParams)
        }

        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)

        val totalViewContainer = layoutInflater
            .inflate(R.layout.total_header, listView, false)
        totalValue = totalViewContainer.findViewById(R.id.total_value)
        listView?.addHeaderView(totalViewContainer, null, false)
    }

    /**
     * The progress bar is shown only when no swipe refresh is running, so two spinners never show
     * together. If swipeRefreshLayout is null, null == false is false and the bar is not shown.
     */
    private fun sendEmberReqForTrashConfigList(url: String, params: HashMap<String, String>) {
        if (swipeRefreshLayout?.isRefreshing == false) {
            progressBar?.visibility = View.VISIBLE
        }
        NetworkConnection.getInstance(this).sendEmberRequest(object : API {
            override fun success(`object`: JSONObject) {
                // Page info is parsed before the list is shown because the new adapter is given
                // pageInfo and the total text comes from it.
                pageInfo.parseEmberPageInfo(`object`)
                totalValue?.text = pageInfo.total.toString()
                displayConfigurationTrashList(
                    ConfigListModel.parseJSON(`object`),
                    url,
                    false
                )
                progressBar?.visibility = View.INVISIBLE
                swipeRefreshLayout?.isRefreshing = false
            }

            // On failure the list becomes empty with isErrorMsg set to true, and the total is
            // reset to "0" so it does not keep the old count.
            override fun error(error: ErrorObject) {
                displayConfigurationTrashList(ArrayList<ConfigListModel>(), url, true)
                totalValue?.text = "0"
                progressBar?.visibility = View.INVISIBLE
                swipeRefreshLayout?.isRefreshing = false
            }
        }, url, params, true)
    }

    /**
     * A new adapter is built on every response rather than updating the old one. Dividers are set
     * to 1 and then dropped to 0 for an empty list, so no stray line shows under the headers.
     */
    private fun displayConfigurationTrashList(configList: ArrayList<ConfigListModel>,
                                              url: String, isErrorMsg: Boolean) {
        this.configList = configList
        adapter = ConfigListViewAdapter(this, configList, url, true,
            isErrorMsg, pageInfo, filterParams)
        listView?.adapter = adapter
        listView?.dividerHeight = 1
        if (configList.isEmpty()) {
            listView?.dividerHeight = 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Highlights the drawer entry navDrawerSubItemID; this is set again on resume
        // because another screen may have moved the highlight.
        setItemSelectedInNavDrawer(navDrawerSubItemID.toLong(), false)
        // Registers this screen again for snackbar errors, since another activity may have
        // registered itself on the shared NetworkConnection meanwhile.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }

    /**
     * Returning true shows the menu even when it has no items, as for users without write
     * permission.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (hasActionPermission) {
            menuInflater.inflate(R.menu.config_trash_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks every item as consumed.
        if (item.itemId == android.R.id.home) {
            navigationDrawer.openDrawer()
        } else if (item.itemId == R.id.empty_trash) {
            emptyTrash()
        }
        return true
    }

    /**
     * The endpoint is "configuration/" followed by the EMPTY_TRASH action's endpoint.
     * progressStartBlock shows the bar, and both callbacks hide it again.
     */
    open fun emptyTrash() {
        val endpoint = "$configEndpoint/${ConfigActionClass.ConfigAction.EMPTY_TRASH.endpoint}"
        ConfigActionClass.sendEmptyTrashRequest(
            this,
            object : ConfigActionListener {
                // After a successful empty, the list is reloaded with the current filterParams, so
                // the screen reflects the server.
                override fun onConfigActionSuccess(`object`: JSONObject) {
                    progressBar?.visibility = View.INVISIBLE
                    TrackingService.addEvent(ZAEvents.Configuration.EmptyTrash_Success)
                    sendEmberReqForTrashConfigList(viewName, filterParams)
                }

                // On failure the list is left as it was, and only the tracking event records the
                // error.
                override fun onConfigActionFailure(error: ErrorObject) {
                    progressBar?.visibility = View.INVISIBLE
                    TrackingService.addEvent(
                        ZAEvents.Configuration.EmptyTrash_Failure,
                        hashMapOf(
                            "Error" to error.toString(),
                            "Actual Error" to error.actualError
                        )
                    )
                }
            },
            endpoint,
            progressStartBlock = { progressBar?.visibility = View.VISIBLE }
        )
    }

    @Throws(JSONException::class)
    open fun deleteConfig(collectionIds: HashSet<String>) {
        val endpoint = "$configEndpoint/${ConfigActionClass.ConfigAction.DELETE.endpoint}"
        ConfigActionClass.sendDeleteRequest(
            this,
            object : ConfigActionListener {
                override fun onConfigActionSuccess(`object`: JSONObject) {
                    progressBar?.visibility = View.INVISIBLE
                    TrackingService.addEvent(
                        ZAEvents.Configuration.Delete_Success,
                        hashMapOf("Multiple Action" to "true")
                    )
                    sendEmberReqForTrashConfigList(viewName, filterParams)
                }

                override fun onConfigActionFailure(error: ErrorObject) {
                    progressBar?.visibility = View.INVISIBLE
                    TrackingService.addEvent(
                        ZAEvents.Configuration.Delete_Failure,
                        hashMapOf(
                            "Multiple Action" to "true",
                            "Error" to error.toString(),
                            "Actual Error" to error.actualError
                        )
                    )
                }
            }, endpoint,
            collectionIds, "",
            true,
            progressStartBlock = { progressBar?.visibility = View.VISIBLE }
        )
    }

    /**
     * Instead of returning through the back stack, the screen closes itself and opens
     * ConfigActivity explicitly. The toolbar's back icon also lands here.
     */
    override fun onBackPressed() {
        finish()
        startActivity(Intent(this, ConfigActivity::class.java))
    }

    /**
     * Closes the screen when the customer changes, so no trash list from the previous customer
     * stays open.
     */
    override fun onCustomerChanged() {
        finish()
    }

    override fun isRootNavigationActivity(): Boolean {
        return false
    }
}
