/*
 * Lets the user pick target patches or target computers for a patch deployment from a paged,
 * searchable, filterable list, and records each pick in the activity-scoped DeployPatchViewModel.
 * onCreateView decides from the navigation arguments whether the list holds patches or devices.
 * onViewCreated then builds an ItemChooserViewModel for that type and wires search (an inline box
 * on tablets, a toolbar menu on phones), a selection adapter seeded with the already chosen IDs,
 * load-state handling for progress, empty and error views, and filter chips. Filters come back
 * from the filter screen through the shared PatchFilterViewModel and are pushed into the list view
 * model before the adapter is refreshed.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.patchcore.actions.PatchActionHelper.ActionType
import com.calvodex.uem.patchcore.actions.PatchActionHelper.ActionType.Companion.getActionTypeByID
import com.calvodex.uem.patchcore.actions.PatchActionHelper.ActionType.PATCH
import com.calvodex.uem.patchcore.actions.deploypatch.DeployPatchViewModel
import com.calvodex.uem.patchcore.databinding.FragmentItemChooserBinding
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilterProvider.PatchFilterOptions
import com.calvodex.uem.patchcore.filter.PatchFilterViewModel
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate.ERROR_FETCH_DEVICE
import com.calvodex.uem.uisdk.R as UISDK_R
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.dto.ListItemModel
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * currentListType must be assigned in onCreateView before onViewCreated or goToFilterFragment
 * reads it, since both branch on it.
 */
class ItemChooserFragment : Fragment() {

    private var _binding: FragmentItemChooserBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * listToLoad picks the list type; id, when not null, is passed to the view model factory and
     * changes which filter screen variant goToFilterFragment opens.
     */
    private val args: ItemChooserFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the chosen patches and devices outlive this fragment and are seen
     * by the other deploy screens.
     */
    private val deployPatchViewModel: DeployPatchViewModel by activityViewModels()
    /**
     * Shared with the filter screen, which delivers its result through patchFilters.
     */
    private val filterViewModel: PatchFilterViewModel by activityViewModels()

    /**
     * Reading this before onCreateView sets it throws UninitializedPropertyAccessException.
     */
    lateinit var currentListType: PatchActionHelper.ActionType
    private lateinit var adapter: ItemChooserAdapter
    /**
     * True only while the phone search box holds non-empty text; the collapse listener uses it to
     * decide whether a query needs clearing.
     */
    var isSearchTriggered: Boolean = false
    /**
     * Holds the phone toolbar's search action view once the menu is created; it stays null on
     * tablets, where the layout's own search view is used.
     */
    var searchView: SearchView? = null

