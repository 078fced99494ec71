/*
 * Builds the navigation requests the dashboard screen can issue, each as an immutable
 * NavDirections value pairing a destination action id with a Bundle of its arguments. Callers use
 * the companion factory functions, which fill in defaults and return the private data classes
 * typed only as NavDirections. The navigation controller then reads actionId and arguments, so the
 * Bundle is rebuilt on every read. Two factories forward to PostLoginNavigationDirections instead
 * of building their own value.
 */
package com.calvodex.patchmanagerplus.ui.dashboard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import java.io.Serializable

/**
 * The private constructor stops outside code from creating instances; the class serves only as a
 * holder for the companion factories.
 */
class DashboardFragmentDirections private constructor() {
  private data class ActionNavigationDashboardToNavigationPatches(
    public val patchFilter: PatchFilters? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_dashboard_to_navigation_patches

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle method is chosen at run time by checking which interface PatchFilters
        // implements. If it implements neither, the filter is left out of the Bundle. When a
        // branch matches, a null filter is still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
          result.putParcelable("patchFilter", this.patchFilter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
          result.putSerializable("patchFilter", this.patchFilter as Serializable?)
        }
        return result
      }
  }

  private data class ActionNavigationDashboardToNavigationDevices(
    public val deviceFilter: DeviceFilters? = null,
    public val deviceViewType: String = "0"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_dashboard_to_navigation_devices

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
          result.putParcelable("deviceFilter", this.deviceFilter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
          result.putSerializable("deviceFilter", this.deviceFilter as Serializable?)
        }
        // Unlike the filter, the view type is always written, so the destination receives "0" when
        // the caller passes nothing.
        result.putString("deviceViewType", this.deviceViewType)
        return result
      }
  }

  private data class ActionDashboardFragmentToNotificationsFragment(
    public val toShowInSplitViewForTablet: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardFragment_to_notificationsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, so the destination sees true unless the caller passes false.
        result.putBoolean("toShowInSplitViewForTablet", this.toShowInSplitViewForTablet)
        return result
      }
  }

  public companion object {
    public fun actionNavigationDashboardToNavigationPatches(patchFilter: PatchFilters? = null):
        NavDirections = ActionNavigationDashboardToNavigationPatches(patchFilter)

    public fun actionNavigationDashboardToNavigationDevices(deviceFilter: DeviceFilters? = null,
        deviceViewType: String = "0"): NavDirections =
        ActionNavigationDashboardToNavigationDevices(deviceFilter, deviceViewType)

    public fun actionDashboardFragmentToNotificationsFragment(toShowInSplitViewForTablet: Boolean =
        true): NavDirections =
        ActionDashboardFragmentToNotificationsFragment(toShowInSplitViewForTablet)

    /**
     * Forwards to the shared post-login directions, passing -1 when the caller gives no
     * initialConfigSubview.
     */
    public fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    public fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections =
        PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
