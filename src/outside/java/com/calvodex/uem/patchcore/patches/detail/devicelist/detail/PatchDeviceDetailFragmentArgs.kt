/*
 * Carries the single required deviceDetail string between navigation destinations, converting it
 * to and from a Bundle or a SavedStateHandle under the same key. The to-methods write the value
 * and the from-methods read it back. The from-methods reject a missing key or a null value with
 * IllegalArgumentException, so a round trip returns an equal instance.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PatchDeviceDetailFragmentArgs(
    val deviceDetail: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceDetail", this.deviceDetail)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceDetail", this.deviceDetail)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PatchDeviceDetailFragmentArgs {
            // Sets the bundle's class loader before any read so unparcelling uses the loader that
            // loaded this class.
            bundle.classLoader = PatchDeviceDetailFragmentArgs::class.java.classLoader
            val __deviceDetail : String?
            if (bundle.containsKey("deviceDetail")) {
                __deviceDetail = bundle.getString("deviceDetail")
                // A key that is present but holds null is rejected separately from an absent key,
                // so each failure message names the argument.
                if (__deviceDetail == null) {
                    throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
            }
            return PatchDeviceDetailFragmentArgs(__deviceDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PatchDeviceDetailFragmentArgs {
            val __deviceDetail : String?
            if (savedStateHandle.contains("deviceDetail")) {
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
