/*
 * Builds the NavDirections that the device detail pager screen uses to move to other destinations.
 * Each private data class pairs a fixed action id with a bundle of its arguments, and the bundle
 * is built again on each read of arguments. The companion functions are the only way to get these
 * objects, and they are typed only as NavDirections. The last two functions forward to
 * PostLoginNavigationDirections.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.viewpager

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

import java.io.Serializable

/**
 * The private constructor means the class cannot be instantiated, so only the companion is used.
 */
class DeviceDetailViewPagerFragmentDirections private constructor() {
  /**
   * Because these are data classes, two directions with the same arguments compare equal.
   */
  private data class ActionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(
    val deviceDetail: String
  ) : NavDirections {
    /**
     * The action id is a resource constant and is the same for every instance of its class.
     */
    override val actionId: Int = R.id.action_deviceDetailViewPagerFragment_to_devicePatchDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("deviceDetail", this.deviceDetail)
        return result
      }
  }

  private data class ActionDeviceDetailViewPagerFragmentToPatchFilterFragment(
    val patchFilterOption: PatchFilterProvider,
    val patchFilter: PatchFilters
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceDetailViewPagerFragment_to_patchFilterFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses how to write the value from its declared type at run time. Parcelable is checked
        // first, so a type that implements both is stored as Parcelable. A type that implements
        // neither makes every read of arguments throw.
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

  private data class ActionDeviceDetailViewPagerFragmentToDeployPatchFragment(
    val originScreen: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceDetailViewPagerFragment_to_deployPatchFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("originScreen", this.originScreen)
        return result
      }
  }

  companion object {
    /**
     * Each factory makes a new directions object. The argument is only stored until arguments is
     * read.
     */
    fun actionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(deviceDetail: String):
        NavDirections =
        ActionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(deviceDetail)

    fun actionDeviceDetailViewPagerFragmentToPatchFilterFragment(
      patchFilterOption: PatchFilterProvider,
      patchFilter: PatchFilters
    ): NavDirections =
        ActionDeviceDetailViewPagerFragmentToPatchFilterFragment(patchFilterOption, patchFilter)

    fun actionDeviceDetailViewPagerFragmentToDeployPatchFragment(originScreen: String):
        NavDirections = ActionDeviceDetailViewPagerFragmentToDeployPatchFragment(originScreen)

    /**
     * Passes initialConfigSubview on unchanged, including the default -1 when the caller gives no
     * value.
     */
    fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    /**
     * Navigate to PatchesFragment
     *
     * @param patchFilter The [PatchFilters] to be applied.
     */
    fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections =
        PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
