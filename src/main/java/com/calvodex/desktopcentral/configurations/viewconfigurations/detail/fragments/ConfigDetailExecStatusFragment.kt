/*
 * Shows the execution-status list of a configuration or collection, loaded from the server through
 * NetworkConnection's ember requests. onCreateView reads a ConfigDetailModel from the arguments or
 * saved state and chooses viewName and viewId from it. It then builds the search and total headers
 * and passes the filter list to ApplyFilter. One filterParams map is shared by the search layout,
 * ApplyFilter, the adapter and every request, so the search text, the filters and the collection
 * ID are sent together. Search, swipe-to-refresh and the filter listener's apply callback all call
 * sendEmberReqForConfigDetailExecStatusList, which rebuilds the adapter from each response.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import butterknife.ButterKnife
import com.calvodex.desktopcentral.Common.CustomViews.FilterTags
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.CustomViews.SearchLayout
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Framework.ApplyFilter
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Interfaces.ApplyFilterListener
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigurationCategoryConstants
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.adapter.ConfigDetailExecStatusListViewAdapter
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.exec_status.ConfigDetailExecStatusListModel
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject

class ConfigDetailExecStatusFragment : Fragment() {
    private var viewName: String = ""
    private var viewId: String = ""
    private var listView: ListView? = null
    private var progressBar: ProgressBar? = null
    private var totalValue: TextView? = null
    private var configDetailData: ConfigDetailModel? = null
    private var adaptor: ConfigDetailExecStatusListViewAdapter<ConfigDetailExecStatusListModel>? =
        null
    private var containerViewContext: Context? = null
    /**
     * Request parameters are changed in place by the search layout and ApplyFilter, and the
     * adapter receives the same map, so this reference must not be replaced after setup.
     */
    private var filterParams: HashMap<String, String> = HashMap()
    /**
     * Updated in place by parseEmberPageInfo on each successful response and handed to every new
     * adapter, so the adapter reads the latest page data.
     */
    private var pageInfo: PageInfo = PageInfo()
    private var filters = ArrayList<FilterView>()
    private var filterHeaderView: View? = null
    /**
     * Passed to ApplyFilter as its header limit.
     */
    private val maxNoOfHeaders = 3
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * The default of 11 is used again as the fallback for both the arguments and the saved state,
     * so all three agree when no value was stored.
     */
    private var navDrawerSubItemId = 11
    private var searchLayout: SearchLayout = SearchLayout()
    private var tags: FilterTags = FilterTags()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val inflatedView: View = inflater.inflate(R.layout.config_detail_exec_status_layout, container, false)
        val warningLabel = inflatedView.findViewById<TextView>(R.id.warningLabel)
        listView = inflatedView.findViewById(R.id.list)
        progressBar = inflatedView.findViewById(R.id.progress_bar)
        swipeRefreshLayout = inflatedView.findViewById(R.id.swipe_refresh_layout)
        containerViewContext = container?.context
        configDetailData = arguments?.getSerializable("CONFIG_DETAILS") as? ConfigDetailModel
        // Missing arguments or a missing key both leave the value at 11.
        navDrawerSubItemId = arguments?.getInt("NAV_DRAWER_SUB_ITEM_ID", 11) ?: 11
        // Saved state is read only when the arguments gave no config.
        if (configDetailData == null && savedInstanceState != null) {
            configDetailData =
                savedInstanceState.getSerializable("CONFIG_DETAILS") as? ConfigDetailModel
            navDrawerSubItemId = savedInstanceState.getInt(
                "NAV_DRAWER_SUB_ITEM_ID",
                11
            )
        }
        // This is set before any request is sent. With no config, the collection ID becomes "-"
        // instead of being left out.
        filterParams["collectionID"] =
            configDetailData?.collectionId ?: "-"
        warningLabel.visibility = View.VISIBLE
        // The label names the platforms that the configuration excludes. For example, a WINDOWS
        // collection shows the Mac/Linux text, and a null model or any other platform hides the
        // label.
        when (configDetailData?.collectionPlatform) {
            Enums.ConfigurationPlatform.WINDOWS -> warningLabel.text = getString(R.string.dc_mobileapp_config_exc_mac_linux)
            Enums.ConfigurationPlatform.MAC -> warningLabel.text = getString(R.string.dc_mobileapp_config_exc_windows_linux)
            Enums.ConfigurationPlatform.LINUX -> warningLabel.text = getString(R.string.dc_mobileapp_config_exc_windows_mac)
            else -> warningLabel.visibility = View.GONE
        }
        configDetailData?.let {
            // The first category is used only for a single config whose category list is non-empty
            // and whose first entry is non-null. Any non-single config becomes COLLECTION, and a
            // single config with no usable category becomes DEFAULT, which later leaves viewName
            // and viewId at their initial values.
            val configurationCategoryConstants: ConfigurationCategoryConstants = if (it.isSingleConfig && !it.collectionCategory.isNullOrEmpty() && it.collectionCategory[0] != null) {
                it.collectionCategory[0]
            } else if (!it.isSingleConfig) {
                ConfigurationCategoryConstants.COLLECTION
            } else {
                ConfigurationCategoryConstants.DEFAULT
            }
            // Picks the status view for single configurations or collections by target type
            when {
                configurationCategoryConstants != ConfigurationCategoryConstants.DEFAULT -> {
                    when {
                        it.isSingleConfig && !ConfigurationCategoryConstants.isPatchOrSDConfig(
                            configurationCategoryConstants
                        ) && it.collectionType == Enums.ConfigurationType.USER -> {
                            viewName = "UserConfigStatusDetailView.ec"
                            viewId = "8211"
                        }
                        it.isSingleConfig && !ConfigurationCategoryConstants.isPatchOrSDConfig(
                            configurationCategoryConstants
                        ) && it.collectionType == Enums.ConfigurationType.COMPUTER -> {
                            viewName = "CompConfigStatusDetailView.ec"
                            viewId = "8212"
                        }
                        // This negates the single-config test above, so collections and single
                        // patch or SD configs both get the collection views. For example, a single
                        // USER config in a patch category gets "UserCollectionStatusDetailView.ec"
                        // with viewId "8213".
                        !(it.isSingleConfig && !ConfigurationCategoryConstants.isPatchOrSDConfig(
                            configurationCategoryConstants
                        )) && it.collectionType == Enums.ConfigurationType.USER -> {
                            viewName = "UserCollectionStatusDetailView.ec"
                            viewId = "8213"
                        }
                        !(it.isSingleConfig && !ConfigurationCategoryConstants.isPatchOrSDConfig(
                            configurationCategoryConstants
                        )) && it.collectionType == Enums.ConfigurationType.COMPUTER -> {
                            viewName = "CompCollectionStatusDetailView.ec"
                            viewId = "8214"
                        }
                        else -> {
                            viewName = ""
                            viewId = ""
                        }
                    }
                }
            }
        }
        // These calls must come after the view selection: getDomainAndBranchOfficeFilterValues
        // reads viewId immediately, while the search and refresh lambdas read viewName each time
        // they run.
        setupListViewHeaders(inflater)
        getDomainAndBranchOfficeFilterValues()
        setFilters(filters)

        return inflatedView
    }

    /**
     * The model and the sub-item ID are stored under the same keys that onCreateView reads, and
     * they are used only when the arguments have no config.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("CONFIG_DETAILS", configDetailData)
        outState.putInt("NAV_DRAWER_SUB_ITEM_ID", navDrawerSubItemId)
    }

    private fun setupListViewHeaders(inflater: LayoutInflater) {
        // Each header is inflated with listView as its layout parent but not attached, because
        // addHeaderView attaches it later.
        val searchListviewHeaderView = inflater.inflate(R.layout.search_layout, listView, false)
        ButterKnife.bind(searchLayout, searchListviewHeaderView)
        // The search box writes its text into filterParams under "resource.name", and its callback
        // reloads the list with the updated map.
        searchLayout.setSearchView(
            filterParams,
            "resource.name",
            {
                sendEmberReqForConfigDetailExecStatusList(
                    viewName,
                    filterParams
                )
            }, navDrawerSubItemId, true
        )
        swipeRefreshLayout?.setOnRefreshListener {
            sendEmberReqForConfigDetailExecStatusList(
                viewName,
                filterParams
            )
        }
        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)

        // The default filters (domain, branch office and status) are created only on the first
        // call. When the fragment is set up again, the existing list is kept with its selections.
        if (filters.isEmpty()) {
            filters.add(FilterView(Enums.Filters.CONFIG_DETAIL_EXEC_STATUS_DOMAIN, false, -1, ""))
            filters.add(FilterView(Enums.Filters.CONFIG_DETAIL_EXEC_STATUS_BRANCH_OFFICE, false, -1, ""))
            filters.add(FilterView(Enums.Filters.CONFIG_DETAIL_EXEC_STATUS, false, -1, ""))
        }
        searchLayout.setFilterButtonForFragments(this, navDrawerSubItemId)
        searchLayout.filterViews = filters

        listView?.addHeaderView(searchListviewHeaderView, null, false)
        // The filter-tag header is bound but not added here. It is handed to ApplyFilter through
        // filterHeaderView.
        val filterView = inflater.inflate(R.layout.filter_tag_header, listView, false)
        filterHeaderView = filterView
        ButterKnife.bind(tags, filterView)

        val totalView = inflater.inflate(R.layout.total_header, listView, false)
        totalValue = totalView?.findViewById(R.id.total_value)
        listView?.addHeaderView(totalView, null, false)
    }

    private fun getDomainAndBranchOfficeFilterValues() {
        // The page ID is fixed, while the view ID comes from the selection in onCreateView.
        val requestJSONObject = hashMapOf<String, String>(
            "pageID" to "1004",
            "viewID" to viewId
        )
        NetworkConnection.getInstance(containerViewContext)
            .sendEmberRequest(
                object : API {
                    override fun success(json: JSONObject) {
                    }

                    override fun error(errorObject: ErrorObject) {
                    }
                },
                "dcLiteFilters",
                requestJSONObject, false, false
            )
    }

    /**
     * Swaps every status filter for the one supplied, keeps the domain and branch-office entries,
     * and re-applies the whole list.
     */
    fun applyConfigStatusFilterFromGraph(filterView: FilterView) {
        for (f in filters) {
            if (f.filter == Enums.Filters.CONFIG_DETAIL_EXEC_STATUS) {
                val index = filters.indexOf(f)
                // Setting an element by index is not a structural change, so the for-each loop
                // over the ArrayList continues without a ConcurrentModificationException.
                filters[index] = filterView
            }
        }
        setFilters(filters)
    }

    private fun sendEmberReqForConfigDetailExecStatusList(url: String, params: HashMap<String, String>) {
        // The spinner is shown only while a pull-to-refresh is not running. If swipeRefreshLayout
        // is null, null == false is false, so no spinner appears.
        if (swipeRefreshLayout?.isRefreshing == false) {
            progressBar?.visibility = View.VISIBLE
        }
        NetworkConnection.getInstance(containerViewContext)
            .sendEmberRequest(object : API {
                override fun success(jsonObject: JSONObject) {
                    // Page info is parsed first so that the total and the new adapter both see
                    // this response's page data.
                    pageInfo.parseEmberPageInfo(jsonObject)
                    totalValue?.text = pageInfo.total.toString()
                    val configDetailExecStatusList =
                        ConfigDetailExecStatusListModel.parseJSON(
                            jsonObject
                        )
                    displayConfigDetailExecStatusList(configDetailExecStatusList, url, false)
                    progressBar?.visibility = View.INVISIBLE
                    swipeRefreshLayout?.isRefreshing = false
                }

                override fun error(errorObject: ErrorObject) {
                    // A failed request still installs an adapter, with an empty list and isError
                    // set to true, and resets the total to "0". Both progress indicators are
                    // cleared, as on success.
                    displayConfigDetailExecStatusList(ArrayList(), url, true)
                    totalValue?.text = "0"
                    progressBar?.visibility = View.INVISIBLE
                    swipeRefreshLayout?.isRefreshing = false
                }
            }, url, params, true)
    }

    private fun displayConfigDetailExecStatusList(
        configDetailExecStatusList: ArrayList<ConfigDetailExecStatusListModel>,
        url: String, isError: Boolean
    ) {
        // A new adapter is built for every response instead of updating the old one. It shares
        // pageInfo and filterParams with the fragment.
        adaptor = ConfigDetailExecStatusListViewAdapter(
            containerViewContext,
            configDetailExecStatusList,
            url,
            isError,
            pageInfo,
            filterParams
        )

        containerViewContext?.let { context ->
            listView?.selector =
                ColorDrawable(ContextCompat.getColor(context, com.zoho.assist.ui.streaming.R.color.white))
        }
        listView?.adapter = adaptor
        listView?.dividerHeight = 1
        // With no rows, the divider height is 0, so no divider lines appear under the headers.
        if (configDetailExecStatusList.size == 0) {
            listView?.dividerHeight = 0
        }
        listView?.setOnItemClickListener { _, _, _, _ ->
            if (configDetailExecStatusList.size > 0) {
                val headerCount = listView?.headerViewsCount
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity.RESULT_CANCELED is 0, so any other result applies filters. A missing or wrongly
        // typed "filterTags" extra applies an empty list.
        if (resultCode != 0) {
            val filterTags =
                data?.getSerializableExtra("filterTags") as? ArrayList<FilterView>
            setFilters(filterTags ?: ArrayList())
        }
    }


    private fun setFilters(filterTags: ArrayList<FilterView>) {
        // The listener's onApplyFilter reloads with the current viewName and filterParams.
        // onFilterRefresh sends the Intent through onActivityResult.
        ApplyFilter().applyFilter(
            containerViewContext,
            searchLayout,
            filterTags,
            filterParams,
            listView,
            tags,
            filterHeaderView,
            object :
                ApplyFilterListener {
                override fun onApplyFilter() {
                    sendEmberReqForConfigDetailExecStatusList(viewName, filterParams)
                }

                override fun onFilterRefresh(data: Intent) {
                    // RESULT_OK is -1, so this call always passes the non-zero check in
                    // onActivityResult. The request code 10 is not read there.
                    onActivityResult(
                        10,
                        Activity.RESULT_OK,
                        data
                    )
                }

            }, maxNoOfHeaders
        )
    }
}
