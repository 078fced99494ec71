/*
 * Shows the devices tied to one patch as a paged, searchable and filterable list on a page of the
 * patch detail pager. onCreateView inflates the binding and picks up the search box and chip
 * group; onViewCreated then decodes the patch from its argument, builds a view model for that
 * patch id and connects the paging adapter, load-state handling, search and filter. Filters come
 * back through a view model shared across the nav graph, are stored on the devices view model and
 * shown as chips. Removing a chip clears that field and reloads. Progress, error and empty states
 * all share the single empty-view layout.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import androidx.paging.LoadState
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilterViewModel
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.patches.detail.PatchDetailViewModel
import com.calvodex.uem.patchcore.patches.detail.viewpager.PatchDetailViewPagerFragmentDirections
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.databinding.FragmentDetailListViewBinding
import com.calvodex.uem.uisdk.databinding.LayoutEmptyBinding
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper

class PatchBasedDevicesFragment : Fragment() {
    private var _binding: FragmentDetailListViewBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private lateinit var patchBasedDevicesViewModel: PatchBasedDevicesViewModel
    private lateinit var devicesAdapter: PatchBasedDevicesPagingAdapter
    private lateinit var searchView: SearchView
    private lateinit var filterChips: ChipGroup
    /**
     * Set to true when the refresh load fails; the load-state listener resets it on Loading and
     * NotLoading.
     */
    private var isDeviceFetchError = false

    /**
     * Scoped to the pager's nav-graph destination, so filters picked on the filter screen are
     * visible here after navigating back.
     */
    private val filterViewModel by navGraphViewModels<PatchFilterViewModel>(R.id.patchDetailViewPagerFragment)
    /**
     * Owned by the parent fragment, so this page shares one instance with the pager that hosts it.
     */
    private val viewPagerViewModel: PatchDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailListViewBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "PATCH_DETAIL_DEVICES_SCREEN")
        // The search view and chip group are cached here because later filter and search code uses
        // them without going through the binding.
        searchView = binding.inBuiltSearchContainer.searchView
        filterChips = binding.inBuiltSearchContainer.filterChips
        showInBuiltSearch()

        return binding.root
    }


    //Called after the view is created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When decoding yields null, none of the setup below runs, and the lateinit view model and
        // adapter stay unset.
        val patchInfo = arguments?.getString("PatchInfo") ?: ""

        val applicablePatches: ApplicablePatches? =
            CustomSerializer.decodeFromString<ApplicablePatches>(patchInfo)

        if (applicablePatches != null) {
            // The factory passes in the patch id so the view model serves devices for this patch
            // only; using this fragment as owner keeps the instance across configuration changes.
            val factory = PatchBasedDevicesViewModelFactory(applicablePatches.patchId)
            patchBasedDevicesViewModel =
                ViewModelProvider(
                    this,
                    factory
                )[PatchBasedDevicesViewModel::class.java]

            // The clicked device is serialized into the navigation argument of the device detail
            // screen, with an empty string if encoding gives null.
            val onDeviceClick: (AllPatchDetail) -> Unit = {
                val errorPageNavAction =
                    PatchDetailViewPagerFragmentDirections.actionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(
                        CustomSerializer.encodeToString(it) ?: ""
                    )
                UiUtils.navigateSafely(findNavController(), errorPageNavAction)
            }
            devicesAdapter = PatchBasedDevicesPagingAdapter(onDeviceClick)

            // The footer shows append load states, and its retry button calls retry() on this
            // adapter.
            binding.detailsListView.adapter =
                devicesAdapter.withLoadStateFooter(
                    footer = CommonListLoadAdapter { devicesAdapter.retry() },
                )

            // Each new PagingData stops the swipe-refresh spinner and is submitted against the
            // view lifecycle.
            patchBasedDevicesViewModel.devices.observe(viewLifecycleOwner) { pagingData ->
                binding.refreshLayout.isRefreshing = false
                devicesAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }

            // Only the source refresh state drives the layout: Error shows the fetch-error
            // template, Loading shows progress, and NotLoading shows either the list or the empty
            // template.
            devicesAdapter.addLoadStateListener { loadState ->
                when (loadState.source.refresh) {
                    is LoadState.Error -> {
                        isDeviceFetchError = true
                        showProgressIndicator(false)
                        makeRecyclerViewVisible(false)
                        makeRecyclerViewClickable(false)
                        showErrorLayout(true)
                        handleError(PatchCoreErrorViewsTemplate.ERROR_FETCH_DEVICE)
                    }
                    is LoadState.Loading -> {
                        isDeviceFetchError = false
                        makeRecyclerViewVisible(false)
                        makeRecyclerViewClickable(false)
                        showErrorLayout(false)
                        showProgressIndicator(true)
                    }

                    is LoadState.NotLoading -> {
                        isDeviceFetchError = false
                        showProgressIndicator(false)
                        // An empty result looks like this: the load finishes with end of
                        // pagination reached and itemCount 0, so the list is hidden and
                        // EMPTY_RESPONSE_DEVICES is shown. If more pages may follow, the list is
                        // shown even while it is still short.
                        if (loadState.append.endOfPaginationReached) {
                            if (devicesAdapter.itemCount < 1) {
                                makeRecyclerViewVisible(false)
                                makeRecyclerViewClickable(false)
                                showErrorLayout(true)
                                handleError(PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_DEVICES)
                            } else {
                                showErrorLayout(false)
                                makeRecyclerViewVisible(true)
                                makeRecyclerViewClickable(true)
                            }
                        } else {
                            showErrorLayout(false)
                            makeRecyclerViewVisible(true)
                            makeRecyclerViewClickable(true)
                        }
                    }
                }
            }

            // A swipe-to-refresh goes through refreshPage, and the spinner stops when the next
            // PagingData arrives.
            binding.refreshLayout.setOnRefreshListener { refreshPage() }

            // Uses appcompat's internal search-view ids to reach the text field and plate, so the
            // hint and the grey tint can be set.
            val searchEditText =
                searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            searchEditText.hint = getString(R.string.pmpcore_device_list_search_hint)
            val searchPlate = searchView.findViewById<View>(
                androidx.appcompat.R.id.search_plate
            )
            searchPlate.background.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    com.calvodex.uem.uisdk.R.color.grey_indicator
                )
            )
            // The debounce is tied to the fragment lifecycle. Non-empty text sets the search
            // string, while null or empty text clears the query.
            searchView.setOnQueryTextListener(
                DebouncingQueryTextListener(
                    this.lifecycle
                ) { newText ->
                    if (!newText.isNullOrEmpty()) {
                        patchBasedDevicesViewModel.setSearchString(newText)
                    } else {
                        patchBasedDevicesViewModel.clearSearchQuery()
                    }
                }
            )

            // Opens the filter screen for the patch-based devices source, passing the current
            // filter or a fresh PatchFilters when none is set.
            binding.inBuiltSearchContainer.filterView.setOnClickListener {
                val filterPageAction =
                    PatchDetailViewPagerFragmentDirections.actionPatchDetailViewPagerFragmentToPatchFilterFragment(
                        PatchFilterProvider.PATCH_BASED_DEVICES,
                        patchBasedDevicesViewModel.patchFilter ?: PatchFilters()
                    )
                UiUtils.navigateSafely(findNavController(), filterPageAction)
            }

            // Null values, such as the one onDestroy posts, are ignored. A non-null value is
            // stored on the view model before the chips are rebuilt.
            filterViewModel.patchFilters.observe(viewLifecycleOwner) {
                if (it != null) {
                    patchBasedDevicesViewModel.patchFilter = it
                    applyFilters(it)
                }
            }
        }
    }

    private fun showInBuiltSearch() {
        binding.inBuiltSearchContainer.root.visibility = View.VISIBLE
    }

    /**
     * Hides the list and shows the empty layout, then starts an adapter refresh whose Loading
     * state takes over the layout.
     */
    private fun refreshPage() {
        makeRecyclerViewVisible(false)
        showErrorLayout(true)
        devicesAdapter.refresh()
    }

    /**
     * progressMsg defaults to the common loading string and is written on every call, including
     * when the indicator is hidden.
     */
    private fun showProgressIndicator(
        toShow: Boolean,
        progressMsg: Int = com.calvodex.uem.uisdk.R.string.ui_sdk_common_loading,
    ) {
        val emptyView = binding.emptyView
        emptyView.progressLayout.visibility = if (toShow) View.VISIBLE else View.GONE
        emptyView.progressText.text = getString(progressMsg)
    }

    private fun showErrorLayout(toShow: Boolean) {
        with(binding.emptyView) {
            clEmptyLayout.visibility = if (toShow) View.VISIBLE else View.GONE
        }
    }

    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.detailsListView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        devicesAdapter.areItemsClickable(clickable)
    }

    /**
     * With no network, the no-network template replaces the given one. With hideRecyclerView at
     * its default of true, the error layout is shown and the list is hidden.
     */
    private fun handleError(error: GenericErrorTemplate, hideRecyclerView: Boolean = true) {
        val emptyView: LayoutEmptyBinding = binding.emptyView
        showErrorLayout(hideRecyclerView)
        // Padding is given in raw pixels.
        emptyView.imgEmpty.setPadding(60, 60, 60, 60)
        if (!isDeviceConnectedToNetwork()) {
            emptyView.imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
            emptyView.txtTopic.text = getString(CommonErrorTemplate.NO_NETWORK.errorContent)
        } else {
            emptyView.imgEmpty.setImageResource(error.image)
            emptyView.txtTopic.text = getString(error.errorContent)
        }
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    /**
     * Does not reload by itself; it shows progress and hides the list until the load-state
     * listener changes the layout.
     */
    private fun applyFilters(patchFilters: PatchFilters) {
        showProgressIndicator(true)
        makeRecyclerViewVisible(false)
        showFilterChips(patchFilters)
    }

    /**
     * Always clears every chip first, then adds one chip per set field. Ids 11 to 16 each stand
     * for one field, and removeFilter maps them back; for example, a set severity gives chip id
     * 15.
     */
    private fun showFilterChips(patchFilters: PatchFilters?) {
        clearAllChips()
        if (patchFilters != null) {
            addChip(12, patchFilters.patchStatus?.status)
            addChip(15, patchFilters.severity?.status)
            addChip(11, patchFilters.platform?.platformName)
            addChip(13, patchFilters.customGroupData)
            addChip(14, patchFilters.domain)
            addChip(16, patchFilters.branchOffice)
        }
    }

    private fun addChip(id: Int, chipText: String?) {
        // Null, empty and "-" values produce no chip.
        if (!chipText.isNullOrEmpty() && chipText != "-") {
            val chip = Chip(requireContext())
            chip.background = ResourcesCompat.getDrawable(resources, com.calvodex.uem.uisdk.R.color.color_primary, null)
            chip.id = id
            chip.text = chipText
            chip.isCloseIconVisible = true
            chip.isCheckable = false
            // A tap clears the filter field first and then removes the chip from the group.
            chip.setOnClickListener {
                removeFilter(id)
                filterChips.removeView(chip)
            }
            filterChips.addView(chip)
        }
    }

    /**
     * Clears the field in place on the filter object held by the view model and then calls
     * refreshParams. If no filter is held or the id is unknown, nothing is cleared, but
     * refreshParams still runs.
     */
    private fun removeFilter(id: Int) {
        val patchFilters = patchBasedDevicesViewModel.patchFilter
        when (id) {
            12 -> patchFilters?.patchStatus = null
            15 -> patchFilters?.severity = null
            11 -> patchFilters?.platform = null
            13 -> patchFilters?.customGroupData = null
            14 -> patchFilters?.domain = null
            16 -> patchFilters?.branchOffice = null
        }
        patchBasedDevicesViewModel.refreshParams()
    }

    private fun clearAllChips() {
        filterChips.removeAllViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // postValue delivers the null to observers later on the main thread, and the observer
        // above skips it.
        filterViewModel.patchFilters.postValue(null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen-capture setting is applied again whenever this
        // screen returns to the foreground.
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            PatchCoreBuilder.isScreenCaptureEnabled()
        )
    }
}
