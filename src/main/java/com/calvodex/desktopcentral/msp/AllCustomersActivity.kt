/*
 * Shows a list of customers and, as each row appears, fetches and caches that customer's patch and
 * inventory summary for a per-row chart and counters. The flow starts in onCreate:
 * loadAllCustomersList fetches the customers, and onCustomersListFetched wires the adapter
 * callbacks. Each bound row calls onCustomerViewAppeared. It sends a patch/summary request, then
 * an inventory/allsummary request, and stores the result in summaryCacheForCustomer, keyed by
 * customer id. summaryLoadingForCustomer makes sure each customer is requested at most once. Row,
 * counter and chart taps store the chosen customer in AppState before opening the next screen,
 * some of them behind a READ permission check.
 */
package com.calvodex.desktopcentral.msp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.StringRequest
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.CustomViews.GraphLayout
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.AppState
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Interfaces.ChartClickListener
import com.calvodex.desktopcentral.Common.Model.GraphModel
import com.calvodex.desktopcentral.Common.Security.AuthUtil
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.Inventory.Software.SoftwareActivity
import com.calvodex.desktopcentral.Inventory.Summary.Data.InventorySummaryData
import com.calvodex.desktopcentral.Patch.all_patch.AllPatchActivity
import com.calvodex.desktopcentral.Patch.summary.data.PatchSummaryData
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.msp.data.CustomerModel
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.desktopcentral.som.computer.SomComputerActivity
import com.calvodex.desktopcentral.supportandsettings.Settings
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.apptics.appupdates.AppticsInAppUpdates

import org.json.JSONObject

class AllCustomersActivity : AppCompatActivity(), ChartClickListener {

    /**
     * Ids of customers whose summary request has been sent. An id is never removed, so a customer
     * is fetched only once per activity instance, even when its request fails.
     */
    private val summaryLoadingForCustomer: ArrayList<String> = ArrayList()
    /**
     * Completed summaries, at most one per customer id because of the loading guard above. A
     * rebound row reads from here instead of sending new requests.
     */
    private val summaryCacheForCustomer: ArrayList<CustomerDashboardData> = ArrayList()
    /**
     * Requests cancelled in onPause.
     */
    private val requests = ArrayList<StringRequest>()

    /**
     * A chart filter that also carries its row's customer, so onChartClickListener can tell which
     * customer's chart was tapped.
     */
    class CustomerFilter(filter : Enums.Filters, isSelected : Boolean, selectedPosition : Int, selectedTitle : String,
        val customer : CustomerModel
    ) : FilterView(filter, isSelected, selectedPosition, selectedTitle)

    /**
     * Cached result of both summary requests for one customer. Note the order the constructor is
     * called with: totals receives the applicable/total list and values receives the
     * missing/prohibited list.
     */
    class CustomerDashboardData(
        val customerId : String,
        val totals : ArrayList<Int>,
        val values : ArrayList<Int>,
        val totalSoftware : Int,
        val summaryData: InventorySummaryData
    )

