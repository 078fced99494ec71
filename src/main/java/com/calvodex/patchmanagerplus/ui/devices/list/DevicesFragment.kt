/*
 * Shows a device list screen with four paged lists: all systems, reboot pending, scan, and waiting
 * for approval. Each list has its own adapter, and all four share one RecyclerView. The view
 * model's currentSelectedView decides which adapter gets its data, its load states and its swipe
 * handling. Taps either toggle an item in that view's selection set, which switches the action
 * menu between full and reduced providers, or open a detail screen in the main or secondary
 * navigation host. Filters come back as a fragment result and are shown as removable chips.
 * onViewCreated must create the adapters and set menuHost before any observer, listener or menu
 * swap runs, because those use them with non-null assertions.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.chip.Chip
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.TabletNavigationDirections
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.core.error.LocalErrorParser
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.databinding.FragmentDevicesBinding
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.devices.action.DeviceActionBSFragment
import com.calvodex.patchmanagerplus.ui.devices.list.alldevices.DevicesListPagingAdapter
import com.calvodex.patchmanagerplus.ui.devices.list.approvalwaiting.ApprovalPendingDevicesListPagingAdapter
import com.calvodex.patchmanagerplus.ui.devices.list.rebootpending.RebootDevicesListPagingAdapter
import com.calvodex.patchmanagerplus.ui.devices.list.scan.ScanDevicesListPagingAdapter
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.ui.quicktour.QuickTourFragment
import com.calvodex.patchmanagerplus.util.Util.logoutListener
import com.calvodex.uem.laaf.core.session.LogoutListener
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.ActionHelper.ActionType
import com.calvodex.patchmanagerplus.util.action.ActionHelper.buildEmptySelectionDialog
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.helper.Utilities.toCheckedInt
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.Computer
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputerInfo
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.permission.UserPermission.Module
import com.calvodex.uem.laaf.core.permission.UserPermission.Module.PATCH_MGMT
import com.calvodex.uem.laaf.core.permission.UserPermission.Permission.ADMIN
import com.calvodex.uem.laaf.core.permission.UserPermission.Permission.READ
import com.calvodex.uem.laaf.core.permission.UserPermission.checkUserPermission
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystem
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.swipehelper.OnSwipeListener
import com.calvodex.uem.uisdk.swipehelper.RecyclerSwipeViewHelper
import kotlinx.serialization.SerializationException

class DevicesFragment : Fragment() {

    companion object {
        /**
         * Log tag passed to every LogMaster call made by the load-state listeners.
         */
        private const val TAG = "Devices"
        /**
         * Request key the filter screen's result is delivered under; it must match the key that
         * screen sets, or the listener registered in onViewCreated never fires.
         */
        private const val FILTER_FRAGMENT_REQUEST_KEY = "FilterFragment_REQUEST_KEY"
        /**
         * Bundle key inside the filter result that holds the DeviceFilters parcelable.
         */
        private const val FILTER_FRAGMENT_RESPONSE_KEY = "FilterFragment_RESPONSE_KEY"
        /**
         * Persistent boolean flag; it starts false and checkAndShowQuickTour sets it to true the
         * first time the tour is shown.
         */
        private const val ANDROID_QUICK_TOUR_PREFERENCE_KEY = "IsQuickTourCompleted"

        // Filter chip ids, also used to know which filter a removed chip clears
        private const val Chip_OS = 11
        private const val Chip_Health = 12
        private const val Chip_Group = 13
        private const val Chip_Domain = 14
        private const val Chip_BranchOffice = 15
        private const val Chip_ScanStatus = 16
        private const val Chip_Status = 17
        private const val Chip_ComputerApprovalStatus = 18
        private const val Chip_AgentContactStatus = 19
        private const val Chip_AgentInstallationStatus = 20
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is nulled in
     * onDestroyView so the destroyed view hierarchy is not kept alive.
     */
    private var _binding: FragmentDevicesBinding? = null
    /**
     * Throws if read while _binding is null, so callbacks that can run after the view is gone
     * check _binding first instead of using this getter.
     */
    internal val binding get() = _binding!!

    /**
     * Navigation arguments that can carry a preset filter and view type when another screen opens
     * the device list.
     */
    private val deviceFragmentArgs: DevicesFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so currentSelectedView, deviceFilter and the paged streams survive
     * this fragment's view being destroyed and recreated.
     */
    internal val devicesViewModel: DevicesViewModel by activityViewModels()
    internal val deployPatchViewModel: DeployPatchViewModel by activityViewModels()

    /**
     * Created in onViewCreated. Later code uses these adapters with non-null assertions, so
     * nothing may touch them before that point.
     */
    private var devicesAdapter: DevicesListPagingAdapter? = null
    private var rebootDevicesAdapter: RebootDevicesListPagingAdapter? = null
    private var scanDevicesAdapter: ScanDevicesListPagingAdapter? = null
    private var approvalWaitingAdapter: ApprovalPendingDevicesListPagingAdapter? = null

    /**
     * Each set holds the rows multi-selected in one view. resourceSet is used by all-systems users
     * with patch read permission, and somResourcesSet is used by all-systems users without it. The
     * back handler, changeBaseView and handleActionResponse clear these sets.
     */
    internal val resourceSet by lazy { mutableSetOf<ResourceData>() }
    internal val rebootPendingSystemSet by lazy { mutableSetOf<RebootPendingSystem>() }
    internal val scanDevicesResourceSet by lazy { mutableSetOf<System>() }
    internal val approvalPendingResourceSet by lazy { mutableSetOf<ComputerInfo>() }
    internal val somResourcesSet by lazy { mutableSetOf<Computer>() }

    /**
     * Set to the host activity in onViewCreated. hideMenuOptions and showMenuOptions assert it is
     * non-null.
     */
    private var menuHost: MenuHost? = null
    /**
     * Only isClickable is changed here, through a safe call, so it may stay null.
     */
    var searchView: SearchView? = null

    private var isDeviceFetchError = false
    /**
     * The provider currently registered on menuHost. It is kept so the next menu swap can remove
     * it before adding the new one.
     */
    private var menuProvider: MenuProvider? = null
    /**
     * At most one swipe helper is attached: each initializer detaches the previous helper before
     * building a new one.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The row that was swiped last. The deploy-missing-patches observer reads it after the action
     * sheet reports that choice.
     */
    private var currentSwipedItem: ListItemDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)
        // Shows the placeholder text in the secondary pane and then hides the pane; a successful
        // load shows it again through showDetailView.
        showEmptyDetailView()
        LogMaster.info("SCREEN_NAVIGATION", "DEVICES_SCREEN")
        (activity as TabletActivityConfigurations).setMasterToolBarText(
            string = getString(R.string.title_devices)
        )
        hideDetailView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Pads the list's bottom by the system-bar inset so the last rows can scroll above the
        // navigation bar. The insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.devicesList) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, inset.bottom)
            insets
        }

        // Users with patch read permission or SOM admin rights can switch views. canShowSwitcher
        // applies the same test when all-systems data arrives.
        if (checkUserPermission(READ, PATCH_MGMT) || checkUserPermission(
                ADMIN,
                Module.SOM
            )
        ) {
            binding.devicesSwitcher.visibility = View.VISIBLE
        }

        // A filter passed in navigation arguments is applied only when it differs from the view
        // model's filter, so coming back to this screen does not reset a view the user already
        // chose. A null view type falls back to getDeviceViewById(0).
        deviceFragmentArgs.deviceFilter?.let {
            if (devicesViewModel.deviceFilter != it) {
                devicesViewModel.deviceFilter = it
                val view =
                    DevicesView.getDeviceViewById(
                        deviceFragmentArgs.deviceViewType?.toCheckedInt() ?: 0
                    )
                devicesViewModel.currentSelectedView = view
            }
        }


        // Chips are views, so they are lost with the view; they are rebuilt here from the filter
        // kept in the view model.
        devicesViewModel.deviceFilter?.let {
            showFilterChips(it)
        }

        // Back first clears an active multi-selection before leaving the screen
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            // The first non-empty set wins and only that set is cleared, so each back press
            // cancels one selection before the screen can be left.
            when {
                resourceSet.isNotEmpty() -> {
                    resourceSet.clear()
                    devicesAdapter!!.clearAllSelections()
                    hideMenuOptions()
                }

                rebootPendingSystemSet.isNotEmpty() -> {
                    rebootPendingSystemSet.clear()
                    rebootDevicesAdapter!!.clearAllSelections()
                    hideMenuOptions()
                }

                scanDevicesResourceSet.isNotEmpty() -> {
                    scanDevicesResourceSet.clear()
                    scanDevicesAdapter!!.clearAllSelections()
                    hideMenuOptions()
                }

                approvalPendingResourceSet.isNotEmpty() -> {
                    approvalPendingResourceSet.clear()
                    approvalWaitingAdapter!!.clearAllSelections()
                    hideMenuOptions()
                }

                // SOM selections are made in the all-systems list, so this case also clears
                // devicesAdapter.
                somResourcesSet.isNotEmpty() -> {
                    somResourcesSet.clear()
                    devicesAdapter!!.clearAllSelections()
                    hideMenuOptions()
                }

                else -> {
                    // With no selection active, users without patch read permission finish the
                    // whole activity, while patch read users navigate up.
                    if (!checkUserPermission(READ, PATCH_MGMT)) {
                        requireActivity().finish()
                    } else {
                        findNavController().navigateUp()
                    }
                }
            }
        }

        // Must be set before getMenuProvider's result is registered and before any hide or show
        // menu call, since those assert menuHost is non-null.
        menuHost = requireActivity() as MenuHost
        menuProvider = getMenuProvider()
        // Registered against viewLifecycleOwner, so the provider is removed automatically when the
        // view is destroyed.
        menuProvider?.let { menuHost!!.addMenuProvider(it, viewLifecycleOwner) }

        // result.first tells whether the deploy shortcut on the row was tapped, and result.second
        // tells whether the tap is a multi-select. data is the row serialized as a string and is
        // decoded back here. A SerializationException is logged and the decoded value becomes
        // null.
        devicesAdapter = DevicesListPagingAdapter { result, data ->
            val fromDeploy = result.first
            val toCheckMultipleSelect = result.second
            // After navigating to the deploy screen, the code seeds the deploy view model with
            // this one device, already checked.
            if (fromDeploy) {
                val decodedData = try {
                    CustomSerializer.decodeFromString<ResourceData>(data ?: "")
                } catch (se: SerializationException) {
                    LogMaster.error("Decode Exception", se.toString())
                    null
                }
                decodedData?.let { systems ->
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Deploy_Missing_Patches_Clicked"
                    )
                    UiUtils.navigateSafely(
                        findNavController(),
                        DevicesFragmentDirections.actionNavigationDevicesToDeployPatchFragment(
                            originScreen = "Device"
                        )
                    )
                    deployPatchViewModel.devicesList.value =
                        Pair(
                            false, mutableListOf(
                                ListItemModel(
                                    id = systems.resourceID,
                                    primaryInfo = systems.computerName,
                                    secondaryInfo = DeviceListUtil.getSecondaryTextFromResponse(
                                        systems
                                    ),
                                    iconBg = DeviceListUtil.getBackgroundImg(
                                        systems.compLiveStatus
                                    ),
                                    icon = UIUtil.getSystemIconBasedOnPlatform(systems.platformType),
                                    isChecked = true
                                )
                            )
                        )

                }
            }
            // There is no early return after the deploy branch, so every tap is also handled here.
            // Patch read users decode the row as ResourceData; everyone else decodes it as a SOM
            // Computer.
            if (checkUserPermission(READ, PATCH_MGMT)) {
                val decodedData = try {
                    CustomSerializer.decodeFromString<ResourceData>(data ?: "")
                } catch (se: SerializationException) {
                    LogMaster.error("Decode Exception", se.toString())
                    null
                }
                // Multi-select toggles membership. Example: tap A, then B, and the set is {A, B}
                // with the full menu shown; tap A again and it is {B}; tap B and the set is empty,
                // so the reduced menu comes back. A null decode is never added.
                if (toCheckMultipleSelect) {
                    if (resourceSet.contains(decodedData)) {
                        resourceSet.remove(decodedData)
                    } else decodedData?.let { resourceSet.add(it) }
                    if (resourceSet.isNotEmpty()) showMenuOptions(showAllActions = true) else hideMenuOptions()

                } else {
                    // A plain tap drops the action menu and opens the detail screen for this row.
                    hideMenuOptions()
                    openDetailFragment(decodedData)
                }
            } else {
                val decodedData = try {
                    CustomSerializer.decodeFromString<Computer>(data ?: "")
                } catch (se: SerializationException) {
                    LogMaster.error("Decode Exception", se.toString())
                    null
                }

                if (toCheckMultipleSelect) {
                    if (somResourcesSet.contains(decodedData)) {
                        somResourcesSet.remove(decodedData)
                    } else decodedData?.let { somResourcesSet.add(it) }
                    if (somResourcesSet.isNotEmpty()) showMenuOptions(showAllActions = true) else hideMenuOptions()

                } else {
                    hideMenuOptions()
                    openDetailFragment(decodedData)
                }
            }
        }

        // The reboot list hands over the decoded row and a multi-select flag. Single taps convert
        // the row to ResourceData, because the detail screen takes that type.
        rebootDevicesAdapter = RebootDevicesListPagingAdapter { result, data ->
            val toCheckMultipleSelect = result
            if (toCheckMultipleSelect) {
                if (rebootPendingSystemSet.contains(data)) {
                    rebootPendingSystemSet.remove(data)
                } else data?.let { rebootPendingSystemSet.add(it) }
                if (rebootPendingSystemSet.isNotEmpty()) showMenuOptions(showAllActions = true) else hideMenuOptions()
            } else {
                hideMenuOptions()
                openDetailFragment(convertTypeForDetailView(data))
            }
        }

        // Same toggle-or-open pattern as the reboot list, with scan rows converted through the
        // System overload.
        scanDevicesAdapter = ScanDevicesListPagingAdapter { result, data ->
            val toCheckMultipleSelect = result
            if (toCheckMultipleSelect) {
                if (scanDevicesResourceSet.contains(data)) {
                    scanDevicesResourceSet.remove(data)
                } else data?.let { scanDevicesResourceSet.add(it) }
                if (scanDevicesResourceSet.isNotEmpty()) showMenuOptions(showAllActions = true) else hideMenuOptions()
            } else {
                hideMenuOptions()
                openDetailFragment(convertTypeForDetailView(data))
            }

        }

        // In the waiting-for-approval list a single tap only resets the menu; no detail screen
        // opens for this view.
        approvalWaitingAdapter = ApprovalPendingDevicesListPagingAdapter { result, data ->
            val toCheckMultipleSelect = result
            if (toCheckMultipleSelect) {
                if (approvalPendingResourceSet.contains(data)) {
                    approvalPendingResourceSet.remove(data)
                } else data?.let { approvalPendingResourceSet.add(it) }
                if (approvalPendingResourceSet.isNotEmpty()) showMenuOptions(showAllActions = true) else hideMenuOptions()
            } else hideMenuOptions()
        }

        // All four streams stay observed, but each applies its data only when its view is current.
        // The adapter is set on the shared RecyclerView again with a footer whose retry button
        // calls that adapter's retry.
        devicesViewModel.devices.observe(viewLifecycleOwner) { pagingData ->
            if (devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS) {
                binding.refreshLayout.isRefreshing = false
                binding.devicesList.adapter =
                    devicesAdapter?.withLoadStateFooter(footer = CommonListLoadAdapter {
                        devicesAdapter?.retry()
                    })
                devicesAdapter?.submitData(lifecycle, pagingData)
                // The switcher label for all systems depends on permissions; the other views
                // always show their label.
                if (canShowSwitcher()) showViewSwitcher(getString(R.string.device_list_all_systems))
            }
        }

        // The count arrives paired with the view it belongs to and is used only if that view is
        // current. Example: (ALL_SYSTEMS, 42) while all systems is showing gives the devices title
        // followed by "(42)", and a count of 0 gives the title alone.
        devicesViewModel.devicesCount.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (devicesViewModel.currentSelectedView == it.first) {
                if (it.second > 0) (activity as TabletActivityConfigurations).setMasterToolBarText(
                    string = getString(
                        R.string.title_devices
                    ) +
                            "(" + it.second + ")"
                )
                else
                    (activity as TabletActivityConfigurations).setMasterToolBarText(
                        string = getString(
                            R.string.title_devices
                        )
                    )
            }
        }

        devicesViewModel.rebootPendingDevices.observe(viewLifecycleOwner) { pagingData ->
            if (devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS) {
                binding.refreshLayout.isRefreshing = false
                binding.devicesList.adapter =
                    rebootDevicesAdapter?.withLoadStateFooter(footer = CommonListLoadAdapter {
                        rebootDevicesAdapter?.retry()
                    })
                rebootDevicesAdapter?.submitData(lifecycle, pagingData)
                showViewSwitcher(getString(R.string.device_list_reboot_pending_systems))
            }
        }

        devicesViewModel.scanDevices.observe(viewLifecycleOwner) { pagingData ->

            if (devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS) {
                binding.refreshLayout.isRefreshing = false
                binding.devicesList.adapter =
                    scanDevicesAdapter?.withLoadStateFooter(footer = CommonListLoadAdapter {
                        scanDevicesAdapter?.retry()
                    })
                scanDevicesAdapter?.submitData(lifecycle, pagingData)
                showViewSwitcher(getString(R.string.device_list_scan_systems))
            }
        }

        devicesViewModel.approvalWaitingDevices.observe(viewLifecycleOwner) { pagingData ->
            if (devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS) {
                binding.refreshLayout.isRefreshing = false
                binding.devicesList.adapter =
                    approvalWaitingAdapter?.withLoadStateFooter(footer = CommonListLoadAdapter {
                        approvalWaitingAdapter?.retry()
                    })

                approvalWaitingAdapter?.submitData(lifecycle, pagingData)
                showViewSwitcher(getString(R.string.device_list_waiting_for_approval_systems))
            }
        }

        // Pull-to-refresh hides the error layout and the list, clears the selected items in the
        // current adapter, refreshes that adapter, and then syncs the SOM prerequisite again. The
        // else branch covers reboot pending and any other view.
        binding.refreshLayout.setOnRefreshListener {
            showErrorLayout(false)
            makeRecyclerViewVisible(false)
            when (devicesViewModel.currentSelectedView) {
                DevicesView.ALL_SYSTEMS -> {
                    devicesAdapter!!.clearSelectedItems()
                    devicesAdapter!!.refresh()
                }

                DevicesView.APPROVAL_SYSTEMS -> {
                    approvalWaitingAdapter!!.clearSelectedItems()
                    approvalWaitingAdapter!!.refresh()
                }

                DevicesView.SCAN_SYSTEMS -> {
                    scanDevicesAdapter!!.clearSelectedItems()
                    scanDevicesAdapter!!.refresh()
                }

                else -> {
                    rebootDevicesAdapter!!.clearSelectedItems()
                    rebootDevicesAdapter!!.refresh()
                }
            }
            syncSOMPrerequisite()
        }

        // All four listeners stay attached for the adapters' lifetime and can fire after the view
        // is destroyed, so each one acts only for its own current view and only while _binding
        // exists.
        devicesAdapter!!.addLoadStateListener { combinedLoadStates ->
            if (devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS && _binding != null) {
                // While refreshing, the list is made unclickable and the secondary pane shows its
                // placeholder, so stale rows cannot be opened.
                if (combinedLoadStates.source.refresh is LoadState.Loading) {
                    isDeviceFetchError = false
                    showProgressIndicator(true, R.string.common_loading)
                    showErrorLayout(false)
                    makeRecyclerViewClickable(false)
                    showEmptyDetailView()
                } else if (combinedLoadStates.source.refresh is LoadState.NotLoading) {
                    isDeviceFetchError = false
                    showProgressIndicator(false, R.string.common_loading)
                    // The list counts as empty only when the append end has been reached and no
                    // items are held. A first page that is empty but not final still goes to the
                    // success branch.
                    if (combinedLoadStates.append.endOfPaginationReached && devicesAdapter!!.itemCount < 1) {
                        if (isPatchReadUser()) LogMaster.info(
                            TAG,
                            "All devices list is empty"
                        ) else LogMaster.info(TAG, "SOM all devices list is empty")
                        handleError(ErrorTemplate.EMPTY_RESPONSE_DEVICES, hideRecyclerView = true)
                        makeRecyclerViewVisible(false)
                        showErrorLayout(true)
                        hideDetailView()
                    } else {
                        // On success the quick tour may appear. Swipe actions are attached only if
                        // the user has at least one permitted module.
                        checkAndShowQuickTour()
                        if (isPatchReadUser()) LogMaster.info(
                            TAG,
                            "All devices list loaded successfully"
                        ) else LogMaster.info(TAG, "SOM all devices list loaded successfully")
                        showErrorLayout(false)
                        makeRecyclerViewVisible(true)
                        makeRecyclerViewClickable(true)
                        showDetailView()
                        if (ActionHelper.getUserPermissionList().isNotEmpty()) initializeSwipeViewForList()
                    }
                } else if (combinedLoadStates.source.refresh is LoadState.Error) {
                    // Session expiry is checked first. When the error message marks an expired
                    // session, the listener returns and leaves the logout handling to
                    // logoutListener, without showing the fetch-error layout.
                    if ((combinedLoadStates.source.refresh as LoadState.Error).error.message != null && checkSessionExpiry(
                            (combinedLoadStates.source.refresh as LoadState.Error).error.message!!,
                            requireActivity(),
                            logoutListener(requireActivity())
                        )
                    ) return@addLoadStateListener
                    if (isPatchReadUser()) {
                        LogMaster.error(
                            TAG,
                            "All devices list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                        )
                    } else {
                        LogMaster.error(
                            TAG,
                            "SOM all devices list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                        )
                    }
                    isDeviceFetchError = true
                    showProgressIndicator(false, R.string.common_loading)
                    showErrorLayout(true)
                    makeRecyclerViewVisible(false)
                    hideDetailView()
                    // handleError shows a no-network template instead of the fetch-error template
                    // when the device is offline.
                    handleError(ErrorTemplate.ERROR_FETCH_DEVICE, hideRecyclerView = true)
                }
            }
        }

        // Same load-state handling as the all-systems list, except that a successful load attaches
        // a restart-only swipe, and only for users entitled to tools actions.
        rebootDevicesAdapter!!.addLoadStateListener { combinedLoadStates ->
            if (devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS && _binding != null) {
                if (combinedLoadStates.source.refresh is LoadState.Loading) {
                    isDeviceFetchError = false
                    showProgressIndicator(true, R.string.common_loading)
                    showErrorLayout(false)
                    makeRecyclerViewClickable(false)
                    showEmptyDetailView()
                } else if (combinedLoadStates.source.refresh is LoadState.NotLoading) {
                    isDeviceFetchError = false
                    showProgressIndicator(false, R.string.common_loading)
                    if (combinedLoadStates.append.endOfPaginationReached && rebootDevicesAdapter!!.itemCount < 1) {
                        LogMaster.info(TAG, "Reboot pending devices list is empty")
                        handleError(ErrorTemplate.EMPTY_RESPONSE_DEVICES, hideRecyclerView = true)
                        makeRecyclerViewVisible(false)
                        showErrorLayout(true)
                        hideDetailView()
                    } else {
                        LogMaster.info(TAG, "Reboot pending devices list loaded successfully")
                        showErrorLayout(false)
                        makeRecyclerViewVisible(true)
                        makeRecyclerViewClickable(true)
                        showDetailView()
                        if (ActionHelper.isUserEntitledToPerformToolsAction()) initializeRebootActionInSwipeViewForList()
                    }
                } else if (combinedLoadStates.source.refresh is LoadState.Error) {
                    if ((combinedLoadStates.source.refresh as LoadState.Error).error.message != null && checkSessionExpiry(
                            (combinedLoadStates.source.refresh as LoadState.Error).error.message!!,
                            requireActivity(),
                            logoutListener(requireActivity())
                        )
                    ) return@addLoadStateListener
                    LogMaster.error(
                        TAG,
                        "Reboot pending devices list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                    )
                    isDeviceFetchError = true
                    showProgressIndicator(false, R.string.common_loading)
                    showErrorLayout(true)
                    makeRecyclerViewVisible(false)
                    hideDetailView()
                    handleError(ErrorTemplate.ERROR_FETCH_DEVICE, hideRecyclerView = true)
                }
            }
        }

        // Same load-state handling as the all-systems list, for the scan view.
        scanDevicesAdapter!!.addLoadStateListener { combinedLoadStates ->
            if (devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS && _binding != null) {
                if (combinedLoadStates.source.refresh is LoadState.Loading) {
                    isDeviceFetchError = false
                    showProgressIndicator(true, R.string.common_loading)
                    showErrorLayout(false)
                    makeRecyclerViewClickable(false)
                    showEmptyDetailView()
                } else if (combinedLoadStates.source.refresh is LoadState.NotLoading) {
                    isDeviceFetchError = false
                    showProgressIndicator(false, R.string.common_loading)
                    if (combinedLoadStates.append.endOfPaginationReached && scanDevicesAdapter!!.itemCount < 1) {
                        LogMaster.info(TAG, "Scan devices list is empty")
                        handleError(ErrorTemplate.EMPTY_RESPONSE_DEVICES, hideRecyclerView = true)
                        makeRecyclerViewVisible(false)
                        showErrorLayout(true)
                        hideDetailView()
                    } else {
                        LogMaster.info(TAG, "Scan devices list loaded successfully")
                        showErrorLayout(false)
                        makeRecyclerViewVisible(true)
                        makeRecyclerViewClickable(true)
                        showDetailView()
                        if (ActionHelper.getUserPermissionList().isNotEmpty()) initializeSwipeViewForList()
                    }
                } else if (combinedLoadStates.source.refresh is LoadState.Error) {
                    if ((combinedLoadStates.source.refresh as LoadState.Error).error.message != null && checkSessionExpiry(
                            (combinedLoadStates.source.refresh as LoadState.Error).error.message!!,
                            requireActivity(),
                            logoutListener(requireActivity())
                        )
                    ) return@addLoadStateListener
                    LogMaster.error(
                        TAG,
                        "Scan devices list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                    )
                    isDeviceFetchError = true
                    showProgressIndicator(false, R.string.common_loading)
                    showErrorLayout(true)
                    makeRecyclerViewVisible(false)
                    hideDetailView()
                    handleError(ErrorTemplate.ERROR_FETCH_DEVICE, hideRecyclerView = true)
                }
            }
        }

        // Same load-state handling as the all-systems list, for the waiting-for-approval view.
        approvalWaitingAdapter!!.addLoadStateListener { combinedLoadStates ->
            if (devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS && _binding != null) {
                if (combinedLoadStates.source.refresh is LoadState.Loading) {
                    isDeviceFetchError = false
                    showProgressIndicator(true, R.string.common_loading)
                    showErrorLayout(false)
                    makeRecyclerViewClickable(false)
                    showEmptyDetailView()
                } else if (combinedLoadStates.source.refresh is LoadState.NotLoading) {
                    isDeviceFetchError = false
                    showProgressIndicator(false, R.string.common_loading)
                    if (combinedLoadStates.append.endOfPaginationReached && approvalWaitingAdapter!!.itemCount < 1) {
                        LogMaster.info(TAG, "Waiting for approval devices list is empty")
                        handleError(ErrorTemplate.EMPTY_RESPONSE_DEVICES, hideRecyclerView = true)
                        makeRecyclerViewVisible(false)
                        showErrorLayout(true)
                        hideDetailView()
                    } else {
                        LogMaster.info(TAG, "Waiting for approval devices list loaded successfully")
                        showErrorLayout(false)
                        makeRecyclerViewVisible(true)
                        makeRecyclerViewClickable(true)
                        showDetailView()
                        if (ActionHelper.getUserPermissionList().isNotEmpty()) initializeSwipeViewForList()
                    }
                } else if (combinedLoadStates.source.refresh is LoadState.Error) {
                    if ((combinedLoadStates.source.refresh as LoadState.Error).error.message != null && checkSessionExpiry(
                            (combinedLoadStates.source.refresh as LoadState.Error).error.message!!,
                            requireActivity(),
                            logoutListener(requireActivity())
                        )
                    ) return@addLoadStateListener
                    LogMaster.error(
                        TAG,
                        "Waiting for approval devices list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                    )
                    isDeviceFetchError = true
                    showProgressIndicator(false, R.string.common_loading)
                    showErrorLayout(true)
                    makeRecyclerViewVisible(false)
                    hideDetailView()
                    handleError(ErrorTemplate.ERROR_FETCH_DEVICE, hideRecyclerView = true)
                }
            }
        }

        binding.devicesSwitcher.setOnClickListener {
            // The tag lookup keeps a fast double tap from stacking a second switcher sheet. The
            // sheet receives the current view id, whether the DC API is in use, and whether
            // waiting-for-approval devices may be offered.
            if (parentFragmentManager.findFragmentByTag("DeviceViewSwitcher") == null)
                DeviceViewSwitcherFragment.newInstance(
                    devicesViewModel.currentSelectedView.id,
                    PMPRepository.getApiVersionToUse() == APIVersion.DC_API,
                    devicesViewModel.toShowWaitingForApprovalDevices
                ).show(
                    parentFragmentManager,
                    "DeviceViewSwitcher"
                )
        }

        // getContentIfNotHandled lets each selection be consumed once, so recreating the view and
        // re-observing does not replay an old switch. Picking the view that is already showing
        // does nothing.
        devicesViewModel.deviceSelectionType.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { viewType ->
                val newView = DevicesView.getDeviceViewById(viewType)
                if (devicesViewModel.currentSelectedView != newView) {
                    devicesViewModel.currentSelectedView = newView
                    changeBaseView()
                }

            }
        }

        // Set when the action sheet chooses deploy-missing-patches. It uses the row saved by the
        // last swipe and derives the deploy platform from that row's icon.
        devicesViewModel.isDeployMissingPatchChosen.observe(viewLifecycleOwner) {
            if (it == true) {
                currentSwipedItem?.let { data ->
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Deploy_Missing_Patches_Clicked"
                    )
                    UiUtils.navigateSafely(
                        findNavController(),
                        DevicesFragmentDirections.actionNavigationDevicesToDeployPatchFragment(
                            originScreen = "Device"
                        )
                    )
                    deployPatchViewModel.devicesList.value =
                        Pair(
                            false, mutableListOf(
                                ListItemModel(
                                    id = data.listItemDetailId,
                                    primaryInfo = data.primaryText,
                                    secondaryInfo = data.secondaryText,
                                    iconBg = data.iconBg,
                                    icon = data.icon,
                                    isChecked = true,
                                )
                            )
                        )
                    deployPatchViewModel.platformChosen = UIUtil.getPlatformBasedOnSystemIcon(data.icon)
                }
                // Reset to false so re-observing after view recreation does not navigate to the
                // deploy screen a second time.
                devicesViewModel.isDeployMissingPatchChosen.value = false
            }
        }
        setFragmentResultListener(FILTER_FRAGMENT_REQUEST_KEY) { _, res ->
            val filters: DeviceFilters? = if (Build.VERSION.SDK_INT >= 33)
                res.getParcelable(
                    FILTER_FRAGMENT_RESPONSE_KEY,
                    DeviceFilters::class.java
                )
            else res[FILTER_FRAGMENT_RESPONSE_KEY] as? DeviceFilters
            devicesViewModel.deviceFilter = filters
            applyFilters(devicesViewModel.deviceFilter)
        }

        // Runs once per view creation; pull-to-refresh runs it again.
        syncSOMPrerequisite()

    }

    /**
     * Fetches agent security settings in lifecycleScope and, once they have synced, switches to
     * the reduced action menu. It does nothing while the fragment has no context.
     */
    private fun syncSOMPrerequisite() {
        context?.let {
            AgentUninstallOTPHelper.getAgentSecuritySettings(
                context = it,
                viewModelScope = lifecycleScope,
                toShowOTP = { isSyncCompleted ->
                    if (isSyncCompleted) {
                        showMenuOptions(showAllActions = false)
                    }
                }
            )
        }
    }

    /**
     * Builds a provider with no permission list and no actions, then swaps it in for the current
     * provider. The stored menuProvider field is updated here, so a later call removes this
     * provider.
     */
    internal fun hideMenuOptions() {
        // The new provider is built first. The provider removed below is the one stored in the
        // field, which this local value shadows until the final assignment.
        val menuProvider = getMenuProvider(null, false)
        menuHost!!.invalidateMenu()
        this.menuProvider?.let {
            menuHost!!.removeMenuProvider(it)
        }
        with(menuHost!!) {
            addMenuProvider(
                menuProvider,
                viewLifecycleOwner
            )
        }
        this.menuProvider = menuProvider
    }

    /**
     * Given a permission list, the method swaps in a provider built from it. Without a list, it
     * checks device-action entitlement, then either recurses once with the user's permission list
     * or hides the menu when that list is empty. Users who are not entitled keep whatever menu is
     * showing.
     */
    private fun showMenuOptions(
        permissionList: List<Module>? = null,
        showAllActions: Boolean = false
    ) {
        if (permissionList != null) {
            val menuProvider =
                getMenuProvider(permissionList, showAllActions)
            menuHost!!.invalidateMenu()
            this.menuProvider?.let {
                menuHost!!.removeMenuProvider(
                    it
                )
            }
            with(menuHost!!) {
                addMenuProvider(
                    menuProvider,
                    viewLifecycleOwner
                )
            }
            this.menuProvider = menuProvider
        } else {
            if (ActionHelper.isUserEntitledToPerformDeviceAction()) {
                val userPermissionList = ActionHelper.getUserPermissionList()
                if (userPermissionList.isNotEmpty()) {
                    showMenuOptions(userPermissionList, showAllActions)
                } else {
                    hideMenuOptions()
                }
            }
        }
    }

    /**
     * The provider receives this fragment so its menu items can call back into the internal
     * members here. The defaults, no permission list and showAllActions false, give the reduced
     * menu.
     */
    private fun getMenuProvider(
        userPermissionList: List<Module>? = null,
        showAllActions: Boolean = false
    ): MenuProvider {
        return DevicesFragmentMenuProvider(
            showAllActions = showAllActions,
            permissionList = userPermissionList,
            devicesFragment = this
        )
    }

    /**
     * Maps the device action menu items to SupportedAction. Any other item id returns null, so the
     * caller can tell the item is not a device action.
     */
    internal fun getActionForID(itemID: Int): SupportedAction? {
        return when (itemID) {
            R.id.wol_device -> SupportedAction.WAKE_ON_LAN
            R.id.restart_device -> SupportedAction.RESTART
            R.id.shutdown_device -> SupportedAction.SHUTDOWN
            R.id.lock_device -> SupportedAction.LOCK
            R.id.hibernate_device -> SupportedAction.HIBERNATE
            R.id.standby_device -> SupportedAction.STANDBY
            R.id.uninstall_agent -> SupportedAction.UNINSTALL_AGENT
            R.id.remove_agent -> SupportedAction.REMOVE_AGENT
            R.id.approve_agent -> SupportedAction.DEVICE_APPROVE
            R.id.not_approve_agent -> SupportedAction.DEVICE_DECLINE
            else -> null
        }
    }

    /**
     * The swipe here always offers restart. Detaching first keeps a helper from an earlier view
     * acting on this list.
     */
    private fun initializeRebootActionInSwipeViewForList() {
        itemTouchHelper?.attachToRecyclerView(null)
        val swipeCallback = RecyclerSwipeViewHelper(
            requireContext(),
            swipeText = getString(R.string.action_restart),
            swipeTextColor = ResourcesCompat.getColor(
                resources,
                com.calvodex.uem.uisdk.R.color.white,
                null
            ),
            swipeImg = R.drawable.action_restart_list,
            backgroundColor = ResourcesCompat.getColor(
                resources,
                R.color.swipe_view_color,
                null
            ),
            onSwipeListener = object : OnSwipeListener {
                override fun onSwiped(position: Int) {
                    // On the demo server the action is refused and the user can choose to sign up;
                    // the return skips the restart dialog.
                    if (DataVault.isDemoServer()) {
                        DemoHandler.showActionNotApplicableInDemo(requireContext()) {
                            if (it) {
                                DemoHandler.isSignUpWithinDemo = true
                                SignupFragment().show(
                                    parentFragmentManager,
                                    "SignupFragmentDialog"
                                )

                            }
                        }
                        return
                    }
                    // A position with no row gives null, and then no dialog is shown. The listener
                    // passed in clears selections and reports the result for this single resource
                    // id.
                    rebootDevicesAdapter!!.getListItemAtPosition(position)?.let { data ->
                        ActionHandler.getInstance(requireActivity(), lifecycleScope)
                            .getDialogForAction(
                                SupportedAction.RESTART,
                                resId = mutableListOf(data.listItemDetailId),
                                resourceName = data.primaryText,
                                actionStatusListener = handleActionResponse(mutableListOf(data.listItemDetailId))
                            )?.show(parentFragmentManager, null)
                    }
                }

            })
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper!!.attachToRecyclerView(binding.devicesList)
    }

    /**
     * Swiping opens the device action sheet for the row in the current view, so the row is looked
     * up in that view's adapter.
     */
    private fun initializeSwipeViewForList() {
        itemTouchHelper?.attachToRecyclerView(null)
        val swipeCallback = RecyclerSwipeViewHelper(
            requireContext(),
            swipeText = getString(com.calvodex.uem.uisdk.R.string.ui_sdk_common_actions),
            swipeTextColor = ResourcesCompat.getColor(resources, R.color.white, null),
            swipeImg = R.drawable.actions,
            backgroundColor = ResourcesCompat.getColor(resources, R.color.swipe_view_color, null),
            onSwipeListener = object : OnSwipeListener {
                override fun onSwiped(position: Int) {
                    // Defaults used when the current view does not set them: deploy is disabled
                    // and the approval status is YET_TO_APPROVE.
                    var isDeployEnabled = false
                    var compApprovalStatus = ComputerApprovalStatus.YET_TO_APPROVE
                    val data: ListItemDetails?
                    when (devicesViewModel.currentSelectedView) {
                        DevicesView.SCAN_SYSTEMS -> {
                            data = scanDevicesAdapter!!.getListItemAtPosition(position)
                        }

                        DevicesView.REBOOT_PENDING_SYSTEMS -> {
                            data = rebootDevicesAdapter!!.getListItemAtPosition(position)
                        }

                        DevicesView.APPROVAL_SYSTEMS -> {
                            compApprovalStatus = approvalWaitingAdapter!!.getCompApprovalStatus(position)
                            data = approvalWaitingAdapter!!.getListItemAtPosition(position)
                        }

                        else -> {
                            // Deploying missing patches is offered only to patch read users, and
                            // only when the adapter reports missing patches for that row.
                            isDeployEnabled =
                                if (isPatchReadUser()) devicesAdapter!!.checkIfMissingPatchesArePresent(
                                    position
                                )
                                else false
                            data = devicesAdapter!!.getListItemAtPosition(position)
                        }
                    }
                    // Saved before the sheet opens, because the deploy choice comes back later
                    // through isDeployMissingPatchChosen and needs this row.
                    currentSwipedItem = data
                    data?.let {
                        DeviceActionBSFragment.newInstance(
                            liveStatus = DeviceListUtil.getLiveStatusFromBg(it.iconBg),
                            resID = data.listItemDetailId, // resourceID can be from normal or SOM
                            resName = data.primaryText,
                            isMissingPatchesPresent = isDeployEnabled,
                            waitingForApproval =
                            (DevicesView.APPROVAL_SYSTEMS == devicesViewModel.currentSelectedView) to compApprovalStatus.statusId

                        ).show(
                            parentFragmentManager, this@DevicesFragment::class.simpleName
                        )
                    }
                }

            })
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper!!.attachToRecyclerView(binding.devicesList)
    }

    /**
     * Maps a scan-list system to the all-systems model so the shared detail screen can show it.
     * health is taken from the health status. A null input
     * gives null.
     */
    private fun convertTypeForDetailView(systemData: System?): ResourceData? {
        systemData?.let {
            return ResourceData(
                computerName = it.ComputerName,
                deviceFriendlyName = it.DeviceFriendlyName,
                domain = it.Domain,
                health = systemData.health.status,
                ipAddress = it.IpAddress,
                language = it.Language,
                lastBootTime = it.LastBootTime,
                lastContactTime = it.LastContactTime,
                location = it.Location,
                loggedOnUsers = it.LoggedOnUsers,
                macAddress = it.MacAddress,
                operatingSystem = it.OperatingSystem,
                owner = it.Owner,
                ownerEmail = it.OwnerEmail,
                remarks = it.Remarks,
                remoteOffice = it.RemoteOffice,
                resourceID = it.ResourceID,
                searchTag = it.SearchTag,
                servicePack = it.ServicePack,
                compLiveStatus = it.liveStatus,
            )
        }
        return null
    }

    /**
     * Maps a reboot-pending system to the all-systems model. The reboot reason goes into remarks,
     * and health goes into health. No live status is set.
     */
    private fun convertTypeForDetailView(it: RebootPendingSystem?): ResourceData? {
        it?.let {
            return ResourceData(
                computerName = it.ComputerName,
                deviceFriendlyName = it.DeviceFriendlyName,
                domain = it.Domain,
                health = it.Health,
                ipAddress = it.IpAddress,
                language = it.Language,
                lastBootTime = it.LastBootTime,
                lastContactTime = it.LastContactTime,
                location = it.Location,
                loggedOnUsers = it.LoggedOnUsers,
                macAddress = it.MacAddress,
                operatingSystem = it.OperatingSystem,
                owner = it.Owner,
                ownerEmail = it.OwnerEmail,
                remarks = it.RebootRequiredReason,
                remoteOffice = it.RemoteOffice,
                resourceID = it.ResourceID,
                searchTag = it.SearchTag,
                servicePack = it.ServicePack,
            )
        }
        return null
    }

    /**
     * Resets the screen for a newly chosen view. It clears the search query, all five selection
     * sets, the filter and its chips, hides the menu and drops the count from the title. New data
     * then arrives through the stream observers, which check currentSelectedView.
     */
    private fun changeBaseView() {
        makeRecyclerViewVisible(false)
        showProgressIndicator(true, R.string.common_loading)
        showEmptyDetailView()
        devicesViewModel.clearSearchQuery()
        resourceSet.clear()
        somResourcesSet.clear()
        rebootPendingSystemSet.clear()
        approvalPendingResourceSet.clear()
        scanDevicesResourceSet.clear()
        devicesViewModel.deviceFilter = null
        clearAllChips()
        hideMenuOptions()
        (activity as TabletActivityConfigurations).setMasterToolBarText(
            string = getString(
                R.string.title_devices
            )
        )

    }

    /**
     * Shows the switcher even if permissions hid it at creation, and labels it with the current
     * view's name.
     */
    private fun showViewSwitcher(title: String) {
        binding.devicesSwitcher.visibility = View.VISIBLE
        (binding.devicesSwitcherTextView).text = title
    }

    /**
     * Progress stays visible until the current adapter's load-state listener reports the refresh
     * result.
     */
    private fun applyFilters(deviceFilter: DeviceFilters?) {
        showProgressIndicator(true, R.string.common_loading)
        makeRecyclerViewVisible(false)
        showFilterChips(deviceFilter)
        refreshCurrentAdapter()
    }

    /**
     * All systems, and any view not matched above, refreshes devicesAdapter.
     */
    private fun refreshCurrentAdapter() {
        when {
            devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS -> {
                rebootDevicesAdapter!!.refresh()
            }

            devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS -> {
                scanDevicesAdapter!!.refresh()
            }

            devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS -> {
                approvalWaitingAdapter!!.refresh()
            }

            else -> {
                devicesAdapter!!.refresh()
            }
        }
    }

    private fun showFilterChips(deviceFilter: DeviceFilters?) {
        // Chips are cleared first, so calling this again never duplicates them. A null filter
        // leaves no chips at all.
        clearAllChips()
        deviceFilter?.let { filter ->
            addChip(Chip_Health, filter.health?.status)
            addChip(Chip_ScanStatus, filter.scanStatus?.status)
            addChip(Chip_Status, filter.liveStatus?.statusName)
            addChip(Chip_OS, filter.platform?.platformName)
            addChip(Chip_Group, filter.customGroupData)
            addChip(Chip_Domain, filter.domain)
            addChip(Chip_BranchOffice, filter.branchOffice)
            addChip(Chip_AgentContactStatus, filter.agentContactStatus?.contactDaysForDisplayValue)
            addChip(Chip_AgentInstallationStatus, filter.agentInstallationStatus?.displayName)
            addChip(Chip_ComputerApprovalStatus, filter.computerApprovalStatus?.statusName)
        }
    }

    /**
     * Nothing opens for the waiting-for-approval view. Single-pane mode navigates the main graph;
     * otherwise the secondary host's controller is used, and nothing opens if it is null. The row
     * travels as an encoded string together with the current view id.
     */
    private fun openDetailFragment(resourceData: ResourceData?) {
        if (devicesViewModel.currentSelectedView != DevicesView.APPROVAL_SYSTEMS) {
            if (UIUtil.isSinglePaneMode(resources)) {
                with(UiUtils) {
                    navigateSafely(
                        findNavController(),
                        DevicesFragmentDirections.actionNavigationDevicesToDeviceDetailViewPagerFragment(
                            CustomSerializer.encodeToString(
                                value = resourceData
                            ) ?: "", devicesViewModel.currentSelectedView.id.toString()
                        )
                    )
                }
            } else
                (activity as PMPRootActivity).secondaryNavController
                    ?.let {
                        UiUtils.navigateSafely(
                            it,
                            TabletNavigationDirections.openDeviceDetailFragment(
                                CustomSerializer.encodeToString(value = resourceData) ?: "",
                                devicesViewModel.currentSelectedView.id.toString()
                            )
                        )
                    }
        }
    }

    /**
     * Opens the SOM detail screen with the encoded Computer, using the same single-pane or
     * secondary-host choice as the ResourceData overload.
     */
    private fun openDetailFragment(computer: Computer?) {
        if (UIUtil.isSinglePaneMode(resources)) {
            with(UiUtils) {
                navigateSafely(
                    findNavController(),
                    DevicesFragmentDirections.actionNavigationDevicesToSOMDetailFragment(
                        CustomSerializer.encodeToString(computer) ?: ""
                    )
                )
            }
        } else
            (activity as PMPRootActivity).secondaryNavController
                ?.let {
                    UiUtils.navigateSafely(
                        it,
                        TabletNavigationDirections.openSOMDeviceDetailFragment(
                            CustomSerializer.encodeToString(
                                value = computer
                            ) ?: ""
                        )
                    )
                }
    }


    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    private fun addChip(id: Int, chipName: String?) {
        // Values that are null, empty or "-" get no chip, since they stand for no filter.
        if (chipName.isNullOrEmpty() || chipName == "-") return
        val chip = Chip(requireContext())
        chip.background = ResourcesCompat.getDrawable(
            resources,
            com.calvodex.uem.uisdk.R.color.color_primary,
            null
        )

        // The chip id is one of the Chip_ constants, and the click listener hands it to
        // removeFilter to pick the field to clear.
        chip.id = id
        chip.text = chipName
        chip.isCloseIconVisible = true
        chip.isCheckable = false
        // A click anywhere on the chip clears its filter field and removes only that chip; the
        // other chips stay.
        chip.setOnClickListener {
            removeFilter(id)
            binding.filterChips.removeView(it)
        }
        binding.filterChips.addView(chip)
    }

    /**
     * The safe calls make this a no-op when no filter object exists. The search query is cleared
     * in every case.
     */
    private fun removeFilter(id: Int) {
        when (id) {
            Chip_Health -> devicesViewModel.deviceFilter?.health = null
            Chip_ScanStatus -> devicesViewModel.deviceFilter?.scanStatus = null
            Chip_Status -> devicesViewModel.deviceFilter?.liveStatus = null
            Chip_OS -> devicesViewModel.deviceFilter?.platform = null
            Chip_Group -> devicesViewModel.deviceFilter?.customGroupData = null
            Chip_Domain -> devicesViewModel.deviceFilter?.domain = null
            Chip_BranchOffice -> devicesViewModel.deviceFilter?.branchOffice = null
            Chip_ComputerApprovalStatus -> devicesViewModel.deviceFilter?.computerApprovalStatus =
                null

            Chip_AgentContactStatus -> devicesViewModel.deviceFilter?.agentContactStatus = null
            Chip_AgentInstallationStatus -> devicesViewModel.deviceFilter?.agentInstallationStatus =
                null
        }
        devicesViewModel.clearSearchQuery()
    }

    private fun showProgressIndicator(toShowProgress: Boolean, progressText: Int) {
        binding.emptyView.progressLayout.isVisible = toShowProgress
        binding.emptyView.progressText.text = getString(progressText)
    }

    private fun showErrorLayout(toShowIndicator: Boolean) {
        binding.emptyView.clEmptyLayout.isVisible = toShowIndicator
    }

    /**
     * Only devicesAdapter's clickability is changed, whichever view is current; the search view
     * follows the same flag.
     */
    private fun makeRecyclerViewClickable(toAllowClick: Boolean) {
        devicesAdapter!!.setItemsClickable(toAllowClick)

        searchView?.isClickable = toAllowClick
    }

    /**
     * Only visibility changes; the adapter and its data stay attached.
     */
    internal fun makeRecyclerViewVisible(toShowRecyclerView: Boolean) {
        binding.devicesList.isVisible = toShowRecyclerView
    }

    private fun hideDetailView() {
        (activity as PMPRootActivity).setSecondaryHostFragmentVisibility(false)
    }

    private fun showDetailView() {
        (activity as PMPRootActivity).setSecondaryHostFragmentVisibility(true)
    }

    /**
     * Puts the devices placeholder text into the secondary pane, shown while loading or after a
     * view switch.
     */
    private fun showEmptyDetailView() {
        (activity as PMPRootActivity).showEmptyDetailViewWith(
            R.string.empty_text_devices
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Load states may have hidden the secondary pane, so it is shown again before this view
        // goes away. The binding is nulled last because these calls run before it.
        showDetailView()
        _binding = null
    }


    /**
     * Builds a listener for one action on the given resource ids. Initiation clears every
     * selection set and the current adapter's selections and hides the menu. Success and failure
     * each show a snackbar. Every callback passes ActionMonitor its own fresh copy of the id list.
     */
    internal fun handleActionResponse(resourceList: List<String>): ActionStatusListener {
        return object : ActionStatusListener {
            override fun onActionInitiated(action: SupportedAction) {
                resourceSet.clear()
                somResourcesSet.clear()
                rebootPendingSystemSet.clear()
                approvalPendingResourceSet.clear()
                scanDevicesResourceSet.clear()
                clearAllSelections()
                hideMenuOptions()
                ActionMonitor.monitorInitiated(action, resourceList.toMutableList())
            }

            override fun onActionSuccess(action: SupportedAction, response: String) {
                handleSuccessResponse(action)
                ActionMonitor.monitorSuccess(action, resourceList.toMutableList())
            }

            override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) {
                // The server's actual error text is shown when LocalErrorParser can turn it into a
                // message. When the text is null or cannot be parsed, a generic failure message
                // naming the action is shown.
                handleFailureResponse(action, errorModel.serverError.actualError)
                ActionMonitor.monitorFailure(
                    action,
                    resourceList.toMutableList(),
                    errorModel.serverError.actualError
                )
            }

        }
    }

    /**
     * Only the adapter for the current view is cleared, and a null adapter is skipped.
     */
    internal fun clearAllSelections() {
        when (devicesViewModel.currentSelectedView) {
            DevicesView.ALL_SYSTEMS -> devicesAdapter?.clearAllSelections()
            DevicesView.SCAN_SYSTEMS -> scanDevicesAdapter?.clearAllSelections()
            DevicesView.APPROVAL_SYSTEMS -> approvalWaitingAdapter?.clearAllSelections()
            DevicesView.REBOOT_PENDING_SYSTEMS -> rebootDevicesAdapter?.clearAllSelections()
        }
    }

    /**
     * Delegates to SessionManager's string extension; a true result means the error was treated as
     * a session expiry.
     */
    private fun checkSessionExpiry(error: String, context: Context, listener: LogoutListener) =
        with(SessionManager) { error.checkSessionExpiry(context, listener) }

    private fun handleSuccessResponse(action: SupportedAction) {
        // Action results can arrive after the fragment is detached, and getString would then
        // throw, so the method returns without showing anything.
        if (!isAdded || context == null) return
        // Example: actionInitSuccessMsg is formatted with the action's display name as its one
        // argument.
        val successMsg = getString(action.actionInitSuccessMsg, getString(action.actionName))
        showMessage(successMsg, SnackBarType.SUCCESS)
    }

    private fun handleFailureResponse(action: SupportedAction, failureMsg: String?) {
        if (!isAdded || context == null) return

        val msg = failureMsg?.let {
            with(LocalErrorParser) { it.checkIfErrorObjectIsAvailable(requireContext()) }
        } ?: getString(
            action.actionInitFailureMsg, getString(action.actionName)
        )

        showMessage(
            msg, SnackBarType.ERROR
        )
    }

    private fun showMessage(message: String, type: SnackBarType) {
        // The snackbar is skipped if the view is gone even though the fragment is still attached.
        checkIfFragmentAttached {
            SnackBarBuilder.buildSnackBar(
                _binding?.root ?: return@checkIfFragmentAttached,
                message, type
            )
        }
    }

    private fun checkIfFragmentAttached(operation: (Context) -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }

    /**
     * When there is no network, the NO_NETWORK template replaces the requested one. Example: a
     * refresh error while offline shows the no-network image and text instead of the fetch-error
     * ones. When hideRecyclerView is true, the error layout is shown and the list is hidden.
     */
    private fun handleError(error: ErrorTemplate, hideRecyclerView: Boolean) {
        val emptyLayoutBinding = binding.emptyView
        showErrorLayout(hideRecyclerView)
        emptyLayoutBinding.imgEmpty.setPadding(60, 60, 60, 60)
        if (!LaaFUtil.isNetworkAvailable(requireContext())) {
            emptyLayoutBinding.imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
            emptyLayoutBinding.txtTopic.text =
                getString(ErrorTemplate.NO_NETWORK.errorContent)
        } else {
            emptyLayoutBinding.imgEmpty.setImageResource(error.image)
            emptyLayoutBinding.txtTopic.text =
                getString(error.errorContent)
        }
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    /**
     * Runs block only when the current view's selection set is non-empty; otherwise it shows the
     * empty-selection dialog. For all systems, the set checked is resourceSet for patch read users
     * and somResourcesSet for everyone else.
     */
    private fun checkIfTheSelectionIsNotEmpty(block: () -> Unit) {
        when {
            devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS -> {
                when {
                    isPatchReadUser() -> {
                        if (resourceSet.isEmpty()) buildEmptySelectionDialog(requireActivity(),
                            ActionType.DEVICE
                        ) else block()
                    }

                    else -> {
                        if (somResourcesSet.isEmpty()) buildEmptySelectionDialog(
                            requireActivity(),
                            ActionType.DEVICE
                        ) else block()
                    }
                }
            }

            devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS -> {
                if (rebootPendingSystemSet.isEmpty()) buildEmptySelectionDialog(
                    requireActivity(),
                    ActionType.DEVICE
                ) else block()
            }

            devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS -> {
                if (scanDevicesResourceSet.isEmpty()) buildEmptySelectionDialog(
                    requireActivity(),
                    ActionType.DEVICE
                ) else block()
            }

            devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS -> {
                if (approvalPendingResourceSet.isEmpty()) buildEmptySelectionDialog(
                    requireActivity(),
                    ActionType.DEVICE
                ) else block()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so a change to the capture setting made elsewhere takes effect
        // when the user comes back.
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            PrivacySecurityUtil.enableScreenCaptureStatus
        )    }

    private fun checkAndShowQuickTour() {
        // Shown only once, on the first successful load
        if (LocalPersistenceService.getInstance()
                .getBoolean(ANDROID_QUICK_TOUR_PREFERENCE_KEY, false)
        ) return
        else {
            // The flag is saved before the tour is shown, so dismissing the tour early still
            // prevents it from showing again.
            LocalPersistenceService.getInstance()
                .putBoolean(ANDROID_QUICK_TOUR_PREFERENCE_KEY, true)
            with(QuickTourFragment()) { show(this@DevicesFragment.parentFragmentManager, "javaClass") }
        }
    }

    /**
     * True for users with patch read permission; this same test picks ResourceData over Computer
     * for all-systems rows.
     */
    internal fun isPatchReadUser() = checkUserPermission(READ, PATCH_MGMT)
    /**
     * Same condition that makes the switcher visible in onViewCreated.
     */
    private fun canShowSwitcher() =
        isPatchReadUser() || checkUserPermission(ADMIN, Module.SOM)
}
