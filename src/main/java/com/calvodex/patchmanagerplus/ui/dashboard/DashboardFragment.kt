/*
 * Shows the patch-management dashboard. When the view is created it asks DashboardViewModel for
 * summary data and reboot-pending data, observes the resulting (data, error) pair, and then either
 * fills the patch, scan, device, missing-severity, APD and vulnerability-database cards or sends
 * the failure through handleError to the error view. Dial-chart cards are built from
 * SingleShadeDialChartModel lists whose DashboardKeys ids come back in click callbacks, where they
 * are mapped to filters for navigating to the patch or device lists. The first successful load of
 * each view also runs the quick tour, tracking consent, what's-new and security prompts in that
 * order, and these share quickTourShownThisSession and a stored quick-tour flag. onDestroyView
 * clears the binding and both per-view flags.
 */
package com.calvodex.patchmanagerplus.ui.dashboard

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.constants.AppConstants.DashboardKeys
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.databinding.FragmentDashboardBinding
import com.calvodex.patchmanagerplus.ui.dashboard.adapter.DialChartViewAdapter
import com.calvodex.patchmanagerplus.ui.dashboard.data.SingleShadeDialChartModel
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.ui.quicktour.QuickTourFragment
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.zchart.PieChartHelper
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.ApdSummary
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.DashboardDataModel
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.MissingPatchSeveritySummary
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.PatchScanSummary
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.PatchSummary
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.SystemSummary
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.VulnerabilityDbSummary
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.tracking.util.TrackingUtil
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.common.AppticsUser
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.formatter.DefaultValueFormatter
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.PiePlotOptions

class DashboardFragment : Fragment() {
    /**
     * Non-null only between onCreateView, which inflates it, and onDestroyView, which sets it back
     * to null.
     */
    private var _binding: FragmentDashboardBinding? = null
    /**
     * Throws if read outside the view's lifetime, so callbacks that can fire after onDestroyView
     * must not touch it.
     */
    private val binding get() = _binding!!

    /**
     * Makes sure the first-load prompts run once per created view rather than on every refresh.
     * onDestroyView resets it, so a recreated view shows them again where their own checks allow.
     */
    private var sessionChecksCompleted = false

    /**
     * Set only by checkAndShowQuickTour. checkAndShowSecurityDisclaimers reads it to skip the
     * app-lock alert, and checkAndShowWhatsNew reads it to work out whether the tour is showing,
     * so the quick tour check must run before both.
     */
    private var quickTourShownThisSession = false

