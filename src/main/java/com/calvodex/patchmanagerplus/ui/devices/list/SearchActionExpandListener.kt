package com.calvodex.patchmanagerplus.ui.devices.list

import android.view.MenuItem

/**
 * Closing the search field after a search was sent brings back the unfiltered list of the current
 * view.
 */
class SearchActionExpandListener(
    private val menuProvider: DevicesFragmentMenuProvider,
    private val devicesFragment: DevicesFragment
) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        if (menuProvider.isSearchTriggered) {
            menuProvider.isSearchTriggered = false
            devicesFragment.devicesViewModel.clearSearchQuery()
        }
        return true
    }
}
