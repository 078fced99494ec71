/*
 * Lists managed computers from the "remoteshutdown/computers" endpoint and lets a user with write
 * permission send shutdown, restart, standby, hibernate or lock actions. The actions go to one
 * computer through a popup, or to several through the list's multi-select action mode. onCreate
 * works out the permissions first. setupListViewHeaders then adds the search header and builds the
 * filter list, and both share the params map. setFilters hands everything to ApplyFilter, whose
 * listener calls sendMessage; that fetches, parses into pageInfo and remoteShutdownComputersData,
 * and display rebuilds the adapter. List positions include header rows, so they are shifted by the
 * header count before indexing the data.
 */
package com.calvodex.desktopcentral.tools.remoteshutdown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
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
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.Patch.PostActionBuilder
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.desktopcentral.tools.ToolsActionClass
import com.calvodex.desktopcentral.tools.remoteshutdown.data.RemoteShutdownComputersData
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import org.json.JSONObject

class RemoteShutdownActivity : BaseDrawerActivity(), AbsListView.MultiChoiceModeListener {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var listView: ListView? = null
    private var isRemoteAccessProduct = false
    private var progressBar: ProgressBar? = null
    private var adapter: RemoteShutdownAdapter? = null
    /**
     * Endpoint path used for every request and also handed to the adapter.
     */
    private var url = "remoteshutdown/computers"
    /**
     * Shared query map: it is given to the search layout and to ApplyFilter, and sendMessage sends
     * whatever it holds at call time.
     */
    private var params = HashMap<String, String>()
    private var rootView: ViewGroup? = null
    /**
     * Replaced on each successful fetch; an error response leaves the previous list in place.
     */
    private var remoteShutdownComputersData = ArrayList<RemoteShutdownComputersData>()
    private var pageInfo = PageInfo()
    /**
     * Controls whether multi-select mode and the options menu are offered, and is passed on to the
     * adapter and the detail wrapper.
     */
    private var hasWritePermission: Boolean = false
    /**
     * A set, so a computer checked twice is still acted on once; recreated at the start of every
     * action mode.
     */
    private var resIds = HashSet<String>()
    private var hasRDSReadPermission = false
    private var filterHeaderView: View? = null
    /**
     * Passed to ApplyFilter as maxHeader.
     */
    private val maxNoOfHeaders = 2


    private var searchLayout = SearchLayout()
    private val filters = ArrayList<FilterView>()
    private var tags: FilterTags = FilterTags()

    /**
     * Must run before setupListViewHeaders, which adds headers to the listView found here inside
     * the inflated layout.
     */
    private fun initViews() {
        rootView =
            layoutInflater.inflate(R.layout.listview_with_slide_action, frameLayout) as ViewGroup
        listView = findViewById(R.id.listView) as ListView?
        progressBar = findViewById(R.id.progress_bar) as ProgressBar?
        swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolsCurrentPosition = 1
        titleText.text = getString(R.string.dc_mobileapp_remoteshutdown_title)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        initViews()
        isRemoteAccessProduct = BuildConfigConstants.isRAP(this)

        hasRDSReadPermission = UserPermissions(this).checkPermissions(
            UserPermissions.Permission.READ,
            UserPermissions.Module.TOOL_RDS
        )

        TrackingService.addEvent(ZAEvents.Funnel_Tools.In_Remote_Shutdown_Activity)

        Utilities.trackActiveDevices(this)

        // PMP builds accept write permission on either PATCH or TOOLS_PM. On cloud that alone is
        // enough. On premise the server build must also be at least 100344; otherwise a snackbar
        // is shown and write stays false, which hides the menu and modal selection. Other builds
        // check only TOOLS write.
        hasWritePermission = if (BuildConfigConstants.isPMP(this)) {
            val patchPermitted = UserPermissions(this).checkPermissions(
                UserPermissions.Permission.WRITE,
                UserPermissions.Module.PATCH
            )
            val toolPermitted = UserPermissions(this).checkPermissions(
                UserPermissions.Permission.WRITE,
                UserPermissions.Module.TOOLS_PM
            )

            if (Utilities.isCloudConnection(this)) {
                toolPermitted || patchPermitted
            } else {
                if (toolPermitted || patchPermitted) {
                    if (Utilities.isBuildGreaterThanOrEqualTo(this, 100344)) {
                        true
                    } else {
                        NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(
                            ErrorObject.PMP_TOOLS_ACTION_UNSUPPORTED_FOR_VERSION_BELOW_100344
                        )
                        false
                    }
                } else {
                    false
                }
            }
        } else {
            UserPermissions(this).checkPermissions(
                UserPermissions.Permission.WRITE,
                UserPermissions.Module.TOOLS
            )
        }
        // Must precede setFilters, because it fills the filters list and binds filterHeaderView
        // that ApplyFilter uses.
        setupListViewHeaders()

        setFilters(filters)

        // In RAP builds, the update check, the HTTP-mode alert and the notification permission
        // request run only for users without RDS read permission.
        if (BuildConfigConstants.isRAP(this)) {
            AuthUtil.showInitialAppLockMandateWarning(this, isFromAppLaunch = true)

            Utilities.showSecurityEnhancementAlert(this)
            if (!hasRDSReadPermission) {
                AppticsInAppUpdates.checkAndShowVersionAlert(this) {
                    TrackingService.addEvent(
                        ZAEvents.Update_And_Rating.In_App_Update,
                        mapOf(Pair("status", "completed"))
                    )
                }

                Utilities.checkAndShowInHttpModeAlert(this, "RemoteShutdownActivity")

                // Activity result launchers have to be registered before the activity starts, so
                // this stays in onCreate.
                @Suppress("DEPRECATION")
                val requestPermissionLauncher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { isGranted ->
                    if (isGranted) {
                        TrackingService.addEvent(ZAEvents.Notification.Notification_Permission_Granted)
                    } else {
                        TrackingService.addEvent(ZAEvents.Notification.Notification_Permission_Denied)
                    }
                }
                NotificationsUtility.checkAndRequestNotificationPermissionOnce(
                    this,
                    requestPermissionLauncher
                )
            }
        }
        Utilities.logoutUserForRootedDevice(this)
    }

