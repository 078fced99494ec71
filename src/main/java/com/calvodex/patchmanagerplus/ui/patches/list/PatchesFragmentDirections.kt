/*
 * Builds the navigation actions that lead out of the patches list screen. Each private data class
 * pairs a fixed action resource id with the arguments it packs into a Bundle. Because the outer
 * constructor and the action classes are private, the companion functions are the only way to get
 * these actions, and callers see them only as NavDirections. The last two companion functions
 * forward to PostLoginNavigationDirections instead of defining their own actions.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import java.io.Serializable

class PatchesFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding the same originScreen string compare equal.
   */
  private data class ActionNavigationPatchesToDeployPatchFragment(
    val originScreen: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_patches_to_deployPatchFragment

    /**
     * A new Bundle is built on every read, so a caller that changes the returned Bundle does not
     * affect later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("originScreen", this.originScreen)
        return result
      }
  }

  /**
   * Stores only the patchDetail string; the destination is left to read it under the "patchDetail"
   * key.
   */
  private data class ActionNavigationPatchesToPatchDetailViewPagerFragment(
    val patchDetail: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_patches_to_patchDetailViewPagerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("patchDetail", this.patchDetail)
        return result
      }
  }

  private data class ActionNavigationPatchesToPatchFilterFragment(
    val patchFilterOption: PatchFilterProvider,
    val patchFilter: PatchFilters
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_patches_to_patchFilterFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Picks the storage form at runtime from the declared type. Parcelable is checked first,
        // so a type that is both Parcelable and Serializable is stored with putParcelable. Kotlin
        // enums are Serializable, so an enum type passes the second check.
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putSerializable("patchFilterOption", this.patchFilterOption as Serializable)
        } else {
          // This fails when the arguments are read, not when the action is created through the
          // factory.
          throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // patchFilter goes through the same Parcelable-then-Serializable check under its own key.
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
          result.putParcelable("patchFilter", this.patchFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
          result.putSerializable("patchFilter", this.patchFilter as Serializable)
        } else {
          throw UnsupportedOperationException(PatchFilters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Uses the same "patchDetail" key as the view-pager action, so the two actions differ only in
   * their actionId.
   */
  private data class ActionNavigationPatchesToSupportedPatchDetailFragment(
    val patchDetail: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_patches_to_supportedPatchDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("patchDetail", this.patchDetail)
        return result
      }
  }

  companion object {
    public fun actionNavigationPatchesToPatchFilterFragment(patchFilterOption: PatchFilterProvider,
        patchFilter: PatchFilters): NavDirections =
        ActionNavigationPatchesToPatchFilterFragment(patchFilterOption, patchFilter)

    public
        fun actionNavigationPatchesToPatchDetailViewPagerFragment(patchDetail: String): NavDirections
        =
        ActionNavigationPatchesToPatchDetailViewPagerFragment(patchDetail)

    public
        fun actionNavigationPatchesToSupportedPatchDetailFragment(patchDetail: String): NavDirections
        =
        ActionNavigationPatchesToSupportedPatchDetailFragment(patchDetail)

    public fun actionNavigationPatchesToDeployPatchFragment(originScreen: String): NavDirections =
        ActionNavigationPatchesToDeployPatchFragment(originScreen)

    /**
     * The default of -1 is passed on unchanged to the shared post-login action.
     */
    public fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    /**
     * Unlike the filter action above, this one accepts a null patchFilter, and null is the
     * default.
     */
    public fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
