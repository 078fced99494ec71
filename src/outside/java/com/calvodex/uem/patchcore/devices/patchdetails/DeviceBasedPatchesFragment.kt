/*
 * Shows a paged, searchable and filterable list of patches for one device, whose id comes from the
 * "RESOURCE_ID_DETAILS" argument. onViewCreated builds a view model from that id and feeds its
 * patches LiveData into a paging adapter. The adapter's refresh load state then decides whether
 * the progress, list or empty/error views are shown. Search text reaches the view model after
 * debouncing, while filters arrive through an activity-scoped PatchFilterViewModel shared with the
 * filter screen, are stored on the device view model and drawn as removable chips.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.patchcore.NavDeviceDetailsPatchGraphDirections
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.PatchFilterNavGraphDirections
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.TabletPatchFilterNavGraphDirections
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilterViewModel
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.databinding.FragmentDetailListViewBinding
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

class DeviceBasedPatchesFragment : Fragment() {

    /**
     * Scoped to the activity so the filter screen reached through navigation writes into the same
     * instance this fragment observes.
     */
    private val filterViewModel by activityViewModels<PatchFilterViewModel>()
    private lateinit var binding: FragmentDetailListViewBinding
    private lateinit var patchesAdapter: DeviceBasedPatchesPagingAdapter
    private lateinit var searchView: SearchView
    private lateinit var filterChips: ChipGroup
    private lateinit var deviceBasedPatchesViewModel: DeviceBasedPatchesViewModel
    /**
     * Set true only when the first-page load fails and reset to false on loading or success.
     */
    private var isPatchFetchError: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDetailListViewBinding.inflate(inflater,container,false)
        LogMaster.info("SCREEN_NAVIGATION","DEVICE_DETAIL_PATCHES_SCREEN")
        searchView = binding.inBuiltSearchContainer.searchView
        filterChips = binding.inBuiltSearchContainer.filterChips
        // Must run after binding is assigned, since it reads the inflated search container.
        showInBuiltSearch()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument the method returns before anything is wired, so the list, search
        // and filter listeners are never set up.
        val detailsViewModelFactory = arguments?.getString("RESOURCE_ID_DETAILS")
            ?.let { DeviceBasedPatchesViewModelFactory(it) } ?: return
        deviceBasedPatchesViewModel = ViewModelProvider(this,detailsViewModelFactory)[DeviceBasedPatchesViewModel::class.java]
        // Item taps serialize the tapped item with CustomSerializer and navigate to the detail
        // screen, passing an empty string when encoding yields null.
        patchesAdapter = DeviceBasedPatchesPagingAdapter{
            val encodedReport = with(CustomSerializer) { it.encodeToString() }
            with(UiUtils) {
                findNavController().navigateSafely(NavDeviceDetailsPatchGraphDirections.actionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(encodedReport ?: ""))
            }
        }
        // The footer's retry button re-requests only the failed page through the adapter.
        binding.detailsListView.adapter = patchesAdapter.withLoadStateFooter(
            footer = CommonListLoadAdapter { patchesAdapter.retry() }
        )
        deviceBasedPatchesViewModel.patches.observe(viewLifecycleOwner,{ pagedPatchList ->
            binding.refreshLayout.isRefreshing = false
            patchesAdapter.submitData(viewLifecycleOwner.lifecycle,pagedPatchList)
        })
        // Branches on the source refresh state, i.e. the first-page load; the append state is read
        // only to tell an empty result from a list still loading more pages.
        patchesAdapter.addLoadStateListener { combinedLoadStates ->
            when(combinedLoadStates.source.refresh){
                is LoadState.Loading -> {
                    isPatchFetchError = false
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showErrorLayout(false)
                    showProgressIndicator(true)
                }
                is LoadState.NotLoading ->{
                    isPatchFetchError = false
                    showProgressIndicator(false)
                    // The empty template appears only when paging has ended with no items, e.g. a
                    // device with zero patches; if more pages may still come, the list is shown
                    // even while it is empty.
                    if (combinedLoadStates.append.endOfPaginationReached){
                        if (patchesAdapter.itemCount < 1){
                            makeRecyclerViewVisible(false)
                            makeRecyclerViewClickable(false)
                            showErrorLayout(true)
                            handleError(PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_PATCHES)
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
                is LoadState.Error -> {
                    isPatchFetchError = true
                    showProgressIndicator(false)
                    makeRecyclerViewVisible(false)
                    makeRecyclerViewClickable(false)
                    showErrorLayout(true)
                    handleError(PatchCoreErrorViewsTemplate.ERROR_FETCH_PATCHES)
                }
            }
        }
        // Pull-to-refresh reloads from the first page through refreshPage.
        binding.refreshLayout.setOnRefreshListener {
            refreshPage()
        }


        // Reaches into the AppCompat SearchView's internal text field and search plate by their
        // library ids to set the hint and tint.
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).hint = getString(R.string.pmpcore_patches_view_search_desc)
        searchView.findViewById<View>(androidx.appcompat.R.id.search_plate).background.setTint(ContextCompat.getColor(requireContext(),com.calvodex.uem.uisdk.R.color.grey_indicator))
        // Queries are debounced and the listener is tied to this lifecycle; a null or empty query
        // clears the search instead of searching for an empty string.
        searchView.setOnQueryTextListener(DebouncingQueryTextListener(lifecycle) { searchQuery ->
            searchQuery?.let {
                if (it.isNotEmpty()) {
                    deviceBasedPatchesViewModel.setSearchString(it)
                } else {
                    deviceBasedPatchesViewModel.clearSearchQuery()
                }
            } ?: deviceBasedPatchesViewModel.clearSearchQuery()
        })
        binding.inBuiltSearchContainer.filterView.setOnClickListener {
            // Tablets and phones use different navigation graphs, but both pass the same provider
            // and the current filter, or a fresh PatchFilters when none is set.
            val action: NavDirections = if (TabletUtils.isTablet(resources)){
                TabletPatchFilterNavGraphDirections.actionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(filterProvider = PatchFilterProvider.DEVICE_BASED_PATCHES,patchFilter = deviceBasedPatchesViewModel.patchFilter?: PatchFilters())
            } else{
                PatchFilterNavGraphDirections.actionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(filterProvider = PatchFilterProvider.DEVICE_BASED_PATCHES,patchFilter = deviceBasedPatchesViewModel.patchFilter?: PatchFilters())
            }
            with(UiUtils) {
                findNavController().navigateSafely(action)
            }
        }

        // A null value, such as the one posted in onDestroy, is ignored; non-null filters are
        // stored on the view model and drawn as chips.
        filterViewModel.patchFilters.observe(viewLifecycleOwner,{patchFilters ->
            if (patchFilters != null) {
                deviceBasedPatchesViewModel.patchFilter = patchFilters
                applyFilters(patchFilters)
            }
        })
    }

    private fun showInBuiltSearch(){
        binding.inBuiltSearchContainer.root.visibility = View.VISIBLE
    }

    private fun refreshPage(){
        // The list is hidden and the empty layout shown before refresh; the Loading state that
        // follows then hides the empty layout and shows progress.
        makeRecyclerViewVisible(false)
        showErrorLayout(true)
        patchesAdapter.refresh()
    }

    private fun applyFilters(patchFilters : PatchFilters) {
        // Shows progress and hides the list without starting a load itself; the adapter's load
        // state listener restores both later.
        showProgressIndicator(true)
        makeRecyclerViewVisible(false)
        showFilterChips(patchFilters)
    }

    // Chip ids identify the filter that removeFilter clears when the chip is tapped
    private fun showFilterChips(patchFilters: PatchFilters?){
        clearAllChips()
        patchFilters?.let {
            // These ids must match the cases in removeFilter, or tapping a chip would clear the
            // wrong filter or none.
            addChip(12,it.patchStatus?.status)
            addChip(15,it.severity?.status)
            addChip(17,it.patchApprovalLegacyAPI?.status)
            addChip(11,it.platform?.platformName)
        }
    }

    private fun clearAllChips() {
        filterChips.removeAllViews()
    }

    private fun addChip(chipId : Int,chipText : String?){
        // Null, empty and "-" values are treated as no filter, so no chip is drawn for them.
        if (chipText != null && chipText.isNotEmpty() && chipText != "-"){
            val chip = Chip(requireContext())
            chip.background = ResourcesCompat.getDrawable(resources, com.calvodex.uem.uisdk.R.color.color_primary, null)
            chip.id = chipId
            chip.text = chipText
            chip.isCloseIconVisible = true
            chip.isCheckable = false
            // Clears the filter in the view model first, then drops only this chip from the group.
            chip.setOnClickListener {
                removeFilter(chipId)
                filterChips.removeView(chip)
            }
            filterChips.addView(chip)
        }
    }

    private fun removeFilter(chipId : Int){
        // An unknown id changes nothing, and if no filter is set the safe calls are skipped;
        // refreshParams still runs in both cases.
        when(chipId){
            12 -> {
                deviceBasedPatchesViewModel.patchFilter?.patchStatus =  null
            }
            15 -> {
                deviceBasedPatchesViewModel.patchFilter?.severity = null
            }
            11 -> {
                deviceBasedPatchesViewModel.patchFilter?.platform = null
            }
            17 -> {
                deviceBasedPatchesViewModel.patchFilter?.patchApprovalLegacyAPI = null
            }
        }
        deviceBasedPatchesViewModel.refreshParams()
    }

    /**
     * The progress text is set even when hiding, so a later show uses the message from the most
     * recent call.
     */
    private fun showProgressIndicator(toShow: Boolean, progressMsg : Int = com.calvodex.uem.uisdk.R.string.ui_sdk_common_loading) {
        binding.emptyView.progressLayout.visibility =
            if (toShow) View.VISIBLE else View.GONE
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.visibility =
            if (toShow) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewVisible(visible : Boolean){
        binding.detailsListView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewClickable(clickable : Boolean){
        patchesAdapter.areItemsClickable(clickable)
        searchView.isClickable = clickable
    }

    /**
     * With the default hideRecyclerView of true, the empty layout is shown and the list hidden.
     */
    private fun handleError(error: GenericErrorTemplate, hideRecyclerView : Boolean = true) = with(binding.emptyView) {
        showErrorLayout(hideRecyclerView)
        // setPadding takes pixels, so this inset does not scale with screen density.
        imgEmpty.setPadding(60,60,60,60)
        // A missing network connection overrides the passed template, so the offline image and
        // text replace a fetch error or empty-list message.
        if (!isDeviceConnectedToNetwork()) {
            imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
            txtTopic.text = getString(CommonErrorTemplate.NO_NETWORK.errorContent)
        } else {
            imgEmpty.setImageResource(error.image)
            txtTopic.text = getString(error.errorContent)
        }
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared filter so a later observer of the activity-scoped model does not
        // receive this screen's last filter again.
        filterViewModel.patchFilters.postValue(null)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the screen capture setting each time the fragment resumes, in case another
        // screen changed it on the shared activity.
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            PatchCoreBuilder.isScreenCaptureEnabled()
        )
    }

}
