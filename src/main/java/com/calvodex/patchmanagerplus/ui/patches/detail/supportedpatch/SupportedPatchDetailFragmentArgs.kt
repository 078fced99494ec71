/*
 * Wraps a single required "patchDetail" string for a navigation destination and moves it between
 * Bundle and SavedStateHandle under that one key. Serialising always writes exactly one entry.
 * Reading accepts only a present, non-null value and otherwise throws IllegalArgumentException, so
 * a built instance never holds null. A SavedStateHandle from toSavedStateHandle therefore feeds
 * fromSavedStateHandle and gives back an equal value.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.supportedpatch

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SupportedPatchDetailFragmentArgs(
  public val patchDetail: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("patchDetail", this.patchDetail)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("patchDetail", this.patchDetail)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SupportedPatchDetailFragmentArgs {
      // The class loader is set before reading, so any unparcelling of the bundle uses this
      // class's loader.
      bundle.setClassLoader(SupportedPatchDetailFragmentArgs::class.java.classLoader)
      val __patchDetail : String?
      if (bundle.containsKey("patchDetail")) {
        __patchDetail = bundle.getString("patchDetail")
        // A key that is present but mapped to null reaches this branch, which rejects it
        // separately from a missing key.
        if (__patchDetail == null) {
          throw IllegalArgumentException("Argument \"patchDetail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"patchDetail\" is missing and does not have an android:defaultValue")
      }
      return SupportedPatchDetailFragmentArgs(__patchDetail)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SupportedPatchDetailFragmentArgs {
      val __patchDetail : String?
      if (savedStateHandle.contains("patchDetail")) {
        __patchDetail = savedStateHandle["patchDetail"]
        if (__patchDetail == null) {
          throw IllegalArgumentException("Argument \"patchDetail\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"patchDetail\" is missing and does not have an android:defaultValue")
      }
      return SupportedPatchDetailFragmentArgs(__patchDetail)
    }
  }
}
