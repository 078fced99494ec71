/*
 * Holds the three optional filter strings passed to the patches list screen and converts them to
 * and from a Bundle or a SavedStateHandle. Both formats use the same three string keys. On read,
 * any key that is absent becomes null, so a caller may leave out any or all of the arguments.
 */
package com.calvodex.uem.patchcore.patches.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Every field defaults to null, so the screen can be opened with no arguments at all.
 */
data class PatchesFragmentArgs(
    val filterKey: String? = null,
    val filterDisplayKey: String? = null,
    val filterDisplayValue: String? = null
) : NavArgs {
    /**
     * Every key is written even when its value is null, so fromBundle finds each key present and
     * reads null back. A round trip through toBundle and fromBundle returns an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("filterKey", this.filterKey)
        result.putString("filterDisplayKey", this.filterDisplayKey)
        result.putString("filterDisplayValue", this.filterDisplayValue)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("filterKey", this.filterKey)
        result.set("filterDisplayKey", this.filterDisplayKey)
        result.set("filterDisplayValue", this.filterDisplayValue)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PatchesFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = PatchesFragmentArgs::class.java.classLoader
            // Example: a bundle holding only filterKey = "x" yields PatchesFragmentArgs("x", null,
            // null).
            val __filterKey : String?
            if (bundle.containsKey("filterKey")) {
                __filterKey = bundle.getString("filterKey")
            } else {
                __filterKey = null
            }
            val __filterDisplayKey : String?
            if (bundle.containsKey("filterDisplayKey")) {
                __filterDisplayKey = bundle.getString("filterDisplayKey")
            } else {
                __filterDisplayKey = null
            }
            val __filterDisplayValue : String?
            if (bundle.containsKey("filterDisplayValue")) {
                __filterDisplayValue = bundle.getString("filterDisplayValue")
            } else {
                __filterDisplayValue = null
            }
            return PatchesFragmentArgs(__filterKey, __filterDisplayKey, __filterDisplayValue)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PatchesFragmentArgs {
            // Missing keys give null, matching the constructor defaults, so an empty handle yields
            // the same value as PatchesFragmentArgs().
            val __filterKey : String?
            if (savedStateHandle.contains("filterKey")) {
                __filterKey = savedStateHandle["filterKey"]
            } else {
                __filterKey = null
            }
            val __filterDisplayKey : String?
            if (savedStateHandle.contains("filterDisplayKey")) {
                __filterDisplayKey = savedStateHandle["filterDisplayKey"]
            } else {
                __filterDisplayKey = null
            }
            val __filterDisplayValue : String?
            if (savedStateHandle.contains("filterDisplayValue")) {
                __filterDisplayValue = savedStateHandle["filterDisplayValue"]
            } else {
                __filterDisplayValue = null
            }
            return PatchesFragmentArgs(__filterKey, __filterDisplayKey, __filterDisplayValue)
        }
    }
}
