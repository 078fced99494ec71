/*
 * Carries one required string argument under the key "deviceDetail" and converts it to and from a
 * Bundle or a SavedStateHandle. The to* methods each build a new container holding just that
 * entry. The from* factories read the key back and throw IllegalArgumentException when it is
 * missing or null, so every instance holds a non-null string. For example, toBundle followed by
 * fromBundle gives an instance equal to the first.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PatchDeviceDetailFragmentArgs(
  public val deviceDetail: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceDetail", this.deviceDetail)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("deviceDetail", this.deviceDetail)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PatchDeviceDetailFragmentArgs {
      // Sets the loader the bundle uses when unparcelling its contents, and does so before any key
      // is read.
      bundle.setClassLoader(PatchDeviceDetailFragmentArgs::class.java.classLoader)
      val __deviceDetail : String?
      if (bundle.containsKey("deviceDetail")) {
        __deviceDetail = bundle.getString("deviceDetail")
        // containsKey only shows that the key exists, and a key stored with a null value still
        // passes it, so null is rejected here as a separate case.
        if (__deviceDetail == null) {
          throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
      }
      return PatchDeviceDetailFragmentArgs(__deviceDetail)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PatchDeviceDetailFragmentArgs {
      val __deviceDetail : String?
      if (savedStateHandle.contains("deviceDetail")) {
        // The key check covers absence, and the null check below covers an explicit null, so the
        // two cases give distinct error messages.
        __deviceDetail = savedStateHandle["deviceDetail"]
        if (__deviceDetail == null) {
          throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
      }
      return PatchDeviceDetailFragmentArgs(__deviceDetail)
    }
  }
}
