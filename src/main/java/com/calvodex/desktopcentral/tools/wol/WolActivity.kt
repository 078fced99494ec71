/*
 * Shows the computers available for wake-on-LAN in a list and sends the wake action for one
 * computer or a long-press selection. Data flows from the "wakeonlan/computers" request through
 * sendMessage into display, which rebuilds the adapter and list listeners on each response. The
 * search box, filter tags and every request share one params map, so any search or filter change
 * reloads the list with the current criteria. onCreate must decide hasWritePermission before
 * setupListViewHeaders and setFilters run, because the adapter, the choice mode and the options
 * menu all read it.
 */
package com.calvodex.desktopcentral.tools.wol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.ProgressBar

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
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.desktopcentral.Patch.PostActionBuilder
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.tools.ToolsActionClass
import com.calvodex.desktopcentral.tools.wol.data.WolComputersData
import com.calvodex.patchmanagerplus.R

import org.json.JSONObject

class WolActivity : BaseDrawerActivity(), AbsListView.MultiChoiceModeListener
{
    private lateinit var rootView: ViewGroup
    private lateinit var listView: ListView
    // Replaced by a new WolAdapter on every response, so it is null until the first response
    // arrives.
    private var adapter: WolAdapter? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var filterHeaderView: View? = null
    private var url = "wakeonlan/computers"
    // Holds the search text and filter values; searchLayout and ApplyFilter write into it, and
    // sendMessage sends it with each request.
    private var params = HashMap<String, String>()
    private var pageInfo = PageInfo()
    // Replaced on each successful response; the row action and selection callbacks index into it.
    private var wolComputersData = ArrayList<WolComputersData>()
    private var hasWritePermission: Boolean = false
    // Server ids of the computers to wake; refilled for each single-row action and each selection
    // mode.
    private var resIds = HashSet<String>()
    private var isRemoteAccessProduct: Boolean = false
    // Passed to ApplyFilter as its header limit.
    private val maxNoOfHeaders = 2
    private var searchLayout = SearchLayout()
    private var filters = ArrayList<FilterView>()
    private var tags = FilterTags()
    private fun initViews()
    {
        // Because a parent is given, inflate attaches the layout to frameLayout and returns
        // frameLayout, so rootView is that container.
        rootView = layoutInflater.inflate(R.layout.listview_with_slide_action, frameLayout) as ViewGroup
        listView = findViewById<View>(R.id.listView) as ListView
        progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        toolsCurrentPosition = 2
        titleText.text = this.getString(R.string.dc_mobileapp_wol)
        initViews()

        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)

        isRemoteAccessProduct = BuildConfigConstants.isRAP(this)

