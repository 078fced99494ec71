/*
 * Shows a paged, searchable and filterable list of configurations, and opens a tapped item in a
 * detail screen or in the secondary pane. The activity-scoped ConfigViewModel holds the search
 * query, the active PatchFilters, the paging data and the selected item. The fragment writes
 * search text, filter changes and selections into it, and observes configurations and configCount
 * back. The adapter's load-state listener alone decides whether progress, the error or empty
 * layout, the list or the secondary detail host is shown. Filters chosen on the filter screen
 * return as a fragment result, are stored in the view model, shown as closable chips and followed
 * by an adapter refresh.
 */
package com.calvodex.patchmanagerplus.ui.config.list

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import androidx.paging.LoadState
import com.google.android.material.chip.Chip
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.TabletNavigationDirections
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil.checkAndDisableScreenCapture
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.databinding.FragmentConfigBinding
import com.calvodex.patchmanagerplus.ui.config.ConfigViewModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.Util.isNetworkAvailable
import com.calvodex.patchmanagerplus.util.Util.logoutListener
import com.calvodex.patchmanagerplus.util.Util.navigateSafely
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.Viewconfig

class ConfigFragment : Fragment() {
    /**
     * Backing field for the view binding; it stays null until onCreateView inflates the layout.
     */
    private var _binding: FragmentConfigBinding? = null
    /**
     * Non-null accessor over _binding, so any use before onCreateView throws instead of silently
     * doing nothing.
     */
    private val binding get() = _binding!!
    private lateinit var configAdapter: ConfigListPagingAdapter
    /**
     * Scoped to the hosting activity, so the filter, query and configData set here are shared with
     * other fragments of that activity and survive this fragment's view.
     */
    internal val viewModel by activityViewModels<ConfigViewModel>()
    /**
     * Set to true only when the refresh load state is Error, and reset to false on Loading and
     * NotLoading.
     */
    private var isConfigFetchError = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfigBinding.inflate(inflater)
        // Puts the empty-config placeholder into the detail area, then hides the secondary host;
        // showDetailView in the load-state listener reveals it only after a successful, non-empty
        // load.
        showEmptyDetailView()
        TrackingService.addEvent("Screen_Navigation", "Config_Screen")
        (activity as PMPRootActivity).setMasterToolBarText(getString(R.string.title_config))
        hideDetailView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilds the chips from the filter already held by the view model, so they reappear when
        // the view is recreated, for example on return from the filter screen.
        viewModel.getConfigFilter()?.let { showFilterChips(it) }
        // Here, since it is true, This callback will intercepts the back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        // Hides the list behind the progress layout until the load-state listener resolves the
        // refresh; the spinner itself is stopped when new paging data arrives.
        binding.configListSwipeToRefresh.setOnRefreshListener {
            showProgressIndicator(true)
            makeRecyclerViewVisible(false)
            configAdapter.refresh()
        }

        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            // Becomes true only after a non-empty query has been sent, so collapsing the search
            // without typing does not clear the query; once set it stays set for this provider.
            var isSearchTriggered = false
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears the shared activity menu before inflating, so only this list menu's items
                // appear.
                menu.clear()
                menuInflater.inflate(R.menu.list_appbar_menu, menu)
                val searchView = menu.findItem(R.id.search_btn).actionView as SearchView
                (searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText).hint =
                    getString(R.string.device_list_search_hint)
                menu.findItem(R.id.search_btn)
                    .setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                        override fun onMenuItemActionExpand(p0: MenuItem): Boolean {
                            return true
                        }

