/*
 * Builds NavDirections for leaving the settings screen: four actions wrap a fixed action id with
 * no arguments, while navigationConfig and actionNotificationFragmentToPatchesFragment delegate to
 * PostLoginNavigationDirections, so their arguments are carried by that graph's own directions.
 */
package com.calvodex.patchmanagerplus.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

/**
 * The private constructor leaves the companion's factory functions as the only entry points.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionNavigationSettingsToServerSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_settings_to_serverSettingsFragment)

    fun actionNavigationSettingsToContactSupport(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_settings_to_contactSupport)

    fun actionNavigationSettingsToAboutUsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_settings_to_aboutUsFragment)

    fun actionNavigationSettingsToPrivacyAndSecurityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_settings_to_privacyAndSecurityFragment)

    /**
     * With no argument, -1 is forwarded as initialConfigSubview to the post-login graph's
     * navigationConfig.
     */
    fun navigationConfig(initialConfigSubview: Int = -1): NavDirections {
      return PostLoginNavigationDirections.navigationConfig(initialConfigSubview = initialConfigSubview)
    }

    /**
     * A null patchFilter, the default, is forwarded unchanged, so callers that pass nothing reach
     * the patches screen with a null filter.
     */
    fun actionNotificationFragmentToPatchesFragment(patchFilter:PatchFilters?=null): NavDirections {
      return PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter =
         patchFilter)
    }
  }
}