    /**
     * Sets up the screen and starts the customer fetch. It then runs the MSP-only app-lock,
     * security and in-app update prompts, the rooted-device and HTTP-mode checks, and the
     * notification permission request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msp_all_customer_layout)
        setToolBar()
        loadAllCustomersList()
        Utilities.trackActiveDevices(this)
        if (BuildConfigConstants.isDCMSP(this)) {
            AuthUtil.showInitialAppLockMandateWarning(this, true)
            Utilities.showSecurityEnhancementAlert(this)
        }

        if (BuildConfigConstants.isDCMSP(this)) {
            AppticsInAppUpdates.checkAndShowVersionAlert(this,object : AppticsInAppUpdates.OnCompleteListener {
                override fun onComplete() {
                    val map : HashMap<String,String> = HashMap<String, String>()
                    map["status"] = "completed"
                    TrackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Update,map)
                }
            })
        }

        Utilities.logoutUserForRootedDevice(this)
        Utilities.checkAndShowInHttpModeAlert(this,"AllCustomersActivity")

        // The launcher is registered in onCreate because AndroidX allows registerForActivityResult
        // only before the activity is started. Registering it later would throw.
        val requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    TrackingService.addEvent(ZAEvents.Notification.Notification_Permission_Granted)
                } else {
                    TrackingService.addEvent(ZAEvents.Notification.Notification_Permission_Denied)
                }
            }

        NotificationsUtility.checkAndRequestNotificationPermissionOnce(this, requestPermissionLauncher)
    }

    private fun setToolBar() {
        val toolBar = supportActionBar
        toolBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        toolBar?.setCustomView(R.layout.without_drawer_toolbar)
        val title = findViewById<TextView?>(com.zoho.assist.R.id.action_bar_title)
        title?.text = getString(R.string.dc_mobileapp_msp_allCustomer_title)
    }

    /**
     * Fetches the customer list. Both callbacks hide the screen's progress bar and hand a list to
     * onCustomersListFetched. A failure passes an empty list, so the RecyclerView still gets an
     * adapter and the spinner does not stay visible.
     */
    private fun loadAllCustomersList() {
        val networkConnection = NetworkConnection.getInstance(this)
        networkConnection.sendEmberRequest(object : API {
            override fun success(response: JSONObject?) {
                findViewById<ProgressBar>(com.calvodex.administrator.desktopcentral.R.id.progressBar).visibility = View.GONE
                val customerListModel = CustomerModel()
                // The response is stored through CustomerModel before being parsed into the list
                // of rows.
                customerListModel.storeCustomerData(response, this@AllCustomersActivity)
                onCustomersListFetched(customerListModel.parseJson(response))
                TrackingService.addEvent(ZAEvents.MSP.All_Customers_API_Success)
            }

            override fun error(errorObject: ErrorObject) {
                networkConnection.errorMessageBuilder.snackBarBuilder(errorObject)
                findViewById<ProgressBar>(com.calvodex.administrator.desktopcentral.R.id.progressBar).visibility = View.GONE
                onCustomersListFetched(ArrayList())
                val params = HashMap<String,String>()
                // The failure event uses the error code itself as the key and the message as its
                // value.
                params.put(errorObject.errorCode,errorObject.message)
                params.put("actual error",errorObject.actualError)
                TrackingService.addEvent(ZAEvents.MSP.All_Customers_API_Failure,params)
            }

        },"customers", HashMap<String, String>(), false, true)
        TrackingService.addEvent(ZAEvents.MSP.All_Customers_API_Called)
    }

    /**
     * Attaches a fresh layout manager and adapter each time it is called. The four callbacks are
     * set before the adapter is attached, so rows bound in the first layout already reach this
     * activity.
     */
    private fun onCustomersListFetched(customerListModel: ArrayList<CustomerModel>) {
        findViewById<RecyclerView>(com.calvodex.administrator.desktopcentral.R.id.customerList).layoutManager = LinearLayoutManager(this)
        val adapter = AllCustomersListViewAdapter(customerListModel)

        adapter.onCustomerClicked = { onCustomerNameClicked(it) }
        adapter.onCustomerViewAppeared = { position, data, view -> onCustomerViewAppeared(position, data, view) }
        adapter.onManagedComputersClicked = { onManagedComputersClicked(it) }
        adapter.onTotalSoftwareClicked = { onTotalSoftwareClicked(it) }

        findViewById<RecyclerView>(com.calvodex.administrator.desktopcentral.R.id.customerList).adapter = adapter
    }

    /**
     * The selected customer must be in AppState before the dashboard starts, since the next screen
     * is opened without any customer extra.
     */
    public fun onCustomerNameClicked(customerModel: CustomerModel) {
        AppState.setCurrentCustomer(customerModel)
        startActivity(Intent(this,DashBoardActivity::class.java))
    }

