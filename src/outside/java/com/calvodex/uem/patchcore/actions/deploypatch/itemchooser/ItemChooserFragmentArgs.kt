package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for destination: Item Chooser Fragment. Use [fromBundle] to reconstitute the Arguments instance from a Bundle, or [toBundle] to get a Bundle containing the Arguments.
 */
data class ItemChooserFragmentArgs(
    val listToLoad: String,
    val id: String?,
) : NavArgs {

    /**
     * The parameterization of this destination's options as a [Bundle].
     */
    fun toBundle(): Bundle {
        // Both keys are always written, even a null id, so fromBundle can find them on the way
        // back.
        val __result = Bundle()
        __result.putString("listToLoad", this.listToLoad)
        __result.putString("id", this.id)
        return __result
    }

    /**
     * The parameterization of this destination's options as a [SavedStateHandle].
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["listToLoad"] = this.listToLoad
        __result["id"] = this.id
        return __result
    }

    /**
     * Each reader throws IllegalArgumentException instead of falling back to a default when a
     * required key is absent.
     */
    companion object {
        /**
         * Reconstructs the parameterization of this destination's options from a Bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ItemChooserFragmentArgs {
            // The class loader is set first so custom types in the bundle can be read back.
            bundle.classLoader = ItemChooserFragmentArgs::class.java.classLoader
            val __listToLoad : String?
            if (bundle.containsKey("listToLoad")) {
                __listToLoad = bundle.getString("listToLoad")
                // The key may exist with a null value, so presence alone does not satisfy the
                // non-null listToLoad.
                if (__listToLoad == null) {
                    throw IllegalArgumentException("Argument \"listToLoad\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listToLoad\" is missing and does not have an android:defaultValue")
            }
            // The id may hold null, yet the key itself must be present; a bundle without it is
            // rejected.
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return ItemChooserFragmentArgs(__listToLoad, __id)
        }

        /**
         * Reconstructs the parameterization of this destination's options from a SavedStateHandle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ItemChooserFragmentArgs {
            // Follows the same rules as fromBundle: listToLoad must be present and non-null, id
            // must be present but may be null.
            val __listToLoad : String?
            if (savedStateHandle.contains("listToLoad")) {
                __listToLoad = savedStateHandle["listToLoad"]
                if (__listToLoad == null) {
                    throw IllegalArgumentException("Argument \"listToLoad\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listToLoad\" is missing and does not have an android:defaultValue")
            }
            val __id : String?
            if (savedStateHandle.contains("id")) {
                __id = savedStateHandle["id"]
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return ItemChooserFragmentArgs(__listToLoad, __id)
        }
    }
}