    /**
     * Set to true on a refresh error and reset to false on loading or a finished load.
     */
    private var isPatchFetchError = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment system attaches the returned root to the
        // container itself.
        _binding = FragmentItemChooserBinding.inflate(layoutInflater)
        LogMaster.info("SCREEN_NAVIGATION", "DEPLOY_PATCHES_ITEM_CHOOSER_SCREEN")
        // pick the list type and the toolbar title from the navigation arguments
        currentListType = if (getActionTypeByID(
                Utilities.toCheckedInt(
                    args.listToLoad
                )
            ) == ActionType.PATCH
        ) {
            // When tabletActivityConfig is null the toolbar title is left as it is.
            PatchCoreBuilder.tabletActivityConfig?.setDetailToolBarText(
                null,
                getString(R.string.deploy_patch_select_target_patches)
            )
            ActionType.PATCH
        } else {
            PatchCoreBuilder.tabletActivityConfig?.setDetailToolBarText(
                null,
                getString(R.string.deploy_patch_select_target_computers)
            )
            // Any ID that does not map to PATCH, including one that maps to no action type, is
            // treated as a device list.
            ActionType.DEVICE
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second element of the pair is the list of items already chosen; their IDs seed the
        // sets below, which are empty when nothing has been chosen yet.
        val tempDeviceList = deployPatchViewModel.devicesList.value?.second
        // These sets are handed to the adapter and mutated by its click callback, so the adapter's
        // checked state and the view model lists stay in step.
        val deviceIds = tempDeviceList?.map { it.id }?.toHashSet() ?: hashSetOf()
        val tempPatchList = deployPatchViewModel.patchesList.value?.second
        val patchIds = tempPatchList?.map { it.id }?.toHashSet() ?: hashSetOf()

        // The factory gets the list type, the optional id and the chosen platform, so the list
        // view model is built for exactly this chooser.
        val viewModelFactory =
            ItemChooserViewModelFactory(currentListType, args.id, deployPatchViewModel.platformChosen)
        // Get the right viewmodel instance
        val listViewModel =
            ViewModelProvider(this, viewModelFactory).get(ItemChooserViewModel::class.java)

        // Tablets hide the done button; on phones it simply navigates back, since picks are
        // already written to the view model as they happen.
        if (TabletUtils.isTablet(resources)) binding.doneBtn.visibility = View.GONE
        binding.doneBtn.setOnClickListener {
            findNavController().navigateUp()
        }

        if (TabletUtils.isTablet(resources)) {
            binding.devicesSearch.apply {
                // Reaches the inner text field through appcompat's ids to set a hint that matches
                // the list type.
                findViewById<EditText>(androidx.appcompat.R.id.search_src_text).hint =
                    if (currentListType == ActionType.PATCH) {
                        getString(R.string.pmpcore_patches_view_search_desc)
                    } else getString(R.string.pmpcore_computers_view_min_search_desc)
                findViewById<View>(androidx.appcompat.R.id.search_plate).background.setTint(
                    ContextCompat.getColor(
                        requireContext(), UISDK_R.color.grey_indicator
                    )
                )
                // Debounced on the fragment lifecycle; non-empty text becomes the search query,
                // while empty or null text clears it, so deleting everything typed returns to the
                // unfiltered list.
                setOnQueryTextListener(DebouncingQueryTextListener(lifecycle) { newText ->
                    if (newText != null) {
                        if (newText.isNotEmpty()) {
                            listViewModel.searchQuery.value = newText
                        } else listViewModel.clearSearchQuery()
                    } else listViewModel.clearSearchQuery()
                })
            }
            // On tablets the filter screen opens from this view instead of a menu item.
            binding.filterView.setOnClickListener {
                goToFilterFragment(listViewModel)
            }
        } else {
            // add the search and filter menu items
            (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Clears items already in the menu before inflating, so the shared search and
                    // filter menu appears only once.
                    menu.clear()
                    menuInflater.inflate(UISDK_R.menu.common_search_filter_menu, menu)

                    // setting up search view settings
                    val searchItem = menu.findItem(UISDK_R.id.search_btn)
                    searchView = searchItem.actionView as SearchView
                    // The `!!` throws if the search view has no text field with that id.
                    searchView?.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!.hint =
                        if (currentListType == ActionType.PATCH) {
                            getString(R.string.pmpcore_patches_view_search_desc)
                        } else {
                            getString(R.string.pmpcore_computers_view_min_search_desc)
                        }

                    menu.findItem(UISDK_R.id.search_btn).setOnActionExpandListener(object :
                        MenuItem.OnActionExpandListener {
                        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                            return true // Return true to expand action view.
                        }

                        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                            // Clears the query only when a search was run, so collapsing an unused
                            // search box leaves the view model's query untouched.
                            if (isSearchTriggered) {
                                listViewModel.clearSearchQuery()
                            }
                            return true // Return true to collapse action view
                        }
                    })

                    // Same rule as the tablet listener, and it also records whether a query is
                    // active for the collapse listener.
                    searchView?.setOnQueryTextListener(DebouncingQueryTextListener(lifecycle) { newText ->
                        if (newText != null) {
                            if (newText.isNotEmpty()) {
                                isSearchTriggered = true
                                listViewModel.searchQuery.value = newText
                            } else {
                                listViewModel.clearSearchQuery()
                                isSearchTriggered = false
                            }
                        } else {
                            listViewModel.clearSearchQuery()
                            isSearchTriggered = false
                        }
                    })

                }