    /**
     * Fills one row's summary. On the first bind for a customer id it chains two requests. The
     * inventory request is sent only after patch/summary succeeds, so index 0 of titles and values
     * is always patch data and index 1 is inventory. This matches the order in getChartTitles and
     * getGraphColors. Example: 12 missing of 40 applicable patches and 3 prohibited of 150
     * software give titles [12,3] and values [40,150]. A null customer id skips the row entirely.
     */
    fun onCustomerViewAppeared(position : Int, customerModel : CustomerModel, holder : RecyclerView.ViewHolder) {

        val titles = ArrayList<Int>()
        val values = ArrayList<Int>()

        val customerId = customerModel.customerId
        // The id is marked as loading before the request is sent, so rebinding the row during the
        // request goes to the cache branch instead of sending duplicate requests.
        if (customerId != null && !summaryLoadingForCustomer.contains(customerId)) {
            summaryLoadingForCustomer.add(customerId)
            val networkConnection = NetworkConnection.getInstance(this)
            networkConnection.getMspCustomerQuery(object : API {
                override fun success(response: JSONObject?) {
                    // Hidden after each stage, so the spinner goes away even if the second request
                    // fails.
                    holder.itemView.findViewById<ProgressBar>(com.calvodex.administrator.desktopcentral.R.id.progressBar).visibility = View.GONE
                    val patchSummary = PatchSummaryData().parseJSON(response)
                    titles.add(patchSummary.patchSummary.missingPatches)
                    values.add(patchSummary.patchSummary.applicablePatches)

                    networkConnection.getMspCustomerQuery(object : API {
                        override fun success(response: JSONObject?) {
                            holder.itemView.findViewById<ProgressBar>(com.calvodex.administrator.desktopcentral.R.id.progressBar).visibility = View.GONE
                            val summaryData = InventorySummaryData().parseJSON(response)

                            titles.add(summaryData.ProhibitedSoftware)
                            values.add(summaryData.TotalSoftware)

                            // holder may have been rebound to another customer by the time this
                            // callback runs. The views are written only while the holder still
                            // shows this position; otherwise the cache fills the row when bound.
                            if (holder.adapterPosition == position) {
                                val totalSoftwares = holder.itemView.findViewById<AppCompatTextView>(com.calvodex.administrator.desktopcentral.R.id.totalSoftware)
                                setTotalSoftware(totalSoftwares, summaryData.TotalSoftware)

                                val managedComputers = holder.itemView.findViewById<AppCompatTextView>(com.calvodex.administrator.desktopcentral.R.id.managedComputer)
                                setManagedComputers(managedComputers, summaryData)

                                val graphView = holder.itemView.findViewById<RecyclerView>(com.calvodex.administrator.desktopcentral.R.id.summaryGraphs)
                                showSummary(customerModel,holder.itemView.context,graphView,titles,values)
                            }
                            // The entry is cached even when the holder has moved on, so the row
                            // can be drawn later from the cache. After the argument order above,
                            // summary.values is [missing, prohibited] and summary.totals is
                            // [applicable, total], as showSummary expects.
                            summaryCacheForCustomer.add(
                                CustomerDashboardData(customerId,values,titles,summaryData.TotalSoftware,summaryData)
                            )
                        }

                        // An inventory failure leaves no cache entry. Because the id stays in
                        // summaryLoadingForCustomer, later binds of this customer show no summary.
                        override fun error(errorObject: ErrorObject?) {
                            holder.itemView.findViewById<ProgressBar>(com.calvodex.administrator.desktopcentral.R.id.progressBar).visibility = View.GONE
                        }
                    }, "inventory/allsummary", customerId, position, false)
                }

                override fun error(errorObject: ErrorObject?) {
                    holder.itemView.findViewById<ProgressBar>(com.calvodex.administrator.desktopcentral.R.id.progressBar).visibility = View.GONE
                }
            }, "patch/summary", customerId, position, false)
        }
        else if (customerId != null) {
            // Summary was already requested; show it from the cache once it has arrived
            val summary = summaryCacheForCustomer.firstOrNull { it.customerId == customerId }
            // No entry means the requests are still running or one of them failed. In that case
            // the row is left as it is.
            if (summary != null) {
                val totalSoftwares = holder.itemView.findViewById<AppCompatTextView>(com.calvodex.administrator.desktopcentral.R.id.totalSoftware)
                setTotalSoftware(totalSoftwares, summary.totalSoftware)

                val managedComputers = holder.itemView.findViewById<AppCompatTextView>(com.calvodex.administrator.desktopcentral.R.id.managedComputer)
                setManagedComputers(managedComputers, summary.summaryData)
                val graphView = holder.itemView.findViewById<RecyclerView>(com.calvodex.administrator.desktopcentral.R.id.summaryGraphs)
                // Passes summary.values (missing, prohibited) as values and summary.totals
                // (applicable, total) as totals, the same order the fresh path uses with titles
                // and values.
                showSummary(customerModel,holder.itemView.context,graphView,summary.values,summary.totals)
            }
        }
    }

