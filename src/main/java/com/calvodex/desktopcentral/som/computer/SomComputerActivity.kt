/*
 * Loads som/computers with a params map that the search box and filters fill, and rebuilds the
 * list adapter from each answer. onCreate binds the search header and the filter tag header, then
 * sends the first request through setFilters; search, swipe refresh and filter changes all end in
 * sendMessage. In action mode the checked rows' resource ids collect in resIds, which the install,
 * uninstall and remove actions receive.
 */
package com.calvodex.desktopcentral.som.computer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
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
import com.calvodex.desktopcentral.Common.Security.AuthUtil
import com.calvodex.desktopcentral.Common.Security.DeviceAuthentication.DeviceLockActivity
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.som.SomAgentUninstallOTPDialog
import com.calvodex.desktopcentral.som.computer.data.SomComputerData
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject

/**
 * The agent (SOM) computer list, opened from the summary charts with their filters
 * ("filterTags"). A tap opens the computer's detail; with write permission a long press selects
 * computers for install, uninstall or removal of the agent, and the menu shows the agent
 * uninstall OTP.
 */
class SomComputerActivity : BaseDrawerActivity(), AbsListView.MultiChoiceModeListener {

    private lateinit var listView: ListView
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var filterHeaderView: View? = null
    private val url = "som/computers"
    /**
     * One map is changed in place by the search layout and ApplyFilter and sent by sendMessage, so
     * search text and filters travel in the same request.
     */
    private val params = HashMap<String, String>()
    private val pageInfo = PageInfo()
    private var computers = ArrayList<SomComputerData>()
    private var hasActionPermission = false
    /**
     * Resource ids of the checked rows, in the form the agent actions take them.
     */
    private var resIds = HashSet<String>()
    private val maxNoOfHeaders = 2
    private val searchLayout = SearchLayout()
    private val tags = FilterTags()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        somCurrentPosition = 1
        layoutInflater.inflate(R.layout.custom_list_layout, frameLayout)
        titleText.text = getString(R.string.dc_mobileapp_som_computers_title)
        listView = findViewById(R.id.list)
        progressBar = findViewById(R.id.progress_bar)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        // Error snackbars of the connection show on this activity; onResume repeats this so that
        // coming back to this screen takes them back.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        // Write permission for SOM decides both the multi-select mode and the OTP menu entry.
        hasActionPermission = UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.SOM)

        val searchLayoutView = layoutInflater.inflate(R.layout.search_layout, listView, false)
        ButterKnife.bind(searchLayout, searchLayoutView)
        // Search text goes into params under resource_name and triggers a new request.
        searchLayout.setSearchView(params, "resource_name", { sendMessage() }, 102)
        swipeRefreshLayout.setOnRefreshListener { sendMessage() }
        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)
        // Without a filterTags extra, or with one of another type, a default set of five filters
        // is used.
        @Suppress("UNCHECKED_CAST")
        val filters = intent.getSerializableExtra("filterTags") as? ArrayList<FilterView> ?: arrayListOf(
            FilterView(Enums.Filters.DOMAIN, false, -1, ""), FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""),
            FilterView(Enums.Filters.AGENT_INSTALL_STATUS, false, -1, ""), FilterView(Enums.Filters.AGENT_LAST_CONTACT, false, -1, ""),
            FilterView(Enums.Filters.LIVE_STATUS_WITH_UNKNOWN, false, -1, ""))
        searchLayout.filterViews = filters
        listView.addHeaderView(searchLayoutView)
        filterHeaderView = layoutInflater.inflate(R.layout.filter_tag_header, listView, false)
        // The filter header is bound here but not added to the list; ApplyFilter receives it along
        // with the list.
        ButterKnife.bind(tags, filterHeaderView!!)
        // Applying the filters sends the first request.
        setFilters(filters)
    }

    private fun sendMessage() {
        // A swipe refresh already shows its own spinner, so the progress bar appears only for
        // other requests.
        if (!swipeRefreshLayout.isRefreshing) progressBar.visibility = View.VISIBLE
        NetworkConnection.getInstance(this).sendRequest(object : API {
            override fun success(json: JSONObject) {
                pageInfo.parseJSON(json)
                computers = SomComputerData().parseJSON(json)
                display(false)
            }

            override fun error(errorObject: ErrorObject) {
                // A failed request empties the list, so the adapter shows its error row instead of
                // the previous computers.
                computers = ArrayList()
                display(true)
            }
        }, url, params, "--", "", true)
    }

    private fun display(isError: Boolean) {
        progressBar.visibility = View.INVISIBLE
        swipeRefreshLayout.isRefreshing = false
        // A new adapter every time; isError only matters when computers is empty.
        listView.adapter = SomComputerAdapter(this, computers, pageInfo, url, isError)
        listView.dividerHeight = if (computers.isEmpty()) 0 else 1
        // Multi-select needs rows and write permission; in single mode the multi-choice listener
        // set below is not called.
        listView.choiceMode = if (computers.isNotEmpty() && hasActionPermission) AbsListView.CHOICE_MODE_MULTIPLE_MODAL
            else AbsListView.CHOICE_MODE_SINGLE
        listView.setMultiChoiceModeListener(this)
        listView.setOnItemClickListener { _, _, position, _ ->
            if (computers.isNotEmpty()) {
                // List positions count the header rows, so headerViewsCount is subtracted: with
                // two headers, position 2 is computers[0]. On an empty list the only row is the
                // error or no-data row, and tapping it does nothing.
                SomComputerDetailWrapper(this, computers, position - listView.headerViewsCount, hasActionPermission)
            }
        }
    }

    /** The device-credential screen's answer goes to the waiting agent action; any other result brings filters. */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DeviceLockActivity.REQUEST_PWD_PROMPT) {
            AuthUtil.handleDeviceAuthenticationResponse(requestCode, resultCode)
        } else if (resultCode != Activity.RESULT_CANCELED) {
            // Any request code other than the credential prompt, with a result other than cancel,
            // is read as a filter result; a missing extra passes an empty filter list.
            @Suppress("UNCHECKED_CAST")
            setFilters(data?.getSerializableExtra("filterTags") as? ArrayList<FilterView> ?: ArrayList())
        }
    }

    private fun setFilters(filterTags: ArrayList<FilterView>) {
        // onFilterRefresh loops back through onActivityResult with request code 10 and RESULT_OK,
        // so the new tags take the filter branch there.
        ApplyFilter().applyFilter(this, searchLayout, filterTags, params, listView, tags, filterHeaderView, object : ApplyFilterListener {
            override fun onApplyFilter() = sendMessage()
            override fun onFilterRefresh(data: Intent) = onActivityResult(10, Activity.RESULT_OK, data)
        }, maxNoOfHeaders)
    }

    override fun onResume() {
        super.onResume()
        expandItem(1)
        setItemSelectedInNavDrawer(102, false)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // hasActionPermission is set in onCreate, which runs before the menu is built, so the
        // entry follows the permission.
        if (hasActionPermission) menu.add(Menu.NONE, R.id.agent_uninstall_otp, Menu.NONE, R.string.dc_mobileapp_som_agent_uninstall_otp)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigationDrawer.openDrawer()
            R.id.agent_uninstall_otp -> SomAgentUninstallOTPDialog().initDialog(this)
        }
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // A new set for each action mode, so ids from a finished selection never carry over.
        resIds = HashSet()
        mode.menuInflater.inflate(R.menu.som_computer_detail_menu, menu)
        // The detail screen's menu is reused, with its backward, forward and OTP items hidden.
        for (id in intArrayOf(R.id.backward, R.id.forward, R.id.agent_uninstall_otp)) menu.findItem(id).isVisible = false
        return true
    }

    /**
     * The menu does not change after creation, so false tells the mode that no update was made.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.install_agent -> SomComputersActionClass.installAgent(this, resIds)
            R.id.uninstall_agent -> SomComputersActionClass.uninstallAgent(this, resIds)
            R.id.remove_computer -> SomComputersActionClass.removeComputer(this, resIds)
        }
        // The mode closes after any item, so the selection ends whether or not an action started.
        mode.finish()
        return true
    }

    override fun onItemCheckedStateChanged(mode: ActionMode, position: Int, id: Long, checked: Boolean) {
        val resId = computers[position - listView.headerViewsCount].resourceId
        if (checked) resIds.add(resId) else resIds.remove(resId)
        // The title uses the list's own count of checked rows, e.g. three checks give "3 "
        // followed by the selected string.
        mode.title = "${listView.checkedItemCount} ${getString(R.string.dc_mobileapp_common_selected)}"
    }

    override fun onDestroyActionMode(mode: ActionMode) {}

    override fun isRootNavigationActivity() = true

    override fun onCustomerChanged() = restartOnCustomerChanged()
}
