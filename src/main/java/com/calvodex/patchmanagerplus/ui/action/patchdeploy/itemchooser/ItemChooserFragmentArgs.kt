/*
 * Holds the two navigation arguments of the item chooser screen and converts them to and from a
 * Bundle or a SavedStateHandle. When reading, both keys must be present, and listToLoad must also
 * be non-null, while id may be null. The write methods always store both keys, so their output
 * reads back through the matching read method.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ItemChooserFragmentArgs(
    val listToLoad: String,
    val id: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ItemChooserFragmentArgs {
            // Set before any read so that values in the bundle are resolved with this class's
            // loader.
            bundle.classLoader = ItemChooserFragmentArgs::class.java.classLoader
            val __listToLoad: String?
            if (bundle.containsKey("listToLoad")) {
                __listToLoad = bundle.getString("listToLoad")
                requireNotNull(__listToLoad) { "Argument \"listToLoad\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"listToLoad\" is missing and does not have an android:defaultValue")
            }
            // id may be null but is still required: a bundle without the key throws, while a key
            // mapped to null gives a null id.
            val __id: String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return ItemChooserFragmentArgs(
                listToLoad = __listToLoad,
                id = __id
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ItemChooserFragmentArgs {
            val __listToLoad : String?
            if (savedStateHandle.contains("listToLoad")) {
                __listToLoad = savedStateHandle["listToLoad"]
                // The handle may hold null under a present key, so the non-null rule is checked
                // here, in the same way as requireNotNull in fromBundle.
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
            return ItemChooserFragmentArgs(
                listToLoad = __listToLoad,
                id = __id
            )
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("listToLoad", this.listToLoad)
        // The key is written even when id is null, which keeps fromBundle from throwing on a
        // missing id.
        result.putString("id", this.id)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["listToLoad"] = this.listToLoad
        result["id"] = this.id
        return result
    }
}
