/*
 * Exposes the navigation actions reachable from the configuration detail destination. Each call is
 * forwarded unchanged to the matching function in TabletNavigationDirections, so the NavDirections
 * returned are the ones built there. The private constructor leaves the companion object as the
 * only entry point, so callers write ConfigDetailFragmentDirections.openX(...) without creating an
 * instance.
 */
package com.calvodex.patchmanagerplus.ui.config.detail

import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.TabletNavigationDirections

class ConfigDetailFragmentDirections private constructor() {
  companion object {
    public fun openEmptyFragment(descriptionFragment: Int): NavDirections =
        TabletNavigationDirections.openEmptyFragment(descriptionFragment)

    public fun openPatchDetailFragment(patchDetail: String): NavDirections =
        TabletNavigationDirections.openPatchDetailFragment(patchDetail)

    public fun openSupportedPatchDetailFragment(patchDetail: String): NavDirections =
        TabletNavigationDirections.openSupportedPatchDetailFragment(patchDetail)

    /**
     * Both arguments are passed through in the same order. Checking and bundling them is left to
     * TabletNavigationDirections.
     */
    public fun openDeviceDetailFragment(deviceDetail: String, selectedViewType: String):
        NavDirections = TabletNavigationDirections.openDeviceDetailFragment(deviceDetail,
        selectedViewType)

    /**
     * A null deviceDetail is passed through as is, and so is a null id for the item chooser below.
     */
    public fun openSOMDeviceDetailFragment(deviceDetail: String?): NavDirections =
        TabletNavigationDirections.openSOMDeviceDetailFragment(deviceDetail)

    public fun openItemChooserFragment(listToLoad: String, id: String?): NavDirections =
        TabletNavigationDirections.openItemChooserFragment(listToLoad, id)

    public fun openConfigDetailFragment(): NavDirections =
        TabletNavigationDirections.openConfigDetailFragment()

    public fun openPrivacyAndSecurityFragment(): NavDirections =
        TabletNavigationDirections.openPrivacyAndSecurityFragment()

    public fun openAboutUsFragment(): NavDirections = TabletNavigationDirections.openAboutUsFragment()

    public fun openContactUsFragment(): NavDirections =
        TabletNavigationDirections.openContactUsFragment()

    public fun openServerSettingsFragment(): NavDirections =
        TabletNavigationDirections.openServerSettingsFragment()
  }
}
