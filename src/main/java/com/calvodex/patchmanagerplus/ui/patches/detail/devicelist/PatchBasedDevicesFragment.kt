/*
 * Shows a paged list of the devices for one patch as a page of the patch detail view pager, with
 * filter chips and a search box. The patch is decoded from the "PatchInfo" argument, and its id
 * builds a PatchBasedDevicesViewModel whose devices LiveData is fed into the paging adapter. A
 * load-state listener switches between the progress, error or empty layout and the list. Filters
 * arrive through a FilterViewModel shared across the nav graph and are shown as chips; removing a
 * chip clears that field. The parent's fragmentShown signal installs a search view on tablets or a
 * menu provider on phones when this page is shown.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import com.google.android.material.chip.Chip
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.databinding.FragmentPatchBasedDeviceListBinding
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.ui.patches.detail.PatchDetailViewModel
import com.calvodex.patchmanagerplus.ui.patches.detail.viewpager.PatchDetailViewPagerFragmentDirections
import com.calvodex.patchmanagerplus.util.ui.list.viewmodel.FilterViewModel
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.uisdk.commonutils.UiUtils.navigateSafely
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

class PatchBasedDevicesFragment : Fragment() {

    /**
     * Set in onCreateView; read only through binding.
     */
    private var _binding: FragmentPatchBasedDeviceListBinding? = null

    /**
     * Throws if used before onCreateView has run.
     */
    private val binding get() = _binding!!

    /**
     * Nullable; makeRecyclerViewClickable changes its clickability only when it has been set.
     */
    var searchView: SearchView? = null
    /**
     * Scoped to the patchDetailViewPagerFragment graph, so the filter screen opened from here
     * writes into this same instance.
     */
    private val filterViewModel: FilterViewModel by navGraphViewModels(R.id.patchDetailViewPagerFragment)
    /**
     * Only initialised when PatchInfo decodes; it is public so the menu provider, built with this
     * fragment, can reach it.
     */
    lateinit var patchBasedDevicesViewModel: PatchBasedDevicesViewModel
    private lateinit var devicesAdapter: PatchBasedDevicesPagingAdapter
    private var isSearchTriggered = false
    private var isDeviceFetchError = false
    /**
     * Owned by the parent fragment, so page signals and filter clicks are shared with the view
     * pager.
     */
    private val viewPagerViewModel : PatchDetailViewModel by viewModels (ownerProducer = { requireParentFragment() })
    private var devicesMenuProvider: PatchBasedDevicesMenuProvider? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentPatchBasedDeviceListBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "PATCH_DETAIL_DEVICES_SCREEN")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives an empty string, and decoding then yields null.
        val decodedString = arguments?.getString("PatchInfo") ?: ""
        val patchInfo = CustomSerializer.decodeFromString<ApplicablePatches>(decodedString)

        // If decoding fails, nothing below runs: no adapter, no observers and no view model.
        if (patchInfo != null) {
            // On a row tap, the device is encoded and passed to the device detail screen, with an
            // empty string if encoding fails.
            devicesAdapter = PatchBasedDevicesPagingAdapter { device ->
                findNavController().navigateSafely(
                    PatchDetailViewPagerFragmentDirections
                        .actionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(
                            CustomSerializer.encodeToString<AllPatchDetail>(device) ?: ""
                        )
                )
            }
            // Only the source refresh state drives the layout; append progress is left to the
            // footer adapter.
            devicesAdapter.addLoadStateListener { loadState ->
                when (loadState.source.refresh) {
                    is LoadState.Loading -> { // Show progress indicator
                        isDeviceFetchError = false
                        showProgressIndicator(true)
                        showErrorLayout(false)
                        makeRecyclerViewClickable(false)
                    }

                    is LoadState.NotLoading -> {
                        isDeviceFetchError = false
                        showProgressIndicator(false)
                        // An empty result needs both conditions: for example, a finished load
                        // whose end was reached with 0 items shows the empty-devices template,
                        // while 0 items with more pages pending still shows the list.
                        if (loadState.append.endOfPaginationReached && devicesAdapter.itemCount < 1) {
                            handleError(ErrorTemplate.EMPTY_RESPONSE_DEVICES)
                            makeRecyclerViewVisible(false)
                            showErrorLayout(true)
                        } else {
                            showErrorLayout(false)
                            makeRecyclerViewVisible(true)
                            makeRecyclerViewClickable(true)
                            checkAndShowSearchLayoutForTablet()
                        }
                    }

                    is LoadState.Error -> { // Error
                        // Recorded so other code can tell a failed fetch from an empty one.
                        isDeviceFetchError = true
                        showProgressIndicator(false)
                        showErrorLayout(true)
                        makeRecyclerViewVisible(false)
                        handleError(ErrorTemplate.ERROR_FETCH_DEVICE)
                    }
                }
            }

            // Create ViewModel with patchId
            val factory = PatchBasedDevicesViewModelFactory(patchInfo.PatchId)
            // Owned by this fragment, so the factory's patch id is used only the first time; later
            // calls return the existing instance.
            patchBasedDevicesViewModel = ViewModelProvider(this, factory)[PatchBasedDevicesViewModel::class.java]

            // The value is the index of the page shown; 1 is this devices page.
            viewPagerViewModel.fragmentShown.observe(viewLifecycleOwner) {
                it?.let {
                    // Any provider from an earlier signal is removed first, so repeated signals
                    // never stack menus.
                    devicesMenuProvider?.let { provider -> requireActivity().removeMenuProvider(provider) }
                    if (it == 1) {
                        if (TabletUtils.isTablet(resources)) {
                            val searchView = binding.devicesSearch
                            // Reaches the SearchView's inner EditText through the AppCompat id to
                            // set its hint.
                            val searchEditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
                            searchEditText.hint = getString(R.string.device_list_search_hint)

                            searchView.setOnQueryTextListener(DebouncingQueryTextListener(lifecycle) { text ->
                                text?.let {
                                    // An empty query is skipped, so clearing the box leaves the
                                    // last search string in the view model.
                                    if (it.isNotEmpty()){
                                        // The list stays hidden until the next refresh state shows
                                        // it again.
                                        makeRecyclerViewVisible(false)
                                        isSearchTriggered = true
                                        patchBasedDevicesViewModel.setSearchString(text)
                                    }
                                }
                            })
                        } else {
                            // Tied to the view lifecycle so the menu is removed with this view;
                            // a provider added by an earlier page-1 signal is removed above.
                            val menuProvider = PatchBasedDevicesMenuProvider(
                                this
                            )
                            devicesMenuProvider = menuProvider
                            requireActivity().addMenuProvider(
                                menuProvider,
                                viewLifecycleOwner
                            )
                        }
                    }
                }
            }
            viewPagerViewModel.filterClicked.observe(viewLifecycleOwner) {
                if (it) {
                    // Reset at once so that a re-observed true value does not open the filter
                    // screen twice.
                    viewPagerViewModel.filterClicked.value = false
                    findNavController().navigateSafely(
                        PatchDetailViewPagerFragmentDirections.actionPatchDetailViewPagerFragmentToPatchFilterFragment(
                            PatchFilterProvider.PATCH_BASED_DEVICES,
                            patchBasedDevicesViewModel.patchFilter ?: PatchFilters()
                        )
                    )
                }
            }

            // Observe filters
            filterViewModel.patchFilters.observe(viewLifecycleOwner) { filters ->
                filters?.let {
                    // Stored first so that the filter screen reopens with the current values.
                    patchBasedDevicesViewModel.patchFilter = it
                    applyFilters(it)
                }
            }

            // The footer shows append progress and errors, and its retry reloads the failed page.
            binding.devicesList.adapter =
                devicesAdapter.withLoadStateFooter(CommonListLoadAdapter {
                    devicesAdapter.retry()
                })
            binding.filterView.setOnClickListener {
                findNavController().navigateSafely(
                    PatchDetailViewPagerFragmentDirections.actionPatchDetailViewPagerFragmentToPatchFilterFragment(
                        PatchFilterProvider.PATCH_BASED_DEVICES,
                        patchBasedDevicesViewModel.patchFilter ?: PatchFilters()
                    )
                )
            }
            // Submitting with the view lifecycle ties the paging collection to this view.
            patchBasedDevicesViewModel.devices.observe(viewLifecycleOwner) { result ->
                devicesAdapter.submitData(viewLifecycleOwner.lifecycle, result)
            }
        }
    }

    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.common_loading) {
        binding.emptyView.progressLayout.visibility = if (toShow) View.VISIBLE else View.GONE
        // The text is set even when hiding, to the default loading string unless another is given.
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    private fun checkAndShowSearchLayoutForTablet() {
        // The search container is shown only on tablets; phones use the menu provider.
        binding.searchContainer.visibility =
            if (TabletUtils.isTablet(resources)) View.VISIBLE else View.GONE
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.devicesList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        // Blocks row taps during a refresh so that stale items cannot be opened.
        devicesAdapter.areItemsClickable(clickable)
        searchView?.isClickable = clickable
    }

    private fun handleError(error: ErrorTemplate, hideRecyclerView: Boolean = true) {
        // hideRecyclerView defaults to true, so the error layout shows and the list hides.
        binding.emptyView.let { errorBinding ->
            showErrorLayout(hideRecyclerView)
            errorBinding.imgEmpty.setPadding(60, 60, 60, 60)
            val context = requireContext()
            // With no network, the NO_NETWORK image and text replace the requested template.
            if (!LaaFUtil.isNetworkAvailable(context)) {
                errorBinding.imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
                errorBinding.txtTopic.text = getString(ErrorTemplate.NO_NETWORK.errorContent)
            } else {
                errorBinding.imgEmpty.setImageResource(error.image)
                errorBinding.txtTopic.text = getString(error.errorContent)
            }

            makeRecyclerViewVisible(!hideRecyclerView)
        }
    }

    private fun applyFilters(patchFilters: PatchFilters) {
        showFilterChips(patchFilters)
        // Chips are redrawn from the new filters, then refresh reloads the list from the first
        // page.
        devicesAdapter.refresh()
    }

    // Chip ids: 11 platform, 12 patch status, 13 group, 14 domain, 15 severity, 16 branch office
    private fun showFilterChips(patchFilters: PatchFilters?) {
        // All chips are removed first, so each call rebuilds the chips in a fixed order.
        clearAllChips()
        patchFilters?.let {
            addChip(12, it.patchStatus?.status)
            addChip(15, it.severity?.status)
            addChip(11, it.platform?.platformName)
            addChip(13, it.customGroupData)
            addChip(14, it.domain)
            addChip(16, it.branchOffice)
        }
    }

    private fun addChip(id: Int, chipText: String?) {
        // Null, empty or "-" values get no chip.
        if (!chipText.isNullOrEmpty() && chipText != "-") {
            val chip = Chip(requireContext()).apply {
                background = ResourcesCompat.getDrawable(this@PatchBasedDevicesFragment.resources, com.calvodex.uem.uisdk.R.color.color_primary, null)
                this.id = id
                text = chipText
                isCloseIconVisible = true
                isCheckable = false
                // Tapping the chip clears its filter field and removes the chip, with no refresh
                // called here.
                setOnClickListener {
                    removeFilter(id)
                    binding.filterChips.removeView(this)
                }
            }
            binding.filterChips.addView(chip)
        }
    }

    /**
     * Ids that are not listed change nothing; the search query is cleared in every case.
     */
    private fun removeFilter(chipId: Int) {
        when (chipId) {
            11 -> patchBasedDevicesViewModel.patchFilter?.platform = null
            12 -> patchBasedDevicesViewModel.patchFilter?.patchStatus = null
            13 -> patchBasedDevicesViewModel.patchFilter?.customGroupData = null
            14 -> patchBasedDevicesViewModel.patchFilter?.domain = null
            15 -> patchBasedDevicesViewModel.patchFilter?.severity = null
            16 -> patchBasedDevicesViewModel.patchFilter?.branchOffice = null
        }
        patchBasedDevicesViewModel.clearSearchQuery()
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posting null makes the shared filter start empty next time; the observer ignores null
        // values, so no refresh follows.
        filterViewModel.patchFilters.postValue(null)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the capture setting follows the current privacy status.
        SecurityUiHelper.setScreenCaptureEnabled(requireActivity(), PrivacySecurityUtil.enableScreenCaptureStatus)
    }
}
