/*
 * Shows the paged patch list for one device, which it decodes from the "DeviceInfo" argument,
 * inside the device-detail pager. The device's resourceID builds a DeviceBasedPatchesViewModel
 * whose patches LiveData feeds a paging adapter, and the adapter's load-state listener switches
 * between the progress, empty or error, and list views. Filters arrive through a FilterViewModel
 * scoped to the navigation graph: each non-null value is stored on the view model, drawn as
 * removable chips and triggers a refresh. Search goes through a SearchView in the layout on
 * tablets or through a menu provider on phones, set up when the parent's fragmentShown value is 1.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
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
import com.calvodex.patchmanagerplus.ui.devices.detail.DeviceDetailViewModel
import com.calvodex.patchmanagerplus.ui.devices.detail.viewpager.DeviceDetailViewPagerFragmentDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.ui.list.viewmodel.FilterViewModel
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.search.CommonListLoadAdapter
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

class DeviceBasedPatchesFragment : Fragment() {
    /**
     * Scoped to the deviceDetailViewPagerFragment navigation graph, so the same instance is seen
     * by other destinations in that graph and outlives this fragment's view.
     */
    private val filterViewModel: FilterViewModel by navGraphViewModels(R.id.deviceDetailViewPagerFragment)
    /**
     * Owned by the parent fragment, which supplies the fragmentShown and filterViewClicked values
     * observed below.
     */
    private val viewPagerViewModel: DeviceDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() })
    /**
     * Created in onViewCreated only when the device argument decodes, and lateinit, so it must not
     * be read before that.
     */
    lateinit var deviceBasedPatchesViewModel: DeviceBasedPatchesViewModel
    private var _binding: FragmentPatchBasedDeviceListBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    /**
     * Public and set from outside; makeRecyclerViewClickable toggles its clickability along with
     * the list items.
     */
    var searchView: SearchView? = null

    /**
     * Set true only by the Error branch of the load-state listener and false in every other
     * branch.
     */
    private var isDeviceFetchError: Boolean = false
    /**
     * Becomes true when tablet search submits non-empty text.
     */
    var isSearchTriggered = false

    private lateinit var patchesAdapter: DeviceBasedPatchesPagingAdapter
    /**
     * Kept so the previous provider can be removed before each fragmentShown update adds a new
     * one, which avoids stacking duplicate menus.
     */
    private var menuProvider: DeviceBasedPatchesMenuProvider? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPatchBasedDeviceListBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "DEVICE_DETAIL_PATCHES_SCREEN")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If decoding gives null, the block below is skipped, so no adapter, view model or
        // observers are set up.
        val deviceInfo = arguments?.getString("DeviceInfo") ?: ""
        val device = CustomSerializer.decodeFromString<ResourceData>(deviceInfo)
        device?.let {
            // The click lambda receives a SystemReport, encodes it and opens patch detail; a null
            // encoding is passed on as an empty string.
            patchesAdapter = DeviceBasedPatchesPagingAdapter {
                val navController = findNavController()
                val resourceInfo = CustomSerializer.encodeToString<SystemReport>(it)

                UiUtils.navigateSafely(
                    navController,
                    DeviceDetailViewPagerFragmentDirections.actionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(
                        resourceInfo ?: ""
                    )
                )
            }
            patchesAdapter.addLoadStateListener { loadState ->
                if ((loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && patchesAdapter.itemCount < 1)) {
                    isDeviceFetchError = false
                    showProgressIndicator(false)
                    handleError(ErrorTemplate.EMPTY_RESPONSE)
                    makeRecyclerViewVisible(false)
                    showErrorLayout(true)
                } else {
                    // Uses the paging source's refresh state, not the combined one.
                    when (loadState.source.refresh) {
                        is LoadState.Loading -> {
                            isDeviceFetchError = false
                            showProgressIndicator(true)
                            showErrorLayout(false)
                            // Items and search stay unclickable until a NotLoading refresh; the
                            // Error branch leaves them as they are.
                            makeRecyclerViewClickable(false)
                        }

                        is LoadState.NotLoading -> {
                            isDeviceFetchError = false
                            showProgressIndicator(false)
                            showErrorLayout(false)
                            makeRecyclerViewVisible(true)
                            makeRecyclerViewClickable(true)
                            // The tablet search container appears only after a successful load.
                            checkAndShowSearchLayoutForTablet()
                        }

                        is LoadState.Error -> {
                            isDeviceFetchError = true
                            showProgressIndicator(false)
                            showErrorLayout(true)
                            makeRecyclerViewVisible(false)
                            handleError(ErrorTemplate.ERROR_FETCH_DEVICE)
                        }
                    }
                }
            }
            // The factory passes the device's resourceID, and the provider keyed to this fragment
            // returns the same view model instance while this fragment exists.
            deviceBasedPatchesViewModel =
                ViewModelProvider(
                    this,
                    DeviceBasedPatchesViewModelFactory(device.resourceID)
                )[DeviceBasedPatchesViewModel::class.java]

            // Runs on every fragmentShown change, removing any earlier menu provider first.
            viewPagerViewModel.fragmentShown.observe(viewLifecycleOwner) {
                menuProvider?.let { provider -> requireActivity().removeMenuProvider(provider) }
                if (it == 1) {
                    if (TabletUtils.isTablet(resources)) {
                        // Rebuilds the activity menu after the provider removal above.
                        requireActivity().invalidateMenu()
                        binding.devicesSearch.apply {
                            this.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
                                .hint = getString(R.string.patch_list_search_hint)
                            // Debounced on the fragment lifecycle; non-empty text sets the search
                            // string, empty text clears the query.
                            setOnQueryTextListener(DebouncingQueryTextListener(this@DeviceBasedPatchesFragment.lifecycle) { newText ->
                                if (!newText.isNullOrEmpty()) {
                                    isSearchTriggered = true
                                    deviceBasedPatchesViewModel.setSearchString(newText)
                                } else {
                                    deviceBasedPatchesViewModel.clearSearchQuery()
                                }
                            })
                        }
                    } else {
                        // A new provider is added for each show and tied to viewLifecycleOwner, so
                        // it is also removed when the view is destroyed.
                        menuProvider = DeviceBasedPatchesMenuProvider(
                            this@DeviceBasedPatchesFragment
                        )
                        requireActivity().addMenuProvider(
                            menuProvider!!, viewLifecycleOwner
                        )
                    }
                }
            }

            filterViewModel.patchFilters.observe(viewLifecycleOwner) {
                // Null values, such as the one posted in onDestroy, are ignored.
                it?.run {
                    // Stored before applyFilters so the refresh it starts uses the new filter.
                    deviceBasedPatchesViewModel.patchFilter = it
                    applyFilters(it)
                }
            }

            viewPagerViewModel.filterViewClicked.observe(viewLifecycleOwner) { isFilterClicked ->
                if (isFilterClicked) {
                    // Reset at once so the click is handled a single time and a later
                    // re-observation does not reopen the filter screen.
                    viewPagerViewModel.filterViewClicked.value = false
                    // The filter screen opened from the parent is told DEVICE_BASED_PATCHES, as
                    // is the filter view in this layout; both start from the
                    // current filter or an empty PatchFilters.
                    findNavController().let { navController ->
                        UiUtils.navigateSafely(
                            navController,
                            DeviceDetailViewPagerFragmentDirections.actionDeviceDetailViewPagerFragmentToPatchFilterFragment(
                                patchFilterOption = PatchFilterProvider.DEVICE_BASED_PATCHES,
                                patchFilter = deviceBasedPatchesViewModel.patchFilter
                                    ?: PatchFilters()
                            )
                        )
                    }
                }
            }

            binding.filterView.setOnClickListener {
                findNavController().let { navController ->
                    UiUtils.navigateSafely(
                        navController,
                        DeviceDetailViewPagerFragmentDirections.actionDeviceDetailViewPagerFragmentToPatchFilterFragment(
                            patchFilterOption = PatchFilterProvider.DEVICE_BASED_PATCHES,
                            patchFilter = deviceBasedPatchesViewModel.patchFilter
                                ?: PatchFilters()
                        )
                    )
                }
            }
            // The footer shows paging load states, and its retry calls the adapter's retry.
            binding.devicesList.adapter =
                patchesAdapter.withLoadStateFooter(CommonListLoadAdapter(
                    retry = { patchesAdapter.retry() }
                ))

            deviceBasedPatchesViewModel.patches.observe(viewLifecycleOwner) {
                // Tied to the view lifecycle so paging submission stops with the view.
                patchesAdapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        }
    }

    private fun applyFilters(patchFilters: PatchFilters) {
        // Chips are redrawn before the adapter refresh reloads the list.
        showFilterChips(patchFilters)
        patchesAdapter.refresh()
    }

    private fun showFilterChips(patchFilters: PatchFilters?) {
        // All chips are cleared and re-added in the fixed order below on every filter change.
        clearAllChips()
        patchFilters?.run {
            // Ids 11 to 16 must match the branches in removeFilter; for example, the severity chip
            // gets id 15, and clicking it sets severity to null.
            addChip(12, patchStatus?.status)
            addChip(15, severity?.status)
            addChip(11, platform?.platformName)
            addChip(13, customGroupData)
            addChip(14, domain)
            addChip(16, branchOffice)
        }
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    private fun addChip(chipId: Int, chipText: String?) {
        // Null, empty or "-" values produce no chip.
        if (!chipText.isNullOrEmpty() && chipText != "-") {
            val chip = Chip(requireContext()).apply {
                background =
                    ResourcesCompat.getDrawable(
                        resources,
                        com.calvodex.uem.uisdk.R.color.color_primary,
                        null
                    )
                id = chipId
                text = chipText
                isCloseIconVisible = true
                isCheckable = false
                // No adapter refresh is called here; removeFilter ends by calling
                // clearSearchQuery.
                setOnClickListener {
                    removeFilter(chipId)
                    binding.filterChips.removeView(this)
                }
            }
            binding.filterChips.addView(chip)
        }
    }

    // The chip id tells which filter field the chip stands for
    private fun removeFilter(chipId: Int) {
        // Mutates the view model's patchFilter in place and does nothing when it is null; the
        // shared FilterViewModel value is not changed here.
        when (chipId) {
            12 -> deviceBasedPatchesViewModel.patchFilter?.patchStatus = null
            15 -> deviceBasedPatchesViewModel.patchFilter?.severity = null
            11 -> deviceBasedPatchesViewModel.patchFilter?.platform = null
            13 -> deviceBasedPatchesViewModel.patchFilter?.customGroupData =
                null

            14 -> deviceBasedPatchesViewModel.patchFilter?.domain = null
            16 -> deviceBasedPatchesViewModel.patchFilter?.branchOffice =
                null
        }
        // Every chip removal also clears the search query.
        deviceBasedPatchesViewModel.clearSearchQuery()
    }

    private fun checkAndShowSearchLayoutForTablet() {
        binding.searchContainer.isVisible = TabletUtils.isTablet(resources)
    }

    /**
     * The message text is set even when the indicator is hidden; it defaults to the common loading
     * string.
     */
    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.common_loading) {
        binding.emptyView.progressLayout.isVisible = toShow
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.isVisible = toShow
    }

    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.devicesList.isVisible = visible
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        patchesAdapter.areItemsClickable(clickable)
        searchView?.isClickable = clickable
    }

    /**
     * With the default hideRecyclerView of true, the error layout is shown and the list hidden.
     */
    private fun handleError(error: ErrorTemplate, hideRecyclerView: Boolean = true) {
        binding.emptyView.apply {
            showErrorLayout(hideRecyclerView)
            // Padding values are in pixels.
            imgEmpty.setPadding(60, 60, 60, 60)
            // When there is no network, the NO_NETWORK template replaces whatever error was passed
            // in.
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

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter from the RecyclerView.
        binding.devicesList.adapter = null
        // Posts null so a later visit does not reapply a stale filter; the observer skips null.
        filterViewModel.patchFilters.postValue(null)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume from the current PrivacySecurityUtil flag.
        SecurityUiHelper.setScreenCaptureEnabled(requireActivity(), PrivacySecurityUtil.enableScreenCaptureStatus)
    }
}