    /**
     * Opens the computer list for the customer without any permission check, unlike the software
     * and chart taps.
     */
    public fun onManagedComputersClicked(customerModel: CustomerModel) {
        AppState.setCurrentCustomer(customerModel)
        startActivity(Intent(this,SomComputerActivity::class.java))
    }

    /**
     * Without READ permission on the inventory module the tap does nothing and no message is
     * shown.
     */
    public fun onTotalSoftwareClicked(customerModel: CustomerModel) {
        if (UserPermissions(this).checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.INVENTORY)) {
            AppState.setCurrentCustomer(customerModel)
            startActivity(Intent(this,SoftwareActivity::class.java))
        }
    }

    public fun setTotalSoftware(totalSoftwares : TextView, total : Int) {
        totalSoftwares.text = getString(R.string.dc_mobileapp_total_softwares) + ": " + total
    }

    /**
     * Managed computers are the sum of the per-OS counts; for example [5,3,0] gives 8, and an
     * empty list gives 0.
     */
    public fun setManagedComputers(managedComputers : TextView, summaryData: InventorySummaryData) {
        var total = 0
        for (value in summaryData.NoComputerByOs) {
            total += value
        }
        managedComputers.text = getString(R.string.dc_mobileapp_common_managed_computers) + ": " + total
    }

    /**
     * Builds a chart model from the fixed titles, colors and customer filters, and lets
     * GraphLayout draw it into the row's RecyclerView, with totals passed separately. Nothing is
     * drawn when the customer has no id.
     */
    fun showSummary(customer : CustomerModel,context: Context, summaryGraph: RecyclerView, values : ArrayList<Int>, totals : ArrayList<Int>) {
        if (customer.customerId != null) {
            val graphModel = GraphModel(
                2,
                "",
                getChartTitles(),
                values,
                getGraphColors(),
                getChartFilters(customer),
                100,
                this
            )
            val graphLayout = GraphLayout()
            graphLayout.setChartsForMspRecycler(context, graphModel, totals, summaryGraph)
        }
    }

    /**
     * The order here sets which series each index of values and totals belongs to: patches first,
     * software second.
     */
    private fun getChartTitles() : ArrayList<String> {
        val chartTitles = ArrayList<String>()
        chartTitles.add(getString(R.string.dc_mobileapp_msp_missing_patches))
        chartTitles.add(getString(R.string.dc_mobileapp_msp_prohibited_software))
        return chartTitles
    }

    /**
     * One filter per chart entry, in the same order as the titles. The filter type picks the
     * screen opened in onChartClickListener: PATCH_STATUS leads to missing patches and LIVE_STATUS
     * to prohibited software.
     */
    private fun getChartFilters(customer : CustomerModel) : ArrayList<FilterView> {
        val chartFilters = ArrayList<FilterView>()
        chartFilters.add(
            CustomerFilter(
                Enums.Filters.PATCH_STATUS,
                true,
                2,
                Enums.Filters.PATCH_STATUS.filterModel.displayValues[2],
                customer
            )
        )
        chartFilters.add(
            CustomerFilter(
                Enums.Filters.LIVE_STATUS,
                true,
                1,
                Enums.Filters.LIVE_STATUS.filterModel.displayValues[1],
                customer
            )
        )
        return chartFilters
    }

    /**
     * Colors are paired with titles by index, so the first series is red and the second is green.
     */
    private fun getGraphColors() : ArrayList<Int> {
        val graphColor = ArrayList<Int>()
        graphColor.add(R.color.red)
        graphColor.add(R.color.green)
        return graphColor
    }

    /**
     * The cast throws if the chart passes null or a plain FilterView, so every filter given to
     * GraphModel must be a CustomerFilter. After the cast, filterView is smart-cast to non-null
     * for the checks below.
     */
    override fun onChartClickListener(filterView: FilterView?) {
        val mspFilter = filterView as CustomerFilter
        if (filterView.filter == Enums.Filters.PATCH_STATUS) {
            onMissingPatchesClicked(mspFilter.customer)
        }
        if (filterView.filter == Enums.Filters.LIVE_STATUS) {
            onProhibitedSoftwareClicked(mspFilter.customer)
        }
    }

    /**
     * Opens the patch list for the tapped customer with the PATCH_STATUS filter preselected at the
     * same position the chart filter uses. The other filters are sent unselected, with position -1
     * and an empty title. This requires READ on the patch module; otherwise the tap is ignored.
     */
    private fun onMissingPatchesClicked(customerModel: CustomerModel) {
        if (UserPermissions(this).checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.PATCH)) {
            AppState.setCurrentCustomer(customerModel)
            val filterList = ArrayList<FilterView>()
            filterList.add(FilterView(Enums.Filters.PATCH_STATUS, true, 2, Enums.Filters.PATCH_STATUS.filterModel.displayValues[2]))
            filterList.add(FilterView(Enums.Filters.PATCH_APPROVAL_2_OPTIONS, false, -1, ""))
            filterList.add(FilterView(Enums.Filters.DOMAIN, false, -1, ""))
            filterList.add(FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""))
            filterList.add(FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""))
            filterList.add(FilterView(Enums.Filters.PLATFORM, false, -1, ""))
            val intent = Intent(this, AllPatchActivity::class.java)
            intent.putExtra("filterTags", filterList)
            startActivity(intent)
        }
    }

    /**
     * Opens the software list with SOFTWARE_ACCESS_TYPE preselected at position 2 and the other
     * filters unselected. This requires READ on the inventory module.
     */
    private fun onProhibitedSoftwareClicked(customerModel: CustomerModel) {
        if (UserPermissions(this).checkPermissions(UserPermissions.Permission.READ,UserPermissions.Module.INVENTORY)) {
            AppState.setCurrentCustomer(customerModel)
            val filterList = ArrayList<FilterView>()
            filterList.add(FilterView(Enums.Filters.DOMAIN,false,-1,""))
            filterList.add(FilterView(Enums.Filters.SOFTWARE_LICENSE_TYPE,false,-1,""))
            filterList.add(FilterView(Enums.Filters.SOFTWARE_ACCESS_TYPE,true,2, Enums.Filters.SOFTWARE_ACCESS_TYPE.filterModel.displayValues[2]))
            filterList.add(FilterView(Enums.Filters.SOFTWARE_COMPLIANCE,false,-1,""))
            filterList.add(FilterView(Enums.Filters.SOFTWARE_CATEGORY,false,-1,""))
            val intent = Intent(this, SoftwareActivity::class.java)
            intent.putExtra("filterTags", filterList)
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return true
    }

    /**
     * Returns true for every item, so each menu selection counts as handled even when it is not
     * the settings item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settings) {
            val intent = Intent(this, Settings::class.java)
            // Asks the settings screen to show a back icon instead of the drawer icon.
            intent.putExtra("CHANGE_HAMBURGER_ICON_TO_BACK_ICON", true)
            startActivity(intent)
        }
        return true
    }

    /**
     * Points the network error builder's snackbar at this screen's layout each time the activity
     * returns to the foreground, so errors from this screen's requests appear here.
     */
    override fun onResume() {
        super.onResume()
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarView(
            findViewById<CoordinatorLayout>(com.calvodex.administrator.desktopcentral.R.id.snackbarView))

    }

    /**
     * Forwards results to the in-app update library only in the MSP build, the same condition
     * under which onCreate starts its version check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (BuildConfigConstants.isDCMSP(this)) {
            AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
        }
    }

    /**
     * Cancels every request held in requests when the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        for (request in requests) {
            request?.cancel()
        }
    }

}
