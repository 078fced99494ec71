/*
 * Carries one optional boolean navigation argument for a fragment, defaulting to false, and
 * converts it to and from a Bundle or a SavedStateHandle under the same key. Both read paths fall
 * back to false when the key is absent, so toBundle followed by fromBundle, or toSavedStateHandle
 * followed by fromSavedStateHandle, yields an equal instance.
 */
package com.calvodex.uem.laaf.ui.maa.instances

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MAAInstancesFragmentArgs(
    val toShowSetDefaultBtn: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("toShowSetDefaultBtn", this@MAAInstancesFragmentArgs.toShowSetDefaultBtn)
    }

    @Suppress("DEPRECATION")
    @Throws(IllegalArgumentException::class)
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("toShowSetDefaultBtn", this@MAAInstancesFragmentArgs.toShowSetDefaultBtn)
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MAAInstancesFragmentArgs {
            // Sets the class loader before any read so the bundle can unparcel its contents with
            // this class's loader.
            bundle.classLoader = MAAInstancesFragmentArgs::class.java.classLoader
            val __toShowSetDefaultBtn : Boolean
            if (bundle.containsKey("toShowSetDefaultBtn")) {
                __toShowSetDefaultBtn = bundle.getBoolean("toShowSetDefaultBtn")
            } else {
                __toShowSetDefaultBtn = false
            }
            return MAAInstancesFragmentArgs(__toShowSetDefaultBtn)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MAAInstancesFragmentArgs {
            val __toShowSetDefaultBtn : Boolean?
            if (savedStateHandle.contains("toShowSetDefaultBtn")) {
                __toShowSetDefaultBtn = savedStateHandle["toShowSetDefaultBtn"]
                // A key that is present but holds null is rejected with an exception, while a
                // missing key quietly falls back to false.
                if (__toShowSetDefaultBtn == null) {
                    throw IllegalArgumentException("Argument \"toShowSetDefaultBtn\" of type boolean does not support null values")
                }
            } else {
                __toShowSetDefaultBtn = false
            }
            return MAAInstancesFragmentArgs(__toShowSetDefaultBtn)
        }
    }
}
