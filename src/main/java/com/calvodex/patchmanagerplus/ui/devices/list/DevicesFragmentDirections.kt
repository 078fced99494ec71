/*
 * Builds NavDirections for the actions that leave the devices list screen. Each companion factory
 * wraps its parameters in a private data class that supplies the action's resource id and packs
 * the parameters into a new Bundle on every read of arguments. The filter, device detail, deploy
 * patch and SOM detail actions are handled here, while the config and patches actions are
 * forwarded to PostLoginNavigationDirections. Because the wrappers are data classes, two
 * directions built from equal arguments compare equal. The private constructor means instances
 * come only from the factories.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.DeviceFilterProvider
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import java.io.Serializable

class DevicesFragmentDirections private constructor() {
  /**
   * Unlike DevicesFragmentArgs, both values here are non-null. Reading arguments throws instead of
   * silently skipping a value whose type implements neither Parcelable nor Serializable.
   */
  private data class ActionNavigationDevicesToDeviceFilterFragment(
    val deviceFilter: DeviceFilters,
    val deviceFilterOption: DeviceFilterProvider
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_devices_to_deviceFilterFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is parcelled rather
        // than serialized.
        if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
          result.putParcelable("deviceFilter", this.deviceFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
          result.putSerializable("deviceFilter", this.deviceFilter as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceFilters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An enum type passes the Serializable check, since every Java enum implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
          result.putParcelable("deviceFilterOption", this.deviceFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
          result.putSerializable("deviceFilterOption", this.deviceFilterOption as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceFilterProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionNavigationDevicesToDeviceDetailViewPagerFragment(
    val deviceDetail: String,
    val selectedViewType: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_navigation_devices_to_deviceDetailViewPagerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The keys are the names the destination uses to read its arguments, so renaming one here
        // breaks the receiving side.
        result.putString("deviceDetail", this.deviceDetail)
        result.putString("selectedViewType", this.selectedViewType)
        return result
      }
  }

  private data class ActionNavigationDevicesToDeployPatchFragment(
    val originScreen: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_devices_to_deployPatchFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("originScreen", this.originScreen)
        return result
      }
  }

  private data class ActionNavigationDevicesToSOMDetailFragment(
    val deviceDetail: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_devices_to_SOMDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null deviceDetail is stored as a null entry under the key, not omitted, because
        // putString accepts null.
        result.putString("deviceDetail", this.deviceDetail)
        return result
      }
  }

  companion object {
    fun actionNavigationDevicesToDeviceFilterFragment(deviceFilter: DeviceFilters,
        deviceFilterOption: DeviceFilterProvider): NavDirections =
        ActionNavigationDevicesToDeviceFilterFragment(deviceFilter, deviceFilterOption)

    fun actionNavigationDevicesToDeviceDetailViewPagerFragment(deviceDetail: String,
        selectedViewType: String): NavDirections =
        ActionNavigationDevicesToDeviceDetailViewPagerFragment(deviceDetail, selectedViewType)

    fun actionNavigationDevicesToDeployPatchFragment(originScreen: String): NavDirections =
        ActionNavigationDevicesToDeployPatchFragment(originScreen)

    fun actionNavigationDevicesToSOMDetailFragment(deviceDetail: String?): NavDirections =
        ActionNavigationDevicesToSOMDetailFragment(deviceDetail)

    /**
     * The default -1 is passed through unchanged to the shared post-login action.
     */
    fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    /**
     * A null patch filter is the default and is forwarded as is.
     */
    fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections =
        PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
