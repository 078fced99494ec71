/*
 * Lets the user pick patches or computers for a patch deployment from a paged list, with the list
 * type taken from the navigation arguments. Current selections are read from and written back to
 * the activity-scoped DeployPatchViewModel, while a fragment-scoped ItemChooserViewModel supplies
 * the paged items, the total count, the search query and the active filter. Search text goes
 * through a debounced listener: an inline search field on tablets, or an app bar menu on other
 * devices. Filters come back from the filter screen as a fragment result and show as removable
 * chips. The adapter's refresh load state decides whether the progress, error or list views are
 * shown.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.databinding.FragmentItemChooserBinding
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils.isTablet

class ItemChooserFragment : Fragment() {

    /**
     * binding force-unwraps _binding, so reading it before onCreateView has inflated the layout
     * throws.
     */
    private var _binding: FragmentItemChooserBinding? = null
    private val binding get() = _binding!!
    /**
     * Set only in the app bar menu's onCreateMenu, so it stays null on tablets, which use
     * binding.devicesSearch instead.
     */
    internal var searchView: SearchView? = null
    private val args: ItemChooserFragmentArgs by navArgs()
    private val deployPatchViewModel by activityViewModels<DeployPatchViewModel>()
    /**
     * Search flag for the tablet search field; the app bar MenuProvider declares its own flag of
     * the same name, which shadows this one inside it.
     */
    private var isSearchTriggered = false
    private lateinit var adapter: ItemChooserAdapter
    /**
     * True only while the last refresh load state was an error; Loading and NotLoading both reset
     * it.
     */
    private var isPatchFetchError = false
    /**
     * Set in onCreateView and read by everything after it, so it depends on the framework calling
     * onCreateView before onViewCreated.
     */
    internal lateinit var currentListType: ActionHelper.ActionType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without the container, so it is not attached here; the framework
        // attaches the returned root.
        _binding = FragmentItemChooserBinding.inflate(layoutInflater)
        LogMaster.info("SCREEN_NAVIGATION", "DEPLOY_PATCHES_ITEM_CHOOSER_SCREEN")
        val listToLoad = Utilities.toCheckedInt(args.listToLoad)
        // Only an ID that maps to PATCH gives the patch list; every other result, including an
        // unknown ID, falls through to DEVICE. The cast requires the host activity to be a
        // PMPRootActivity, otherwise it throws ClassCastException.
        currentListType = when (ActionHelper.ActionType.getActionTypeByID(listToLoad)) {
            ActionHelper.ActionType.PATCH -> {
                (requireActivity() as PMPRootActivity).setDetailToolBarText(null, this.getString(R.string.deploy_patch_select_target_patches))
                ActionHelper.ActionType.PATCH
            }

            else -> {
                (requireActivity() as PMPRootActivity).setDetailToolBarText(null, this.getString(R.string.deploy_patch_select_target_computers))
                ActionHelper.ActionType.DEVICE
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Snapshots of the IDs already selected in the shared view model; when either LiveData has
        // no value yet the set starts empty.
        val selectedDevicesList = deployPatchViewModel.devicesList.value
        val selectedDeviceIdsList = selectedDevicesList?.second?.map { it.id }?.toHashSet() ?: HashSet()
        val selectedPatchesList = deployPatchViewModel.patchesList.value
        val selectedPatchIDsList = selectedPatchesList?.second?.map { it.id }?.toHashSet() ?: HashSet()
        // The factory receives the list type, the target id and the chosen platform, and the
        // provider scopes the view model to this fragment, so it survives configuration changes.
        val viewModelFactory = ItemChooserViewModelFactory(
            currentListType,
            args.id,
            deployPatchViewModel.platformChosen
        )
        val viewModel = ViewModelProvider(
            owner = this,
            viewModelFactory
        )[ItemChooserViewModel::class.java]

        when {
            // On tablets the floating done button is hidden; its click listener below is still
            // attached but cannot be reached.
            isTablet(resources) -> {
                binding.doneBtn.visibility = GONE
            }
        }

        binding.doneBtn.setOnClickListener {
            findNavController().navigateUp()
        }

        when {
            isTablet(resources) -> {
                // The text field inside SearchView is looked up by the AppCompat internal id so
                // its hint can be set.
                val searchViewText = binding.devicesSearch.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
                searchViewText.hint = getString(R.string.device_list_search_hint)
                binding.devicesSearch.setOnQueryTextListener(
                    DebouncingQueryTextListener(lifecycle) {
                        // Null or empty text is ignored, so erasing the query does not reset the
                        // list; only clearSearchQuery does that.
                        if (!it.isNullOrEmpty()) {
                            isSearchTriggered = true
                            viewModel.searchQuery.value = it
                        }
                    }
                )
            }

            else -> {

                // Registered with viewLifecycleOwner, so the provider is removed when the view is
                // destroyed and not added twice after recreation.
                val menuProvider = object : MenuProvider {
                    // Search state of the app bar search, separate from the tablet search field
                    var isSearchTriggered = false

                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        // Clearing first removes any items already in the menu, so the app bar
                        // shows only the items of list_appbar_menu.
                        menu.clear()
                        menuInflater.inflate(R.menu.list_appbar_menu, menu)
                        searchView = menu.findItem(R.id.search_btn).actionView as SearchView
                        val searchViewText = searchView?.findViewById<EditText>(
                            androidx.appcompat.R.id.search_src_text
                        )!!
                        searchViewText.hint = when (currentListType) {
                            ActionHelper.ActionType.PATCH -> {
                                getString(R.string.patch_list_search_hint)
                            }

                            else -> {
                                getString(R.string.device_list_search_hint)
                            }
                        }
                        menu.findItem(R.id.search_btn).setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                            override fun onMenuItemActionExpand(menuItem: MenuItem) = true

                            // Collapsing clears the query only when this menu's search has run at
                            // least once; returning true lets the collapse go ahead.
                            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                                when {
                                    isSearchTriggered -> viewModel.clearSearchQuery()
                                }
                                return true
                            }
                        })
                        searchView?.setOnQueryTextListener(
                            DebouncingQueryTextListener(lifecycle) {
                                if (!it.isNullOrEmpty()) {
                                    isSearchTriggered = true
                                    viewModel.searchQuery.value = it
                                }
                            }
                        )
                    }

                    // The filter button opens the filter screen with the view key for the current
                    // list type and the active filter, or a new PatchFilters when none is set. Any
                    // other item returns false so other handlers may take it.
                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.filter_btn -> {
                                with(UiUtils) {
                                    findNavController().navigateSafely(
                                        ItemChooserFragmentDirections.actionItemChooserFragmentToPatchFilterFragment(
                                            when (currentListType) {
                                                ActionHelper.ActionType.PATCH -> PatchFilterProvider.DEPLOY_PATCH_PATCHES_VIEW
                                                else -> PatchFilterProvider.DEPLOY_PATCH_DEVICES_VIEW
                                            },
                                            viewModel.patchFilter ?: PatchFilters()
                                        )
                                    )
                                }
                                return true
                            }
                        }
                        return false
                    }
                }
                (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)
            }
        }
        // Picks the ID set that matches the list type; that same set instance is passed to the
        // adapter and toggled by the click callback below.
        val selectedItemsList = when (currentListType) {
            ActionHelper.ActionType.PATCH -> selectedPatchIDsList
            else -> selectedDeviceIdsList
        }
        // Each tap toggles the item: an ID already in the set is removed from it and from the
        // shared list, otherwise it is added to both. Example: tapping patch 7 twice first adds 7
        // and appends the item, then removes 7 and posts a list without it.
        adapter = ItemChooserAdapter(selectedItemsList) {
            when (currentListType) {
                ActionHelper.ActionType.PATCH -> {
                    when {
                        selectedPatchIDsList.contains(it.id) -> {
                            selectedPatchIDsList.remove(it.id)
                            removeItemFromPatchesList(it)
                        }

                        else -> {
                            selectedPatchIDsList.add(it.id)
                            addElementToPatchList(it)
                        }
                    }
                }

                else -> {
                    when {
                        selectedDeviceIdsList.contains(it.id) -> {
                            selectedDeviceIdsList.remove(it.id)
                            removeItemFromDevicesList(it)
                        }

                        else -> {
                            selectedDeviceIdsList.add(it.id)
                            addElementToDeviceList(it)
                        }
                    }
                }
            }
        }
        binding.itemsList.adapter = adapter
        // Scrolling down (dy > 0) shrinks the extended done button and scrolling up (dy < 0)
        // extends it again; dy of zero leaves it as it is.
        binding.itemsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                when {
                    dy > 0 && binding.doneBtn.isExtended -> binding.doneBtn.shrink()
                    dy < 0 && !binding.doneBtn.isExtended -> binding.doneBtn.extend()
                }
            }
        })
        // Only the source refresh state is checked here; append errors are shown by the load state
        // footer set up in the items observer.
        adapter.addLoadStateListener { loadState ->
            when (loadState.source.refresh) {
                is LoadState.Loading -> {
                    isPatchFetchError = false
                    showProgressIndicator(true)
                    showErrorLayout(false)
                    makeRecyclerViewClickable(false)
                }

                is LoadState.Error -> {
                    isPatchFetchError = true
                    showProgressIndicator(false)
                    showErrorLayout(true)
                    makeRecyclerViewVisible(false)
                    // The device fetch template is used for both list types on a refresh error;
                    // handleError swaps in the no-network template when offline.
                    handleError(ErrorTemplate.ERROR_FETCH_DEVICE)
                }

                is LoadState.NotLoading -> {
                    isPatchFetchError = false
                    showProgressIndicator(false)
                    // The empty case is checked only once appending has reached the end: a refresh
                    // that ends with 0 items and no further pages shows an error; otherwise the
                    // list is shown.
                    if (loadState.append.endOfPaginationReached) {
                        if (adapter.itemCount < 1) {
                            when (currentListType) {
                                // An empty patch list shows the empty-response template, while an
                                // empty device list reuses the device fetch error.
                                ActionHelper.ActionType.PATCH -> handleError(ErrorTemplate.EMPTY_RESPONSE)
                                else -> handleError(ErrorTemplate.ERROR_FETCH_DEVICE)
                            }
                            makeRecyclerViewVisible(false)
                            showErrorLayout(true)
                            return@addLoadStateListener
                        }
                    }
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                    // The tablet search container is only revealed after a successful load, so it
                    // stays hidden during loading and on errors.
                    checkAndShowSearchLayoutForTablet()
                }
            }
        }
        // Each emission wraps the adapter with a new retry footer, sets the wrapped adapter on the
        // RecyclerView, and then submits the page data bound to the fragment's lifecycle.
        val listItemsObserver = Observer<PagingData<ListItemModel>> {
            binding.itemsList.adapter = adapter.withLoadStateFooter(
                CommonListLoadAdapter {
                    adapter.retry()
                }
            )
            adapter.submitData(lifecycle, it)
        }
        viewModel.listItems.observe(viewLifecycleOwner, listItemsObserver)
        // The total is shown only for counts above zero; a zero or null count leaves the label
        // unchanged.
        viewModel.itemCount.observe(viewLifecycleOwner) {
            it?.apply {
                if (this > 0) {
                    binding.itemCount.visibility = VISIBLE
                    binding.itemCount.text = getString(R.string.common_total, this.toString())
                }
            }
        }
        // From TIRAMISU the typed getParcelable is used; older versions read the value untyped and
        // cast it safely, so a missing or wrong-typed value becomes null. A null result still
        // replaces the stored filter and clears all chips.
        setFragmentResultListener("FilterFragment_REQUEST_KEY") { _, bundle ->
            val patchFilters = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(
                    "FilterFragment_RESPONSE_KEY", PatchFilters::class.java
                )

                else -> bundle.get("FilterFragment_RESPONSE_KEY") as? PatchFilters
            }
            viewModel.patchFilter = patchFilters
            applyFilters(patchFilters, viewModel)
        }
    }

    /**
     * Chips are redrawn first, then refresh reloads the paging data from the start.
     */
    private fun applyFilters(patchFilters: PatchFilters?, viewModel: ItemChooserViewModel) {
        showFilterChips(patchFilters, viewModel)
        adapter.refresh()
    }

    /**
     * Existing chips are removed before re-adding, so applying a filter twice does not duplicate
     * them; chips appear in the order below.
     */
    private fun showFilterChips(patchFilters: PatchFilters?, viewModel: ItemChooserViewModel) {
        clearAllChips()
        // Chip ids double as the filter keys used by removeFilter
        patchFilters?.apply {
            addChip(12, patchStatus?.status, viewModel)
            addChip(18, patchApprovalDCAPI?.status, viewModel)
            addChip(17, patchApprovalLegacyAPI?.status, viewModel)
            addChip(15, severity?.status, viewModel)
            addChip(11, platform?.platformName, viewModel)
            addChip(13, customGroupData, viewModel)
            addChip(14, domain, viewModel)
            addChip(16, branchOffice, viewModel)
        }
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    private fun addChip(id: Int, chipText: String?, viewModel: ItemChooserViewModel) {
        // Null, empty and "-" values produce no chip, so unset filter fields stay hidden.
        if (!chipText.isNullOrEmpty() && chipText != "-") {
            val chip = Chip(requireContext()).apply {
                // The chip background is loaded as a drawable from a color resource.
                background = ResourcesCompat.getDrawable(this@ItemChooserFragment.resources, com.calvodex.uem.uisdk.R.color.color_primary, null)
                this.id = id
                text = chipText
                isCloseIconVisible = true
                isCheckable = false
            }
            // Tapping the chip body, not only its close icon, clears that filter field, clears the
            // search query and removes the chip; the adapter is not refreshed here.
            chip.setOnClickListener {
                removeFilter(id, viewModel)
                binding.filterChips.removeView(chip)
            }
            binding.filterChips.addView(chip)
        }
    }

    /**
     * An id outside 11 to 18, or a null patchFilter, changes no field, but the search query is
     * still cleared.
     */
    private fun removeFilter(id: Int, viewModel: ItemChooserViewModel) {
        when (id) {
            11 -> viewModel.patchFilter?.platform = null
            12 -> viewModel.patchFilter?.patchStatus = null
            13 -> viewModel.patchFilter?.customGroupData = null
            14 -> viewModel.patchFilter?.domain = null
            15 -> viewModel.patchFilter?.severity = null
            16 -> viewModel.patchFilter?.branchOffice = null
            17 -> viewModel.patchFilter?.patchApprovalLegacyAPI = null
            18 -> viewModel.patchFilter?.patchApprovalDCAPI = null
        }
        viewModel.clearSearchQuery()
    }

    /**
     * Builds a new list without the item; when the LiveData has no value nothing is posted. The
     * pair's first value is always set to false here.
     */
    private fun removeItemFromPatchesList(itemToRemove: ListItemModel) {
        val patchesList = deployPatchViewModel.patchesList.value?.second?.filter { it.id != itemToRemove.id }?.toMutableList()
        if (patchesList != null) {
            deployPatchViewModel.patchesList.value = false to patchesList
        }
    }

    /**
     * The existing list is changed in place and the same instance is posted again; a new list is
     * made only when none exists yet.
     */
    private fun addElementToPatchList(itemToAdd: ListItemModel) {
        val patchesList = deployPatchViewModel.patchesList.value?.second ?: mutableListOf()
        patchesList.add(itemToAdd)
        deployPatchViewModel.patchesList.value = false to patchesList
    }

    private fun removeItemFromDevicesList(itemToRemove: ListItemModel) {
        val devicesList = deployPatchViewModel.devicesList.value?.second?.filter { it.id != itemToRemove.id }?.toMutableList()
        if (devicesList != null) {
            deployPatchViewModel.devicesList.value = false to devicesList
        }
    }

    /**
     * Same flow as the patch list: append in place and post again, or start a one-item list when
     * there is no value.
     */
    private fun addElementToDeviceList(itemToAdd: ListItemModel) {
        val deviceList = deployPatchViewModel.devicesList.value?.second
        if (deviceList != null) {
            deviceList.add(itemToAdd)
            deployPatchViewModel.devicesList.value = false to deviceList
        } else {
            deployPatchViewModel.devicesList.value = false to mutableListOf(itemToAdd)
        }
    }

    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.itemsList.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Shows the search container on tablets and hides it on other devices.
     */
    private fun checkAndShowSearchLayoutForTablet() {
        binding.searchContainer.visibility = if (isTablet(resources)) VISIBLE else GONE
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        adapter.areItemsClickable(clickable)
    }

    /**
     * The text is reset to the given message on every call, even when the progress layout is being
     * hidden.
     */
    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.common_loading) {
        binding.emptyView.progressLayout.visibility = if (toShow) VISIBLE else GONE
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.visibility = if (toShow) VISIBLE else GONE
    }

    /**
     * With the default hideRecyclerView of true, the error layout is shown and the list hidden;
     * false keeps the list and hides the error layout.
     */
    private fun handleError(error: ErrorTemplate, hideRecyclerView: Boolean = true) {
        val emptyListLayoutBinding = binding.emptyView
        showErrorLayout(hideRecyclerView)
        // The padding is given in raw pixels, not dp, so its visual size varies with screen
        // density.
        emptyListLayoutBinding.imgEmpty.setPadding(60, 60, 60, 60)
        when {
            // No network overrides the requested template, so offline errors always show the
            // no-network image and text.
            LaaFUtil.isNetworkAvailable(requireContext()).not() -> {
                emptyListLayoutBinding.imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
                emptyListLayoutBinding.txtTopic.text = getString(ErrorTemplate.NO_NETWORK.errorContent)
            }

            else -> {
                emptyListLayoutBinding.imgEmpty.setImageResource(error.image)
                emptyListLayoutBinding.txtTopic.text = getString(error.errorContent)
            }
        }
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Screen capture is applied again on every resume, so a change to the privacy setting
        // takes effect when the user returns to this screen.
        SecurityUiHelper.setScreenCaptureEnabled(requireActivity(), PrivacySecurityUtil.enableScreenCaptureStatus)
    }
}
