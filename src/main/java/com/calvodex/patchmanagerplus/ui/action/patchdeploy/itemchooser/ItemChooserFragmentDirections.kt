/*
 * Builds the navigation actions available from the item chooser screen. The companion object
 * returns NavDirections objects: two are passed through from PostLoginNavigationDirections, and
 * one comes from a private data class that holds a patch filter provider and the current patch
 * filters. When the navigation component reads that action's arguments, both values are packed
 * into a Bundle under the keys "patchFilterOption" and "patchFilter".
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import java.io.Serializable

/**
 * The private constructor stops callers from creating instances, so every action is obtained
 * through the companion object.
 */
class ItemChooserFragmentDirections private constructor() {
  private data class ActionItemChooserFragmentToPatchFilterFragment(
    val patchFilterOption: PatchFilterProvider,
    val patchFilter: PatchFilters
  ) : NavDirections {
    override val actionId: Int = R.id.action_itemChooserFragment_to_PatchFilterFragment

    /**
     * A new Bundle is built on every read. The checks look at the declared classes, not the
     * runtime objects, so each build always takes the same branch. If a declared type implements
     * neither interface, reading arguments throws UnsupportedOperationException.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putSerializable("patchFilterOption", this.patchFilterOption as Serializable)
        } else {
          throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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

  companion object {
    /**
     * The default of -1 is forwarded unchanged to the shared post-login action.
     */
    public fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    public fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)

    public
        /**
         * Constructs the action immediately, but the two values are only written into a Bundle
         * later, when arguments is read.
         */
        fun actionItemChooserFragmentToPatchFilterFragment(patchFilterOption: PatchFilterProvider,
        patchFilter: PatchFilters): NavDirections = ActionItemChooserFragmentToPatchFilterFragment(patchFilterOption,
        patchFilter)
  }
}