    /**
     * Set when a silent new request has been made after a trust-anchor failure, so that a repeated
     * failure shows the error view. It is cleared by the next successful load.
     */
    private var trustAnchorRetried = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against viewLifecycleOwner, so it is removed when this view is destroyed.
        // While it is active, back closes the whole activity instead of popping the navigation
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )
        // Refreshes the menu so the provider added below replaces whatever the previous screen had
        // inflated.
        activity?.invalidateMenu()
        // Tied to viewLifecycleOwner with state RESUMED, so the notification menu exists only
        // while this fragment is resumed and is removed when it pauses or its view is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears items left by other providers so that only the notification entry shows
                // on this screen.
                menu.clear()
                menuInflater.inflate(R.menu.notification_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.notification_menu) {
                    UiUtils.navigateSafely(
                        findNavController(),
                        DashboardFragmentDirections.actionDashboardFragmentToNotificationsFragment(false)
                    )
                }
                // Returns true for every item, including ones other than the notification entry,
                // so no other handler receives the selection while this provider is active.
                return true
            }
        },viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Both requests are made on every view creation, including after the user returns from
        // another screen. The loader shown in onCreateView stays until the observer below receives
        // a result.
        dashboardViewModel.getDashboardData()
        dashboardViewModel.getRebootPendingDeviceData()

        // Receives a pair with the dashboard model first and an ErrorModel second. A null pair is
        // ignored. Any non-null pair ends the pull-to-refresh indicator and the shimmer loader
        // before the success or failure branch runs.
        dashboardViewModel.dashboardDetails.observe(viewLifecycleOwner) {
            if (it != null) {
                var dashboardData = it.first
                var error = it.second
                binding.root.isRefreshing = false
                showLoader(false)

                if (dashboardData != null) {
                    // A successful load re-arms the single silent retry in handleError for the
                    // next trust-anchor failure.
                    trustAnchorRetried = false

                    // The order matters: checkAndShowQuickTour writes the stored completion flag
                    // and quickTourShownThisSession, which the what's-new and security checks then
                    // read.
                    if (!sessionChecksCompleted) {
                        sessionChecksCompleted = true
                        checkAndShowQuickTour()
                        checkAndShowAppticsConsent()
                        checkAndShowWhatsNew()
                        checkAndShowSecurityDisclaimers()
                    }
                    updateDashboardComponents(dashboardData, dashboardViewModel)

                }else{
                    LogMaster.info("DASHBOARD", "DASHBOARD_LOAD_FAILED")
                    // A null model is treated as a failure whether or not error is null, and
                    // handleError handles both cases.
                    handleError(error)
                }

            }
        }

        binding.vulnDBOverViewContainer.vulnDBRefresh.setOnClickListener {

            // On a demo server no refresh request is sent and the button does not spin. If the
            // demo prompt reports the action as restricted, the sign-up dialog opens with the
            // within-demo flag set.
            if (DataVault.isDemoServer()) {
                DemoHandler.showActionNotApplicableInDemo(requireContext()) { isRestricted ->
                    if (isRestricted) {
                        DemoHandler.isSignUpWithinDemo = true
                        SignupFragment().show(parentFragmentManager, "SignupFragmentDialog")
                    }
                }
                return@setOnClickListener
            }

            // Spins until the refreshDB observer receives any emission, whether it is success,
            // failure or null.
            startSpinningAnimation(binding.vulnDBOverViewContainer.vulnDBRefresh)

            LogMaster.info("DASHBOARD", "UPDATE_DB_CLICKED")
            dashboardViewModel.refreshDB()
        }

        // Receives a pair of a success flag and an optional ErrorModel. Stopping the spinner comes
        // before the null check, so even a null emission ends the animation.
        dashboardViewModel.refreshDB.observe(viewLifecycleOwner) {
            stopSpinningAnimation()

            if (it != null) {
                if (it.first) {
                    // Sets the pull-to-refresh indicator on directly because refreshData does not
                    // trigger it. The next dashboardDetails emission turns it off again.
                    binding.root.isRefreshing = true
                    refreshData(dashboardViewModel)
                    LogMaster.info("DASHBOARD", "UPDATE_DB_SUCCESS")
                    TrackingService.addEvent("Patch", "Patch_DB_Update")
                } else {
                    // The server's actualError goes only to the log. The user sees the fixed
                    // dashboard_db_update_failed text whatever the cause.
                    val errorMessage = it.second?.serverError?.actualError ?: "Unknown error"
                    LogMaster.error("DASHBOARD", "UPDATE_DB_FAILED: $errorMessage")
                    SnackBarBuilder
                        .buildSnackBar(
                            binding.root,
                            getString(R.string.dashboard_db_update_failed),
                            SnackBarType.ERROR
                        )
                }
            }
        }

        // The root layout's pull-to-refresh gesture reloads both data sets through the same path
        // as a successful database refresh.
        binding.root.setOnRefreshListener {
            refreshData(dashboardViewModel)
        }

    }

    /**
     * Hides the content behind the shimmer loader and then requests both data sets again. The
     * dashboardDetails observer restores the content when the result arrives. trustAnchorRetried
     * is left as it is.
     */
    private fun refreshData(dashboardViewModel: DashboardViewModel) {
        showLoader(true)
        dashboardViewModel.getDashboardData()
        dashboardViewModel.getRebootPendingDeviceData()
    }

    /**
     * Resolves a failed load in stages: SessionManager's checkAndHandleSGSCom may take it over
     * first; then one silent retry for trust-anchor failures; then the error view; and last,
     * unless checkSessionExpiry handles the actualError, the empty-state image and text.
     * isShowErrorView is true for both callers shown here.
     */
    private fun handleError(error: ErrorModel?, isShowErrorView : Boolean = true) {

        // If the SessionManager extension returns true, the error counts as handled and this
        // method changes nothing on screen.
        if (!with(SessionManager) {
            error.checkAndHandleSGSCom(
                activity ?: requireActivity(),
                Util.logoutListener(activity ?: requireActivity())) }) {

            // These two exact descriptions trigger one silent new request for the dashboard data
            // instead of showing the error view. The match is on the full text, so any other
            // wording, or a repeated failure, falls through to the error view.
            if (!trustAnchorRetried &&
                (error?.serverError?.apiErrorDescription == "java.security.cert.CertPathValidatorException: Trust anchor for certification path not found." ||
                error?.serverError?.apiErrorDescription == "javax.net.ssl.SSLHandshakeException: java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.")) {
                // Set before the request so that a second identical failure reaches the error view
                // instead of looping. Only dashboard data is requested again, not the
                // reboot-pending data, and the screen stays as the observer left it, without the
                // loader.
                trustAnchorRetried = true
                dashboardViewModel.getDashboardData()
                return
            }

            if (isShowErrorView) {
                // Replaces both the content and the loader with the error container. showLoader
                // does not show this container again, and it hides only the empty layout inside
                // it.
                binding.contentContainer.visibility = View.GONE
                binding.loaderContainer.visibility = View.GONE
                binding.errorLayoutContainer.visibility = View.VISIBLE
            }

            // If checkSessionExpiry returns true for the actualError, the error container stays
            // visible but its empty-state layout is not filled in here.
            if (!with(SessionManager) { error?.serverError?.actualError.checkSessionExpiry(requireActivity(), Util.logoutListener(requireActivity())) }) {
                binding.errorContainer.clEmptyLayout.visibility = View.VISIBLE
                // setPadding takes raw pixels, so the inset does not scale with screen density.
                binding.errorContainer.imgEmpty.setPadding(60, 60, 60, 60) // left, top, right, bottom

                // The network check chooses the message. With a connection the server's
                // apiErrorDescription is shown, falling back to error_unable_to_fetch_data, which
                // is also what the null error from an empty dashboard shows. Without a connection
                // the NO_NETWORK template's image and text are used.
                if (LaaFUtil.isNetworkAvailable(requireContext())) {
                    binding.errorContainer.imgEmpty.setImageResource(ErrorTemplate.EMPTY_RESPONSE.image)
                    val apiErrorDescription =
                        error?.serverError?.apiErrorDescription ?: getString(R.string.error_unable_to_fetch_data)
                    binding.errorContainer.txtTopic.text = apiErrorDescription
                } else {
                    binding.errorContainer.imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
                    binding.errorContainer.txtTopic.text = getString(ErrorTemplate.NO_NETWORK.errorContent)
                }
            }
        }
    }

    /**
     * Fills every card from one dashboard model, with each updater receiving its own possibly null
     * summary section. The vulnerability-database card is skipped on cloud connections, so it
     * keeps its layout-defined visibility there.
     */
    private fun updateDashboardComponents(
            dashBoardData: DashboardDataModel,
            dashboardViewModel: DashboardViewModel
    ) {
         // An empty dashboard, meaning total_systems equal to 0, shows the error view with a null
         // error instead of cards of zeros.
         if(isNotEmpty(dashBoardData)){
             LogMaster.info("DASHBOARD", "DASHBOARD_LOAD_SUCCESS")
             updatePatchOverviewComponent(dashBoardData.response?.summary?.patch_summary)
             updatePatchScanOverviewComponent(dashBoardData.response?.summary?.patch_scan_summary)
             updateDevicesOverviewComponent(dashBoardData.response?.summary?.system_summary, dashboardViewModel)
             updateMissingPatchesSeverityOverViewSummary(dashBoardData.response?.summary?.missing_patch_severity_summary)
             updateAPDSummary(dashBoardData.response?.summary?.apd_summary)
             if (!DataVault.isCloudConnection()) {
                 updateVulnerabilityDBSummary(dashBoardData.response?.summary?.vulnerability_db_summary)
             }
        }else{
             LogMaster.info("DASHBOARD", "DASHBOARD_DATA_EMPTY")
             handleError(null, true)
         }
    }

    /**
     * Shows the APD card on every call, even when the summary is null, in which case it reads 0
     * tasks and "-" for both execution times.
     */
    private fun updateAPDSummary(apdSummary: ApdSummary?) {
        binding.apdOverViewContainer.root.visibility = View.VISIBLE
        binding.apdOverViewContainer.apdCountTextView.text = (apdSummary?.number_of_apd_tasks ?: 0).toString()
        binding.apdOverViewContainer.apdLastExecText.text = apdSummary?.last_executed_task?.let { it } ?: "-"
        binding.apdOverViewContainer.apdNextExecText.text = apdSummary?.next_task?.let { it } ?: "-"
    }

    /**
     * Only a total_systems value of exactly 0 counts as empty. A missing response, summary or
     * system_summary gives null, which is not equal to 0, so the cards are still updated and each
     * updater receives its own null section.
     */
    private fun isNotEmpty(dashBoardData: DashboardDataModel): Boolean {
        return dashBoardData.response?.summary?.system_summary?.total_systems != 0
    }

    private fun updateVulnerabilityDBSummary(vulnerabilityDBSummary: VulnerabilityDbSummary?) {

        // A null summary leaves the card exactly as the layout or an earlier load left it.
        if (vulnerabilityDBSummary != null) {
            binding.vulnDBOverViewContainer.root.visibility = View.VISIBLE

            // The status is compared case-insensitively, so "SUCCESS" or "Success" also gives the
            // green check. Any other value, including an empty string, gives the red failure
            // state.
            if (vulnerabilityDBSummary.last_db_update_status.lowercase() == "success") {
                binding.vulnDBOverViewContainer.vulnDBLastUpdateTextView.text = getString(R.string.dashboard_vulnerability_update_success)
                binding.vulnDBOverViewContainer.vulnDBLastUpdateTextView.setTextColor(
                    ResourcesCompat.getColor(
                        binding.vulnDBOverViewContainer.vulnDBLastUpdateTextView.resources, R.color.dashboard_green, null
                    )
                )
                binding.vulnDBOverViewContainer.vulnDBImage.setImageDrawable(ResourcesCompat.getDrawable(resources,
                    R.drawable.ic_checked_circle, null))
            } else {
                binding.vulnDBOverViewContainer.vulnDBLastUpdateTextView.text = getString(R.string.dashboard_vulnerability_update_failed)
                binding.vulnDBOverViewContainer.vulnDBLastUpdateTextView.setTextColor(
                    ResourcesCompat.getColor(
                        binding.vulnDBOverViewContainer.vulnDBLastUpdateTextView.resources, R.color.dashboard_red, null
                    )
                )
                binding.vulnDBOverViewContainer.vulnDBImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_failed_circle, null))
            }

            // Both times are raw long values formatted by Util.convertLongToTimeStamp.
            binding.vulnDBOverViewContainer.vulnDBLastSuccessfulUpdate.text = Util.convertLongToTimeStamp(vulnerabilityDBSummary.last_db_update_time)
            binding.vulnDBOverViewContainer.vulnDBNextScheduledUpdate.text = Util.convertLongToTimeStamp(vulnerabilityDBSummary.next_db_update_scheduled_time)
            // The manual refresh button appears only for users entitled to patch actions, and this
            // is re-evaluated on every load.
            binding.vulnDBOverViewContainer.vulnDBRefresh.visibility =
                if (ActionHelper.isUserEntitledToPerformPatchAction()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    private fun updateMissingPatchesSeverityOverViewSummary(missingPatchSeveritySummary: MissingPatchSeveritySummary?) {
        if (missingPatchSeveritySummary != null) {
            // The title count is the sum of the five severity counts, while the dials use
            // total_count from the server as their total. For example low 4, moderate 2, critical
            // 1, important 3 and unrated 0 gives a title ending in " - 10".
            val totalPatches: Int = missingPatchSeveritySummary.low_count + missingPatchSeveritySummary.moderate_count +
                    missingPatchSeveritySummary.critical_count + missingPatchSeveritySummary.important_count +
                    missingPatchSeveritySummary.unrated_count

            // When the sum is 0 the title is not touched and keeps the layout's text or the
            // previous load's count.
            if (totalPatches > 0) {
                binding.missingPatchSeverityOverviewContainer.deviceOverViewTextView.text =
                    getString(R.string.dashboard_missing_patch_overview_title) + " - " + totalPatches
            }

            // A new adapter is set on every load. The callback receives the DashboardKeys id of
            // the tapped card, not a list index, and maps it to a Severity.
            binding.missingPatchSeverityOverviewContainer.devicesVulnerabilityListView.adapter =
                DialChartViewAdapter(getMissingPatchesSeverityList(missingPatchSeveritySummary), binding.root) { position ->
                    // card ids assigned in getMissingPatchesSeverityList
                    val missingPatchSeverity = when (position) {
                        DashboardKeys.MissingPatchSeveritySummary.CRITICAL -> Severity.CRITICAL
                        DashboardKeys.MissingPatchSeveritySummary.IMPORTANT -> Severity.IMPORTANT
                        DashboardKeys.MissingPatchSeveritySummary.MODERATE -> Severity.MODERATE
                        DashboardKeys.MissingPatchSeveritySummary.LOW -> Severity.LOW
                        DashboardKeys.MissingPatchSeveritySummary.UNRATED -> Severity.UNRATED
                        else -> null
                    }
                    missingPatchSeverity?.let {
                        LogMaster.info("DASHBOARD", "${it.status} _Severity_Clicked")
                    }
                    // Navigation happens even when the id maps to no Severity, opening the
                    // missing-patch list with no severity filter.
                    UiUtils.navigateSafely(
                        findNavController(),
                        DashboardFragmentDirections.actionNavigationDashboardToNavigationPatches(
                            patchFilter = PatchFilters(
                                patchStatus = PatchStatus.MISSING,
                                severity = missingPatchSeverity
                            )
                        )
                    )
                }

        }
    }

    /**
     * Builds five dial models in a fixed order: critical, important, moderate, low, unrated. Each
     * one pairs its count with total_count, a color, a label and the DashboardKeys id that the
     * click handler maps back.
     */
    private fun getMissingPatchesSeverityList(patchSeveritySummary: MissingPatchSeveritySummary): MutableList<SingleShadeDialChartModel> {

        val list = mutableListOf<SingleShadeDialChartModel>()
        list.add(SingleShadeDialChartModel(
                patchSeveritySummary.critical_count,
                patchSeveritySummary.total_count,
                R.color.dashboard_red,
                getString(R.string.dashboard_missing_patch_severity_critical),
                DashboardKeys.MissingPatchSeveritySummary.CRITICAL))

        list.add(SingleShadeDialChartModel(
                patchSeveritySummary.important_count,
                patchSeveritySummary.total_count,
                R.color.dashboard_yellow,
                getString(R.string.dashboard_missing_patch_severity_important),
                DashboardKeys.MissingPatchSeveritySummary.IMPORTANT))

        list.add(SingleShadeDialChartModel(
                patchSeveritySummary.moderate_count,
                patchSeveritySummary.total_count,
                R.color.dashboard_blue,
                getString(R.string.dashboard_missing_patch_severity_moderate),
                DashboardKeys.MissingPatchSeveritySummary.MODERATE))

        list.add(SingleShadeDialChartModel(
                patchSeveritySummary.low_count,
                patchSeveritySummary.total_count,
                R.color.dashboard_green,
                getString(R.string.dashboard_missing_patch_severity_low),
                DashboardKeys.MissingPatchSeveritySummary.LOW))

        list.add(SingleShadeDialChartModel(
                patchSeveritySummary.unrated_count,
                patchSeveritySummary.total_count,
                R.color.dashboard_orange,
                getString(R.string.dashboard_missing_patch_severity_unrated),
                DashboardKeys.MissingPatchSeveritySummary.UNRATED))

        return list
    }

    /**
     * Shows the device-health card. Like the severity card, it titles the card with a locally
     * computed sum while its dials use the server's total_systems.
     */
    private fun updateDevicesOverviewComponent(
            systemSummary: SystemSummary?,
            dashboardViewModel: DashboardViewModel
    ) {
        if (systemSummary != null) {

            // For example 5 highly vulnerable, 3 moderately vulnerable, 10 healthy and 2 unknown
            // gives a title ending in " - 20". The reboot-pending count is not part of this sum.
            val totalSystem = systemSummary.highly_vulnerable_systems + systemSummary.moderately_vulnerable_systems +
                    systemSummary.healthy_systems + systemSummary.health_unknown_systems

            if (totalSystem > 0) {
                binding.devicesVulnerabilityContainer.deviceOverViewTextView.text =
                    "${getString(R.string.dashboard_device_overview_title)} - $totalSystem"
            }

            binding.devicesVulnerabilityContainer.deviceVulnOverviewLastUpdatedTime.text =
                Util.convertLongToTimeStamp(systemSummary.system_summary_report_generation_time)
            binding.devicesVulnerabilityContainer.devicesVulnerabilityListView.adapter =
                    DialChartViewAdapter(getSystemSummaryList(systemSummary, dashboardViewModel), binding.root) { position ->

                // card ids assigned in getSystemSummaryList
                val healthStatus = when (position) {
                    DashboardKeys.DeviceSummary.HIGHLY_VULNERABLE_SYSTEMS -> Health.HIGHLY_VULNERABLE
                    DashboardKeys.DeviceSummary.VULNERABLE_SYSTEMS -> Health.VULNERABLE
                    DashboardKeys.DeviceSummary.HEALTHY_SYSTEMS -> Health.HEALTHY
                    DashboardKeys.DeviceSummary.NOT_AVAILABLE_SYSTEMS -> Health.UNKNOWN
                    else -> null
                }

                // The reboot-pending card opens the device list in REBOOT_PENDING_SYSTEMS view,
                // and every other card opens ALL_SYSTEMS with the health filter chosen above.
                val clickView = when (position) {
                    DashboardKeys.DeviceSummary.REBOOT_PENDING_SYSTEMS -> {
                        LogMaster.info("DASHBOARD", "REBOOT_PENDING_DEVICES_CLICKED")
                        DevicesView.REBOOT_PENDING_SYSTEMS
                    }
                    else -> {
                        healthStatus?.let {
                            LogMaster.info("DASHBOARD", "${it.status}_Clicked")
                        }
                        DevicesView.ALL_SYSTEMS
                    }
                }

                UiUtils.navigateSafely(
                    findNavController(),
                    DashboardFragmentDirections.actionNavigationDashboardToNavigationDevices(
                        deviceFilter = DeviceFilters(health = healthStatus),
                        deviceViewType = clickView.id.toString()
                    )
                )
            }
        }
    }

    /**
     * Shows the scan card. Its title count and all three dial totals use scanned_systems,
     * including the yet-to-scan dial.
     */
    private fun updatePatchScanOverviewComponent(patchScanSummary: PatchScanSummary?) {
        if (patchScanSummary != null) {

            if (patchScanSummary.scanned_systems > 0) {
                binding.scanOverviewContainer.deviceOverViewTextView.text =
                    getString(R.string.dashboard_scan_overview_title) + " - " + patchScanSummary.scanned_systems
            }
            binding.scanOverviewContainer.scanOverviewLastUpdatedTime.text = Util.convertLongToTimeStamp(patchScanSummary.scan_summary_report_generation_time)
            // This list alone gets a horizontal LinearLayoutManager set in code. The other dial
            // lists keep whatever their layouts define.
            binding.scanOverviewContainer.devicesVulnerabilityListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.scanOverviewContainer.devicesVulnerabilityListView.adapter = DialChartViewAdapter(getScanSummaryList(patchScanSummary), binding.root, true) { position ->

                // card ids assigned in getScanSummaryList
                val scanStatus = when (position) {
                    DashboardKeys.ScanSummary.SCAN_SUCCESS -> ScanStatus.SUCCESS
                    DashboardKeys.ScanSummary.SCAN_FAILED -> ScanStatus.FAILURE
                    DashboardKeys.ScanSummary.YET_TO_SCAN -> ScanStatus.YET_TO_SCAN
                    else -> null
                }
                scanStatus?.let {
                    LogMaster.info("DASHBOARD", "${it.status}_Status_Clicked")
                }
                UiUtils.navigateSafely(
                    findNavController(),
                    DashboardFragmentDirections.actionNavigationDashboardToNavigationDevices(
                        deviceFilter = DeviceFilters(scanStatus = scanStatus),
                        deviceViewType = DevicesView.SCAN_SYSTEMS.id.toString()
                    )
                )
            }
        }
    }

    /**
     * Always adds the four health dials. A fifth, reboot-pending dial is added only if the view
     * model's rebootPendingDetails is non-null when this list is built, so whether it appears
     * depends on that value being set before the dashboard result arrives.
     */
    private fun getSystemSummaryList(systemSummary: SystemSummary, dashboardViewModel: DashboardViewModel): MutableList<SingleShadeDialChartModel> {
        val list = mutableListOf<SingleShadeDialChartModel>()

        list.add(
            SingleShadeDialChartModel(
                systemSummary.highly_vulnerable_systems,
                systemSummary.total_systems,
                R.color.dashboard_red,
                getString(R.string.dashboard_device_summary_highly_vulnerable),
                DashboardKeys.DeviceSummary.HIGHLY_VULNERABLE_SYSTEMS
            )
        )

        list.add(
            SingleShadeDialChartModel(
                systemSummary.moderately_vulnerable_systems,
                systemSummary.total_systems,
                R.color.dashboard_yellow,
                getString(R.string.dashboard_device_summary_vulnerable),
                DashboardKeys.DeviceSummary.VULNERABLE_SYSTEMS
            )
        )

        list.add(
            SingleShadeDialChartModel(
                systemSummary.healthy_systems,
                systemSummary.total_systems,
                R.color.dashboard_green,
                getString(R.string.dashboard_device_summary_healthy),
                DashboardKeys.DeviceSummary.HEALTHY_SYSTEMS
            )
        )

        list.add(
            SingleShadeDialChartModel(
                systemSummary.health_unknown_systems,
                systemSummary.total_systems,
                R.color.dashboard_orange,
                getString(R.string.dashboard_device_summary_not_available),
                DashboardKeys.DeviceSummary.NOT_AVAILABLE_SYSTEMS
            )
        )

        // The reboot-pending dial reuses the red color and total_systems as its total, and carries
        // the REBOOT_PENDING_SYSTEMS id that the click handler checks first.
        dashboardViewModel.rebootPendingDetails?.let { result ->
            list.add(
                SingleShadeDialChartModel(
                    result,
                    systemSummary.total_systems,
                    R.color.dashboard_red,
                    getString(R.string.dashboard_device_summary_reboot_pending_systems),
                    DashboardKeys.DeviceSummary.REBOOT_PENDING_SYSTEMS
                )
            )
        }

        return list
    }


    /**
     * Three dials in a fixed order (success, failure, yet to scan), each measured against
     * scanned_systems and tagged with the DashboardKeys.ScanSummary id that the click handler maps
     * back.
     */
    private fun getScanSummaryList(patchScanSummary: PatchScanSummary): MutableList<SingleShadeDialChartModel> {
        val list = mutableListOf<SingleShadeDialChartModel>()

        list.add(
            SingleShadeDialChartModel(
                patchScanSummary.scan_success_count,
                patchScanSummary.scanned_systems,
                R.color.dashboard_green,
                getString(R.string.dashboard_scan_success),
                DashboardKeys.ScanSummary.SCAN_SUCCESS
            )
        )

        list.add(
            SingleShadeDialChartModel(
                patchScanSummary.scan_failure_count,
                patchScanSummary.scanned_systems,
                R.color.dashboard_red,
                getString(R.string.dashboard_scan_failure),
                DashboardKeys.ScanSummary.SCAN_FAILED
            )
        )

        list.add(
            SingleShadeDialChartModel(
                patchScanSummary.unscanned_system_count,
                patchScanSummary.scanned_systems,
                R.color.dashboard_yellow,
                getString(R.string.dashboard_scan_yet_to_scan),
                DashboardKeys.ScanSummary.YET_TO_SCAN
            )
        )

        return list
    }

    /**
     * The card's total is installed plus missing, for example 40 + 12 gives a title ending in " -
     * 52". The chart is redrawn on every load before the text is updated.
     */
    private fun updatePatchOverviewComponent(patchSummary: PatchSummary?) {
        if (patchSummary != null) {

            drawPatchOverViewChart(patchSummary)
            val totalPatches = patchSummary.missing_patches + patchSummary.installed_patches
            if (totalPatches > 0) {
                binding.patchOverviewContainer.patchOverViewTextView.text =
                    getString(R.string.dashboard_patch_overview_title) + " - " + totalPatches
            }
            binding.patchOverviewContainer.patchOverviewLastUpdatedTime.text = Util.convertLongToTimeStamp(patchSummary.patch_summary_report_generation_time)
            binding.patchOverviewContainer.patchOverviewInstallPatchesCount.text = patchSummary.installed_patches.toString()
            binding.patchOverviewContainer.patchOverviewMissingPatchesCount.text = patchSummary.missing_patches.toString()

            // Each explore indicator is made visible only when its count is positive. Neither is
            // hidden again here.
            if (patchSummary.installed_patches > 0) {
                binding.patchOverviewContainer.installPatchExplore.visibility = View.VISIBLE
            }
            // The listener is set on every load and reads the patchSummary captured at that time.
            // A tap does nothing while that count is 0.
            binding.patchOverviewContainer.patchOverViewInstalledPatchContainer.setOnClickListener {
                if (patchSummary.installed_patches > 0) {
                    LogMaster.info("Dashboard", "DASHBOARD_INSTALLED_PATCHES_CLICKED")
                    UiUtils.navigateSafely(
                        findNavController(),
                        DashboardFragmentDirections.actionNavigationDashboardToNavigationPatches(
                            patchFilter = PatchFilters(PatchStatus.INSTALLED)
                        )
                    )
                }
            }

            if (patchSummary.missing_patches > 0) {
                binding.patchOverviewContainer.missingPatchExplore.visibility = View.VISIBLE
            }
            binding.patchOverviewContainer.patchOverViewMissingPatchContainer.setOnClickListener {
                if (patchSummary.missing_patches > 0) {
                    LogMaster.info("Dashboard", "DASHBOARD_MISSING_PATCHES_CLICKED")
                    UiUtils.navigateSafely(
                        findNavController(),
                        DashboardFragmentDirections.actionNavigationDashboardToNavigationPatches(
                            patchFilter = PatchFilters(PatchStatus.MISSING)
                        )
                    )
                }
            }
        }
    }

    /**
     * Draws a two-slice ring, installed first in green and missing second in red, with the
     * compacted total in the center. Legend and tooltip are turned off.
     */
    private fun drawPatchOverViewChart(patchSummary: PatchSummary) {
        val piePlot = binding.patchOverviewContainer.patchOverViewChart.instantiate()

        val legend: LegendView = binding.patchOverviewContainer.patchOverViewChart.legend
        legend.setContinuousLegend(false)
        legend.setEnable(false)
        binding.patchOverviewContainer.patchOverViewChart.tooltipView.setEnable(false)

        val entries = ArrayList<Entry>()

        // With no patches at all, a zero slice and a one-unit slice are added so the ring still
        // has something to draw. The center text reads "0".
        if (patchSummary.missing_patches + patchSummary.installed_patches == 0) {
            entries.add(Entry("", 0.0))
            entries.add(Entry("", 1.0))
        } else {
            entries.add(Entry("", patchSummary.installed_patches.toDouble()))
            entries.add(Entry("", patchSummary.missing_patches.toDouble()))
        }

        val set = DataSet(entries, "", ZChart.ChartType.PIE)
        set.setHighlightEnabled(true)
        set.setColors(
            listOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.dashboard_green, null
                ),
                ResourcesCompat.getColor(
                    resources,
                    R.color.dashboard_red, null
                )
            )
        )

        set.setDrawValues(false)
        set.setValueFormatter(object : DefaultValueFormatter(0) {
            override fun getFormattedValue(value: Double): String {
                return (patchSummary.missing_patches + patchSummary.installed_patches).toString()
            }
        })

        val chartData = ChartData(set)
        piePlot.setData(chartData, true)

        // The cast is nullable, so if the plot has no pie options the center text and ring styling
        // are simply skipped.
        val pieOptions = piePlot.plotOptions.get(ZChart.ChartType.PIE) as PiePlotOptions?
        pieOptions?.setCenterText(compactNumber((patchSummary.missing_patches + patchSummary.installed_patches).toLong()))
        pieOptions?.setOuterRingEnabled(false)
        pieOptions?.setInnerRingEnabled(false)
        pieOptions?.setCenterCircleEnabled(false)
        // A hole radius of 0.82 turns the pie into a thin ring. The rotation of 270 sets the angle
        // where the first slice starts.
        pieOptions?.mRotationAngle = 270f
        pieOptions?.mDrawHole = true
        pieOptions?.mHoleRadiusPercent = 0.82f
        pieOptions?.centerTextColor = ResourcesCompat.getColor(resources, R.color.textPrimary, null)
        pieOptions?.centerTextSizeInDp = 25
        pieOptions?.centerTextFont = Typeface.DEFAULT_BOLD

        // Runs the initial animation over 700 ms once data and options are in place.
        PieChartHelper.performInitialAnimation(piePlot, null, 700L)
    }


    /**
     * Values below 99999 are returned as they are. Larger values are divided by the unit and
     * truncated, for example 123456 becomes "123K", 2500000 becomes "2M" and 3200000000 becomes
     * "3B".
     */
    private fun compactNumber(count: Long): String {
        if(count<99999) return count.toString();
        val text = if (count>=1_000_000_000) "B" else if (count>=1_000_000) "M" else "K";
        val unit =  (if (count>=1_000_000_000) count/1_000_000_000 else if (count>=1_000_000) count/1_000_000 else count/1_000).toString()
        return unit + text;
    }
    /**
     * Holds only the most recent spin animation, which stopSpinningAnimation cancels.
     */
    private var animator : ObjectAnimator? = null

    private fun startSpinningAnimation(imageView: ImageView) {
        // Rotates the refresh icon a full turn each second, repeating indefinitely until
        // cancelled.
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
        animator?.duration = 1000
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.start()
    }

    private fun stopSpinningAnimation() {
        animator?.cancel()
    }

    /**
     * Switches between content and shimmer placeholders and always hides the empty-state layout.
     * It does not hide errorLayoutContainer, which handleError sets visible.
     */
    private fun showLoader(isLoading: Boolean) {
        binding.errorContainer.clEmptyLayout.visibility = View.GONE
        binding.contentContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.loaderContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            binding.shimmerPatchOverviewContainer.root.startShimmerAnimation()
            binding.shimmerDeviceVulnOverviewContainer.root.startShimmerAnimation()
            binding.shimmerScanOverviewContainer.root.startShimmerAnimation()
            binding.shimmerMissingPatchVulnOverviewContainer.root.startShimmerAnimation()
        } else {
            binding.shimmerPatchOverviewContainer.root.stopShimmerAnimation()
            binding.shimmerDeviceVulnOverviewContainer.root.stopShimmerAnimation()
            binding.shimmerScanOverviewContainer.root.stopShimmerAnimation()
            binding.shimmerMissingPatchVulnOverviewContainer.root.stopShimmerAnimation()
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation. The LiveData
     * observers are re-registered on each new viewLifecycleOwner.
     */
    private val dashboardViewModel: DashboardViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated first because everything after this, including showLoader, reads binding.
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)

        LogMaster.info("SCREEN_NAVIGATION", "DASHBOARD_SCREEN")

        // Without read permission for patch management the fragment navigates to the device list.
        // The rest of this method still runs and the view is still returned.
        if (!UserPermission.checkUserPermission(UserPermission.Permission.READ, UserPermission.Module.PATCH_MGMT)) {
            UiUtils.navigateSafely(
                findNavController(),
                DashboardFragmentDirections.actionNavigationDashboardToNavigationDevices()
            )
        }

        binding.errorContainer.progressLayout.visibility = View.GONE

        // The cast requires the host to be PMPRootActivity and throws otherwise.
        val activity = activity as PMPRootActivity
        activity.setMasterToolBarText(null, activity.getString(R.string.title_dashboard))
        // Hides the detail pane while the dashboard is shown. onDestroyView shows it again.
        activity.setDetailFragmentVisible(false)

        val root: View = binding.root
        // Starts in the loading state so the shimmer runs until the first dashboardDetails result.
        showLoader(true)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting both flags lets the next created view run the first-load prompts again.
        sessionChecksCompleted = false
        quickTourShownThisSession = false
        (activity as PMPRootActivity).setDetailFragmentVisible(true)
        _binding = null
    }


    override fun onResume() {
        super.onResume()
        // Re-applies the screen-capture setting on every resume, so a change made on another
        // screen takes effect when the user returns here.
        SecurityUiHelper
            .setScreenCaptureEnabled(
                requireActivity(),
                PrivacySecurityUtil.enableScreenCaptureStatus
            )
    }

    private fun checkAndShowAppticsConsent() {
        // Skipped on demo servers or when the fragment is detached.
        if (activity != null && !DataVault.isDemoServer()) {
            FeedbackKit.showTrackingConsent(
                context = requireContext(),
                fragmentManager = parentFragmentManager,
                showCancel = true
            ) { isAllowed ->
                val email = DataVault.getUserEmail(requireContext()) ?: ""
                // Allowing tracking enables tracking with personal data and sets the stored email
                // as the user when it is non-empty. Declining switches to tracking without
                // personal data and removes any current user. Either way the identity is refreshed
                // afterwards.
                if (isAllowed) {
                    AppticsSettings.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII)
                    if (email.isNotEmpty()) AppticsUser.setUser(email) else AppticsUser.removeCurrentUser()
                } else {
                    AppticsSettings.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
                    AppticsUser.removeCurrentUser()
                }
                FeedbackKit.refreshIdentity()
            }
        }
    }

    /**
     * Stores the completion flag before showing the tour, so the tour shows at most once while
     * that stored flag stays true, even if it is dismissed early.
     */
    private fun checkAndShowQuickTour() {
        val isQuickTourCompleted = LocalPersistenceService
            .getInstance()
            .getBoolean("IsQuickTourCompleted", false)
        if (!isQuickTourCompleted) {

            LocalPersistenceService
                .getInstance()
                .putBoolean("IsQuickTourCompleted", true)
            // Later checks in the same first load read this to avoid stacking the security alert
            // on the tour.
            quickTourShownThisSession = true
            QuickTourFragment().show(parentFragmentManager, "javaClass")
        }
    }

    /**
     * Shows the app-lock alert only off demo servers, only when this view did not just show the
     * quick tour, and only if the alert has not been shown before. It is marked as shown right
     * away, whichever button the user picks.
     */
    private fun checkAndShowSecurityDisclaimers() {
        if (!DataVault.isDemoServer() &&
            !quickTourShownThisSession &&
            !PrivacySecurityUtil.isAppLockAlertShown
        ) {
            SecurityUiHelper.showCommonSecurityEnhancementAlert(
                context = requireActivity(),
                negativeBtnCallback = null,
                positiveBtnCallback = {
                    AppLocker.startAppLockSettingsActivity(requireActivity())
                }
            )
            PrivacySecurityUtil.setAppLockAlertShownStatus(true)
        }
    }

    private fun checkAndShowWhatsNew() {
        val isQuickTourCompleted = LocalPersistenceService.getInstance()
            .getBoolean("IsQuickTourCompleted", false)

        // Because checkAndShowQuickTour runs first and stores the flag, it reads true here even on
        // the load that showed the tour. quickTourShownThisSession is what tells that load apart,
        // and on that load this value is false.
        val isQuickTourShowing = isQuickTourCompleted && !quickTourShownThisSession

        // Any failure to read the package info leaves the version as an empty string rather than
        // throwing.
        val currentVersion = try {
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        FeedbackKit.checkAndShowWhatsNew(
            context = requireContext(),
            currentVersion = currentVersion,
            isFirstTimeAppOpen = TrackingUtil.isFirstTimeAppOpen,
            isQuickTourShowing = isQuickTourShowing,
            fragmentManager = parentFragmentManager
        )
    }


}
