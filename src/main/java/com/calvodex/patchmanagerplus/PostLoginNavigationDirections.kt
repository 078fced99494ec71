/*
 * Defines the two navigation actions available after login and the Bundle arguments each one
 * carries. The action classes and the outer constructor are private, so callers can get them only
 * through the companion factories as plain NavDirections.
 */
package com.calvodex.patchmanagerplus

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import java.io.Serializable

class PostLoginNavigationDirections private constructor() {
    private data class ActionNotificationFragmentToPatchesFragment(
        val patchFilter: PatchFilters? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_notificationFragment_to_patchesFragment

        override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val result = Bundle()
                // Picks the Bundle method by checking the runtime type of PatchFilters; if it is
                // neither Parcelable nor Serializable, no "patchFilter" key is written. A null
                // filter is stored as a null value under the key.
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    result.putParcelable("patchFilter", this.patchFilter as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    result.putSerializable("patchFilter", this.patchFilter as Serializable?)
                }

                return result
            }
    }

    private data class NavigationConfig(
        val initialConfigSubview: Int = -1
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.navigation_config

        override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val result = Bundle()
                // The -1 default is written like any other value, so the destination always finds
                // "initialConfigSubview".
                result.putInt("initialConfigSubview", this.initialConfigSubview)
                return result
            }
    }

    companion object {
        fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
            NavigationConfig(initialConfigSubview)

        fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
                NavDirections = ActionNotificationFragmentToPatchesFragment(patchFilter)
    }
}
