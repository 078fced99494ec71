/*
 * Builds the NavDirections that tablet screens use to move between destinations. Each companion
 * factory pairs a navigation action id with an argument Bundle. Actions that take arguments use
 * private data classes, whose arguments getter fills a Bundle from the constructor values under
 * fixed string keys. Actions without arguments use ActionOnlyNavDirections. Callers only ever see
 * the NavDirections interface, never the concrete classes.
 */
package com.calvodex.patchmanagerplus

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means no instance is ever created; all access goes through the companion
 * factories.
 */
class TabletNavigationDirections private constructor() {
  /**
   * Being a data class, two directions built with the same values are equal and hash alike.
   */
  private data class OpenEmptyFragment(
    val descriptionFragment: Int
  ) : NavDirections {
    override val actionId: Int = R.id.openEmptyFragment

    /**
     * A fresh Bundle is built on every read, so changing one returned Bundle never alters later
     * reads. The key string must match the argument name the destination reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("descriptionFragment", this.descriptionFragment)
      return result
    }
  }

  private data class OpenPatchDetailFragment(
    val patchDetail: String
  ) : NavDirections {
    override val actionId: Int = R.id.openPatchDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("patchDetail", this.patchDetail)
      return result
    }
  }

  private data class OpenSupportedPatchDetailFragment(
    val patchDetail: String
  ) : NavDirections {
    override val actionId: Int = R.id.openSupportedPatchDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("patchDetail", this.patchDetail)
      return result
    }
  }

  /**
   * The id may be null, while listToLoad is required.
   */
  private data class OpenItemChooserFragment(
    val listToLoad: String,
    val id: String?
  ) : NavDirections {
    override val actionId: Int = R.id.openItemChooserFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("listToLoad", this.listToLoad)
      // A null id is still stored under the "id" key with a null value, so the receiver reads null
      // rather than finding the key absent.
      result.putString("id", this.id)
      return result
    }
  }

  private data class OpenDeviceDetailFragment(
    val deviceDetail: String,
    val selectedViewType: String
  ) : NavDirections {
    override val actionId: Int = R.id.openDeviceDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("deviceDetail", this.deviceDetail)
      result.putString("selectedViewType", this.selectedViewType)
      return result
    }
  }

  /**
   * Unlike OpenDeviceDetailFragment, this takes a nullable deviceDetail and no view type.
   */
  private data class OpenSOMDeviceDetailFragment(
    val deviceDetail: String?
  ) : NavDirections {
    override val actionId: Int = R.id.openSOMDeviceDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("deviceDetail", this.deviceDetail)
      return result
    }
  }

  companion object {
    fun openEmptyFragment(descriptionFragment: Int): NavDirections =
        OpenEmptyFragment(descriptionFragment)

    fun openPatchDetailFragment(patchDetail: String): NavDirections =
        OpenPatchDetailFragment(patchDetail)

    fun openSupportedPatchDetailFragment(patchDetail: String): NavDirections =
        OpenSupportedPatchDetailFragment(patchDetail)

    fun openItemChooserFragment(listToLoad: String, id: String?): NavDirections =
        OpenItemChooserFragment(listToLoad, id)

    fun openDeviceDetailFragment(deviceDetail: String, selectedViewType: String): NavDirections =
        OpenDeviceDetailFragment(deviceDetail, selectedViewType)

    fun openSOMDeviceDetailFragment(deviceDetail: String?): NavDirections =
        OpenSOMDeviceDetailFragment(deviceDetail)

    /**
     * ActionOnlyNavDirections returns an empty arguments Bundle, so these destinations receive
     * nothing from this side.
     */
    fun openPatchDeploymentsDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.openPatchDeploymentsDetailFragment)

    fun actionPatchConfigToTabletFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_patchConfig_to_tabletFilterFragment)

    fun openAPDDetailFragment(): NavDirections = ActionOnlyNavDirections(R.id.openAPDDetailFragment)

    fun openPrivacyAndSecurityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.openPrivacyAndSecurityFragment)

    fun openAboutUsFragment(): NavDirections = ActionOnlyNavDirections(R.id.openAboutUsFragment)

    fun openContactUsFragment(): NavDirections = ActionOnlyNavDirections(R.id.openContactUsFragment)

    fun openServerSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.openServerSettingsFragment)
  }
}
