/*
 * Builds the NavDirections objects for leaving the patch detail pager. Three companion factories
 * return a private data class that pairs an action id from R.id with an arguments Bundle built
 * from its fields. The other two factories delegate to PostLoginNavigationDirections instead. The
 * constructor is private, so the class is used only through its companion.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.viewpager

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

import java.io.Serializable

class PatchDetailViewPagerFragmentDirections private constructor() {
    /**
     * As a data class, two instances with equal deviceDetail compare equal; the Bundle carries the
     * value under the key "deviceDetail".
     */
    private data class ActionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(
            val deviceDetail: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_patchDetailViewPagerFragment_to_patchDeviceDetailFragment

        /**
         * The getter builds a fresh Bundle on every access rather than caching one.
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
                // The branch is chosen by checking PatchFilterProvider's class at run time, trying
                // Parcelable first and then Serializable. If it is neither, reading arguments
                // throws UnsupportedOperationException; constructing the directions does not.
                if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putSerializable("patchFilterOption", this.patchFilterOption as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same Parcelable-then-Serializable check is applied separately to
                // PatchFilters, which is stored under the key "patchFilter".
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
        fun actionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(deviceDetail: String):
                NavDirections =
                ActionPatchDetailViewPagerFragmentToPatchDeviceDetailFragment(deviceDetail)

        fun actionPatchDetailViewPagerFragmentToPatchFilterFragment(
                patchFilterOption: PatchFilterProvider,
                patchFilter: PatchFilters
        ): NavDirections =
                ActionPatchDetailViewPagerFragmentToPatchFilterFragment(patchFilterOption, patchFilter)

        fun actionPatchDetailViewPagerFragmentToDeployPatchFragment(
            originScreen: String
        ): NavDirections =
            ActionPatchDetailViewPagerFragmentToDeployPatchFragment(originScreen)

        /**
         * Unlike the other two action classes, this one is nested inside the companion, but it is
         * built the same way and passes originScreen as a string argument.
         */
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

        /**
         * The default of -1 is passed unchanged to PostLoginNavigationDirections.navigationConfig.
         */
        fun navigationConfig(
                initialConfigSubview: Int = -1
        ): NavDirections = PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

        /**
         * patchFilter defaults to null and is forwarded as is; the action comes from
         * PostLoginNavigationDirections, not from this pager's own actions.
         */
        fun actionNotificationFragmentToPatchesFragment(
                patchFilter: PatchFilters? = null
        ): NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
    }
}
