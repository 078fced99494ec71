/*
 * Drives the configuration list through a single request method. onCreate builds the header views
 * and the five filters, then setFilters hands them to ApplyFilter, whose onApplyFilter callback
 * calls sendEmberReqForConfigList. Search submissions and pull to refresh call the same method.
 * Each response passes through display, which replaces configList and the adapter, so the rows
 * shown and the list handed to the detail screen are the same object. filterParams is the state
 * they share: the search layout, ApplyFilter and the adapter all receive it. The open members let
 * a subclass change the permissions, the drawer ids and what the trash menu item opens.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import com.calvodex.desktopcentral.Common.CustomViews.FilterTags
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.CustomViews.SearchLayout
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Framework.ApplyFilter
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Interfaces.ApplyFilterListener
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigurationCategoryConstants
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.ConfigDetailWrapperActivity
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.ConfigListModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.trash.ConfigTrashActivity
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject

/**
 * The configuration list with its search, filters and total. A tap opens the configuration's
 * detail (the list goes along through the application's data holder); the menu opens the trash.
 * Opened from a patch-deployment notification ("Activity" = "PatchConfigurationsActivity") it
 * starts filtered to patch configurations.
 */
open class ConfigActivity : BaseDrawerActivity() {

    var listView: ListView? = null
    private var progressBar: ProgressBar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var totalValue: TextView? = null
    private var filterHeaderView: View? = null

    /**
     * The view name sent with the list request and given to each adapter along with the
     * parameters.
     */
    private val viewName = "ConfigView.ec"
    private val maxNoOfHeaders = 3
    /**
     * One instance for the screen's life. Each successful response rewrites it, and the same
     * object is passed to every new adapter.
     */
    private val pageInfo = PageInfo()
    var configList: ArrayList<ConfigListModel>? = null
    /**
     * Query parameters for the list request: the search text under "Collection.COLLECTION_NAME",
     * plus whatever ApplyFilter writes for the chosen filters. The same map is handed to the
     * adapter for its later page requests.
     */
    open var filterParams = HashMap<String, String>()
    open var hasActionPermission = false
    open var hasReadPermission = false
    /**
     * The drawer group and item that onResume expands and selects; the item id is also given to
     * the search layout.
     */
    open var navDrawerTitleID = 11
    open var navDrawerSubItemID = 1101

