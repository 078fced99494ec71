/*
 * Builds the patch-list app bar and feeds it into the fragment's view model. Search text,
 * debounced against the fragment's lifecycle, sets the search string, and collapsing the search
 * clears it. The filter button opens the patch filter screen with the current filters. The
 * SearchView is stored on the fragment, and fragment.isSearchTriggered records whether a search
 * has been applied since the last collapse.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.ui.devices.detail.viewpager.DeviceDetailViewPagerFragmentDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.uisdk.commonutils.UiUtils

/**
 * Search and filter in the app bar of a device's patch list (phones).
 */
class DeviceBasedPatchesMenuProvider(private val fragment: DeviceBasedPatchesFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
        menuInflater.inflate(R.menu.list_appbar_menu, menu)
        val searchItem = menu.findItem(R.id.search_btn)
        val searchView = searchItem.actionView as SearchView
        fragment.searchView = searchView
        // The hint is set on the SearchView's inner text field, found by its AppCompat id.
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).hint =
            fragment.getString(R.string.patch_list_search_hint)
        // Null or empty text is ignored, so clearing the field does not reset the results; only
        // collapsing the search does.
        searchView.setOnQueryTextListener(DebouncingQueryTextListener(fragment.lifecycle) { text ->
            if (!text.isNullOrEmpty()) {
                fragment.isSearchTriggered = true
                fragment.deviceBasedPatchesViewModel.setSearchString(text)
            }
        })
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // The clear runs only if a search was applied, so collapsing without searching
                // leaves the view model untouched.
                if (fragment.isSearchTriggered) {
                    fragment.isSearchTriggered = false
                    fragment.deviceBasedPatchesViewModel.clearSearchQuery()
                }
                return true
            }
        })
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Other items return false so that other providers can handle them.
        if (menuItem.itemId != R.id.filter_btn) return false
        // The current filter is passed, or a default PatchFilters when none is set; navigation
        // goes through the view pager's directions because this list lives inside that pager.
        UiUtils.navigateSafely(
            fragment.findNavController(),
            DeviceDetailViewPagerFragmentDirections.actionDeviceDetailViewPagerFragmentToPatchFilterFragment(
                PatchFilterProvider.DEVICE_BASED_PATCHES,
                fragment.deviceBasedPatchesViewModel.patchFilter ?: PatchFilters()
            )
        )
        return true
    }
}
