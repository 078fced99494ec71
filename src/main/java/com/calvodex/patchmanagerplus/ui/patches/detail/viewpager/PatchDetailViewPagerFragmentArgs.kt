/*
 * Holds the single required navigation argument patchDetail and converts it to and from a Bundle
 * or a SavedStateHandle under that key. Both read paths throw IllegalArgumentException when the
 * key is absent or maps to null, so a constructed instance always holds a non-null string.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.viewpager

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PatchDetailViewPagerFragmentArgs(
        val patchDetail: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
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
        fun fromBundle(bundle: Bundle): PatchDetailViewPagerFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any read, so values
            // unparcelled from it resolve against the app's classes.
            bundle.classLoader = PatchDetailViewPagerFragmentArgs::class.java.classLoader
            val __patchDetail : String?
            if (bundle.containsKey("patchDetail")) {
                __patchDetail = bundle.getString("patchDetail")
                // containsKey alone is not enough: the key may be present with a null value, which
                // the non-null property cannot hold.
                if (__patchDetail == null) {
                    throw IllegalArgumentException("Argument \"patchDetail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"patchDetail\" is missing and does not have an android:defaultValue")
            }
            return PatchDetailViewPagerFragmentArgs(__patchDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PatchDetailViewPagerFragmentArgs {
            val __patchDetail : String?
            if (savedStateHandle.contains("patchDetail")) {
                __patchDetail = savedStateHandle["patchDetail"]
                if (__patchDetail == null) {
                    throw IllegalArgumentException("Argument \"patchDetail\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"patchDetail\" is missing and does not have an android:defaultValue")
            }
            return PatchDetailViewPagerFragmentArgs(__patchDetail)
        }
    }
}
