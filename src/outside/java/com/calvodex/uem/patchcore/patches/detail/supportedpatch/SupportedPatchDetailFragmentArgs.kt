/*
 * Wraps the required patchDetail string for the supported-patch detail destination, writing it
 * into a Bundle or SavedStateHandle and reading it back under the identical key. Both readers
 * throw IllegalArgumentException when the key is absent or maps to null, so callers never receive
 * a null patchDetail.
 */
package com.calvodex.uem.patchcore.patches.detail.supportedpatch

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SupportedPatchDetailFragmentArgs(
    val patchDetail: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // This key must match the one read in fromBundle and fromSavedStateHandle; a mismatch
        // makes every round trip fail as a missing argument.
        result.putString("patchDetail", this.patchDetail)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("patchDetail", this.patchDetail)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SupportedPatchDetailFragmentArgs {
            // Assigned before reading so the bundle unparcels with this class's loader.
            bundle.classLoader = SupportedPatchDetailFragmentArgs::class.java.classLoader
            val __patchDetail : String?
            if (bundle.containsKey("patchDetail")) {
                __patchDetail = bundle.getString("patchDetail")
                if (__patchDetail == null) {
                    throw IllegalArgumentException("Argument \"patchDetail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"patchDetail\" is missing and does not have an android:defaultValue")
            }
            return SupportedPatchDetailFragmentArgs(__patchDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SupportedPatchDetailFragmentArgs {
            val __patchDetail : String?
            if (savedStateHandle.contains("patchDetail")) {
                // A stored value can still be null even when contains returns true, which is why
                // the check below is needed.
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
