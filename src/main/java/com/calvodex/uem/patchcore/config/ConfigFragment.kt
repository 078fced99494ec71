/*
 * Shows a paged list that switches between manual patch deployment configs and APD tasks, with its
 * state held in an activity-scoped ConfigViewModel. PagingData from viewModel.deploymentsFlow goes
 * into ConfigListPagingAdapter, whose load-state listener drives the progress, error and empty
 * views, the tablet secondary pane and whether APD swipe actions are attached. Filters come back
 * as a fragment result, are stored in viewModel.configFilter, are shown as removable chips and
 * trigger an adapter refresh. Tapping an item opens its detail in the tablet secondary host or
 * through the nav controller. Switching lists resets the filter, search query, swipe helper and
 * title before the next load.
 */
package com.calvodex.uem.patchcore.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.chip.Chip
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.Viewconfig
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import com.calvodex.uem.patchcore.NavApdDetailGraphDirections
import com.calvodex.uem.patchcore.NavPatchDeploymentsDetailGraphDirections
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.apd.action.APDActionsBottomSheet
import com.calvodex.uem.patchcore.databinding.FragmentConfigBinding
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.patches.list.PatchesView
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.swipehelper.OnSwipeListener
import com.calvodex.uem.uisdk.swipehelper.RecyclerSwipeViewHelper
import com.calvodex.uem.uisdk.switcher.CommonBottomViewSwitcher
import com.calvodex.uem.uisdk.tablet.TabletUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ConfigFragment : Fragment() {

    /**
     * Scoped to the activity, so values written here, such as isShowingAPDList, configFilter and
     * configData, outlive this fragment's view and survive navigation to a detail screen and back.
     */
    private val viewModel: ConfigViewModel by activityViewModels()

    private var _binding: FragmentConfigBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!


    /**
     * Assigned in onViewCreated, so any call that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configAdapter: ConfigListPagingAdapter
    /**
     * Local mirror of viewModel.isShowingAPDList, re-read from the view model every time the view
     * is created and updated together with it in switchList.
     */
    private var isShowingAPDList = false
    private var isConfigFetchError = false
    /**
     * Makes the initialConfigSubview argument apply only once per fragment instance. When the view
     * is recreated after returning from a detail screen, the list the user switched to is not
     * overwritten by the original argument.
     */
    private var hasAppliedInitialArg = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfigBinding.inflate(inflater)
        // The empty placeholder is set and the secondary pane hidden before anything loads;
        // handleLoadState shows the pane again once items arrive.
        showEmptyDetailView()
        LogMaster.info("SCREEN_NAVIGATION", "CONFIG_SCREEN")
        setMasterToolBarTitle()
        hideDetailView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prominent actions are only logged. Other clicks look up the item at payloadPosition,
        // ignore a null item, and pick the APD or config detail screen from the list shown at
        // click time.
        configAdapter = ConfigListPagingAdapter(false) { isProminentAction, prominentPosition, payloadPosition ->
            if (isProminentAction) {
                LogMaster.info("Deployments Fragment", "prominent action is clicked")
            } else {
                configAdapter.getListItemAtPosition(payloadPosition)?.let { listItemDetails ->
                    if (isShowingAPDList) {
                        openAPDDetailFragment(listItemDetails)
                    } else {
                        openDetailFragment(listItemDetails)
                    }
                }
            }
        }

        binding.configList.adapter = configAdapter

        binding.createdBySpinner.isVisible = false

        if (!hasAppliedInitialArg) {
            arguments?.let { args ->
                val value = args.getInt("initialConfigSubview", -1)
                // The default of -1 means the argument was absent, which leaves the view model's
                // current subview untouched.
                if (value != -1) {
                    // Subview id 1 is the APD list
                    isShowingAPDList = value == 1
                    viewModel.isShowingAPDList.value = isShowingAPDList
                    viewModel.currentPatchSelectionType = PatchesView.getPatchViewById(value)
                    viewModel.setDeploymentSubview(value)
                }
            }
            hasAppliedInitialArg = true
        }

        // Read back from the view model so that both the initial argument and any later switchList
        // choice win over the field's false default after view recreation.
        isShowingAPDList = viewModel.isShowingAPDList.value == true

        // Filter chips only belong to the config list; the APD list keeps the chip group emptied
        // and hidden.
        if (!isShowingAPDList) {
            showFilterChips(viewModel.configFilter)
        } else {
            clearAllChips()
            binding.filterChips.isGone = true
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer PagingData arrives, and the
            // viewLifecycleOwner scope stops collection when the view is destroyed.
            viewModel.deploymentsFlow.collectLatest { pagingData ->
                configAdapter.submitData(pagingData)
            }
        }

        binding.configListSwipeToRefresh.setOnRefreshListener {
            handleRefresh()
        }


        // A one-shot flag: it is reset to false after refreshing so the refresh is not repeated.
        // While the manual list is shown the flag is left true.
        viewModel.refreshAPDList.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh && isShowingAPDList) {
                configAdapter.refresh()
                viewModel.refreshAPDList.value = false
            }
        }

        // itemCount is read when the callback fires, so it reflects items already presented for
        // this load state.
        configAdapter.addLoadStateListener { conCatLoadState ->
            handleLoadState(conCatLoadState, configAdapter.itemCount)
        }

        // Both counts are always observed, but only the one matching the current list sets the
        // title. For example, configCount 12 on the config list gives the deployments string
        // followed by "(12)".
        viewModel.configCount.observe(viewLifecycleOwner) { totalDeploymentCount ->
            totalDeploymentCount?.let {
                if (!isShowingAPDList) {
                    setMasterToolBarTitle(it)
                }
            }
        }

        viewModel.apdTaskCount.observe(viewLifecycleOwner) { totalAPDCount ->
            totalAPDCount?.let {
                if (isShowingAPDList) {
                    setMasterToolBarTitle(it)
                }
            }
        }

        initSubViewSwitcher()

        setupMenuBar()

        // Starts with no highlighted row, so a selection left over from an earlier view is not
        // shown.
        configAdapter.clearSelectionIndex()

        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed and is not added again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        setFragmentResultListener("FilterFragment_REQUEST_KEY") { _, bundle ->
            val filterResponse = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("FilterFragment_RESPONSE_KEY", PatchFilters::class.java)
            else
                bundle["FilterFragment_RESPONSE_KEY"] as? PatchFilters

            applyFilters(filterResponse)
        }
    }

    private fun handleRefresh() {
        // The list is hidden and progress shown at once; the load-state listener restores them
        // when the refresh settles.
        showProgressIndicator(true)
        makeRecyclerViewVisible(false)
        configAdapter.refresh()
    }

    private fun openDetailFragment(listItemDetails: ListItemDetails) {
        // The item's extras hold the config as a JSON string under PATCH_CONFIG_DATA; a missing
        // bundle or key yields "".
        val configString = listItemDetails.extrasBundle?.getString("PATCH_CONFIG_DATA") ?: ""

        // ignoreUnknownKeys lets the payload carry fields that Viewconfig does not declare without
        // failing the decode.
        val json = Json { ignoreUnknownKeys = true }

        var viewConfig: Viewconfig? = null
        // Only SerializationException is caught. It is logged and configData is set to null, so no
        // config from an earlier click is left behind.
        try {
            viewConfig = json.decodeFromString<Viewconfig>(configString)
        } catch (exp: SerializationException) {
            LogMaster.error("Decode Exception", "$exp")
        }

        viewModel.configData.value = viewConfig

        // On tablets the detail opens in the secondary host, and nothing happens if
        // tabletActivityConfig is null. On phones navigateSafely goes through the nav graph.
        if (TabletUtils.isTablet(resources)) {
            PatchCoreBuilder.tabletActivityConfig?.openFragmentInSecondaryHostFor(
                NavPatchDeploymentsDetailGraphDirections.openPatchDeploymentsDetailFragment()
            )
        } else {
            UiUtils.navigateSafely(findNavController(), ConfigFragmentDirections.actionPatchConfigToConfigDetails())
        }
    }

    private fun openAPDDetailFragment(listItemDetails: ListItemDetails) {
        val statusLabel = listItemDetails.extrasBundle?.getString("status_label").orEmpty()
        // A status label that does not map to an APDStatus gives null, which both navigation paths
        // replace with YET_TO_DEPLOY.
        val status = APDStatus.setAPDStatusByStatus(statusLabel)

        if (TabletUtils.isTablet(resources)) {
            PatchCoreBuilder.tabletActivityConfig?.openFragmentInSecondaryHostFor(
            NavApdDetailGraphDirections.openAPDDetailFragment(listItemDetails.listItemDetailId, listItemDetails.primaryText, status ?: APDStatus.YET_TO_DEPLOY)
            )
            return
        } else {
            UiUtils.navigateSafely(findNavController(), ConfigFragmentDirections.actionPatchConfigToApdDetails(listItemDetails.listItemDetailId, listItemDetails.primaryText, status ?: APDStatus.YET_TO_DEPLOY))
            return
        }
    }

    /**
     * selectionType 1 selects the APD list and any other value the config list. The view model is
     * updated before the filter is reset, so the reset applies to the list being switched to.
     */
    private fun switchList(selectionType: Int) {
        PatchCoreBuilder.tabletActivityConfig?.setMasterToolBarText(null, getString(R.string.pmpcore_deployments))
        isShowingAPDList = selectionType == 1
        viewModel.isShowingAPDList.value = isShowingAPDList
        viewModel.currentPatchSelectionType = PatchesView.getPatchViewById(selectionType)
        viewModel.setDeploymentSubview(selectionType)
        viewModel.resetConfigFilterToDefault()

        configAdapter.clearSelectionIndex()
        if (isShowingAPDList) {
            // Attaches the swipe helper only for APD and only when write permission exists; the
            // config list always has it detached.
            initializeSwipeViewForList()
        } else {
            deinitializeSwipeViewForList()
        }
        makeRecyclerViewVisible(false)
        showProgressIndicator(true)
        showEmptyDetailView()
        binding.createdBySpinner.isVisible = false

        viewModel.clearSearchQuery()
        // Recreates the options menu, so menu providers, including ConfigFragmentMenuProvider, run
        // again against the new list state.
        requireActivity().invalidateOptionsMenu()

        clearAllChips()

        // The filter is read after resetConfigFilterToDefault, so chips show the default filter
        // only when that default is non-null.
        if (!isShowingAPDList && viewModel.configFilter != null) {
            showFilterChips(viewModel.configFilter)
        } else {
            binding.filterChips.isGone = true
        }
        updateSwitcherText()

        // Replaces the plain title set at the start of this method with one that carries the new
        // list's count when it is above zero.
        restoreOriginalToolbar()
    }

    private fun updateSwitcherText() {
        // The lookup may return null, and the safe call then skips the update.
        val switcherTextView = binding.root.findViewById<TextView>(R.id.patchSwitcherTextView)
        switcherTextView?.text = if (isShowingAPDList) getString(R.string.pmpcore_apd_title) else getString(R.string.pmpcore_manual_patch_deployments_title)
    }

    private fun handleLoadState(combinedLoadStates: CombinedLoadStates, itemCount: Int) {
        // Only the source refresh state drives the UI; append and prepend errors do not reach this
        // when.
        when(combinedLoadStates.source.refresh) {
            is LoadState.Loading -> {
                isConfigFetchError = false
                showProgressIndicator(true)
                showErrorLayout(false)
                makeRecyclerViewClickable(false)
                showEmptyDetailView()
            }
            is LoadState.NotLoading -> {
                isConfigFetchError = false
                showProgressIndicator(false)
                // Empty only when paging has ended and no items exist. For example, itemCount 0
                // with end reached shows the empty template, while itemCount 0 with more pages
                // pending takes the success branch.
                if (combinedLoadStates.append.endOfPaginationReached && itemCount < 1) {
                    LogMaster.info("PatchDeployments List", "Patch Deployments list is empty")
                    handleError(PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_DEPLOYMENTS)
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showErrorLayout(true)
                    hideDetailView()
                } else {
                    LogMaster.info("PatchDeployments List", "Patch Deployments list loaded successfully")
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                    showDetailView()

                    // Rechecked on every successful load, so the swipe helper follows the current
                    // list and the current permission.
                    if (isShowingAPDList && hasWritePermission()) {
                        initializeSwipeViewForList()
                    } else {
                        deinitializeSwipeViewForList()
                    }
                }
            }
            is LoadState.Error -> {
                // The cast holds because this branch is entered only when source.refresh is
                // LoadState.Error.
                LogMaster.error("PatchDeployments List", "Patch Deployments list load failed: ${(combinedLoadStates.source.refresh as LoadState.Error).error.message ?: "Unknown error"}")
                isConfigFetchError = true
                showProgressIndicator(false)
                showErrorLayout(true)
                makeRecyclerViewVisible(false)
                hideDetailView()
                handleError(PatchCoreErrorViewsTemplate.ERROR_FETCH_DEPLOYMENTS)
            }
        }
    }


    /**
     * The filter is stored on the view model before refresh is called, and chips are redrawn from
     * that stored value.
     */
    private fun applyFilters(receivedFilters: PatchFilters?) {
        showProgressIndicator(true)
        makeRecyclerViewVisible(false)
        viewModel.configFilter = receivedFilters
        showFilterChips(viewModel.configFilter)
        configAdapter.refresh()
    }

    /**
     * Always rebuilds from scratch. The group is hidden when no chip was added; for example, a
     * configStatus of "-" with viewType null adds nothing.
     */
    private fun showFilterChips(filters: PatchFilters?) {
        clearAllChips()

        if (filters == null) {
            binding.filterChips.isGone = true
            return
        }

        // Chip ids: 20 = config status, 19 = view type
        addChip(20, filters.configStatus?.status)
        addChip(19, filters.viewType?.status)
        binding.filterChips.isGone = binding.filterChips.childCount <= 0
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }


    private fun addChip(filterId: Int, text: String?) {
        // Null, empty and "-" values mean no filter value, so no chip is created.
        if (text.isNullOrEmpty() || text == "-")
            return

        // The chip id is set to filterId so that removeFilter knows which field to clear. The
        // listener handles a click anywhere on the chip, not a separate close-icon listener.
        val chip = Chip(requireContext()).apply {
            background = ResourcesCompat.getDrawable(resources, com.calvodex.uem.uisdk.R.color.color_primary, null)
            id = filterId
            setText(text)
            isCloseIconVisible = true
            isCheckable = false
            setOnClickListener {
                removeFilter(filterId)
            }
        }

        binding.filterChips.addView(chip)
    }

    private fun removeFilter(filterId: Int) {
        // Starts from a default PatchFilters when none is stored and works on a copy, so the
        // object held by the view model is not changed in place before applyFilters replaces it.
        // An unknown id reapplies the copy unchanged.
        val filters = (viewModel.configFilter ?: PatchFilters()).copy()

        when (filterId) {
            19 -> filters.viewType = null
            20 -> filters.configStatus = null
        }

        applyFilters(filters)
    }

    /**
     * The message always defaults to the common loading string.
     */
    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.pmpcore_common_loading) {
        binding.emptyView.progressLayout.isVisible = toShow
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.isVisible = toShow
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        configAdapter.setItemsClickable(clickable)
    }

    fun makeRecyclerViewVisible(visible: Boolean) {
        binding.configList.isVisible = visible
    }

    private fun hideDetailView() {
        PatchCoreBuilder.tabletActivityConfig?.setSecondaryHostFragmentVisibility(false)
    }

    private fun showDetailView() {
        PatchCoreBuilder.tabletActivityConfig?.setSecondaryHostFragmentVisibility(true)
    }

    private fun showEmptyDetailView() {
        PatchCoreBuilder.tabletActivityConfig?.showEmptyDetailViewWith(R.string.pmpcore_empty_text_config)
    }


    /**
     * With shouldRecyclerViewGone true (the default) the error layout is shown and the list
     * hidden. When the device has no network, the NO_NETWORK template replaces the given one.
     * setPadding takes pixels.
     */
    private fun handleError(error: GenericErrorTemplate, shouldRecyclerViewGone: Boolean = true) {
        with(binding.emptyView) {
            showErrorLayout(shouldRecyclerViewGone)
            imgEmpty.setPadding(60, 60, 60, 60)
            if (!isDeviceConnectedToNetwork()) {
                imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
                txtTopic.text = getString(CommonErrorTemplate.NO_NETWORK.errorContent)
            } else {
                imgEmpty.setImageResource(error.image)
                txtTopic.text = getString(error.errorContent)
            }
            makeRecyclerViewVisible(!shouldRecyclerViewGone)
        }
    }

    private fun showAPDActionsBottomSheet(position: Int) {
        // Returns quietly if the swiped position no longer maps to an item.
        val clickedItem = configAdapter.getListItemAtPosition(position) ?: return
        val taskId = clickedItem.listItemDetailId
        val patchName = clickedItem.primaryText
        val statusLabel = clickedItem.extrasBundle?.getString("status_label").orEmpty()
        val bottomSheet = APDActionsBottomSheet.newInstance(taskId, patchName, statusLabel)
        // A successful action reloads the list through handleRefresh; a failed one leaves it as
        // is.
        bottomSheet.actionCompletionCallback = { isSuccessful ->
            if (isSuccessful) {
                this@ConfigFragment.handleRefresh()
            }
        }
        bottomSheet.show(parentFragmentManager, "APDActionDialog")
        // Rebinds the swiped row so it is drawn back in place instead of staying swiped out.
        configAdapter.notifyItemChanged(position)
    }

    private fun restoreOriginalToolbar() {
            // A missing count falls back to 0, which setMasterToolBarTitle renders as the plain
            // title.
            val totalCount = if (isShowingAPDList) viewModel.apdTaskCount.value ?: 0 else viewModel.configCount.value ?: 0
            setMasterToolBarTitle(totalCount)
    }

    private fun setupMenuBar() {
        // Tied to viewLifecycleOwner, so the provider is removed with the view.
        requireActivity().addMenuProvider(ConfigFragmentMenuProvider(this), viewLifecycleOwner)
    }

    /**
     * Null whenever no swipe helper is attached; initializeSwipeViewForList uses this to avoid
     * attaching a second one.
     */
    private var apdSwipeHelper: ItemTouchHelper? = null

    /**
     * Safe to call repeatedly: it exits without write permission or when a helper already exists.
     */
    private fun initializeSwipeViewForList() {
        if (!hasWritePermission()) return

        if (apdSwipeHelper == null) {
            val swipeViewHelper = RecyclerSwipeViewHelper(
                context = requireContext(),
                swipeMessage = getString(com.calvodex.uem.uisdk.R.string.ui_sdk_common_actions),
                textColor = ResourcesCompat.getColor(resources, com.calvodex.uem.uisdk.R.color.white, null),
                actionImage = com.calvodex.uem.uisdk.R.drawable.ic_swipe_actions_hamburger,
                colorResource = ResourcesCompat.getColor(resources, com.calvodex.uem.uisdk.R.color.swipe_view_color, null),
                swipeListener = object : OnSwipeListener {
                    override fun onSwiped(position: Int) {
                        showAPDActionsBottomSheet(position)
                    }
                }
            )

            apdSwipeHelper = ItemTouchHelper(swipeViewHelper)
            apdSwipeHelper?.attachToRecyclerView(binding.configList)
        }
    }

    private fun deinitializeSwipeViewForList() {
        // Attaching to null detaches the helper from the RecyclerView before the reference is
        // dropped.
        apdSwipeHelper?.attachToRecyclerView(null)
        apdSwipeHelper = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        deinitializeSwipeViewForList()
        // Makes the secondary pane visible again after this screen may have hidden it.
        showDetailView()
        // The filter is kept only when leaving for the deployment detail screen, so returning from
        // it restores the same filtered list. Any other destination resets the filter.
        if (findNavController().currentDestination?.id != R.id.patchDeploymentsDetailFragment) {
            viewModel.resetConfigFilterToDefault()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so a change to PatchCoreBuilder.isScreenCaptureEnabled takes
        // effect when the screen returns.
        SecurityUiHelper.setScreenCaptureEnabled(requireActivity(), PatchCoreBuilder.isScreenCaptureEnabled.invoke())
    }

    private fun initSubViewSwitcher() {
        binding.configSwitcher.isVisible = true
        updateSwitcherText()
        binding.configSwitcher.setOnClickListener {
            val title = getString(R.string.pmpcore_deployments)
            val items = listOf(
                getString(R.string.pmpcore_manual_patch_deployments_title),
                getString(R.string.pmpcore_apd_title)
            )
            val selectedItem = if (isShowingAPDList) {
                getString(R.string.pmpcore_apd_title)
            } else {
                getString(R.string.pmpcore_manual_patch_deployments_title)
            }

            val bottomSheet = CommonBottomViewSwitcher.newInstance(title, items, selectedItem)
            bottomSheet.selectedItemCallback = setSelectedItemCallback@{ selectedView ->
                // 1 selects the APD list, 0 the manual deployments list
                val isAPDSelected = if (selectedView == bottomSheet.getString(R.string.pmpcore_apd_title)) 1 else 0

                // Picking the list that is already shown only closes the sheet and avoids a
                // needless reset and reload.
                if (isAPDSelected == viewModel.currentPatchSelectionType.id) {
                    bottomSheet.dismiss()
                    return@setSelectedItemCallback
                }

                switchList(isAPDSelected)
                bottomSheet.dismiss()
            }

            bottomSheet.show(parentFragmentManager, "ConfigViewSwitcher")
        }
    }

    /**
     * Evaluated on each call, so a permission change is seen at the next load or switch.
     */
    private fun hasWritePermission() = PatchCoreBuilder.hasPatchWritePermission.invoke()

    private fun setMasterToolBarTitle(totalCount: Int? = null) {
        // For example, a totalCount of 5 gives the deployments string followed by "(5)", while
        // null or 0 gives the plain string.
        val title = if((totalCount ?: 0) > 0) "${getString(R.string.pmpcore_deployments)}($totalCount)" else getString(R.string.pmpcore_deployments)
        PatchCoreBuilder.tabletActivityConfig?.setMasterToolBarText(null,title)
    }

}