        // For PMP, write access comes from either the PATCH or TOOLS_PM write permission. Other
        // products use the TOOLS write permission alone.
        if (BuildConfigConstants.isPMP(this)) {
            val hasPatchPermission =
                UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.PATCH)
            val hasToolsPermission =
                UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.TOOLS_PM)
            // On-premise servers below build 100344 don't allow WOL actions for these roles
            if (((Utilities.isCloudConnection(this) == false) && Utilities.isBuildGreaterThanOrEqualTo(this,100344) == false)) {
                // Inside this branch the build check has already failed, so a user with either
                // permission gets no write access and sees the unsupported-role snackbar.
                if (hasToolsPermission || hasPatchPermission) {
                    hasWritePermission = Utilities.isBuildGreaterThanOrEqualTo(this,100344)
                    if(Utilities.isBuildGreaterThanOrEqualTo(this, 100344).not())
                    {
                        NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(ErrorObject.PMP_TOOLS_WOL_NOT_SUPPORTED_USER_ROLE_FROM_346_TO_422)
                    }

                } else {
                    hasWritePermission = false
                }
            } else {
                hasWritePermission = (hasToolsPermission) || (hasPatchPermission)
            }
        } else {
            hasWritePermission =
                UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.TOOLS)
        }

        // Headers and the filter list must exist first, because setFilters reads filters,
        // searchLayout and filterHeaderView.
        setupListViewHeaders()
        setFilters(filters)
    }

    // region LISTVIEW HEADER
    private fun setupListViewHeaders()
    {
        // Inflated without attaching so that addHeaderView can add it below.
        val searchLayoutView = layoutInflater.inflate(R.layout.search_layout, listView, false)
        ButterKnife.bind(searchLayout, searchLayoutView)
        // Searching stores the text in params under "resource_name" and reloads the list with the
        // same params.
        searchLayout.setSearchView(params, "resource_name", { this.sendMessage(url, params) }, 403)
        swipeRefreshLayout.setOnRefreshListener { this.sendMessage(url, params) }
        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)

        // searchLayout.filterViews and setFilters both use this same list object, so all of them
        // see the three default filters.
        filters.add(FilterView(Enums.Filters.DOMAIN, false, -1, ""))
        filters.add(FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""))
        filters.add(FilterView(Enums.Filters.LIVE_STATUS_WITH_UNKNOWN, false, -1, ""))

        searchLayout.filterViews = filters

        listView.addHeaderView(searchLayoutView)

        // Only inflated and bound here; ApplyFilter receives it and decides how to show it.
        filterHeaderView = layoutInflater.inflate(R.layout.filter_tag_header, listView, false)
        ButterKnife.bind(tags, filterHeaderView!!)

    }

    // endregion

    // region SEND A MESSAGE
    private fun sendMessage(url: String, params: HashMap<String, String>)
    {
        // During pull-to-refresh the swipe spinner is already visible, so the progress bar is not
        // shown as well.
        if (!swipeRefreshLayout.isRefreshing) progressBar.visibility = View.VISIBLE
        val networkConnection = NetworkConnection.getInstance(this@WolActivity)
        networkConnection.sendRequest(object : API
        {
            override fun success(json: JSONObject)
            {
                // pageInfo is parsed before display because the new adapter receives it.
                pageInfo.parseJSON(json)
                wolComputersData = WolComputersData().parseJSON(json)
                display(wolComputersData, url, false)

                progressBar.visibility = View.INVISIBLE
                swipeRefreshLayout.isRefreshing = false
            }

            override fun error(errorObject: ErrorObject)
            {
                // On failure the list is rebuilt with no rows and the error flag set.
                display(ArrayList(), url, true)
                progressBar.visibility = View.INVISIBLE
                swipeRefreshLayout.isRefreshing = false

                // On an on-premise PMP server whose build is in the 100346–100423 range, error
                // code "1010" shows the unsupported-role message. Every other error shows its own
                // message.
                if (BuildConfigConstants.isPMP(this@WolActivity) && (Utilities.isCloudConnection(this@WolActivity).not()) && (errorObject.errorCode == "1010") && Utilities.isBuildInRange(this@WolActivity, 100346, 100423)) {
                    networkConnection.errorMessageBuilder.snackBarBuilder(ErrorObject.PMP_TOOLS_WOL_NOT_SUPPORTED_USER_ROLE_FROM_346_TO_422)
                } else {
                    networkConnection.errorMessageBuilder.snackBarBuilder(errorObject)
                }
            }
        }, url, params, "--", "", false)

    }

    // endregion

    // region DISPLAY
    private fun display(data: ArrayList<WolComputersData>, url: String, error: Boolean)
    {
        adapter = WolAdapter(isRemoteAccessProduct, this, data, pageInfo, url, error, hasWritePermission)
        listView.adapter = adapter
        listView.dividerHeight = 1
        // With no rows, single choice mode means long-press selection is not offered. With rows
        // but no write permission, the choice mode is left as it was.
        if (data.size == 0)
        {
            listView.dividerHeight = 0
            listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        }
        else if (hasWritePermission)
        {
            listView.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE_MODAL
        }
        // Positions include the header rows, so the header count is subtracted to get the data
        // index.
        listView.setOnItemClickListener { _, _, position, _ ->
            if (data.size > 0)
            {
                WolDetailWrapper(this, data, position - listView.headerViewsCount, isRemoteAccessProduct, hasWritePermission)
            }
        }
        // A single-row action replaces resIds with only that row's id. A null id is sent as "".
        adapter?.onActionClickListener = { position: Int ->
            resIds = HashSet()
            resIds.add(wolComputersData[position].resId.orEmpty())
            ToolsActionClass.onWolAction(this@WolActivity, resIds)
        }
        // This listener only matters when the choice mode is CHOICE_MODE_MULTIPLE_MODAL.
        listView.setMultiChoiceModeListener(this)
    }

    // endregion

    // region APPLY FILTERS
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than cancel applies the returned tags. A missing or wrongly typed extra
        // becomes an empty list.
        if (resultCode != Activity.RESULT_CANCELED)
        {
            setFilters(data?.getSerializableExtra("filterTags") as? ArrayList<FilterView> ?: ArrayList())
        }
    }

    fun setFilters(filterTags: ArrayList<FilterView>)
    {
        ApplyFilter().applyFilter(this, searchLayout, filterTags, params, listView, tags, filterHeaderView, object :
            ApplyFilterListener
        {
            override fun onApplyFilter()
            {
                sendMessage(url, params)
            }

            override fun onFilterRefresh(i: Intent)
            {

                // A filter refresh is sent through onActivityResult with RESULT_OK, so it takes
                // the same path as a result returned from the filter screen.
                onActivityResult(10, Activity.RESULT_OK, i)
            }
        }, maxNoOfHeaders)
    }

    // endregion

    // region LIFE CYCLES
    override fun onResume()
    {
        super.onResume()
        // The 403 here is the same value passed to setSearchView in setupListViewHeaders.
        expandItem(4)
        setItemSelectedInNavDrawer(403, false)
        // The error builder comes from the shared instance that getInstance returns, so this
        // activity registers itself again on each resume to keep its snackbars here.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }

    override fun isRootNavigationActivity(): Boolean
    {
        return true
    }

    // endregion

    // region ACTION BAR LISTENERS
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        // Without write permission the menu stays empty, and only the home button remains.
        if (hasWritePermission)
        {
            menuInflater.inflate(R.menu.wol_menu, menu)
            menu.findItem(R.id.wol).title = StringHelper.fromHtml("<font color='#cccccc'>" + this.getString(R.string.dc_mobileapp_wol) + "</font>")
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Every item except home shows a hint to long-press and select computers; it does not send
        // the action.
        if (item.itemId == android.R.id.home)
        {
            navigationDrawer.openDrawer()
        }
        else
        {
            PostActionBuilder.openAlert(this, this.getString(R.string.dc_mobileapp_common_select_comp), this.getString(R.string.dc_mobileapp_common_longpress_toselect_computers))
        }
        return true
    }

    // region LONG PRESS ACTION
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean
    {
        // A fresh set for each selection mode, so ids from an earlier mode or row action are not
        // sent again.
        resIds = HashSet()
        mode?.title = this.getString(R.string.dc_mobileapp_common_computers)
        mode?.menuInflater?.inflate(R.menu.wol_menu, menu)
        // Places the wake action in the overflow menu of the selection bar.
        menu?.findItem(R.id.wol)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean
    {
        // Returning false tells the framework the menu was not changed.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean
    {
        // Any item in the selection bar sends the wake action for all collected ids, then ends the
        // mode.
        ToolsActionClass.onWolAction(this@WolActivity, resIds)
        mode?.finish()
        return true
    }

    override fun onItemCheckedStateChanged(mode: ActionMode?, position: Int, id: Long, checked: Boolean)
    {
        if (mode != null)
        {
            // For example, 1 checked row gives "1 selected computer" and 3 give "3 selected
            // computers", using the string resources.
            mode.title = if (listView.checkedItemCount > 1) "${listView.checkedItemCount} ${this.getString(R.string.dc_mobileapp_common_selected)} ${this.getString(R.string.dc_mobileapp_common_computers)}"
            else "${listView.checkedItemCount} ${this.getString(R.string.dc_mobileapp_common_selected)} ${this.getString(R.string.dc_mobileapp_common_computer)}"
        }
        // With a single search header, list position 1 maps to index 0 in wolComputersData.
        val resId = wolComputersData[position - listView.headerViewsCount].resId.orEmpty()
        if (checked) resIds.add(resId)
        else resIds.remove(resId)
    }

    override fun onDestroyActionMode(mode: ActionMode?)
    {

    }

    // endregion
    override fun onCustomerChanged()
    {
        // restartOnCustomerChanged is called when the customer changes.
        restartOnCustomerChanged()
    }
    // endregion

}
