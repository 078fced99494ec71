/*
 * Carries the string resource id for an empty tablet screen's message as a navigation argument,
 * and converts it to and from a Bundle or a SavedStateHandle under the key "descriptionFragment".
 * Both readers fall back to R.string.empty_text_patch when the key is absent, so a destination
 * opened without arguments still has text to show.
 */
package com.calvodex.uem.uisdk.emptydataobserver

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.calvodex.patchmanagerplus.R

data class EmptyTabletFragmentArgs(
    val descriptionFragment: Int = R.string.empty_text_patch
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one the companion's readers look up, or the value is lost and the
        // default is used.
        result.putInt("descriptionFragment", this.descriptionFragment)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("descriptionFragment", this.descriptionFragment)
        return result
    }

    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): EmptyTabletFragmentArgs {
            bundle.setClassLoader(EmptyTabletFragmentArgs::class.java.classLoader)
            val __descriptionFragment : Int
            // Checks for the key rather than relying on getInt, whose missing-key result of 0 is
            // not a resource id and differs from the declared default.
            if (bundle.containsKey("descriptionFragment")) {
                __descriptionFragment = bundle.getInt("descriptionFragment")
            } else {
                __descriptionFragment = R.string.empty_text_patch
            }
            return EmptyTabletFragmentArgs(__descriptionFragment)
        }

        @JvmStatic
        @JvmName("fromSavedStateHandle")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            EmptyTabletFragmentArgs {
            // Declared nullable because SavedStateHandle lookups can return null.
            val __descriptionFragment : Int?
            if (savedStateHandle.contains("descriptionFragment")) {
                __descriptionFragment = savedStateHandle["descriptionFragment"]
                // A key that is present but holds null throws instead of falling back, so only a
                // missing key yields the default.
                if (__descriptionFragment == null) {
                    throw IllegalArgumentException(
                        "Argument \"descriptionFragment\" of type reference does not support null values")

                }
            } else {
                __descriptionFragment = R.string.empty_text_patch
            }
            return EmptyTabletFragmentArgs(__descriptionFragment)
        }
    }
}
