/*
 * Builds the navigation requests that leave the patch detail view pager screen for three
 * destinations: a device detail screen, a filter screen and a deploy screen. Callers use the
 * companion factory functions. These wrap the given arguments in private NavDirections data
 * classes. Each class pairs a fixed action id from R with a getter that packs its fields into a
 * fresh Bundle under fixed string keys.
 */
package com.calvodex.uem.patchcore.patches.detail.viewpager

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilters
import java.io.Serializable

/**
 * The private constructor keeps the outer class from being created, so callers go through the
 * companion factories alone.
 */
class PatchDetailViewPagerFragmentDirections private constructor() {
    private data class ActionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(
        val deviceDetail: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_patchDetailViewPagerFragment_to_patchDeviceDetailFragment

        /**
         * A new Bundle is built on each read, so edits a caller makes to one returned Bundle do
         * not carry over to the next read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("deviceDetail", this.deviceDetail)
                return result
            }
    }

    private data class ActionPatchDetailViewPagerFragmentToPatchFilterFragment(
        val patchFilterOption: PatchFilterProvider,
        val patchFilter: PatchFilters
    ) : NavDirections {
        override val actionId: Int = R.id.action_patchDetailViewPagerFragment_to_patchFilterFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen from the declared class PatchFilterProvider, not from the
                // runtime object, so every call takes the same path. Parcelable is preferred when
                // the type implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putParcelable("patchFilterOption",
                            this.patchFilterOption as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putSerializable("patchFilterOption", this.patchFilterOption as
                            Serializable)
                } else {
                    // If neither interface applies, the exception is thrown when arguments is
                    // read, not when the factory builds the direction object.
                    throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // PatchFilters goes through the same selection under the patchFilter key. This
                // check runs only after patchFilterOption has been stored without throwing.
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

    private data class ActionPatchDetailViewPagerFragmentToDeployPatchFragment(
        val originScreen: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_patchDetailViewPagerFragment_to_deployPatchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("originScreen", this.originScreen)
                return result
            }
    }

    companion object {
        /**
         * The factories return the NavDirections interface, so callers never see the private
         * classes. Because those are data classes, two directions built from equal arguments
         * compare equal.
         */
        fun actionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(deviceDetail: String):
                NavDirections = ActionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(deviceDetail)

        fun actionPatchDetailViewPagerFragmentToPatchFilterFragment(
            patchFilterOption: PatchFilterProvider,
            patchFilter: PatchFilters
        ): NavDirections = ActionPatchDetailViewPagerFragmentToPatchFilterFragment(patchFilterOption, patchFilter)

        fun actionPatchDetailViewPagerFragmentToDeployPatchFragment(originScreen: String): NavDirections =
                ActionPatchDetailViewPagerFragmentToDeployPatchFragment(originScreen)
    }
}
