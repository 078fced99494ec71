/*
 * Shows two paged patch lists in one RecyclerView: all applicable patches and supported patches.
 * The active list is chosen by currentPatchSelectionType, held in the activity-scoped
 * PatchesViewModel. Each list has its own paging adapter, LiveData observer and load-state
 * listener, and each ignores events unless its own type is current, so only the visible list
 * drives the progress, error, empty and detail-pane state. Multi-select callbacks fill
 * applicablePatchSet or supportedPatchSet. A non-empty set enables the back callback and swaps in
 * a permission-aware menu provider. Swipes open an action sheet and store the swiped item for the
 * deploy-missing flow. Filters arrive as a fragment result, appear as removable chips and trigger
 * a refresh of the current adapter.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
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
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.databinding.FragmentPatchesBinding
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.ui.patches.action.PatchActionBSFragment
import com.calvodex.patchmanagerplus.ui.patches.list.allpatches.PatchesListPagingAdapter
import com.calvodex.patchmanagerplus.ui.patches.list.supportedpatches.SupportedPatchesListPagingAdapter
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.swipehelper.OnSwipeListener
import com.calvodex.uem.uisdk.swipehelper.RecyclerSwipeViewHelper

class PatchesFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView. Callbacks that can outlive the view check
     * this field instead of going through binding.
     */
    private var _binding: FragmentPatchesBinding? = null

    /**
     * Non-null accessor that throws once onDestroyView has nulled the backing field, so it is only
     * safe while the view exists.
     */
    internal val binding get() = _binding!!

    private lateinit var patchesAdapter: PatchesListPagingAdapter

    private val patchFragmentArgs: PatchesFragmentArgs by navArgs()

    /**
     * Activity-scoped, so the filter, the selection type and the counts survive this fragment's
     * view being destroyed and recreated.
     */
    internal val patchViewModel: PatchesViewModel by activityViewModels()

    internal val deployPatchViewModel: DeployPatchViewModel by activityViewModels()

    /**
     * Multi-selected all-patches rows. Membership uses ApplicablePatches equals/hashCode, so
     * tapping the same row twice toggles it out.
     */
    internal val applicablePatchSet: MutableSet<ApplicablePatches> by lazy {
        mutableSetOf()
    }

    /**
     * Multi-selected supported-patch rows, kept separately and toggled the same way as
     * applicablePatchSet.
     */
    internal val supportedPatchSet: MutableSet<SupportedPatch> by lazy {
        mutableSetOf()
    }

    private lateinit var menuHost: MenuHost
    /**
     * Remembers the installed provider so it can be removed before a replacement is added;
     * otherwise both providers would contribute menu items.
     */
    private var menuProvider: MenuProvider? = null

    private lateinit var supportedPatchesAdapter: SupportedPatchesListPagingAdapter

    /**
     * Holds the ItemTouchHelper created by the latest initializeSwipeViewForList call.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Registered disabled. showMenuOptions enables it while a selection exists, so Back clears the
     * selection before it ever navigates up.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Nullable. makeRecyclerViewClickable only touches it when it has been assigned.
     */
    internal var searchView: SearchView? = null

    /**
     * Set to true only by a refresh error and reset to false on every Loading or NotLoading state.
     */
    private var isDeviceFetchError: Boolean = false

    //Swiped item and its platform, kept for the deploy missing action
    private var currentSwipedItem: ListItemDetails? = null
    /**
     * Filled in onSwiped from the decoded row data and read when isDeployMissingPatchChosen fires.
     */
    private var currentSwipedPlatform: OSPlatformType? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = FragmentPatchesBinding.inflate(inflater, container, false)
        // Puts the placeholder into the secondary pane before any list has loaded, so no stale
        // detail stays visible.
        showEmptyDetailView()
        LogMaster.info("SCREEN_NAVIGATION", "PATCHES_SCREEN")
        (activity as PMPRootActivity).setMasterToolBarText(
            null,
            getString(R.string.title_patches)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A filter passed as a navigation argument replaces the stored one only when it differs,
        // and it then forces the all-patches view. Returning with the same argument therefore
        // keeps a user's switch to supported patches.
        patchFragmentArgs?.patchFilter?.let {
            if (patchViewModel.patchFilter != it) {
                patchViewModel.apply {
                    patchFilter = it
                    currentPatchSelectionType = PatchesView.ALL_PATCHES
                }
            }
        }

        // The view model keeps the filter across view recreation, so its chips are rebuilt here.
        patchViewModel.patchFilter?.let {
            showFilterChips(it)
        }

        // Tied to viewLifecycleOwner so it is removed with the view; the false argument registers
        // it disabled.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            // Clears the all-patches selection first, then the supported one. Only when neither
            // set holds anything does Back navigate up.
            when {
                applicablePatchSet.isNotEmpty() -> {
                    applicablePatchSet.clear()
                    patchesAdapter.clearAllSelections()
                    hideMenuOptions()
                }

                supportedPatchSet.isNotEmpty() -> {
                    supportedPatchSet.clear()
                    supportedPatchesAdapter.clearAllSelections()
                    hideMenuOptions()
                }

                else ->
                    findNavController().navigateUp()
            }
        }

        // The hosting activity must implement MenuHost; the cast throws otherwise.
        menuHost = requireActivity() as MenuHost
        menuProvider = getMenuProvider()

        // Added with viewLifecycleOwner so the provider is dropped automatically when the view is
        // destroyed.
        menuProvider?.let {
            menuHost.addMenuProvider(it, viewLifecycleOwner)
        }


        // pair.first flags the deploy-missing icon, as the inner comment says. pair.second marks a
        // multi-select toggle, and its false case is a plain tap that opens the detail screen.
        patchesAdapter = PatchesListPagingAdapter { pair, applicablePatch ->
            if (pair.first && applicablePatch != null) {
                //If deploy missing icon is clicked.
                TrackingService.addEvent(
                    "Install_Missing_Patches",
                    "Deploy_Missing_Patches_Clicked"
                )
                // Navigates first and then fills the activity-scoped DeployPatchViewModel with a
                // single pre-checked item built from this patch.
                UiUtils.navigateSafely(
                    findNavController(),
                    PatchesFragmentDirections.actionNavigationPatchesToDeployPatchFragment("Patch")
                )
                deployPatchViewModel.apply {
                    patchesList.value = Pair(
                        false, mutableListOf(
                            ListItemModel(
                                applicablePatch.PatchId,
                                applicablePatch.PatchDescription,
                                PatchListUtil.getSecondaryTextFromResponse(applicablePatch),
                                com.calvodex.uem.uisdk.R.drawable.common_background,
                                UIUtil.getIconBasedOnSeverityStatus(applicablePatch.severityStatus),
                                isChecked = true
                            )
                        )
                    )
                    // The deploy flow receives the patch's own platform next to the item list.
                    platformChosen = applicablePatch.platformType
                }
            }
            if (pair.second) {
                // Toggles membership. A null patch is never added, and removing it has no effect.
                if (applicablePatchSet.contains(applicablePatch)) {
                    applicablePatchSet.remove(applicablePatch)
                } else {
                    applicablePatch?.let { applicablePatchSet.add(it) }
                }

                // Keeps the menu in step with the selection: any selected row shows the action
                // menu, and an empty set restores the default one.
                if (applicablePatchSet.isNotEmpty()) {
                    showMenuOptions()
                } else {
                    hideMenuOptions()
                }

            } else {
                // On a plain tap the action menu is reset before the detail screen opens.
                applicablePatch?.let {
                    hideMenuOptions()
                    openDetailFragment(it)
                }
            }
        }

        //RecyclerView Pagination
        patchViewModel.patches.observe(viewLifecycleOwner) {
            if (patchViewModel.currentPatchSelectionType == PatchesView.ALL_PATCHES) {
                binding.refreshLayout.isRefreshing = false
                setTextForPatchViewSwitcher(getString(R.string.patch_list_all_patches))
                // withLoadStateFooter returns a ConcatAdapter, so the RecyclerView's adapter is
                // replaced on every emission. The footer's retry calls back into this adapter.
                binding.patchesList.adapter =
                    patchesAdapter.withLoadStateFooter(CommonListLoadAdapter {
                        patchesAdapter.retry()
                    })
                binding.refreshLayout.isEnabled = true
                // submitData needs a Lifecycle to scope the collection of the PagingData stream.
                lifecycle.let { lifecycle ->
                    patchesAdapter.submitData(lifecycle, it)
                }
            }

        }

        // Same flow as the all-patches observer, gated on SUPPORTED_PATCHES and feeding the
        // supported adapter.
        patchViewModel.supportedPatches.observe(viewLifecycleOwner) {
            if (patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
                binding.refreshLayout.isRefreshing = false
                setTextForPatchViewSwitcher(getString(R.string.patch_list_supported_patches))
                binding.patchesList.adapter =
                    supportedPatchesAdapter.withLoadStateFooter(CommonListLoadAdapter {
                        supportedPatchesAdapter.retry()
                    })
                binding.refreshLayout.isEnabled = true
                lifecycle.let { lifecycle ->
                    supportedPatchesAdapter.submitData(lifecycle, it)
                }
            }
        }

        // The pair holds the selection type and the total. A count only updates the title when its
        // type is current; for example, 42 gives the title followed by "(42)", and 0 or less gives
        // the plain title.
        patchViewModel.patchesCount.observe(viewLifecycleOwner) {
            if (it != null && (patchViewModel.currentPatchSelectionType == it.first)) {
                if (it.second > 0) {
                    (activity as PMPRootActivity).setMasterToolBarText(
                        SpannableStringBuilder(getString(R.string.title_patches) + "(${it.second})"),
                        null
                    )
                } else {
                    (activity as PMPRootActivity).setMasterToolBarText(
                        null, getString(R.string.title_patches)
                    )
                }
            }
        }

        // Pull-to-refresh hides the error and the list, drops the current adapter's selected items
        // and refreshes only the visible list.
        binding.refreshLayout.setOnRefreshListener {
            showErrorLayout(false)
            makeRecyclerViewVisible(false)
            if (patchViewModel.currentPatchSelectionType == PatchesView.ALL_PATCHES) {
                patchesAdapter.clearSelectedItems()
                patchesAdapter.refresh()
            } else {
                supportedPatchesAdapter.clearSelectedItems()
                supportedPatchesAdapter.refresh()

            }
        }

        // Paging can report states after the view is gone or while the other list is active, so
        // the listener needs both the type match and a live binding.
        patchesAdapter.addLoadStateListener { combinedLoadStates ->
            if (patchViewModel.currentPatchSelectionType == PatchesView.ALL_PATCHES && _binding != null) {

                // Reads source.refresh, the PagingSource's own refresh state, not the merged
                // refresh state.
                when (val refreshState = combinedLoadStates.source.refresh) {
                    is LoadState.Loading -> {
                        isDeviceFetchError = false
                        showProgressIndicator(true)
                        showErrorLayout(false)
                        makeRecyclerViewClickable(false)
                        showEmptyDetailView()
                    }

                    is LoadState.NotLoading -> {
                        isDeviceFetchError = false
                        showProgressIndicator(false)
                        // Empty means that appending has ended and the adapter holds no rows. For
                        // example, a server answer with zero patches gives endOfPaginationReached
                        // true and itemCount 0, which shows the EMPTY_RESPONSE template.
                        if (combinedLoadStates.append.endOfPaginationReached && patchesAdapter.itemCount < 1) {
                            LogMaster.info("Patches", "All patches list is empty")
                            handleError(ErrorTemplate.EMPTY_RESPONSE)
                            makeRecyclerViewVisible(false)
                            showErrorLayout(true)
                        } else {
                            LogMaster.info("Patches", "All patches list loaded successfully")
                            showErrorLayout(false)
                            makeRecyclerViewVisible(true)
                            makeRecyclerViewClickable(true)
                            showDetailView()

                            // Swipe actions are attached only for users entitled to patch actions.
                            if (ActionHelper.isUserEntitledToPerformPatchAction()) {
                                initializeSwipeViewForList()
                            }
                        }

                    }

                    is LoadState.Error -> {
                        (combinedLoadStates.source.refresh as LoadState.Error).error.message?.let {
                            if (with(SessionManager) { it.checkSessionExpiry(
                                    requireActivity(),
                                    Util.logoutListener(requireActivity())
                                ) }
                            ) {
                                return@addLoadStateListener
                            }
                        }
                        LogMaster.error(
                            "Patches",
                            "All patches list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                        )
                        // The error branch hides the list and the detail pane and shows the
                        // fetch-error template.
                        isDeviceFetchError = true
                        showProgressIndicator(false)
                        showErrorLayout(true)
                        makeRecyclerViewVisible(false)
                        hideDetailView()
                        handleError(ErrorTemplate.ERROR_FETCH_PATCH)
                    }
                }
            }
        }

        // Assigned after the observers and listeners that read it. That works because they only
        // fire once the view lifecycle is started, which happens after onViewCreated returns.
        supportedPatchesAdapter = SupportedPatchesListPagingAdapter { isMultiSelect, patchDetail ->
            if (isMultiSelect) {
                if (supportedPatchSet.contains(patchDetail)) {
                    supportedPatchSet.remove(patchDetail)
                } else {
                    patchDetail?.let { supportedPatchSet.add(it) }
                }

                if (supportedPatchSet.isNotEmpty()) {
                    showMenuOptions()
                } else {
                    hideMenuOptions()
                }

            } else {
                patchDetail?.let {
                    hideMenuOptions()
                    openSupportedPatchDetailFragment(it)
                }
            }
        }.apply {
            // Mirrors the all-patches listener but is gated on SUPPORTED_PATCHES, so the two
            // listeners never both change shared views for one state.
            addLoadStateListener { combinedLoadStates ->
                if (patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES
                    && _binding != null
                ) {
                    when (val refreshState = combinedLoadStates.source.refresh) {
                        is LoadState.Loading -> {
                            isDeviceFetchError = false
                            showProgressIndicator(true)
                            showErrorLayout(false)
                            makeRecyclerViewClickable(false)
                            showEmptyDetailView()
                        }

                        is LoadState.NotLoading -> {
                            isDeviceFetchError = false
                            showProgressIndicator(false)
                            // Same empty rule as above: appending has ended and no rows are
                            // present.
                            if (combinedLoadStates.append.endOfPaginationReached && supportedPatchesAdapter.itemCount < 1) {
                                LogMaster.info("Patches", "Supported patches list is empty")
                                handleError(ErrorTemplate.EMPTY_RESPONSE)
                                makeRecyclerViewVisible(false)
                                showErrorLayout(true)
                            } else {
                                LogMaster.info("Patches", "Supported patches list loaded successfully")
                                showErrorLayout(false)
                                makeRecyclerViewVisible(true)
                                makeRecyclerViewClickable(true)
                                showDetailView()

                                if (ActionHelper.isUserEntitledToPerformPatchAction()) {
                                    initializeSwipeViewForList()
                                }

                            }

                        }

                        is LoadState.Error -> {

                            (combinedLoadStates.source.refresh as LoadState.Error).error.message?.let {
                                // A positive session-expiry check ends the handling here, as in
                                // the all-patches listener.
                                if (with(SessionManager) { it.checkSessionExpiry(
                                        requireActivity(),
                                        Util.logoutListener(requireActivity())
                                    ) }
                                ) {
                                    return@addLoadStateListener
                                }
                            }

                            LogMaster.error(
                                "Patches",
                                "Supported patches list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}"
                            )
                            isDeviceFetchError = true
                            showProgressIndicator(false)
                            showErrorLayout(true)
                            makeRecyclerViewVisible(false)
                            hideDetailView()
                            handleError(ErrorTemplate.ERROR_FETCH_PATCH)
                        }
                    }
                }
            }
        }


        // Receives the PatchFilters chosen on the filter screen under the shown request and
        // response keys.
        setFragmentResultListener("FilterFragment_REQUEST_KEY") { _, bundle ->

            val filterResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above use the typed getParcelable. Older versions fall back to the
                // untyped get with a safe cast, so a missing or wrong-typed value becomes null and
                // clears the filter.
                bundle.getParcelable(
                    "FilterFragment_RESPONSE_KEY",
                    PatchFilters::class.java
                )
            } else {
                bundle.get("FilterFragment_RESPONSE_KEY") as? PatchFilters
            }

            // The filter is stored before the refresh because applyFilters only rebuilds the chips
            // and refreshes; it does not hand the filter to the adapter.
            patchViewModel.apply {
                patchFilter = filterResult
            }
            applyFilters(filterResult)
        }

        // An id is acted on only when getContentIfNotHandled returns it, and the view switches
        // only if it differs from the current type.
        patchViewModel.patchSelectionType.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { id ->
                PatchesView.getPatchViewById(id).let { view ->
                    if (view != patchViewModel.currentPatchSelectionType) {
                        patchViewModel.currentPatchSelectionType = view
                        changeBaseView()
                    }
                }
            }
        }

        // When set to true, a stored swiped row is sent to the deploy screen as a single checked
        // item, using the platform recorded during the swipe.
        patchViewModel.isDeployMissingPatchChosen.observe(viewLifecycleOwner)
        {
            if (it) {
                currentSwipedItem?.let {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Deploy_Missing_Patches_Clicked"
                    )
                    UiUtils.navigateSafely(
                        findNavController(),
                        PatchesFragmentDirections.actionNavigationPatchesToDeployPatchFragment("Patch")
                    )
                    deployPatchViewModel.apply {
                        patchesList.value = Pair(
                            false, mutableListOf(
                                ListItemModel(
                                    it.listItemDetailId,
                                    it.primaryText,
                                    it.secondaryText,
                                    it.iconBg,
                                    it.icon,
                                    isChecked = true
                                )
                            )
                        )
                        platformChosen = currentSwipedPlatform
                    }
                }
                // Reset to false even when no swiped item exists, so the flag does not fire again
                // on the next observation.
                patchViewModel.isDeployMissingPatchChosen.value = false
            }
        }


        // Opens the view switcher with the current view's id; a choice comes back through
        // patchSelectionType.
        binding.patchSwitcher.setOnClickListener {
            PatchViewSwitcherFragment.newInstance(
                patchViewModel.currentPatchSelectionType.id
            ).show(
                parentFragmentManager,
                this::class.simpleName
            )
        }
    }

    /**
     * A null permission list builds the provider used when no selection is active (see
     * hideMenuOptions).
     */
    private fun getMenuProvider(permissionList: List<UserPermission.Module>? = null): MenuProvider {
        return PatchesMenuProvider(permissionList, this)
    }

    /**
     * Maps the shown menu ids to actions and returns null for any other id.
     */
    internal fun getActionForID(id: Int): SupportedAction? {
        return when (id) {
            R.id.download_patch -> SupportedAction.DOWNLOAD
            R.id.decline_patch -> SupportedAction.DECLINE
            R.id.approve_patch -> SupportedAction.APPROVE
            R.id.unapprove_patch -> SupportedAction.UN_APPROVE
            else -> null
        }
    }

    /**
     * Clears both selection sets, the adapter highlights and the action menu as soon as an action
     * starts. The later success or failure then only shows a snackbar and reports to
     * ActionMonitor.
     */
    internal fun handleActionResponse(): ActionStatusListener {
        return object : ActionStatusListener {
            override fun onActionInitiated(action: SupportedAction) {
                applicablePatchSet.clear()
                supportedPatchSet.clear()
                clearAllSelections()
                hideMenuOptions()
            }

            override fun onActionSuccess(action: SupportedAction, response: String) {
                handleSuccessResponse(action)
                ActionMonitor.monitorSuccess(action,arrayListOf())
            }

            override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) {
                handleFailureResponse(action, errorModel.serverError.actualError)
                ActionMonitor.monitorFailure(action,arrayListOf(),errorModel.serverError.actualError)
            }
        }
    }


    /**
     * Any type other than SUPPORTED_PATCHES clears the all-patches adapter.
     */
    internal fun clearAllSelections() {
        when (patchViewModel.currentPatchSelectionType) {
            PatchesView.SUPPORTED_PATCHES -> supportedPatchesAdapter.clearAllSelections()
            else -> patchesAdapter.clearAllSelections()
        }
    }

    /**
     * The localized action name is inserted into the action's success format string.
     */
    private fun handleSuccessResponse(actions: SupportedAction) {
        checkIfFragmentAttached { attachedContext ->
            attachedContext.getString(
                actions.actionInitSuccessMsg, attachedContext.getString(
                    actions.actionName
                )
            ).let { successMsg ->
                showMessage(successMsg, SnackBarType.SUCCESS)
            }
        }
    }

    /**
     * A non-null server error is first passed through LocalErrorParser. When it is null, or the
     * parser returns null, the generic failure text with the action name is used.
     */
    private fun handleFailureResponse(actions: SupportedAction, errorMsg: String?) {
        checkIfFragmentAttached { attachedContext ->
            val errorMsgToShow: String =
                errorMsg?.let { with(LocalErrorParser) { it.checkIfErrorObjectIsAvailable(attachedContext) } }
                    ?: (attachedContext.getString(
                        actions.actionInitFailureMsg, attachedContext.getString(
                            actions.actionName
                        )
                    ))

            errorMsgToShow.let {
                showMessage(it, SnackBarType.ERROR)
            }
        }
    }

    /**
     * The result can arrive after the view is destroyed, so both the attachment and the binding
     * are checked before building the snackbar.
     */
    private fun showMessage(message: String, type: SnackBarType) {
        checkIfFragmentAttached {
            _binding?.let { SnackBarBuilder.buildSnackBar(it.root, message, type) }
        }

    }

    /**
     * Runs the operation only while the fragment is added and has a context, so requireContext
     * cannot throw here.
     */
    private fun checkIfFragmentAttached(operation: (Context) -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }

    /**
     * Disables the back callback and replaces the current provider with one that has no permission
     * list.
     */
    internal fun hideMenuOptions() {
        backPressedCallback?.isEnabled = false
        val provider = getMenuProvider()
        menuHost.invalidateMenu()
        menuProvider?.let {
            menuHost.removeMenuProvider(it)
        }
        menuHost.addMenuProvider(provider, viewLifecycleOwner)
        menuProvider = provider
    }

    /**
     * With a permission list, it installs a provider built from it. Without one, it fetches the
     * permissions when the user is entitled and recurses once, falling back to hideMenuOptions if
     * the list is empty. When the user is not entitled, only the back callback is enabled.
     */
    private fun showMenuOptions(permissionList: List<UserPermission.Module>? = null) {
        backPressedCallback?.isEnabled = true
        if (permissionList != null) {
            val provider = getMenuProvider(permissionList)
            menuHost.invalidateMenu()
            menuProvider?.let {
                menuHost.removeMenuProvider(it)
            }
            menuHost.addMenuProvider(provider, viewLifecycleOwner)
            menuProvider = provider
        } else if (ActionHelper.isUserEntitledToPerformPatchAction()) {
            val userPermissions = ActionHelper.getUserPermissionList()
            if (userPermissions.isNotEmpty()) {
                showMenuOptions(userPermissions)
            } else {
                hideMenuOptions()
            }
        }
    }

    /**
     * Single-pane layouts navigate in the main graph; otherwise the detail opens in the activity's
     * secondary nav controller and nothing happens when that controller is null. The patch travels
     * as a serialized string, and a null encoding becomes an empty string.
     */
    private fun openDetailFragment(applicablePatch: ApplicablePatches) {
        if (UIUtil.isSinglePaneMode(resources)) {
            UiUtils.navigateSafely(
                findNavController(),
                PatchesFragmentDirections.actionNavigationPatchesToPatchDetailViewPagerFragment(
                    CustomSerializer.encodeToString(applicablePatch) ?: ""
                )
            )
        } else {
            (activity as PMPRootActivity).secondaryNavController?.let { secondaryNavController ->
                UiUtils.navigateSafely(
                    secondaryNavController,
                    TabletNavigationDirections.openPatchDetailFragment(
                        CustomSerializer.encodeToString(applicablePatch) ?: ""
                    )
                )
            }
        }
    }

    /**
     * Same pane choice and serialization as openDetailFragment, applied to a supported patch.
     */
    private fun openSupportedPatchDetailFragment(supportedPatch: SupportedPatch) {
        if (UIUtil.isSinglePaneMode(resources)) {
            UiUtils.navigateSafely(
                findNavController(),
                PatchesFragmentDirections.actionNavigationPatchesToSupportedPatchDetailFragment(
                    CustomSerializer.encodeToString(supportedPatch) ?: ""
                )
            )
        } else {
            (activity as PMPRootActivity).secondaryNavController?.let { secondaryNavController ->
                UiUtils.navigateSafely(
                    secondaryNavController,
                    TabletNavigationDirections.openSupportedPatchDetailFragment(
                        CustomSerializer.encodeToString(supportedPatch) ?: ""
                    )
                )
            }
        }
    }

    /**
     * Only the visible list's adapter is refreshed, so the new filter takes effect there.
     */
    private fun applyFilters(patchFilters: PatchFilters?) {
        showFilterChips(patchFilters)
        if (patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
            supportedPatchesAdapter.refresh()
        } else {
            patchesAdapter.refresh()
        }
    }

    /**
     * The chip ids pair with the cases in removeFilter. For example, chip 12 shows patchStatus,
     * and tapping it sets patchStatus to null.
     */
    private fun showFilterChips(patchFilters: PatchFilters?) {
        clearAllChips()
        patchFilters?.let {
            addChip(12, it.patchStatus?.status)
            addChip(18, it.patchApprovalDCAPI?.status)
            addChip(
                17,
                it.patchApprovalLegacyAPI?.status
            )
            addChip(15, it.severity?.status)
            addChip(11, it.platform?.platformName)
            addChip(13, it.customGroupData)
            addChip(14, it.domain)
            addChip(16, it.branchOffice)
        }
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    private fun addChip(id: Int, chipText: String?) {
        // Null, empty and "-" values get no chip.
        if (!chipText.isNullOrEmpty() && chipText != "-") {
            val chip = Chip(requireContext())
            chip.apply {
                background =
                    ResourcesCompat.getDrawable(
                        this@PatchesFragment.resources,
                        com.calvodex.uem.uisdk.R.color.color_primary,
                        null
                    )
                // The id is what removeFilter later switches on.
                setId(id)
                text = chipText
                isCloseIconVisible = true
                isCheckable = false
                // Clears the matching filter field, then removes this chip directly instead of
                // rebuilding all chips.
                setOnClickListener {
                    removeFilter(id)
                    binding.filterChips.removeView(this)
                }
            }
            binding.filterChips.addView(chip)
        }
    }

    /**
     * Changes the stored filter object in place; the call is a no-op when no filter is stored.
     */
    private fun removeFilter(id: Int) {
        when (id) {
            12 -> patchViewModel.patchFilter?.patchStatus = null
            18 -> patchViewModel.patchFilter?.patchApprovalDCAPI =
                null

            17 -> patchViewModel.patchFilter?.patchApprovalLegacyAPI =
                null

            15 -> patchViewModel.patchFilter?.severity = null
            11 -> patchViewModel.patchFilter?.platform = null
            13 -> patchViewModel.patchFilter?.customGroupData = null
            14 -> patchViewModel.patchFilter?.domain = null
            16 -> patchViewModel.patchFilter?.branchOffice = null
        }
        // The flag tells clearSearchQuery whether the supported-patches list is current.
        patchViewModel.clearSearchQuery(patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES)
    }

    /**
     * Switching views resets the title, shows progress, empties both selection sets, drops the
     * filter and its chips and clears the new view's search query.
     */
    private fun changeBaseView() {
        (activity as PMPRootActivity).setMasterToolBarText(
            null, getString(R.string.title_patches)
        )
        makeRecyclerViewVisible(false)
        showProgressIndicator(true)
        showEmptyDetailView()
        applicablePatchSet.clear()
        supportedPatchSet.clear()
        patchViewModel.patchFilter = null
        clearAllChips()
        patchViewModel.clearSearchQuery(
            patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES
        )
    }

    private fun setTextForPatchViewSwitcher(title: String) {
        binding.patchSwitcherTextView.text = title
    }

    /**
     * Initializes swipe view for the list items.
     *
     * This function sets up a `RecyclerSwipeViewHelper` and attaches it to the RecyclerView (`binding.patchesList`)
     * */
    private fun initializeSwipeViewForList() {
        // Built with the shared actions title, button colour, icon and swipe background.
        val recyclerViewSwipeHelper = RecyclerSwipeViewHelper(
            context = requireContext(),
            title = getString(com.calvodex.uem.uisdk.R.string.ui_sdk_common_actions),
            buttonColor = ResourcesCompat.getColor(
                resources,
                com.calvodex.uem.uisdk.R.color.white,
                null
            ),
            menuIcon = R.drawable.actions,
            swipeViewColorRes = ResourcesCompat.getColor(
                resources,
                R.color.swipe_view_color,
                null
            ),
            onSwipeListener = object : OnSwipeListener {
                // The row is read from whichever adapter matches the current view.
                override fun onSwiped(position: Int) {
                    currentSwipedItem = when (patchViewModel.currentPatchSelectionType) {
                        PatchesView.ALL_PATCHES -> patchesAdapter.getListItemAtPosition(position)
                        else -> supportedPatchesAdapter.getListItemAtPosition(position)
                    }
                    currentSwipedItem?.let { item ->
                        if (patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
                            // Row data is stored as serialized text under "Data" in the extras. If
                            // decoding yields null, no action sheet is shown and the platform is
                            // left unchanged.
                            val supportedPatchData = CustomSerializer.decodeFromString<SupportedPatch>(
                                item.extrasBundle?.getString("Data") ?: ""
                            )

                            supportedPatchData?.let {
                                currentSwipedPlatform = it.platformType
                                PatchActionBSFragment.newInstance(
                                    item.listItemDetailId,
                                    item.primaryText,
                                    it.platformType,
                                    it.patchApprovalStatus.id,
                                    APIVersion.DC_API,
                                    false,
                                    ActionHelper.manualPatchApproval
                                ).show(
                                    parentFragmentManager,
                                    this@PatchesFragment::class.simpleName
                                )
                            }
                        } else {
                            val patchesData = CustomSerializer.decodeFromString<ApplicablePatches>(
                                item.extrasBundle?.getString("Data") ?: ""
                            )

                            patchesData?.let {
                                currentSwipedPlatform = it.platformType
                                // The sixth argument is true only when MissingSystems converts to
                                // a positive number; for example, "3" gives true and "0" gives
                                // false. Supported patches always pass false.
                                PatchActionBSFragment.newInstance(
                                    item.listItemDetailId,
                                    item.primaryText,
                                    it.platformType,
                                    it.patchApprovalStatus.id,
                                    APIVersion.DC_API,
                                    Utilities.toCheckedInt(it.MissingSystems) > 0,
                                    ActionHelper.manualPatchApproval
                                ).show(
                                    parentFragmentManager,
                                    this@PatchesFragment::class.simpleName
                                )
                            }
                        }
                    }
                }
            }
        )
        // A new ItemTouchHelper is created and attached on each call, holding the latest swipe
        // helper.
        itemTouchHelper = ItemTouchHelper(recyclerViewSwipeHelper)
        itemTouchHelper?.attachToRecyclerView(binding.patchesList)
    }

    /**
     * The progress text is always reset, by default to the loading string.
     */
    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.common_loading) {
        binding.emptyView.apply {
            progressLayout.isVisible = toShow
            progressText.text = getString(progressMsg)
        }
    }

    /**
     * Toggles the shared empty and error container inside emptyView.
     */
    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.isVisible = toShow
    }

    /**
     * Toggles item clicks on the all-patches adapter and, when present, the search view.
     */
    private fun makeRecyclerViewClickable(clickable: Boolean) {
        patchesAdapter.setItemsClickable(clickable)
        searchView?.isClickable = clickable
    }

    internal fun makeRecyclerViewVisible(visible: Boolean) {
        binding.patchesList.isVisible = visible
    }

    private fun hideDetailView() {
        (activity as PMPRootActivity).setSecondaryHostFragmentVisibility(false)
    }

    private fun showDetailView() {
        (activity as PMPRootActivity).setSecondaryHostFragmentVisibility(true)
    }

    private fun showEmptyDetailView() {
        (activity as PMPRootActivity).showEmptyDetailViewWith(R.string.empty_text_patch)
    }

    /**
     * Error states may have hidden the secondary pane, so it is shown again before the binding is
     * released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showDetailView()
        _binding = null
    }

    /**
     * No network overrides the requested template. For example, ERROR_FETCH_PATCH while offline
     * shows the NO_NETWORK image and text. With the default true, the error layout is shown and
     * the list is hidden.
     */
    private fun handleError(error: ErrorTemplate, hideRecyclerView: Boolean = true) {
        binding.emptyView.apply {
            showErrorLayout(hideRecyclerView)
            imgEmpty.setPadding(60, 60, 60, 60)

            if (!LaaFUtil.isNetworkAvailable(requireContext())) {
                imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
                txtTopic.text = getString(ErrorTemplate.NO_NETWORK.errorContent)

            } else {
                imgEmpty.setImageResource(error.image)
                txtTopic.text = getString(error.errorContent)
            }
        }
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    /**
     * Runs the block only when the current view's selection set has items; an empty selection
     * shows the empty-selection dialog instead. Other view types do nothing.
     */
    private fun checkIfTheSelectionIsNotEmpty(block: () -> Unit) {
        if (patchViewModel.currentPatchSelectionType == PatchesView.ALL_PATCHES) {
            if (applicablePatchSet.isNotEmpty()) {
                block()
            } else {
                ActionHelper.buildEmptySelectionDialog(requireActivity(), ActionHelper.ActionType.PATCH)
            }
        } else if (patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
            if (supportedPatchSet.isNotEmpty()) {
                block()
            } else {
                ActionHelper.buildEmptySelectionDialog(requireActivity(), ActionHelper.ActionType.PATCH)
            }
        }
    }

    /**
     * The screen-capture setting is applied again on every resume, so a change made elsewhere
     * takes effect when the user returns.
     */
    override fun onResume() {
        super.onResume()
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            PrivacySecurityUtil.enableScreenCaptureStatus
        )
    }
}