                // Only the filter button is consumed; returning false for any other item lets the
                // activity or other providers handle it, and the search item expands through its
                // action view instead.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        UISDK_R.id.filter_btn -> {
                            goToFilterFragment(listViewModel)
                            return true
                        }
                    }
                    return false
                }
            }, viewLifecycleOwner)
        }
        // Each tap toggles the item. If its ID is in the set it is removed from the set and from
        // the view model list, otherwise it is added to both. For example, tapping an already
        // chosen patch with id 7 drops 7 from patchIds and from patchesList, and tapping it again
        // adds it back.
        adapter = ItemChooserAdapter(if (currentListType == PATCH) patchIds else deviceIds) {
            if (currentListType == PATCH) {
                if (patchIds.contains(it.id)) {
                    patchIds.remove(it.id)
                    removeItemFromPatchesList(it)
                }
                else {
                    patchIds.add(it.id)
                    addElementToPatchList(it)
                }
            }
            else {
                if (deviceIds.contains(it.id)) {
                    deviceIds.remove(it.id)
                    removeItemFromDevicesList(it)
                }
                else {
                    deviceIds.add(it.id)
                    addElementToDeviceList(it)
                }
            }
        }
        binding.itemsList.adapter = adapter
        // Scrolling down shrinks the extended done button and scrolling up extends it again; a
        // zero dy changes nothing.
        binding.itemsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0 && binding.doneBtn.isExtended) {
                    binding.doneBtn.shrink()
                } else if (dy < 0 && !binding.doneBtn.isExtended) {
                    binding.doneBtn.extend()
                }
            }
        })

        // listing the things required for showing loading view and no data view
        adapter.addLoadStateListener { loadState ->
            when (val refresh = loadState.source.refresh) {
                is LoadState.Loading -> {
                    // While a refresh is loading, the list is hidden and cannot be tapped, and
                    // only the progress view shows.
                    isPatchFetchError = false
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)

                    showErrorLayout(false)
                    showProgressIndicator(true)
                }

                is LoadState.NotLoading -> {
                    isPatchFetchError = false
                    showProgressIndicator(false)

                    // An empty result is judged only once append reports the end of pagination;
                    // before that the list is shown even if no items have arrived yet.
                    if (loadState.append.endOfPaginationReached) {
                        // Patch lists use the empty-patches template and device lists use
                        // ERROR_FETCH_DEVICE; handleError replaces either with the no-network
                        // template when offline.
                        if (adapter.itemCount < 1) {
                            makeRecyclerViewVisible(false)
                            makeRecyclerViewClickable(false)

                            showErrorLayout(true)
                            if (currentListType == PATCH) {
                                handleError(
                                    PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_PATCHES
                                )
                            } else {
                                handleError(ERROR_FETCH_DEVICE)
                            }
                            // Returning here keeps the list hidden and skips the success path
                            // below.
                            return@addLoadStateListener
                        }
                    }
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                    // The tablet search box appears only after a successful load, so it stays
                    // hidden during loading and error states.
                    checkAndShowSearchLayoutForTablet()
                }

                is LoadState.Error -> {
                    // Every refresh error shows the ERROR_FETCH_DEVICE template, whichever list
                    // type is loaded.
                    isPatchFetchError = true

                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showProgressIndicator(false)

                    showErrorLayout(true)
                    handleError(ERROR_FETCH_DEVICE)
                }
            }
        }

        listViewModel.listItems.observe(viewLifecycleOwner) {
            // Each new PagingData reattaches the adapter wrapped with a footer whose retry button
            // calls adapter.retry.
            binding.itemsList.adapter = adapter.withLoadStateFooter(
                CommonListLoadAdapter { adapter.retry() }
            )
            // Submitted against the fragment's own lifecycle, not the view's.
            adapter.submitData(this.lifecycle, it)
        }

        listViewModel.itemCount.observe(viewLifecycleOwner) {
            // A null count or a count of zero or less leaves the label as it was; e.g. 25 shows
            // the common total string filled with "25".
            it?.toInt()?.let { itemCount ->
                if (itemCount > 0) {
                    binding.itemCount.visibility = View.VISIBLE
                    binding.itemCount.text = getString(UISDK_R.string.uisdk_common_total, itemCount.toString())
                }
            }
        }

        // When a platform was already chosen, its chips are shown and the adapter refreshed at
        // once. Patch lists also show the MISSING status chip. The filter is not stored on the
        // list view model here; the factory already received the platform.
        deployPatchViewModel.platformChosen?.let { platform ->
            if (currentListType == PATCH) {
                applyFilters(
                    PatchFilters(
                        patchStatus = PatchStatus.MISSING,
                        platform = platform
                    ), listViewModel
                )
            } else {
                applyFilters(
                    PatchFilters(
                        platform = platform
                    ), listViewModel
                )
            }
        }

        // A null value is skipped, so the null posted in onDestroy does not clear anything. A real
        // result is stored on the list view model and its parameters are refreshed before the
        // chips are rebuilt and the adapter reloads.
        filterViewModel.patchFilters.observe(viewLifecycleOwner) { patchFilters ->
            patchFilters?.let {
                listViewModel.patchFilter = it
                listViewModel.refreshParams()
                applyFilters(it, listViewModel)
            }
        }
    }

    /**
     * Builds the options the filter screen may show and picks its variant from the list type and
     * whether args.id is set. For example, a patch list opened with an id while a platform is
     * chosen yields the options PATCH_STATUS and PLATFORM and the destination
     * DEVICE_BASED_PATCHES.
     */
    fun goToFilterFragment(localViewModel: ItemChooserViewModel) {
        val filterOptions = mutableListOf<PatchFilterOptions>()
        val destination = if (currentListType == PatchActionHelper.ActionType.PATCH) {
            filterOptions.add(
                PatchFilterOptions.PATCH_STATUS
            )
            if (args.id != null) {
                PatchFilterProvider.DEVICE_BASED_PATCHES
            } else {
                PatchFilterProvider.ALL_PATCHES
            }
        } else {
            if (args.id != null) {
                PatchFilterProvider.PATCH_BASED_DEVICES
            } else {
                PatchFilterProvider.DEPLOY_PATCH_DEVICES_VIEW_WITHOUT_PATCH_ID
            }
        }
        // The platform option is offered only when the deploy flow already has a platform chosen.
        if (deployPatchViewModel.platformChosen != null) {
            filterOptions.add(
                PatchFilterOptions.PLATFORM
            )
        }
        // The current filter is sent with its options replaced, or a fresh PatchFilters holding
        // only the options when none is set yet.
        UiUtils.navigateSafely(
            findNavController(),
            ItemChooserFragmentDirections.actionItemChooserFragmentToFilterFragment(
                destination,
                localViewModel.patchFilter?.copy(filterOptions = filterOptions) ?: PatchFilters(
                    filterOptions = filterOptions
                )
            )
        )
    }

    /**
     * Rebuilds the chip row from the given filters and then reloads the paged list.
     */
    private fun applyFilters(
        patchFilters: PatchFilters, viewModel: ItemChooserViewModel
    ) {
        showFilterChips(patchFilters, viewModel)
        adapter.refresh()
    }

    /**
     * The row is cleared first and rebuilt in a fixed order, with one chip for each filter field
     * that has a value.
     */
    private fun showFilterChips(patchFilters: PatchFilters?, viewModel: ItemChooserViewModel) {
        clearAllChips()
        patchFilters?.run {
            addChip(CHIP_ID_PATCH_STATUS, patchStatus?.status, viewModel)
            addChip(CHIP_ID_PATCH_APPROVAL_DC_API, patchApprovalDCAPI?.status, viewModel)
            addChip(CHIP_ID_PATCH_APPROVAL_LEGACY_API, patchApprovalLegacyAPI?.status, viewModel)
            addChip(CHIP_ID_PATCH_SEVERITY, severity?.status, viewModel)
            addChip(CHIP_ID_PLATFORM, platform?.platformName, viewModel)
            addChip(CHIP_ID_CUSTOM_DATA, customGroupData, viewModel)
            addChip(CHIP_ID_DOMAIN, domain, viewModel)
            addChip(CHIP_ID_BRANCH_OFFICE, branchOffice, viewModel)
            addChip(CHIP_ID_HEALTH_STATUS, health?.status, viewModel)
        }
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    private fun addChip(id: Int, chipText: String?, viewModel: ItemChooserViewModel) {
        // Null, empty and "-" values produce no chip, so unset filters leave no gap in the row.
        if (chipText.isNullOrEmpty() or (chipText == "-")) return
        val chip = Chip(requireContext())
        chip.background =
            ResourcesCompat.getDrawable(resources, UISDK_R.color.color_primary, null)
        // The constant ID ties the chip to the filter field that removeFilter clears when the chip
        // is tapped.
        chip.id = id
        chip.text = chipText
        chip.isCloseIconVisible = true
        chip.isCheckable = false
        // tapping a chip drops its filter and the chip itself
        chip.setOnClickListener {
            removeFilter(id, viewModel)
            binding.filterChips.removeView(chip)
        }
        binding.filterChips.addView(chip)
    }

    /**
     * Each case copies the current filter with one field set to null and refreshes the list
     * parameters. When patchFilter is null it stays null. A health chip, or any other ID, falls to
     * the else branch, which only refreshes the parameters.
     */
    private fun removeFilter(id: Int, localViewModel: ItemChooserViewModel) {
        when (id) {
            CHIP_ID_PATCH_STATUS -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(patchStatus = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_PATCH_APPROVAL_DC_API -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(patchApprovalDCAPI = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_PATCH_APPROVAL_LEGACY_API -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(patchApprovalLegacyAPI = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_PATCH_SEVERITY -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(severity = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_PLATFORM -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(platform = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_CUSTOM_DATA -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(customGroupData = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_DOMAIN -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(domain = null)
                localViewModel.refreshParams()
            }

            CHIP_ID_BRANCH_OFFICE -> {
                localViewModel.patchFilter = localViewModel.patchFilter?.copy(branchOffice = null)
                localViewModel.refreshParams()
            }

            else -> {
                localViewModel.refreshParams()
            }
        }
    }

    /**
     * Builds a new list without the item's ID and stores it in a new pair; nothing happens when
     * the LiveData holds no value yet.
     */
    private fun removeItemFromPatchesList(itemToRemove: ListItemModel) {
        deployPatchViewModel.patchesList.value?.let { patchList ->
            val newPatchList = patchList.second.filter {
                it.id != itemToRemove.id
            }.toMutableList()
            deployPatchViewModel.patchesList.value = Pair(false, newPatchList)
        }
    }

    /**
     * Starts from an empty pair when no list exists, appends to the existing list in place and
     * then assigns a new pair, so observers are notified of the change.
     */
    private fun addElementToPatchList(itemToAdd: ListItemModel) {
        val patchesList = deployPatchViewModel.patchesList.value ?: Pair(false, mutableListOf())
        patchesList.second.add(itemToAdd)
        deployPatchViewModel.patchesList.value = Pair(false, patchesList.second)
    }

    /**
     * Same as the patch removal: builds a new filtered list, or does nothing if no device list has
     * been set.
     */
    private fun removeItemFromDevicesList(itemToRemove: ListItemModel) {
        deployPatchViewModel.devicesList.value?.let { deviceList ->
            val newDeviceList = deviceList.second.filter {
                it.id != itemToRemove.id
            }.toMutableList()
            deployPatchViewModel.devicesList.value = Pair(false, newDeviceList)
        }
    }

    /**
     * When no device list exists yet, one is created holding just this item; otherwise the item is
     * appended and a new pair is assigned to notify observers.
     */
    private fun addElementToDeviceList(itemToAdd: ListItemModel) {
        val devicesList = deployPatchViewModel.devicesList.value
        if (devicesList != null) {
            devicesList.second.add(itemToAdd)
            deployPatchViewModel.devicesList.value = Pair(
                false, devicesList.second
            )
        } else {
            deployPatchViewModel.devicesList.value = Pair(
                false, mutableListOf(itemToAdd)
            )
        }
    }

    /**
     * GONE rather than INVISIBLE, so the empty and progress views can use the space.
     */
    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.itemsList.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Tablets only, since phones search through the toolbar menu.
     */
    private fun checkAndShowSearchLayoutForTablet() {
        binding.searchContainer.visibility =
            if (TabletUtils.isTablet(resources)) View.VISIBLE else View.GONE
    }

    /**
     * Blocks taps on items while a load is running or an error is shown.
     */
    private fun makeRecyclerViewClickable(clickable: Boolean) {
        adapter.areItemsClickable(clickable)
    }

    /**
     * The message text is set even when the indicator is being hidden; the default is the common
     * loading string.
     */
    private fun showProgressIndicator(
        toShow: Boolean,
        progressMsg: Int = UISDK_R.string.ui_sdk_common_loading
    ) {
        binding.emptyView.progressLayout.visibility =
            if (toShow) View.VISIBLE else View.GONE
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    /**
     * Toggles the empty and error container inside the shared empty view.
     */
    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.visibility =
            if (toShow) View.VISIBLE else View.GONE
    }

    /**
     * isErrorIconVisible is always true, so the error layout is shown exactly when
     * hideRecyclerView is true. The image gets 60 pixels of padding on each side. The no-network
     * template overrides the given error whenever the device is offline. The list's visibility is
     * then set to the opposite of hideRecyclerView.
     */
    private fun handleError(
        error: GenericErrorTemplate,
        hideRecyclerView: Boolean = true /* hideRecyclerView when error occurs*/
    ) {
        binding.emptyView.apply {
            val isErrorIconVisible = true
            showErrorLayout(
                if (hideRecyclerView) isErrorIconVisible else !isErrorIconVisible
            )
            imgEmpty.setPadding(
                60, 60, 60, 60
            )
            if (!isDeviceConnectedToNetwork()) {
                imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
                txtTopic.text = getString(CommonErrorTemplate.NO_NETWORK.errorContent)
            } else {
                imgEmpty.setImageResource(error.image)
                txtTopic.text = getString(error.errorContent)
            }

            makeRecyclerViewVisible(!hideRecyclerView)
        }
    }

    /**
     * Screen capture permission is applied again on every resume, following the current
     * PatchCoreBuilder setting.
     */
    override fun onResume() {
        super.onResume()
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(), PatchCoreBuilder.isScreenCaptureEnabled().invoke()
        )
    }

    /**
     * Posting null to the shared filter keeps a later chooser from picking up these filters when
     * it starts observing; the observer in onViewCreated ignores the null itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        filterViewModel.patchFilters.postValue(null)
    }

    /**
     * These values serve both as chip view IDs and as the keys removeFilter switches on, so each
     * must stay unique.
     */
    companion object {
        // view ids of the filter chips
        private const val CHIP_ID_PLATFORM = 11
        private const val CHIP_ID_PATCH_STATUS = 12
        private const val CHIP_ID_CUSTOM_DATA = 13
        private const val CHIP_ID_DOMAIN = 14
        private const val CHIP_ID_PATCH_SEVERITY = 15
        private const val CHIP_ID_BRANCH_OFFICE = 16
        private const val CHIP_ID_PATCH_APPROVAL_LEGACY_API = 17
        private const val CHIP_ID_PATCH_APPROVAL_DC_API = 18
        private const val CHIP_ID_HEALTH_STATUS = 21
    }
}
