/*
 * Exposes the navigation actions available from the empty tablet fragment, each forwarding its
 * arguments unchanged to TabletNavigationDirections and returning the NavDirections to pass to a
 * NavController. The private constructor leaves the companion object as the only way in. The
 * targets include patch, device and deployment detail screens, an item chooser, a filter screen,
 * and settings, privacy, about and contact screens.
 */
package com.calvodex.uem.uisdk.emptydataobserver

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.TabletNavigationDirections

class EmptyTabletFragmentDirections private constructor() {
    companion object {
        /**
         * Lets the empty screen be reopened with a different message resource id.
         */
        fun openEmptyFragment(descriptionFragment: Int):
            NavDirections = TabletNavigationDirections.openEmptyFragment(descriptionFragment)

        fun openPatchDetailFragment(patchDetail: String):
            NavDirections = TabletNavigationDirections.openPatchDetailFragment(patchDetail)

        fun openSupportedPatchDetailFragment(patchDetail: String):
            NavDirections = TabletNavigationDirections.openSupportedPatchDetailFragment(patchDetail)

        /**
         * id may be null and is forwarded as null, leaving its handling to the target action.
         */
        fun openItemChooserFragment(listToLoad: String, id: String?):
            NavDirections = TabletNavigationDirections.openItemChooserFragment(listToLoad, id)

        /**
         * Both strings are forwarded in the same order, so swapping the arguments at a call site
         * would not be caught by the compiler.
         */
        fun openDeviceDetailFragment(deviceDetail: String, selectedViewType: String):
            NavDirections = TabletNavigationDirections.openDeviceDetailFragment(deviceDetail,
                selectedViewType)


        /**
         * Unlike openDeviceDetailFragment, deviceDetail here may be null.
         */
        fun openSOMDeviceDetailFragment(deviceDetail: String?):
            NavDirections = TabletNavigationDirections.openSOMDeviceDetailFragment(deviceDetail)

        fun openPatchDeploymentsDetailFragment():
            NavDirections = TabletNavigationDirections.openPatchDeploymentsDetailFragment()

        fun actionPatchConfigToTabletFilterFragment():
            NavDirections = TabletNavigationDirections.actionPatchConfigToTabletFilterFragment()

        fun openAPDDetailFragment():
            NavDirections = TabletNavigationDirections.openAPDDetailFragment()

        fun openPrivacyAndSecurityFragment():
            NavDirections = TabletNavigationDirections.openPrivacyAndSecurityFragment()

        fun openAboutUsFragment():
            NavDirections = TabletNavigationDirections.openAboutUsFragment()

        fun openContactUsFragment():
            NavDirections = TabletNavigationDirections.openContactUsFragment()

        fun openServerSettingsFragment():
            NavDirections = TabletNavigationDirections.openServerSettingsFragment()
    }
}
