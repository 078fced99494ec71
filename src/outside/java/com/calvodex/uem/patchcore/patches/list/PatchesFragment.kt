/*
 * Shows a paged patch list in one of the PatchesView modes and swaps between the applicable-patch
 * and supported-patch paging adapters according to PatchesViewModel.currentPatchSelectionType,
 * which lives in the activity-scoped view model. Each adapter's LiveData observer and load-state
 * listener act only while its own mode is current, and the listeners drive the progress, error,
 * list and tablet detail-pane visibility. Long presses collect patches into a per-mode selection
 * set, and the toolbar then switches to a menu whose details item opens PatchActionBSFragment for
 * all selected IDs. Search, filters and dynamic filter options flow through UEMBaseActivity's
 * unified search into the view model's query LiveData and patchFilter. Taps open a detail screen
 * with the JSON-encoded patch, through the nav graph on phones or the secondary host on tablets.
 */
package com.calvodex.uem.patchcore.patches.list

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.chip.Chip
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.framework.som.SOMFilterType
import com.calvodex.uem.framework.som.SOMFilters
import com.calvodex.uem.module.pmp.PMPFWResHub
import com.calvodex.uem.module.pmp.actions.PMPSupportedActions
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterType
import com.calvodex.uem.module.pmp.helper.filters.PMPFilters
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.SupportedPatchDetailNavGraphDirections
import com.calvodex.uem.patchcore.TabletPatchDetailsNavGraphDirections
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.patchcore.actions.deploypatch.DeployPatchViewModel
import com.calvodex.uem.patchcore.databinding.FragmentPatchesBinding
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.patches.action.PatchActionBSFragment
import com.calvodex.uem.patchcore.patches.list.applicablepatches.ApplicablePatchesListPagingAdapter
import com.calvodex.uem.patchcore.patches.list.supportedpatches.SupportedPatchesListPagingAdapter
import com.calvodex.uem.patchcore.tracker.PatchActionsTracker
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.activity.UEMBaseActivity
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.components.search.utils.SearchConfig
import com.calvodex.uem.uisdk.components.search.utils.SearchFilter
import com.calvodex.uem.uisdk.components.search.utils.SearchHandler
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemModel
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import com.calvodex.uem.uisdk.swipehelper.OnSwipeListener
import com.calvodex.uem.uisdk.swipehelper.RecyclerSwipeViewHelper
import com.calvodex.uem.uisdk.switcher.CommonBottomViewSwitcher
import com.calvodex.uem.uisdk.tablet.TabletUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Implements SearchHandler so the activity's unified search can push query text, filter changes
 * and dynamic option requests into this fragment. Most state that must outlive the view is kept in
 * the activity-scoped view models. Selections and menu state belong to this fragment instance.
 */
internal class PatchesFragment : Fragment(), SearchHandler {

    /**
     * Both adapters are assigned in onViewCreated before any observer, listener or menu callback
     * can reach them. Touching them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var patchesAdapter: ApplicablePatchesListPagingAdapter
    private lateinit var supportedPatchesAdapter: SupportedPatchesListPagingAdapter
    /**
     * A non-null filterKey means the screen was opened with a preset filter. In that case
     * onViewCreated forces applicable mode and opens search right away.
     */
    private val safeArgs: PatchesFragmentArgs by navArgs()
    /**
     * Shared with the activity, so the current mode, the queries and the filters survive view
     * recreation and are visible to other fragments in the same activity.
     */
    private val patchViewModel: PatchesViewModel by activityViewModels()
    /**
     * Reached here only to hand a single patch and its platform to the deploy screen before
     * navigating there.
     */
    private val deployPatchViewModel: DeployPatchViewModel by activityViewModels()
    private lateinit var menuHost: MenuHost
    /**
     * Keeps the provider that is currently registered, so that showMenuOptions and hideMenuOptions
     * can remove it before adding its replacement.
     */
    private var menuProvider: MenuProvider? = null
    private val recentSearchSharedPref = "recentSearchPatches"

    /**
     * Long-pressed applicable patches. Set semantics stop a patch that is pressed twice from being
     * counted twice. The size of this set feeds the multiselect toolbar title and the bottom sheet
     * name.
     */
    private val applicablePatchSet: MutableSet<ApplicablePatches> by lazy { mutableSetOf() }
    /**
     * Supported-patch counterpart of applicablePatchSet. It is cleared together with it on mode
     * change, clear-selection, and action initiation, success or failure.
     */
    private val supportedPatchSet: MutableSet<SupportedPatch> by lazy { mutableSetOf() }
    /**
     * Replaced by a new helper each time initializeSwipeViewForList runs after a successful load.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Set in onSwiped to the list row at the swiped position. It is null when the adapter returns
     * nothing for that position.
     */
    private var currentSwipedItem : ListItemDetails? = null

    /**
     * Platform of the last swiped patch whose extras decoded successfully.
     */
    private var currentSwipedPlatform : OSPlatformType? = null