                        override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
                            if (isSearchTriggered) {
                                viewModel.clearSearchQuery()
                            }
                            return true
                        }
                    })

                // Query text is debounced against the fragment lifecycle; empty text is ignored,
                // so clearing the field does not reset the search, and only collapsing the search
                // item does.
                searchView.setOnQueryTextListener(DebouncingQueryTextListener(this@ConfigFragment.lifecycle) { newText ->
                    if ((newText?.length ?: 0) > 0) {
                        isSearchTriggered = true
                        viewModel.searchQuery.value = newText
                        showProgressIndicator(true)
                        makeRecyclerViewVisible(false)
                    }
                })
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {

                    R.id.filter_btn -> {
                        // Always hands the filter screen a non-null PatchFilters, falling back to
                        // a fresh one when no filter is stored yet.
                        findNavController().navigateSafely(
                            ConfigFragmentDirections.actionConfigFragmentToPatchFilterFragment(
                                PatchFilterProvider.CONFIG_VIEW,
                                viewModel.getConfigFilter()
                                    ?: PatchFilters()
                            )
                        )
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }, viewLifecycleOwner)

        // A count of 12 gives the title followed by "(12)"; zero shows the bare title, and null
        // leaves the toolbar text unchanged.
        viewModel.configCount.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it > 0) {
                    (activity as PMPRootActivity).setMasterToolBarText(
                        getString(R.string.title_config) + "(" + it + ")"
                    )
                } else {
                    (activity as PMPRootActivity).setMasterToolBarText(
                        getString(R.string.title_config)
                    )
                }
            }
        }

        // Item taps with a null item are ignored; any other item opens the detail view.
        configAdapter = ConfigListPagingAdapter {
            it?.let {
                openDetailFragment(it)
            }
        }
        configAdapter.clearSelectionIndex()
        binding.configList.adapter = configAdapter

        viewModel.configurations.observe(viewLifecycleOwner) {
            // Stops the pull-to-refresh spinner as soon as a new paging data set is delivered.
            binding.configListSwipeToRefresh.isRefreshing = false
            configAdapter.submitData(lifecycle, it)
        }

        // Only the source refresh state is examined. Loading disables item clicks and shows
        // progress; NotLoading branches to empty or success; Error shows the fetch error unless
        // the session has expired.
        configAdapter.addLoadStateListener {
            if (it.source.refresh is LoadState.Loading) {
                isConfigFetchError = false
                showProgressIndicator(true)
                showErrorLayout(false)
                makeRecyclerViewClickable(false)
                showEmptyDetailView()
            } else if (it.source.refresh is LoadState.NotLoading) {
                isConfigFetchError = false
                showProgressIndicator(false)
                // Empty only when the append end has been reached and no item is loaded, for
                // example a refresh that returns zero rows; a list with at least one item takes
                // the success branch.
                if (it.append.endOfPaginationReached && configAdapter.itemCount < 1) {
                    TrackingService.addEvent("Config", "Config_List_Empty")
                    handleError(ErrorTemplate.EMPTY_RESPONSE_CONFIG)
                    makeRecyclerViewVisible(false)
                    showErrorLayout(true)
                    hideDetailView()
                } else {
                    TrackingService.addEvent("Config", "Config_List_Load_Success")
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                    showDetailView()
                }
            } else if (it.source.refresh is LoadState.Error) {
                val message = (it.source.refresh as LoadState.Error).error.message
                // When the error message marks an expired session, checkSessionExpiry takes over
                // with the logout listener and the listener returns early, so no error event or
                // error layout follows; a null message skips this check.
                if (message != null && SessionManager.checkSessionExpiry(
                        message,
                        requireActivity(),
                        logoutListener(requireActivity())
                    )
                ) return@addLoadStateListener
                // A null error message is recorded as an empty string.
                ActionMonitor.addErrorEvent(
                    TrackingService,
                    "Config",
                    "Config_List_Load_Failed",
                    (it.source.refresh as LoadState.Error).error.message ?: ""
                )
                isConfigFetchError = true
                showProgressIndicator(false)
                showErrorLayout(true)
                makeRecyclerViewVisible(false)
                hideDetailView()
                // handleError, with its default hideRecyclerView, shows the error layout and hides
                // the list again, then picks the image and text.
                handleError(ErrorTemplate.ERROR_FETCH_PATCH)
            }
        }

        // Android 13 and later use the typed getParcelable; older versions use the untyped get
        // with a safe cast, so a missing or mistyped value becomes null. That null is stored
        // through setConfigFilter and shows no chips.
        setFragmentResultListener("FilterFragment_REQUEST_KEY") { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(
                "FilterFragment_RESPONSE_KEY",
                PatchFilters::class.java
            ) else {
                bundle.get("FilterFragment_RESPONSE_KEY") as? PatchFilters
            }
            viewModel.setConfigFilter(result)
            applyFilters(result)
        }
    }

    /**
     * Single-pane layouts navigate on the main controller; otherwise the secondary controller is
     * used and navigation is skipped if it is null. configData is assigned after navigation in
     * every case.
     */
    private fun openDetailFragment(configData: Viewconfig) {
        if (UIUtil.isSinglePaneMode(resources)) {
            findNavController().navigateSafely(
                ConfigFragmentDirections.actionConfigFragmentToConfigDetailFragment()
            )
        } else {
            (activity as PMPRootActivity).getSecondaryNavController()?.let {
                it.navigateSafely(
                    TabletNavigationDirections.openConfigDetailFragment()
                )
            }
        }
        viewModel.configData.value = configData
    }

    private fun applyFilters(filters: PatchFilters?) {
        // Hides the list behind progress, redraws the chips and refreshes the adapter; the
        // load-state listener restores the list afterwards.
        showProgressIndicator(true)
        makeRecyclerViewVisible(false)
        showFilterChips(filters)
        configAdapter.refresh()
    }

    // Chip id 20 is the config status filter, 19 the view type filter
    private fun showFilterChips(filters: PatchFilters?) {
        clearAllChips()
        if (filters != null) {
            filters.configStatus?.let { addChip(20, it.status) }
            filters.viewType?.let { addChip(19, it.status) }
        }
    }

    private fun clearAllChips() {
        binding.filterChips.removeAllViews()
    }

    private fun addChip(filterType: Int, title: String?) {
        // Titles that are null, empty or exactly "-" get no chip.
        if (title.isNullOrEmpty() || title == "-")
            return

        val chip = Chip(requireContext()).apply {
            background =
                ResourcesCompat.getDrawable(
                    this@ConfigFragment.resources,
                    com.calvodex.uem.uisdk.R.color.color_primary,
                    null
                )
            // The chip id carries the filter type, which removeFilter uses to pick the field to
            // clear.
            id = filterType
            setText(title)
            isCloseIconVisible = true
            isCheckable = false

            // The close icon and the chip body both remove the filter and then the chip itself.
            setOnCloseIconClickListener {
                removeFilter(filterType)
                binding.filterChips.removeView(this)
            }

            setOnClickListener {
                removeFilter(filterType)
                binding.filterChips.removeView(this)
            }
        }
        binding.filterChips.addView(chip)
    }

    private fun removeFilter(filterType: Int) {
        // Clears the field in place on the filter object returned by getConfigFilter; if no filter
        // is stored, nothing is cleared.
        when (filterType) {
            20 -> {
                viewModel.getConfigFilter()?.configStatus = null
            }

            19 -> {
                viewModel.getConfigFilter()?.viewType = null
            }
        }
        // Unlike applyFilters, no adapter refresh is called here; showing progress and clearing
        // the search query are the steps that follow.
        showProgressIndicator(true)
        makeRecyclerViewVisible(false)
        viewModel.clearSearchQuery()
    }

    private fun showProgressIndicator(toShow: Boolean, progressMsg: Int = R.string.common_loading) {
        // The message is set even when hiding, which resets it to the default loading text.
        binding.emptyView.progressLayout.isVisible = toShow
        binding.emptyView.progressText.text = getString(progressMsg)
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.isVisible = toShow
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        configAdapter.areItemsClickable(clickable)
    }

    internal fun makeRecyclerViewVisible(visible: Boolean) {
        binding.configList.isVisible = visible
    }

    private fun hideDetailView() {
        (activity as PMPRootActivity).setSecondaryHostFragmentVisible(false)
    }

    private fun showDetailView() {
        (activity as PMPRootActivity).setSecondaryHostFragmentVisible(true)
    }

    /**
     * @param hideRecyclerView makes recycler view visibility based on this value
     * needs to be true when there is no recycler view in the screen
     */
    private fun handleError(error: ErrorTemplate, hideRecyclerView: Boolean = true) {
        // With no network the NO_NETWORK template replaces the given one; for example,
        // ERROR_FETCH_PATCH while offline shows the no-network image and text.
        val emptyViewBinding = binding.emptyView
        showErrorLayout(hideRecyclerView)
        emptyViewBinding.imgEmpty.setPadding(60, 60, 60, 60)
        if (!requireContext().isNetworkAvailable()) {
            emptyViewBinding.imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
            emptyViewBinding.txtTopic.text = getString(ErrorTemplate.NO_NETWORK.errorContent)
        } else {
            emptyViewBinding.imgEmpty.setImageResource(error.image)
            emptyViewBinding.txtTopic.text = getString(error.errorContent)
        }
        // The list is hidden whenever the error layout is shown, and shown when hideRecyclerView
        // is false.
        makeRecyclerViewVisible(!hideRecyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Makes the secondary host visible again, so leaving the list does not leave the detail
        // pane hidden for the next screen.
        showDetailView()
    }

    private fun showEmptyDetailView() {
        (activity as PMPRootActivity).showEmptyDetailView(R.string.empty_config)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen-capture check is applied again each time the screen
        // returns to the foreground.
        requireActivity().checkAndDisableScreenCapture()
    }
}
