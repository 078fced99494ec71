/*
 * Lists the navigation actions available from the patch filter screen, each passing its arguments
 * straight on to PostLoginNavigationDirections.
 */
package com.calvodex.patchmanagerplus.ui.filter.patch

import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections

class PatchFilterFragmentDirections private constructor() {
    companion object {
        /**
         * The default of -1 is forwarded unchanged.
         */
        fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
            PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

        /**
         * A null patchFilter, the default, is forwarded as is.
         */
        fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
                NavDirections =
            PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
    }
}
