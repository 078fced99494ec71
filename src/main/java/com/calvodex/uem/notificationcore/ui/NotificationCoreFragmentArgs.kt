/*
 * Holds one boolean navigation argument, toShowInSplitViewForTablet, which defaults to true, and
 * converts it to and from a Bundle or a SavedStateHandle. Both writers and both readers use the
 * same string key. When the key is absent, both readers fall back to true. The SavedStateHandle
 * reader rejects a key that is present but holds null.
 */
package com.calvodex.uem.notificationcore.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NotificationCoreFragmentArgs(
    val toShowInSplitViewForTablet: Boolean = true
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // This key must match the one the companion readers look up. If only one side is renamed,
        // reading silently falls back to true.
        result.putBoolean("toShowInSplitViewForTablet", this.toShowInSplitViewForTablet)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["toShowInSplitViewForTablet"] = this.toShowInSplitViewForTablet
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationCoreFragmentArgs {
            // Sets the class loader before any value is read, so unparcelling resolves classes
            // through this class's loader.
            bundle.classLoader = NotificationCoreFragmentArgs::class.java.classLoader
            val __toShowInSplitViewForTablet : Boolean
            if (bundle.containsKey("toShowInSplitViewForTablet")) {
                __toShowInSplitViewForTablet = bundle.getBoolean("toShowInSplitViewForTablet")
            } else {
                // A missing key gives the same default as the constructor, so an empty Bundle
                // yields toShowInSplitViewForTablet = true.
                __toShowInSplitViewForTablet = true
            }
            return NotificationCoreFragmentArgs(__toShowInSplitViewForTablet)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NotificationCoreFragmentArgs {
            val __toShowInSplitViewForTablet : Boolean?
            if (savedStateHandle.contains("toShowInSplitViewForTablet")) {
                __toShowInSplitViewForTablet = savedStateHandle["toShowInSplitViewForTablet"]
                // A present key holding null is rejected rather than defaulted, because the
                // Boolean field cannot hold null.
                if (__toShowInSplitViewForTablet == null) {
                    throw IllegalArgumentException("Argument \"toShowInSplitViewForTablet\" of type boolean does not support null values")
                }
            } else {
                __toShowInSplitViewForTablet = true
            }
            return NotificationCoreFragmentArgs(__toShowInSplitViewForTablet)
        }
    }
}