    private var _binding: FragmentPatchesBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window fails
     * checkNotNull with IllegalStateException. The load-state listeners test _binding directly for
     * that reason.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentPatchesBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "PATCHES_SCREEN")
        (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
            toDisplay = null,
            displayText = getLocalString(PMPFWResHub.strings.pmpfw_patches)
        )
        // On tablets the secondary pane shows the empty-patch text until a patch is opened. When
        // tabletActivityConfig is null this does nothing.
        showEmptyDetailView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A preset filter pins the screen to applicable patches. The switcher is hidden so the
        // mode cannot change while the preset search is active.
        if (safeArgs.filterKey != null) {
            patchViewModel.currentPatchSelectionType = PatchesView.APPLICABLE_PATCHES
            setupSearch(true)
            binding.patchSwitcher.visibility = View.GONE
            (activity as? UEMBaseActivity)?.showSearch(false)
        }
        // This cast throws if the host activity does not implement MenuHost.
        menuHost = requireActivity() as MenuHost
        menuProvider = getMenuProvider()
        // Registering with viewLifecycleOwner removes the provider automatically when the view is
        // destroyed.
        menuProvider?.let { menuHost.addMenuProvider(it, viewLifecycleOwner) }
        initSubViewSwitcher()
        handleBackPressed()
        // The callback receives a pair of (isActionInvoked, isLongClicked) plus a nullable patch.
        // The action shortcut wins over the long-click flag, and a plain tap is handled only when
        // both flags are false.
        patchesAdapter =
            ApplicablePatchesListPagingAdapter(PatchCoreBuilder.hasPatchWritePermission()) { pair, applicablePatch ->
                val (isActionInvoked, isLongClicked) = pair
                if (isActionInvoked) {
                    // In demo mode no deploy happens. A dialog is shown, and the demo handler runs
                    // only when that dialog reports true.
                    if (PatchCoreBuilder.isDemo) {
                        UiUtils.showCommonActionNotApplicableInDemo(
                            requireContext(),
                        ) { isDemo ->
                            if (isDemo) PatchCoreBuilder.handleActionsInDemoMode?.invoke()
                        }
                    } else {
                        applicablePatch?.let {
                            LogMaster.info("DEPLOY_PATCH", "DEPLOY_PATCH_INIT_FROM_PATCHES_SHORTCUT")
                            TrackingService.addEvent("Install_Missing_Patches", "Single_Patch_Install_Clicked")
                            with(UiUtils) {
                                // The navigation call comes first and the deploy data is written
                                // afterwards. Because deployPatchViewModel is scoped to the
                                // activity, the deploy screen works on this same instance and can
                                // read the value set below.
                                findNavController().navigateSafely(
                                    PatchesFragmentDirections.actionNavigationPatchesToDeployPatchFragment("Patch"),
                                )
                            }
                            // Wraps the one patch as a single-item list of ListItemModel, marked
                            // as a missing patch, with an icon chosen from its severity.
                            deployPatchViewModel.patchesList.value = false to mutableListOf(
                                ListItemModel(
                                    displayName = applicablePatch.patchId,
                                    displayValue = applicablePatch.patchDescription,
                                    secondaryValue = PatchCoreUtil.getSecondaryTextFromResponse(applicablePatch),
                                    backgroundColor = R.drawable.common_background,
                                    iconResImgId = PatchCoreUtil.getIconBasedOnSeverityStatus(applicablePatch.severityStatus),
                                    missingPatch = true,
                                ),
                            )
                            deployPatchViewModel.setPlatformChosen(applicablePatch.platformType)
                        }
                    }
                } else {
                    if (isLongClicked) {
                        // A long press toggles membership. For example, pressing A and then B
                        // gives size 2, and pressing A again leaves size 1. A null patch is never
                        // added.
                        if (applicablePatchSet.contains(applicablePatch)) {
                            applicablePatchSet.remove(applicablePatch)
                        } else {
                            applicablePatch?.let { applicablePatchSet.add(it) }
                        }
                        // While anything is selected, the action menu and a count title formatted
                        // from ui_sdk_multiselect_title are shown. When the last item is
                        // deselected, the normal menu and the total-count title come back.
                        if (applicablePatchSet.isNotEmpty()) {
                            showMenuOptions()
                            (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
                                toDisplay = SpannableStringBuilder(
                                    getString(
                                        R.string.ui_sdk_multiselect_title,
                                        applicablePatchSet.size,
                                    ),
                                ),
                                displayText = null,
                            )
                            (activity as UEMBaseActivity).toShowClearSelection(true)
                        } else {
                            hideMenuOptions()
                            (activity as UEMBaseActivity).toShowClearSelection(false)
                            // patchesCount holds (mode, total). A null value leaves the toolbar
                            // title untouched.
                            setTitleWithCount(patchViewModel.patchesCount.value?.second)
                        }
                    } else {
                        // A plain tap leaves selection mode in the toolbar and opens the detail
                        // screen. A null patch is ignored.
                        applicablePatch?.let {
                            hideMenuOptions()
                            (activity as UEMBaseActivity).toShowClearSelection(false)
                            setTitleWithCount(patchViewModel.patchesCount.value?.second)
                            openDetailFragment(applicablePatch)
                        }
                    }
                }
            }
        // Fires for every new PagingData. The adapter is reattached with a fresh retry footer each
        // time because the supported mode may have replaced it on the RecyclerView.
        patchViewModel.patches.observe(viewLifecycleOwner) {
            if (patchViewModel.currentPatchSelectionType == PatchesView.APPLICABLE_PATCHES) {
                binding.refreshLayout.isRefreshing = false
                setTextForPatchViewSwitcher(getString(PatchesView.APPLICABLE_PATCHES.title))
                binding.patchesList.adapter =
                    patchesAdapter.withLoadStateFooter(CommonListLoadAdapter { patchesAdapter.retry() })
                binding.refreshLayout.isEnabled = true
                // submitData is bound to the fragment lifecycle, so paging collection stops when
                // the fragment is destroyed.
                patchesAdapter.submitData(lifecycle, it)
            }
        }
        // This callback has no action-shortcut flag. It only distinguishes a long press (toggle
        // selection) from a tap (open details).
        supportedPatchesAdapter =
            SupportedPatchesListPagingAdapter { isLongClicked, supportedPatch ->
                if (isLongClicked) {
                    if (supportedPatchSet.contains(supportedPatch)) {
                        supportedPatchSet.remove(supportedPatch)
                    } else {
                        supportedPatch?.let { supportedPatchSet.add(it) }
                    }
                    if (supportedPatchSet.isNotEmpty()) {
                        (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
                            toDisplay = SpannableStringBuilder(
                                getString(
                                    R.string.ui_sdk_multiselect_title,
                                    supportedPatchSet.size,
                                ),
                            ),
                            displayText = null,
                        )
                        (activity as UEMBaseActivity).toShowClearSelection(true)
                        showMenuOptions()
                    } else {
                        hideMenuOptions()
                        (activity as UEMBaseActivity).toShowClearSelection(false)
                        setTitleWithCount(patchViewModel.patchesCount.value?.second)
                    }
                } else {
                    supportedPatch?.let {
                        hideMenuOptions()
                        (activity as UEMBaseActivity).toShowClearSelection(false)
                        setTitleWithCount(patchViewModel.patchesCount.value?.second)
                        openSupportedPatchDetailFragment(supportedPatch)
                    }
                }
            }
        // Mirrors the applicable observer and acts only in supported mode, so data arriving for
        // the inactive mode never replaces what is displayed.
        patchViewModel.supportedPatches.observe(viewLifecycleOwner) {
            if (patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
                binding.refreshLayout.isRefreshing = false
                setTextForPatchViewSwitcher(getString(com.calvodex.uem.patchcore.R.string.pmpcore_filter_supported_patches))
                binding.patchesList.adapter =
                    supportedPatchesAdapter.withLoadStateFooter(CommonListLoadAdapter { supportedPatchesAdapter.retry() })
                binding.refreshLayout.isEnabled = true
                supportedPatchesAdapter.submitData(lifecycle, it)
            }
        }
        // Counts tagged with a different mode are ignored. For example, (SUPPORTED_PATCHES, 12)
        // while in supported mode sets the title to the localized patches text followed by "(12)".
        // A count of 0 shows the plain title with no number.
        patchViewModel.patchesCount.observe(viewLifecycleOwner){
            it?.let {
                if (patchViewModel.currentPatchSelectionType == it.first) {
                    if (it.second > 0) {
                        (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
                            toDisplay =  SpannableStringBuilder(
                                getLocalString(PMPFWResHub.strings.pmpfw_patches) + "(" + it.second + ")"
                            ),
                            displayText = null
                        )
                    } else {
                        (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
                            toDisplay = null,
                            displayText = getLocalString(PMPFWResHub.strings.pmpfw_patches)
                        )
                    }
                }
            }
        }
        // Pull-to-refresh hides the list and error views first, so the load-state listener redraws
        // from a clean state. It then refreshes only the adapter of the current mode.
        binding.refreshLayout.setOnRefreshListener {
            showErrorLayout(false)
            makeRecyclerViewVisible(false)
            if (patchViewModel.currentPatchSelectionType == PatchesView.APPLICABLE_PATCHES)
            {
                patchesAdapter.clearSelectedItems()
                patchesAdapter.refresh()
            } else {
                supportedPatchesAdapter.clearSelectedItems()
                supportedPatchesAdapter.refresh()
            }
        }
        // The listener stays registered for the adapter's lifetime, which can be longer than the
        // view. The guard drops events from the inactive mode and events after onDestroyView.
        patchesAdapter.addLoadStateListener {
            if (patchViewModel.currentPatchSelectionType != PatchesView.APPLICABLE_PATCHES || _binding == null)
                return@addLoadStateListener
            // Reacts to the source refresh state only. Append and prepend states, apart from the
            // end-of-pagination check below, do not change these views.
            when (it.source.refresh) {
                is LoadState.Loading -> {
                    isPatchFetchError = false
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showErrorLayout(false)
                    showProgressIndicator(true)
                    showEmptyDetailView()
                }

                is LoadState.Error -> {
                    LogMaster.debug(
                        "PATCHES_FRAGMENT",
                        "APPLICABLE_PATCHES_LIST_LOAD_FAILED - " + (it.source.refresh as LoadState.Error).error.message.orEmpty(),
                    )
                    isPatchFetchError = true
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showProgressIndicator(false)
                    showErrorLayout(true)
                    hideDetailView()
                    handleError(error = PatchCoreErrorViewsTemplate.ERROR_FETCH_PATCHES)
                }

                is LoadState.NotLoading -> {
                    isPatchFetchError = false
                    showProgressIndicator(false)
                    // The empty state needs both the end of pagination and zero items. If more
                    // pages may still append, the list is shown even while it holds no rows yet.
                    if (it.append.endOfPaginationReached) {
                        if (patchesAdapter.itemCount < 1) {
                            LogMaster.debug("PATCHES_FRAGMENT", "APPLICABLE_PATCHES_LIST_EMPTY")
                            makeRecyclerViewVisible(false)
                            makeRecyclerViewClickable(false)
                            showErrorLayout(true)
                            hideDetailView()
                            handleError(
                                error = PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_PATCHES,
                            )
                            return@addLoadStateListener
                        }
                    }
                    LogMaster.debug(
                        "PATCHES_FRAGMENT",
                        "APPLICABLE_PATCHES_LIST_LOAD_SUCCESS",
                    )
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                    showDetailView()
                    // Runs after every successful refresh, so each load attaches a new swipe
                    // helper. Users without patch-action entitlement get no swipe action.
                    if (PatchActionHelper.isUserEntitledToPerformPatchAction()){
                        initializeSwipeViewForList()
                    }
                }
            }
        }
        // Same state machine as the applicable listener, driven by supportedPatchesAdapter and
        // active only in supported mode.
        supportedPatchesAdapter.addLoadStateListener {
            if (patchViewModel.currentPatchSelectionType != PatchesView.SUPPORTED_PATCHES || _binding == null)
                return@addLoadStateListener
            when (it.source.refresh) {
                is LoadState.Loading -> {
                    isPatchFetchError = false
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showErrorLayout(false)
                    showProgressIndicator(true)
                    showEmptyDetailView()
                }

                is LoadState.Error -> {
                    LogMaster.debug(
                        "PATCHES_FRAGMENT",
                        "SUPPORTED_PATCHES_LIST_LOAD_FAILED - " + (it.source.refresh as LoadState.Error).error.message.orEmpty(),
                    )
                    isPatchFetchError = true
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showProgressIndicator(false)
                    showErrorLayout(true)
                    hideDetailView()
                    handleError(error = PatchCoreErrorViewsTemplate.ERROR_FETCH_PATCHES)
                }

                is LoadState.NotLoading -> {
                    isPatchFetchError = false
                    showProgressIndicator(false)
                    if (it.append.endOfPaginationReached) {
                        if (supportedPatchesAdapter.itemCount < 1) {
                            LogMaster.debug("PATCHES_FRAGMENT", "SUPPORTED_PATCHES_LIST_EMPTY")
                            makeRecyclerViewVisible(false)
                            makeRecyclerViewClickable(false)
                            showErrorLayout(true)
                            hideDetailView()
                            handleError(
                                error = PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_PATCHES,
                            )
                            return@addLoadStateListener
                        }
                    }
                    LogMaster.debug(
                        "PATCHES_FRAGMENT",
                        "SUPPORTED_PATCHES_LIST_LOAD_SUCCESS",
                    )
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                    showDetailView()
                    if (PatchActionHelper.isUserEntitledToPerformPatchAction()){
                        initializeSwipeViewForList()
                    }
                }
            }
        }
        (activity as UEMBaseActivity).setClearSelection {
            // The activity's clear-selection control wipes both modes' sets and adapter
            // highlights, whichever mode is showing, and then restores the normal menu and the
            // count title.
            applicablePatchSet.clear()
            supportedPatchSet.clear()
            patchesAdapter.clearAllSelections()
            supportedPatchesAdapter.clearAllSelections()
            hideMenuOptions()
            (activity as UEMBaseActivity).toShowClearSelection(false)
            setTitleWithCount(patchViewModel.patchesCount.value?.second)
        }
    }

    /**
     * Sets the label from the stored mode, then opens a bottom switcher listing every PatchesView
     * title with the current one preselected.
     */
    fun initSubViewSwitcher() {
        setTextForPatchViewSwitcher(getString(patchViewModel.currentPatchSelectionType.title))
        binding.patchSwitcher.setOnClickListener {
            UiUtils.verifiedShow(
                CommonBottomViewSwitcher.newInstance(
                    getString(com.calvodex.uem.patchcore.R.string.pmpcore_patches_patches_list_view),
                    PatchesView.entries.map { patchesView -> getString(patchesView.title) },
                    getString(patchViewModel.currentPatchSelectionType.title),
                ).apply {
                    // The chosen title is mapped back to a PatchesView with getPatchViewByTitle,
                    // which reads the same localized strings. Choosing the current mode only
                    // dismisses the sheet.
                    setSelectedItemCallback { selectedString ->
                        val selectedPatchesView = PatchesView.getPatchViewByTitle(
                            this.context,
                            selectedString,
                        )
                        if (selectedPatchesView == patchViewModel.currentPatchSelectionType)
                            this.dismiss()
                        else
                            changeBaseView(selectedPatchesView)
                    }
                },
                parentFragmentManager,
                "PatchViewSwitcher",
            )
        }
    }

    /**
     * Resets everything tied to the old mode: the title, both selections, the clear-selection
     * control, the search UI and the filters. It then shows progress until the new mode's data
     * arrives.
     */
    private fun changeBaseView(selectedView: PatchesView) {
        (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
            toDisplay = null,
            displayText = getLocalString(PMPFWResHub.strings.pmpfw_patches)
        )
        patchesAdapter.clearAllSelections()
        applicablePatchSet.clear()
        supportedPatchesAdapter.clearAllSelections()
        supportedPatchSet.clear()
        (activity as? UEMBaseActivity)?.toShowClearSelection(false)
        makeRecyclerViewVisible(false)
        showProgressIndicator(true)
        showEmptyDetailView()
        // This runs before the type is reassigned, so it writes the previous mode's title. The
        // paging observers write the new mode's label when its data is delivered.
        setTextForPatchViewSwitcher(getString(patchViewModel.currentPatchSelectionType.title))
        patchViewModel.currentPatchSelectionType = selectedView
        patchViewModel.patchFilter = null
        // The argument tells clearSearchQuery which query to clear. It is true when the new mode
        // is SUPPORTED_PATCHES.
        patchViewModel.clearSearchQuery(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES)
        if ((activity as? UEMBaseActivity)?.unifiedSearch?.isVisible == true) {
            (activity as? UEMBaseActivity)?.hideSearch()
        }
        hideMenuOptions()
    }

    private fun setTextForPatchViewSwitcher(title: String) {
        binding.patchSwitcherTextView.text = title
    }

    /**
     * A null count leaves the title as it is. A count of 7 sets it to the localized patches text
     * followed by "(7)".
     */
    fun setTitleWithCount(patchesListSize: Int?) {
        patchesListSize?.let {
            (PatchCoreBuilder.tabletActivityConfig)?.setMasterToolBarText(
                displayText = getLocalString(PMPFWResHub.strings.pmpfw_patches) + "($patchesListSize)",
            )
        }
    }

    /**
     * Both menu states share common_menu. Selection mode passes false so the search item is hidden
     * while the details item stays available.
     */
    private fun getMenuProvider(showSearchOption: Boolean = true): MenuProvider {
        return object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.common_menu, menu)
                menu.findItem(R.id.search).isVisible = showSearchOption
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.details -> {
                        // For applicable mode, the selected IDs are joined with commas, for
                        // example patches 101 and 205 become "101,205", with "" for a null ID.
                        // Per-patch fields are passed as null because several patches are covered
                        // at once.
                        checkIfTheSelectionIsNotEmpty {
                            val supportedPatchFragment = when (patchViewModel.currentPatchSelectionType) {
                                PatchesView.APPLICABLE_PATCHES -> PatchActionBSFragment.newInstance(
                                    patchIdString = applicablePatchSet.joinToString(separator = ",") {
                                        it?.patchId ?: ""
                                    },
                                    patchName = getString(R.string.ui_sdk_multiselect_title, applicablePatchSet.size),
                                    platformType = null,
                                    patchApprovalStatus = null,
                                    severityStatus = null,
                                    versionToCompare = APIVersion.DC_API,
                                    showInformation = false,
                                    isPatchApprovalEnabled = PatchActionHelper.manualPatchApproval,
                                )

                                else -> PatchActionBSFragment.newInstance(
                                    patchIdString = supportedPatchSet.joinToString(separator = ",") { it?.patchId ?: "" },
                                    patchName = getString(R.string.ui_sdk_multiselect_title, supportedPatchSet.size),
                                    platformType = null,
                                    patchApprovalStatus = null,
                                    severityStatus = null,
                                    versionToCompare = APIVersion.DC_API,
                                    showInformation = false,
                                    isPatchApprovalEnabled = PatchActionHelper.manualPatchApproval,
                                )
                            }
                            // The class simple name is used as the fragment manager tag.
                            supportedPatchFragment.show(
                                parentFragmentManager,
                                this@PatchesFragment::class.simpleName
                            )
                        }
                        // Returning true marks the item as consumed, so other menu providers do
                        // not also handle it.
                        true
                    }
                    // Manual search opens without a preset option and hides the mode switcher
                    // until search is closed or back is pressed.
                    R.id.search -> {
                        setupSearch(false)
                        binding.patchSwitcher.visibility = View.GONE
                        (activity as? UEMBaseActivity)?.showSearch(false)
                        true
                    }
                    else -> {
                        // Unknown items return false so other providers or the activity can handle
                        // them.
                        false
                    }
                }
            }
        }
    }

    /**
     * Users without entitlement keep the normal menu even while items are selected. The old
     * provider is removed before the new one is added, so common_menu is never inflated twice.
     */
    private fun showMenuOptions() {
        if (PatchActionHelper.isUserEntitledToPerformPatchAction()) {
            val menuProvider = getMenuProvider(false)
            menuHost.invalidateMenu()
            this@PatchesFragment.menuProvider?.let {
                menuHost.removeMenuProvider(it)
            }
            menuHost.addMenuProvider(menuProvider, viewLifecycleOwner)
            this@PatchesFragment.menuProvider = menuProvider
        }
    }

    /**
     * Same swap as showMenuOptions, but with the search item visible and no entitlement check, so
     * leaving selection mode always restores search.
     */
    internal fun hideMenuOptions() {
        val menuProvider = getMenuProvider()
        menuHost.invalidateMenu()
        this@PatchesFragment.menuProvider?.let {
            menuHost.removeMenuProvider(it)
        }
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner)
        this@PatchesFragment.menuProvider = menuProvider
    }

    /**
     * Runs block only when the current mode's selection set has items. Otherwise it shows the
     * empty-selection dialog. Any mode other than these two does nothing.
     */
    private fun checkIfTheSelectionIsNotEmpty(block: () -> Unit) {
        if ((patchViewModel.currentPatchSelectionType == PatchesView.APPLICABLE_PATCHES)){
            if(applicablePatchSet.isNotEmpty()){
                block()
            }
            else{
                PatchActionHelper.buildEmptySelectionDialog(requireActivity(),PatchActionHelper.ActionType.PATCH)
            }
        }
        else if((patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES)) {
            if (supportedPatchSet.isNotEmpty()) {
                block()
            } else {
                PatchActionHelper.buildEmptySelectionDialog(
                    requireActivity(),
                    PatchActionHelper.ActionType.PATCH
                )
            }
        }
    }

    /**
     * A preset is built only when includePresetSearch is true and at least one display arg is
     * non-null. The missing half becomes an empty string, for example a key with no value gives
     * Pair(key, "").
     */
    internal fun setupSearch(includePresetSearch: Boolean) {
        (activity as? UEMBaseActivity)?.unifiedSearch?.setup(
            searchConfig = getSearchConfig(
                if (
                    includePresetSearch && (
                            safeArgs.filterDisplayKey != null || safeArgs.filterDisplayValue != null
                            )
                ) {
                    Pair(
                        safeArgs.filterDisplayKey.orEmpty(),
                        safeArgs.filterDisplayValue.orEmpty(),
                    )
                } else {
                    null
                },
            ),
            lifecycleOwner = viewLifecycleOwner,
        )
    }

    /**
     * Every mode other than APPLICABLE_PATCHES gets the supported-patch filter set.
     */
    private fun getSearchConfig(selectedOption: Pair<String, String>?): SearchConfig {
        return when (patchViewModel.currentPatchSelectionType) {
            PatchesView.APPLICABLE_PATCHES -> {
                getSearchConfigForPatch(isSupportedPatch = false, selectedOption = selectedOption)
            }
            else -> getSearchConfigForPatch(isSupportedPatch = true, selectedOption = selectedOption)
        }
    }

    /**
     * Applicable mode gets seven filters in this order: platform, patch status, severity,
     * approval, domain, branch office, custom group. Supported mode gets four: platform, latest
     * patch, severity, approval. Each filter receives the same preset option and filterKey, so
     * whichever one matches can start preselected.
     */
    private fun getSearchConfigForPatch(isSupportedPatch: Boolean, selectedOption: Pair<String, String>?): SearchConfig = SearchConfig(
        filters = with(PatchCoreUtil) {
            buildList {
                add(
                    SOMFilters
                        .createFilter(SOMFilterType.PLATFORM, APIVersion.LEGACY_API)
                        .fromStaticFilter(context = requireContext(), selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                )
                if (isSupportedPatch) {
                    add(
                        PMPFilters
                            .createFilter(PMPFilterType.PATCH_LATEST, APIVersion.LEGACY_API)
                            .fromStaticFilter(context = requireContext(), selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                    )
                } else {
                    add(
                        PMPFilters
                            .createFilter(PMPFilterType.PATCH_STATUS, APIVersion.LEGACY_API)
                            .fromStaticFilter(context = requireContext(), selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                    )
                }
                add(
                    PMPFilters
                        .createFilter(PMPFilterType.SEVERITY, APIVersion.LEGACY_API)
                        .fromStaticFilter(context = requireContext(), selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                )
                add(
                    PMPFilters
                        .createFilter(PMPFilterType.PATCH_APPROVAL, APIVersion.LEGACY_API)
                        .fromStaticFilter(context = requireContext(), selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                )
                if (!isSupportedPatch) {
                    // Only the applicable filter set includes the three group filters, and these
                    // are the only ones built with useCBV = true.
                    add(
                        SOMFilters
                            .createFilter(SOMFilterType.DOMAIN, APIVersion.LEGACY_API)
                            .fromStaticFilter(context = requireContext(), useCBV = true, selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                    )
                    add(
                        SOMFilters
                            .createFilter(SOMFilterType.BRANCH_OFFICES, APIVersion.LEGACY_API)
                            .fromStaticFilter(context = requireContext(), useCBV = true, selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                    )
                    add(
                        SOMFilters
                            .createFilter(SOMFilterType.CUSTOM_GROUP, APIVersion.LEGACY_API)
                            .fromStaticFilter(context = requireContext(), useCBV = true, selectedOption = selectedOption, preSelectedFilterKey = safeArgs.filterKey),
                    )
                }
            }
        },
    )

    /**
     * The body is empty, so recent-search updates from the search component have no effect here.
     */
    override fun onRecentSearchesUpdated(recentSearches: List<String>) {
    }

    /**
     * The key is ignored. The text goes to the query LiveData of the current mode, so a query
     * never reaches the other mode's list.
     */
    override fun onSearchQuery(key: Pair<String, String>?, query: String) {
        if(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES){
            patchViewModel.searchQuerySupportedPatch.value = query
        } else {
            patchViewModel.searchQuery.value = query
        }
    }

    /**
     * Restores the switcher and drops filter and query. The argument is true for any mode other
     * than APPLICABLE_PATCHES, which selects the query to clear.
     */
    override fun onSearchClosed() {
        binding.patchSwitcher.visibility = View.VISIBLE
        patchViewModel.patchFilter = null
        patchViewModel.clearSearchQuery(patchViewModel.currentPatchSelectionType != PatchesView.APPLICABLE_PATCHES)
    }

    /**
     * Turns the callback-based getFilter into a suspend call. The callback must fire exactly once:
     * a second resume throws IllegalStateException, and if it never fires the coroutine stays
     * suspended until it is cancelled.
     */
    private suspend fun fetchDynamicFilter(key: String): Result<List<Pair<String, String>>> =
        suspendCancellableCoroutine { cont ->
            patchViewModel.getFilter(
                filterString = key,
                callback = { result -> cont.resume(result) },
            )
        }

    override suspend fun fetchDynamicOptions(key: String): Result<List<Pair<String, String>>> =
        fetchDynamicFilter(key)

    /**
     * Rebuilds the whole PatchFilters from the full current list on every change instead of
     * patching the previous value.
     */
    override fun onFiltersChanged(filters: List<SearchFilter>) {
        patchViewModel.patchFilter = getPatchFilterFrom(filters)
    }

    /**
     * @param filters List<SearchFilter>: Retrieves the list of filter that has applied into the search
     * @return PatchFilters: Wraps the filter selected as an object
     */
    fun getPatchFilterFrom(filters: List<SearchFilter>): PatchFilters {
        // Each field stays null unless a filter with the matching key has a selected option whose
        // second element equals an entry's id. If a key appears twice, the later filter overwrites
        // the earlier one. Unknown keys are ignored.
        var patchStatusFilterConstant: PatchStatus? = null
        var approvalStatusFilterConstantLegacyAPI: ApprovalStatusLegacyAPI? = null
        var approvalStatusConstantDCAPI: ApprovalStatusDCAPI? = null
        var severityConstant: Severity? = null
        var osPlatformFilterConstant: OSPlatformType? = null
        var configStatusString: ConfigStatus? = null
        var domainName: String? = null
        var branchOfficeName: String? = null
        var customGroupName: String? = null
        filters.forEach { filter ->
            when (filter.key) {
                "patchstatusfilter" -> {
                    patchStatusFilterConstant = PatchStatus.entries.firstOrNull { status ->
                        status.id == filter.selectedOption?.second
                    }
                }
                "approvalstatusfilter" -> {
                    approvalStatusFilterConstantLegacyAPI =
                        ApprovalStatusLegacyAPI.entries.firstOrNull { approvalStatus ->
                            approvalStatus.id == filter.selectedOption?.second
                        }
                }
                "approvalStatus" -> {
                    // "approvalStatus" and "approvalstatusfilter" are separate keys feeding the DC
                    // API and legacy approval enums respectively.
                    approvalStatusConstantDCAPI = ApprovalStatusDCAPI.entries.firstOrNull { approvalStatusDCAPI ->
                        approvalStatusDCAPI.id == filter.selectedOption?.second
                    }
                }
                "severityfilter" -> {
                    severityConstant = Severity.entries.firstOrNull { severityStatus ->
                        severityStatus.id == filter.selectedOption?.second
                    }
                }
                // Uses a constant rather than a literal key. The match lowercases platformName but
                // not the selected value, so for example a platformName "Linux" matches only
                // "linux".
                OSPlatformType.filterConstantLegacyAPI -> {
                    osPlatformFilterConstant = OSPlatformType.entries.firstOrNull { osPlatformType ->
                        osPlatformType.platformName.lowercase() == filter.selectedOption?.second
                    }
                }
                "configstatusfilter" -> {
                    configStatusString = ConfigStatus.entries.firstOrNull { configStatus ->
                        configStatus.id == filter.selectedOption?.second
                    }
                }
                "domainfilter" -> {
                    // The three group filters pass the raw option value through without enum
                    // lookup. A missing option yields null.
                    domainName = filter.selectedOption?.second
                }
                "branchofficefilter" -> {
                    branchOfficeName = filter.selectedOption?.second
                }
                "customgroupfilter" -> {
                    customGroupName = filter.selectedOption?.second
                }
            }
        }
        // The first four arguments are positional, so their order must follow the PatchFilters
        // constructor. The rest are named.
        return PatchFilters(
            patchStatusFilterConstant, approvalStatusFilterConstantLegacyAPI, approvalStatusConstantDCAPI, severityConstant,
            domainName = domainName, branchOfficeName = branchOfficeName,
            customGroupName = customGroupName, osPlatform = osPlatformFilterConstant, configStatus = configStatusString,
        )
    }

    /**
     * Maps action menu ids from the patch core resources to PMPSupportedActions. Any other id
     * returns null.
     */
    fun getActionForID(id: Int): PMPSupportedActions? {
        return when (id) {
            com.calvodex.uem.patchcore.R.id.download_patch -> {
                PMPSupportedActions.DOWNLOAD
            }

            com.calvodex.uem.patchcore.R.id.decline_patch -> {
                PMPSupportedActions.DECLINE
            }

            com.calvodex.uem.patchcore.R.id.approve_patch -> {
                PMPSupportedActions.APPROVE
            }

            com.calvodex.uem.patchcore.R.id.unapprove_patch -> {
                PMPSupportedActions.UN_APPROVE
            }

            com.calvodex.uem.patchcore.R.id.deploy_patch -> {
                PMPSupportedActions.DEPLOY_PATCH
            }

            else -> {
                null
            }
        }
    }

    /**
     * Every outcome of an action (initiated, success, failure) clears the selection and restores
     * the normal menu. Success and failure also reset the title and report to PatchActionsTracker.
     */
    internal fun handleActionResponse(): ActionStatusListener {
        return object : ActionStatusListener {
            override fun onActionInitiated(
                action: ActionsInterface,
                itemPosition: Int,
                proceedForAction: (proceed: Boolean) -> Unit
            ) {
                clearMenuSelection()
                hideMenuOptions()
            }

            /**
             * The cast requires the action to be a PMPSupportedActions. Any other ActionsInterface
             * throws ClassCastException after the snackbar is shown.
             */
            override fun onActionSuccess(action: ActionsInterface, response: String) {
                handleSuccessResponse(action)
                (activity as UEMBaseActivity).toShowClearSelection(false)
                setTitleWithCount(patchViewModel.patchesCount.value?.second)
                hideMenuOptions()
                clearMenuSelection()
                PatchActionsTracker.monitorSuccess(action as PMPSupportedActions)
            }

            override fun onActionFailed(action: ActionsInterface, errorHandler: ErrorModel) {
                // The server's actualError string is passed so the snackbar can show a backend
                // message when one can be parsed.
                handleFailureResponse(action, errorMsg = errorHandler.serverError.actualError)
                (activity as UEMBaseActivity).toShowClearSelection(false)
                setTitleWithCount(patchViewModel.patchesCount.value?.second)
                hideMenuOptions()
                clearMenuSelection()
                PatchActionsTracker.monitorFailure(
                    action as PMPSupportedActions,
                    errorMsg = errorHandler.serverError.actualError,
                )
            }
        }
    }

    /**
     * Both sets are emptied, but only the current mode's adapter loses its highlights, since only
     * that adapter is on screen.
     */
    internal fun clearMenuSelection() {
        applicablePatchSet.clear()
        supportedPatchSet.clear()
        when (patchViewModel.currentPatchSelectionType) {
            PatchesView.SUPPORTED_PATCHES -> {
                supportedPatchesAdapter.clearAllSelections()
            }
            else -> {
                patchesAdapter.clearAllSelections()
            }
        }
    }

    /**
     * @param action ActionsInterface To get name of the Action which was performed
     * @return Unit To display a success message for the action which was performed
     */
    private fun handleSuccessResponse(action: ActionsInterface) {
        // The action's success message is localized with the action name as its argument.
        showMessage(
            message = getLocalString(action.actionSuccessMsg, listOf(action.actionName)),
            type = SnackBarType.SUCCESS,
        )
    }

    /**
     * @param action ActionsInterface To get name of the Action which was performed
     * @param errorMsg String? To display a custom error message which has been returned from backend
     * @return Unit To display a failure message for the action which was performed
     */
    private fun handleFailureResponse(action: ActionsInterface, errorMsg: String?) {
        // A backend message is preferred. If errorMsg is null, or checkIfErrorObjectIsAvailable
        // returns null for it, the generic localized failure text with the action name is used.
        val actionFailureMsg: String = errorMsg?.let {
            PatchCoreUtil.checkIfErrorObjectIsAvailable(
                errorJsonString = it,
                hostContext = requireContext(),
            ) ?: getLocalString(action.actionFailureMsg, listOf(action.actionName))
        } ?: getLocalString(action.actionFailureMsg, listOf(action.actionName))
        showMessage(message = actionFailureMsg, type = SnackBarType.ERROR)
    }

    /**
     * @param message String The message that we want to display
     * @param type SnackBarType The type of the snackbar(Success message, failure message or Information message)
     * @return Unit To display a message based on the SnackBarType
     */
    private fun showMessage(message: String, type: SnackBarType) {
        // Action results can arrive after the fragment is detached, so the snackbar is only built
        // while the fragment is attached.
        checkIfFragmentAttached {
            SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                this@PatchesFragment.binding.root,
                message = message,
                type = type,
            )
        }
    }

    /**
     * @param operation (Context.() -> Unit)  Checks if fragment is attached before performing operations on it
     */
    private fun checkIfFragmentAttached(operation: Context.() -> Unit) {
        // requireContext would throw when detached, so both isAdded and a non-null context are
        // checked first.
        if (isAdded && context != null) requireContext().operation()
    }

    /**
     * @param applicablePatch ApplicablePatches To display its details if clicked
     * @return Unit To pass the argument to Patch Detail Fragment and open the Detail Page
     */
    private fun openDetailFragment(applicablePatch: ApplicablePatches) {
        // Phones navigate within this graph. Tablets open the detail in the secondary host and
        // skip it when tabletActivityConfig is null. If encoding returns null, an empty string is
        // passed as the argument.
        if (!TabletUtils.isTablet(resources)) {
            with(UiUtils) {
                findNavController().navigateSafely(
                    PatchesFragmentDirections.actionNavigationPatchesToPatchDetailViewPagerFragment(
                        CustomSerializer.encodeToString(applicablePatch).orEmpty(),
                    ),
                )
            }
        } else {
            PatchCoreBuilder.tabletActivityConfig?.let { tabletActivityConfigurations ->
                tabletActivityConfigurations.openFragmentInSecondaryHostFor(
                    TabletPatchDetailsNavGraphDirections.openPatchDetailFragment(
                        CustomSerializer.encodeToString(applicablePatch).orEmpty(),
                    ),
                )
            }
        }
    }

    /**
     * @param supportedPatch SupportedPatch To Display its details if clicked
     * @return Unit To pass the argument to Supported Patch Detail Fragment and open the Detail Page
     */
    private fun openSupportedPatchDetailFragment(supportedPatch: SupportedPatch) {
        // Same phone and tablet split as openDetailFragment, using the supported-patch
        // destinations and the SupportedPatch encoding.
        if (!TabletUtils.isTablet(resources)) {
            with(UiUtils) {
                findNavController().navigateSafely(
                    PatchesFragmentDirections.actionNavigationPatchesToSupportedPatchDetailFragment(
                        CustomSerializer.encodeToString(supportedPatch).orEmpty(),
                    ),
                )
            }
        } else {
            PatchCoreBuilder.tabletActivityConfig?.let { tabletActivityConfigurations ->
                tabletActivityConfigurations.openFragmentInSecondaryHostFor(
                    SupportedPatchDetailNavGraphDirections.openSupportedPatchDetailFragment(
                        CustomSerializer.encodeToString(supportedPatch).orEmpty(),
                    ),
                )
            }
        }
    }

    /**
     * The swipe helper is handed to ItemTouchHelper as its callback. On swipe, the row's patch is
     * decoded from the JSON stored in its extras bundle and the single-patch action sheet opens.
     */
    private fun initializeSwipeViewForList() {
        val swipeHandler = RecyclerSwipeViewHelper(
             context = requireContext(),
             swipeActionName = getString(R.string.ui_sdk_common_actions),
             swipeActionNameTextColor = ResourcesCompat.getColor(resources, R.color.white, null),
             swipeActionIcon = R.drawable.ic_swipe_actions_hamburger,
             actionIconTint = ResourcesCompat.getColor(resources, R.color.swipe_view_color, null),
             swipeListener = object : OnSwipeListener {
                 override fun onSwiped(position: Int) {
                     // Any mode other than APPLICABLE_PATCHES reads from the supported adapter.
                     currentSwipedItem = when(patchViewModel.currentPatchSelectionType) {
                             PatchesView.APPLICABLE_PATCHES -> patchesAdapter.getListItemAtPosition(position)
                             else -> supportedPatchesAdapter.getListItemAtPosition(position)
                        }

                     currentSwipedItem?.let {
                         if(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES){
                             // Extras missing the key decode from an empty string. A null decode
                             // result opens nothing.
                             val supportedPatch =  CustomSerializer.decodeFromString<SupportedPatch>(it.extrasBundle?.getString("PATCH_LIST_EXTRA_BUNDLE_DATA").orEmpty())
                             supportedPatch?.let { patch ->
                                 currentSwipedPlatform = patch.platformType
                                 PatchActionBSFragment.newInstance(
                                     patchIdString = it.listItemDetailId,
                                     patchName = it.primaryText,
                                     platformType = patch.platformType,
                                     patchApprovalStatus = patch.patchApprovalStatus.id,
                                     severityStatus = patch.severityStatus,
                                     versionToCompare = APIVersion.DC_API,
                                     showInformation = false,
                                     isPatchApprovalEnabled = PatchActionHelper.manualPatchApproval,
                                 ).show(
                                     parentFragmentManager,
                                     this@PatchesFragment::class.simpleName
                                 )
                             }
                         }
                         else {
                             // For applicable patches, the information section is enabled only
                             // when missingSystems converts to a count above 0. Supported patches
                             // always pass false.
                             val applicablePatches =  CustomSerializer.decodeFromString<ApplicablePatches>(it.extrasBundle?.getString("PATCH_LIST_EXTRA_BUNDLE_DATA").orEmpty())
                             applicablePatches?.let { patch ->
                                 currentSwipedPlatform = patch.platformType
                                 PatchActionBSFragment.newInstance(
                                     patchIdString = it.listItemDetailId,
                                     patchName = it.primaryText,
                                     platformType = patch.platformType,
                                     patchApprovalStatus = patch.patchApprovalStatus.id,
                                     severityStatus = patch.severityStatus,
                                     versionToCompare = APIVersion.DC_API,
                                     showInformation = with(Utilities) { patch.missingSystems.toCheckedInt() } > 0,
                                     isPatchApprovalEnabled = PatchActionHelper.manualPatchApproval,
                                 ).show(
                                     parentFragmentManager,
                                     this@PatchesFragment::class.simpleName
                                 )
                             }
                         }
                     }
                 }
             },
         )
        // Attaching binds the swipe callback to patchesList, which shows whichever adapter is
        // current.
        itemTouchHelper = ItemTouchHelper((swipeHandler))
        itemTouchHelper?.attachToRecyclerView(binding.patchesList)
    }

    /**
     * @param toShow Boolean: Flag to display the primitive progress indicator
     * @param progressMsg Int: String resource to display as the progress text
     */
    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.ui_sdk_common_loading) {
        // The progress text is reset even when hiding, so a later show without a message argument
        // displays the default loading string.
        binding.emptyView.progressLayout.visibility = if (toShow) View.VISIBLE else View.GONE
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    /**
     * @param toShow Boolean: Flag to display the empty layout view
     */
    private fun showErrorLayout(toShow: Boolean) {
        // This is the shared empty/error container that handleError fills in.
        binding.emptyView.clEmptyLayout.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    /**
     *@param clickable Boolean: Flag to enable or disable item clicks on the RecyclerView
     */
    private fun makeRecyclerViewClickable(clickable: Boolean) {
        // Both adapters are toggled whatever the mode, so the inactive adapter matches the active
        // one when the modes are switched.
        patchesAdapter.setItemsClickable(clickable)
        supportedPatchesAdapter.setItemsClickable(clickable)
    }

    /**
     * @param visible Boolean: Flag to display recyclerview
     */
    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.patchesList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * These three helpers act on the tablet's secondary pane and do nothing when
     * tabletActivityConfig is null.
     */
    private fun showDetailView() {
        PatchCoreBuilder.tabletActivityConfig?.setSecondaryHostFragmentVisibility(true)
    }

    private fun showEmptyDetailView() {
        PatchCoreBuilder.tabletActivityConfig?.showEmptyDetailViewWith(com.calvodex.uem.patchcore.R.string.empty_text_patch)
    }

    private fun hideDetailView() {
        PatchCoreBuilder.tabletActivityConfig?.setSecondaryHostFragmentVisibility(false)
    }

    /**
     * @param error GenericErrorTemplate : the respective error is got from it
     * @param hideRecyclerView Boolean : it's set if the RecyclerView should be hidden else visible
     * @return Unit : Returns nothing.
     */
    private fun handleError(
        error: GenericErrorTemplate,
        hideRecyclerView: Boolean = true,
    ) = with(binding.emptyView) {
        // With the default hideRecyclerView = true, the error layout is shown and the list is
        // hidden. Passing false reverses both.
        showErrorLayout(hideRecyclerView)
        // setPadding takes pixels, so the inset is 60 px on each side regardless of screen
        // density.
        imgEmpty.setPadding(60, 60, 60, 60)
        // Being offline overrides the given template, so every failure is shown as a network error
        // while there is no connection.
        if (!isDeviceConnectedToNetwork()) {
            imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
            txtTopic.text = getString(CommonErrorTemplate.NO_NETWORK.errorContent)
        } else {
            imgEmpty.setImageResource(error.image)
            txtTopic.text = getString(error.errorContent)
        }
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    /**
     * Set true by a refresh error and false by loading or success in either mode's listener.
     */
    private var isPatchFetchError: Boolean = false

    /**
     * Reapplied on every resume, so a change in PatchCoreBuilder's capture setting takes effect
     * when the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        SecurityUiHelper.setScreenCaptureEnabled(
            activity = requireActivity(),
            enabled = PatchCoreBuilder.isScreenCaptureEnabled()
        )
    }

    /**
     * Closes the unified search when the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        (activity as? UEMBaseActivity)?.hideSearch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Makes the tablet detail pane visible again, because load errors or an empty list may
        // have hidden it. Only the current mode's query is reset, along with the filter.
        showDetailView()
        (activity as? UEMBaseActivity)?.toShowClearSelection(false)
        if(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES){
            patchViewModel.searchQuerySupportedPatch.value = null
        } else {
            patchViewModel.searchQuery.value = null
        }
        patchViewModel.patchFilter = null
        // Nulled last, because the calls above may still rely on the view being present.
        _binding = null
    }

    /**
     * The callback is bound to viewLifecycleOwner and consumes every back press while the view
     * exists. Its order is: close search first, then clear the applicable selection, then the
     * supported selection, and only then navigate up.
     */
    private fun handleBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            if ((activity as? UEMBaseActivity)?.unifiedSearch?.isVisible == true) {
                (activity as? UEMBaseActivity)?.hideSearch()
                // Mirrors onSearchClosed, because hiding search this way does not go through that
                // callback in the shown code.
                binding.patchSwitcher.visibility = View.VISIBLE
                patchViewModel.patchFilter = null
                patchViewModel.clearSearchQuery(patchViewModel.currentPatchSelectionType != PatchesView.APPLICABLE_PATCHES)
            }
            else if (applicablePatchSet.isNotEmpty()) {
                applicablePatchSet.clear()
                patchesAdapter.clearAllSelections()
                (activity as UEMBaseActivity).toShowClearSelection(false)
                setTitleWithCount(patchViewModel.patchesCount.value?.second)
                hideMenuOptions()
            } else if (supportedPatchSet.isNotEmpty()) {
                supportedPatchSet.clear()
                supportedPatchesAdapter.clearAllSelections()
                (activity as UEMBaseActivity).toShowClearSelection(false)
                setTitleWithCount(patchViewModel.patchesCount.value?.second)
                hideMenuOptions()
            } else {
                // The callback has taken over back handling, so navigating up must be requested
                // explicitly here.
                findNavController().navigateUp()
            }
        }
    }

    /**
     * @param patchFilters PatchFilters: Passing the PatchFilters object.
     * @return Unit
     */
    private fun applyFilters(patchFilters: PatchFilters) {
        // After showing the chips, only the current mode's adapter refreshes. The view model is
        // expected to hold the updated filter already.
        showFilterChips(patchFilters)
        if(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES){
            supportedPatchesAdapter.refresh()
        } else {
            patchesAdapter.refresh()
        }
    }

    private fun showFilterChips(patchFilters: PatchFilters) {
    }

    /**
     * @param i Int: Retrieves the id of the chip that was removed from the ChipGroup
     * @return Unit
     */
    private fun removeFilter(i: Int) {
        // The chip id is not used. Removing any chip clears the whole search query of the current
        // mode.
        patchViewModel.clearSearchQuery(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES)
    }

    private fun addChip(chipId: Int, chipText: String?) {
        chipText?.let {
            // Null, empty and "-" texts produce no chip.
            if(it.isNotEmpty() && it != "-") {
                val chip = Chip(requireContext()).apply {
                    background =
                        ResourcesCompat.getDrawable(this@PatchesFragment.resources, R.color.color_primary, null)
                    id = chipId
                    text = it
                    isCloseIconVisible = true
                    isCheckable = false
                    // Tapping the chip removes its filter through removeFilter.
                    setOnClickListener {
                        removeFilter(chipId)
                    }
                }
            }
        }
    }

}
