/*
 * Lists the patch list views, each with a numeric id and the PatchFilterProvider that filters it.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider

enum class PatchesView(
    val id: Int, val filterProvider: PatchFilterProvider
) {
    ALL_PATCHES(0, PatchFilterProvider.ALL_PATCHES),
    SUPPORTED_PATCHES(1, PatchFilterProvider.SUPPORTED_PATCHES),
    PATCH_DEVICES_VIEW(2, PatchFilterProvider.PATCH_BASED_DEVICES),
    DEVICE_PATCHES_VIEW(3, PatchFilterProvider.DEVICE_BASED_PATCHES);

    companion object {
        /**
         * Turns a stored id back into a view. An id of 0 maps to ALL_PATCHES, and so does any
         * unknown id such as 7 or -1, so this function never fails.
         */
        fun getPatchViewById(id: Int): PatchesView {
            return when (id) {
                SUPPORTED_PATCHES.id -> SUPPORTED_PATCHES
                PATCH_DEVICES_VIEW.id -> PATCH_DEVICES_VIEW
                DEVICE_PATCHES_VIEW.id -> DEVICE_PATCHES_VIEW
                else -> ALL_PATCHES
            }
        }
    }
}