    val filters = ArrayList<FilterView>()
    val searchLayout = SearchLayout()
    private val tags = FilterTags()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.custom_list_layout, frameLayout)
        titleText.text = getString(R.string.dc_mobileapp_config_viewConfig_title)
        listView = findViewById(R.id.list)
        progressBar = findViewById(R.id.progress_bar)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        val userPermissions = UserPermissions(this)
        // Write permission decides whether a tapped configuration's detail screen receives the
        // action button layout.
        hasActionPermission = userPermissions.checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.CONFIGURATIONS)
        hasReadPermission = userPermissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.CONFIGURATIONS)

        val searchView = layoutInflater.inflate(R.layout.search_layout, listView, false)
        ButterKnife.bind(searchLayout, searchView)
        // Search text is stored in filterParams under the collection name column, and submitting
        // it re-requests the list with the current filters.
        searchLayout.setSearchView(filterParams, "Collection.COLLECTION_NAME", { sendEmberReqForConfigList() }, navDrawerSubItemID, true)
        swipeRefreshLayout?.setOnRefreshListener { sendEmberReqForConfigList() }
        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)
        val category = Enums.Filters.CONFIG_CATEGORY
        // Position of the patch entry among the category filter's display values. It is used to
        // preselect the category only when the screen is opened from the patch notification.
        val patchIndex = category.filterModel.displayValues.indexOf(ConfigurationCategoryConstants.PATCH.displayValue)
        val onlyPatches = intent.getStringExtra("Activity") == "PatchConfigurationsActivity"
        // Filters are added in this order and ApplyFilter receives them in the same order. From
        // the notification, the category filter starts selected at patchIndex; if Patch is the
        // third display value, it opens with index 2 applied. Otherwise all five start unselected,
        // with -1 and an empty value.
        filters.addAll(listOf(FilterView(Enums.Filters.CONFIG_VIEW_TYPE, false, -1, ""), FilterView(Enums.Filters.CONFIG_STATUS, false, -1, ""),
            FilterView(Enums.Filters.CONFIG_PLATFORM, false, -1, ""), FilterView(Enums.Filters.CONFIG_TYPE, false, -1, ""),
            if (onlyPatches) FilterView(category, true, patchIndex, category.filterModel.displayValues[patchIndex]) else FilterView(category, false, -1, "")))
        searchLayout.filterViews = filters
        // The search view is added as the first header and the total as the second, both not
        // selectable. The filter tag header is not added here; it goes to ApplyFilter with the
        // tags bound to it.
        listView?.addHeaderView(searchView, null, false)
        filterHeaderView = layoutInflater.inflate(R.layout.filter_tag_header, listView, false)
        ButterKnife.bind(tags, filterHeaderView!!)
        val totalView = layoutInflater.inflate(R.layout.total_header, listView, false)
        totalValue = totalView.findViewById(R.id.total_value)
        listView?.addHeaderView(totalView, null, false)

        listView?.setOnItemClickListener { _, _, position, _ ->
            if ((configList?.size ?: 0) > 0) {
                val intent = Intent(this, ConfigDetailWrapperActivity::class.java)
                // Click positions include header rows, so the header count is subtracted to index
                // configList. With the search and total headers, a tap at position 2 opens item 0.
                // The count is read at the time of the tap, so headers added later are included.
                intent.putExtra("CONFIG_POSITION", position - (listView?.headerViewsCount ?: 0))
                if (hasActionPermission) {
                    intent.putExtra("CONFIG_ACTION_LAYOUT_ID", R.layout.config_detail_action_button_container)
                }
                intent.putExtra("HAS_BACK_ACTIVITY_KEY", true)
                (applicationContext as DCApplication<*>).dataHolder = configList
                startActivity(intent)
            }
        }
        // Applying the filters sends the first request.
        setFilters(filters)
    }

    private fun sendEmberReqForConfigList() {
        // The progress bar appears only when no pull to refresh is running, since a pull already
        // shows its own spinner.
        if (swipeRefreshLayout?.isRefreshing == false) progressBar?.visibility = View.VISIBLE
        NetworkConnection.getInstance(this).sendEmberRequest(object : API {
            override fun success(json: JSONObject) {
                pageInfo.parseEmberPageInfo(json)
                // The total comes from the page info rather than from the parsed rows.
                totalValue?.text = pageInfo.total.toString()
                display(ConfigListModel.parseJSON(json), false)
            }

            override fun error(errorObject: ErrorObject) {
                // On failure the total reads 0 and an empty list is shown with isError set, so the
                // adapter's single row shows the fetch error instead of the no-data image.
                totalValue?.text = "0"
                display(ArrayList(), true)
            }
        }, viewName, filterParams, true)
    }

    private fun display(list: ArrayList<ConfigListModel>, isError: Boolean) {
        configList = list
        progressBar?.visibility = View.INVISIBLE
        swipeRefreshLayout?.isRefreshing = false
        // A new adapter is built for every response, holding the same pageInfo and filterParams
        // objects the activity keeps.
        listView?.adapter = ConfigListViewAdapter(this, list, viewName, false, isError, pageInfo, filterParams)
        // The no-data row alone is shown without a divider.
        listView?.dividerHeight = if (list.isEmpty()) 0 else 1
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result except a cancel re-applies the filters. A missing "filterTags" extra becomes
        // an empty list.
        if (resultCode != Activity.RESULT_CANCELED) {
            @Suppress("UNCHECKED_CAST")
            setFilters(data?.getSerializableExtra("filterTags") as? ArrayList<FilterView> ?: ArrayList())
        }
    }

    private fun setFilters(filterTags: ArrayList<FilterView>) {
        ApplyFilter().applyFilter(this, searchLayout, filterTags, filterParams, listView, tags, filterHeaderView, object : ApplyFilterListener {
            override fun onApplyFilter() = sendEmberReqForConfigList()
            // A filter refresh is routed through onActivityResult as request code 10 with
            // RESULT_OK, so it takes the same path as a result from the filter screen.
            override fun onFilterRefresh(data: Intent) = onActivityResult(10, Activity.RESULT_OK, data)
        }, maxNoOfHeaders)
    }

    open fun openViewTrashActivity() {
        startActivity(Intent(this, ConfigTrashActivity::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.config_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button opens the drawer rather than going back, matching this being a root
            // navigation screen.
            android.R.id.home -> navigationDrawer.openDrawer()
            R.id.view_trash -> openViewTrashActivity()
        }
        // Every item is reported as handled, including ids this menu does not match.
        return true
    }

    override fun onResume() {
        super.onResume()
        expandItem(navDrawerTitleID)
        setItemSelectedInNavDrawer(navDrawerSubItemID.toLong(), false)
        // Set again on resume so that network error snackbars appear on this screen once it is
        // back in front.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }

    override fun isRootNavigationActivity() = true

    override fun onCustomerChanged() = restartOnCustomerChanged()
}
