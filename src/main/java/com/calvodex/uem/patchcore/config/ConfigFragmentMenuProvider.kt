/*
 * Builds the deployments menu for ConfigFragment and turns its search and filter actions into
 * ConfigViewModel state. Typed text reaches the view model's searchQuery through a debouncing
 * listener tied to the fragment's view lifecycle. Collapsing the search clears the query only if
 * text was sent. The filter button opens the tablet or phone filter screen, seeded with the view
 * model's current configFilter.
 */
package com.calvodex.uem.patchcore.config

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * Search and filter of the deployments tab. The filter offers configuration options only, so it
 * is left out while the APD list is shown; the search serves both lists.
 */
class ConfigFragmentMenuProvider(private val configFragment: ConfigFragment) : MenuProvider {

    // The same activity-scoped instance that the fragment gets through activityViewModels.
    private val viewModel: ConfigViewModel by lazy {
        ViewModelProvider(configFragment.requireActivity())[ConfigViewModel::class.java]
    }

    /**
     * Set once a non-empty query has reached the view model; the collapse handler reads and resets
     * it.
     */
    private var isSearchTriggered = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Starts from an empty menu so that rebuilding it does not leave earlier items next to the
        // newly inflated ones.
        menu.clear()
        menuInflater.inflate(R.menu.deployments_menu, menu)
        // A null isShowingAPDList counts as not showing the APD list, so the filter button stays
        // visible.
        menu.findItem(R.id.filter_btn).isVisible = viewModel.isShowingAPDList.value != true

        val searchItem = menu.findItem(R.id.search_btn)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = configFragment.getString(R.string.pmpcore_search_deployments_hint)
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Only a search that was sent reloads the list when the search is closed.
                if (isSearchTriggered) {
                    isSearchTriggered = false
                    viewModel.clearSearchQuery()
                }
                return true
            }
        })
        searchView.setOnQueryTextListener(
            DebouncingQueryTextListener(configFragment.viewLifecycleOwner.lifecycle) { newText ->
                if (!newText.isNullOrEmpty()) {
                    // Empty or cleared text is ignored here, so clearing the field does not reset
                    // the query; only collapsing the search does.
                    isSearchTriggered = true
                    viewModel.searchQuery.value = newText
                    // Hides the fragment's list as soon as a new query is set.
                    configFragment.makeRecyclerViewVisible(false)
                }
            }
        )
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Any other item is left to other handlers by returning false.
        if (menuItem.itemId != R.id.filter_btn) return false
        // With no filter chosen yet, the filter screen opens with an empty PatchFilters.
        val filter = viewModel.configFilter ?: PatchFilters()
        val direction = if (TabletUtils.isTablet(configFragment.resources)) {
            ConfigFragmentDirections.actionPatchConfigToTabletFilterFragment(PatchFilterProvider.CONFIG_VIEW, filter)
        } else {
            ConfigFragmentDirections.actionPatchConfigToFilterFragment(PatchFilterProvider.CONFIG_VIEW, filter)
        }
        UiUtils.navigateSafely(configFragment.findNavController(), direction)
        return true
    }
}
