/*
 * Exposes this screen's two navigation actions by forwarding to the shared post-login directions.
 * The private constructor leaves only the companion functions usable.
 */
package com.calvodex.patchmanagerplus.ui.settings.serverinfo

import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class ServerSettingsFragmentDirections private constructor() {
    companion object {
        /**
         * When the caller gives no subview, -1 is passed through.
         */
        fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
            PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

        fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null): NavDirections =
            PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
    }
}
