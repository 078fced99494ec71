/*
 * Builds navigation actions that lead out of the item chooser screen. The companion either opens
 * the item chooser through the nav graph's global action or returns a private action to the filter
 * screen. That action carries the filter provider and the current filters. getArguments picks
 * Parcelable or Serializable storage for each of these two values and throws when a type supports
 * neither.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.TabletDeploypatchItemchooserNavGraphDirections
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilters
import java.io.Serializable

class ItemChooserFragmentDirections private constructor() {
    private data class ActionItemChooserFragmentToFilterFragment(
        val patchFilterOption: PatchFilterProvider,
        val patchFilter: PatchFilters,
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check runs against the declared class rather than the instance, so every call
            // takes the same branch and Parcelable wins when a type supports both.
            if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                result.putSerializable("patchFilterOption",
                    this.patchFilterOption as Serializable)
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

        /**
         * This ID must match the action declared in the navigation graph, or navigating with this
         * object fails.
         */
        override fun getActionId(): Int = R.id.action_itemChooserFragment_to_FilterFragment
    }

    companion object {
        /**
         * Delegates to the graph-level directions, so this helper and the global action build the
         * same arguments for the item chooser.
         */
        fun openItemChooserFragment(listToLoad: String, id: String?): NavDirections =
            TabletDeploypatchItemchooserNavGraphDirections.openItemChooserFragment(listToLoad, id)

        fun actionItemChooserFragmentToFilterFragment(patchFilterOption: PatchFilterProvider, patchFilter: PatchFilters): NavDirections = ActionItemChooserFragmentToFilterFragment(patchFilterOption, patchFilter)
    }
}
