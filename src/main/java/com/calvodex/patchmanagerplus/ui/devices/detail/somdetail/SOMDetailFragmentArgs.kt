/*
 * Moves the deviceDetail navigation argument between a typed object, a Bundle and a
 * SavedStateHandle, under the key "deviceDetail". Unlike the patch detail arguments, the value is
 * nullable. The key must still be present, but a null value is accepted and kept.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SOMDetailFragmentArgs(
    val deviceDetail: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString takes null, so a null value is still written under its key, and fromBundle can
        // read it back without failing.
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
        fun fromBundle(bundle: Bundle): SOMDetailFragmentArgs {
            bundle.classLoader = SOMDetailFragmentArgs::class.java.classLoader
            val __deviceDetail : String?
            if (bundle.containsKey("deviceDetail")) {
                // There is no null check here. A key present with a null value yields an instance
                // whose deviceDetail is null.
                __deviceDetail = bundle.getString("deviceDetail")
            } else {
                throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
            }
            return SOMDetailFragmentArgs(__deviceDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SOMDetailFragmentArgs {
            val __deviceDetail : String?
            if (savedStateHandle.contains("deviceDetail")) {
                // As in fromBundle, only a missing key throws. A stored null passes through.
                __deviceDetail = savedStateHandle["deviceDetail"]
            } else {
                throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
            }
            return SOMDetailFragmentArgs(__deviceDetail)
        }
    }
}