    private fun setupListViewHeaders() {
        val searchHeaderView = layoutInflater.inflate(R.layout.search_layout, listView, false)
        ButterKnife.bind(searchLayout, searchHeaderView)
        // Only RAP on premise with a build below 101211901 searches by "name"; for example, a
        // cloud RAP connection uses "resource_name".
        val searchKeyName = if (isRemoteAccessProduct && !Utilities.isCloudConnection(this)
            && !Utilities.isBuildGreaterThanOrEqualTo(this, 101211901)
        ) {
            "name"
        } else {
            "resource_name"
        }
        searchLayout.setSearchView(
            params,
            searchKeyName,
            { sendMessage(url, params) },
            402
        )

        // Pull-to-refresh reissues the request with the current search and filter params.
        swipeRefreshLayout?.setOnRefreshListener {
            sendMessage(url, params)
        }

        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout)

        // Domain and custom-group filters are always present. RAP on premise gets
        // REMOTE_SHUTDOWN_LIVE_STATUS as the third filter, and every other setup gets
        // LIVE_STATUS_WITH_UNKNOWN.
        filters.add(FilterView(Enums.Filters.DOMAIN, false, -1, ""))
        filters.add(FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""))
        if (isRemoteAccessProduct && !Utilities.isCloudConnection(this)) {
            filters.add(FilterView(Enums.Filters.REMOTE_SHUTDOWN_LIVE_STATUS, false, -1, ""))
        } else {
            filters.add(FilterView(Enums.Filters.LIVE_STATUS_WITH_UNKNOWN, false, -1, ""))
        }

        searchLayout.filterViews = filters

        // Only the search header is added to the list here; the filter tag header is inflated and
        // bound, then passed to ApplyFilter through setFilters.
        listView?.addHeaderView(searchHeaderView)

        filterHeaderView =
            layoutInflater.inflate(R.layout.filter_tag_header, listView, false)
        ButterKnife.bind(tags, filterHeaderView!!)
    }

    private fun sendMessage(url: String, searchParams: HashMap<String, String>) {
        // The progress bar is shown only when the swipe spinner is not already running, so a
        // pull-to-refresh shows one indicator.
        if (swipeRefreshLayout?.isRefreshing == false) {
            progressBar?.visibility = View.VISIBLE
        }
        val networkConnection = NetworkConnection.getInstance(this)
        networkConnection.sendRequest(object : API {
            override fun success(json: JSONObject) {
                // pageInfo is parsed before display because the new adapter receives it.
                pageInfo.parseJSON(json)
                remoteShutdownComputersData =
                    RemoteShutdownComputersData().parseJSON(json, this@RemoteShutdownActivity)
                display(remoteShutdownComputersData, url, false)
                progressBar?.visibility = View.INVISIBLE
                swipeRefreshLayout?.isRefreshing = false
            }

            override fun error(errorObject: ErrorObject) {
                // An empty list with isError true lets the adapter render its error state.
                display(ArrayList(), url, true)
                progressBar?.visibility = View.INVISIBLE
                swipeRefreshLayout?.isRefreshing = false
            }
        }, url, searchParams, "--", "")
    }

    private fun display(
        data: ArrayList<RemoteShutdownComputersData>,
        url: String,
        isError: Boolean
    ) {
        // A new adapter is built on every display call, dropping any previous checked state.
        adapter = RemoteShutdownAdapter(
            isRemoteAccessProduct, this,
            data,
            pageInfo,
            url,
            isError,
            hasWritePermission
        )
        listView?.adapter = adapter
        listView?.dividerHeight = 1
        // With no rows the dividers are removed and single-choice mode is set, so a long press
        // cannot open the multi-select action mode. Modal mode is enabled only with write
        // permission.
        if (data.size == 0) {
            listView?.dividerHeight = 0
            listView?.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        } else {
            if (hasWritePermission) {
                listView?.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE_MODAL
            }
        }
        listView?.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position, l ->
                if (data.size > 0) {
                    RemoteShutdownDetailWrapper(
                        this, data,
                        position - (listView?.headerViewsCount ?: 0), isRemoteAccessProduct,
                        hasWritePermission
                    )
                }
            }
        // The popup title is rapResName for RAP on premise and resourceName otherwise; a null
        // resId is passed as an empty string.
        adapter?.onActionClickListener = {
            TrackingService.addEvent(ZAEvents.Funnel_Tools.Tools_Action_Clicked)
            createDlg(
                if (isRemoteAccessProduct && !Utilities.isCloudConnection(this)) data[it].rapResName else data[it].resourceName,
                remoteShutdownComputersData[it].resId ?: ""
            )
        }
        listView?.setMultiChoiceModeListener(this)
    }

    /**
     * Wraps the single resId in a set so one-computer actions go through the same ToolsActionClass
     * path as multi-select.
     */
    private fun createDlg(title: String, resId: String) {
        val set = HashSet<String>()
        set.add(resId)

        val dialogView = layoutInflater.inflate(R.layout.remoteshutdown_popup, null)

        val titleCtv = dialogView.findViewById<TextView>(R.id.title)
        val shutdownBtn = dialogView.findViewById<View>(R.id.shutdown)
        val restartBtn = dialogView.findViewById<View>(R.id.restart)
        val standbyBtn = dialogView.findViewById<View>(R.id.standby)
        val hibernateBtn = dialogView.findViewById<View>(R.id.hibernate)
        val lockBtn = dialogView.findViewById<View>(R.id.lock)

        titleCtv.text = title

        val builder = AlertDialog.Builder(this)
        // The dialog is created from the builder, and then the view is set on the dialog itself
        // with zero spacing.
        val dialog = builder.create()
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        dialog.setView(dialogView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        builder.setView(dialogView)

        // Each button sends its own action for the one computer and then closes the popup.
        shutdownBtn.setOnClickListener {
            ToolsActionClass.onToolsAction(
                this,
                Enums.ToolsAction.SHUTDOWN,
                set
            )
            dialog.cancel()
        }

        restartBtn.setOnClickListener {
            ToolsActionClass.onToolsAction(this, Enums.ToolsAction.RESTART, set)
            dialog.cancel()
        }

        standbyBtn.setOnClickListener {
            ToolsActionClass.onToolsAction(this, Enums.ToolsAction.STANDBY, set)
            dialog.cancel()
        }

        hibernateBtn.setOnClickListener {
            ToolsActionClass.onToolsAction(
                this,
                Enums.ToolsAction.HIBERNATE,
                set
            )
            dialog.cancel()
        }

        lockBtn.setOnClickListener {
            ToolsActionClass.onToolsAction(this, Enums.ToolsAction.LOCK, set)
            dialog.cancel()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-zero result code, including RESULT_OK (-1), takes the "filterTags" extra as the
        // new filter list. A missing extra or one of a different type becomes an empty list, which
        // clears the filters.
        if (resultCode != 0) {
            val tag = data?.getSerializableExtra("filterTags")
            setFilters(if (tag is ArrayList<*>) tag as ArrayList<FilterView> else ArrayList())
        }
        // The update result is forwarded under the same condition that started the update check in
        // onCreate.
        if (BuildConfigConstants.isRAP(this) && !hasRDSReadPermission) {
            AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
        }
    }

    override fun onCustomerChanged() {
        restartOnCustomerChanged()
    }

    override fun onResume() {
        super.onResume()
        expandItem(4)
        setItemSelectedInNavDrawer(402L, false)

        // The error builder belongs to a shared instance, so the snackbar host is set again each
        // time this activity returns to the foreground.
        NetworkConnection.getInstance(this).errorMessageBuilder
            .setDisplaySnackBarActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without write permission no menu is inflated. With it, each item's title is its action
        // string wrapped in grey font HTML.
        if (hasWritePermission) {
            menuInflater.inflate(R.menu.remote_shutdown_menu, menu)
            menu.findItem(R.id.shutdown)
                .setTitle(
                    StringHelper.fromHtml(
                        "<font color='#cccccc'>"
                                + getString(Enums.ToolsAction.SHUTDOWN.resId) + "</font>"
                    )
                )
            menu.findItem(R.id.restart)
                .setTitle(
                    StringHelper.fromHtml(
                        "<font color='#cccccc'>"
                                + getString(Enums.ToolsAction.RESTART.resId) + "</font>"
                    )
                )
            menu.findItem(R.id.hibernate)
                .setTitle(
                    StringHelper.fromHtml(
                        "<font color='#cccccc'>"
                                + getString(Enums.ToolsAction.HIBERNATE.resId) + "</font>"
                    )
                )
            menu.findItem(R.id.standby)
                .setTitle(
                    StringHelper.fromHtml(
                        "<font color='#cccccc'>"
                                + getString(Enums.ToolsAction.STANDBY.resId) + "</font>"
                    )
                )
            menu.findItem(R.id.lock)
                .setTitle(
                    StringHelper.fromHtml(
                        "<font color='#cccccc'>"
                                + getString(Enums.ToolsAction.LOCK.resId) + "</font>"
                    )
                )
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigationDrawer.openDrawer()
            else ->
                PostActionBuilder.openAlert(
                    this,
                    getString(R.string.dc_mobileapp_common_select_comp),
                    getString(R.string.dc_mobileapp_common_longpress_toselect_computers)
                )
        }
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Starts each action mode with an empty selection.
        resIds = HashSet()
        mode?.title = getString(R.string.dc_mobileapp_common_computers)
        mode?.menuInflater?.inflate(R.menu.remote_shutdown_menu, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // The action is resolved from the tapped item's title text and applied to every collected
        // resId.
        ToolsActionClass.onToolsAction(
            this,
            action = Enums.ToolsAction.getActionType(item?.title.toString(), this),
            resIDs = resIds
        )
        mode?.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {}

    override fun onItemCheckedStateChanged(
        mode: ActionMode?,
        position: Int,
        id: Long,
        checked: Boolean
    ) {
        // The title reads, for example, "1 selected computer" and, for counts above one, "3
        // selected computers", built from the string resources.
        mode?.title =
            if (listView?.checkedItemCount ?: 0 > 1) {
                "${listView?.checkedItemCount} " +
                        "${getString(R.string.dc_mobileapp_common_selected)} " +
                        getString(R.string.dc_mobileapp_common_computers)
            } else {
                "${listView?.checkedItemCount} " +
                        "${getString(R.string.dc_mobileapp_common_selected)} " +
                        getString(R.string.dc_mobileapp_common_computer)
            }
        // Shifted by the header count as in the click handler; a null resId is stored as an empty
        // string.
        val i = position - (listView?.headerViewsCount ?: 0)
        val resId =
            remoteShutdownComputersData[i].resId ?: ""
        if (checked) {
            resIds.add(resId)
        } else {
            resIds.remove(resId)
        }

    }


    /**
     * onApplyFilter refetches with the updated params. onFilterRefresh replays the intent through
     * onActivityResult with request 10 and RESULT_OK, so it follows the same path as a filter
     * screen result.
     */
    fun setFilters(filterTags: ArrayList<FilterView>) {
        ApplyFilter().applyFilter(this@RemoteShutdownActivity,
            searchLayout,
            filterTags,
            params,
            listView,
            tags,
            filterHeaderView,
            object : ApplyFilterListener {
                override fun onApplyFilter() {
                    sendMessage(url, params)
                }

                override fun onFilterRefresh(intent: Intent) {
                    onActivityResult(10, Activity.RESULT_OK, intent)
                }
            },
            maxHeader = maxNoOfHeaders)
    }


    override fun isRootNavigationActivity(): Boolean {
        return true
    }
}
