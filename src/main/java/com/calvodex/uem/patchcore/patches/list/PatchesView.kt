/*
 * Enumerates the patch list views, each pairing a fixed integer id and a string-resource title
 * with a patch filter provider. Lookups by id or by displayed title fall back to
 * APPLICABLE_PATCHES when nothing matches.
 */
package com.calvodex.uem.patchcore.patches.list

import android.content.Context
import androidx.annotation.StringRes
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.filter.PatchFilterProvider

enum class PatchesView(
    val id: Int,
    @StringRes val title: Int = com.calvodex.uem.framework.R.string.mobilefw_common_empty_string,
    val filterProvider: PatchFilterProvider,
) {
    APPLICABLE_PATCHES(0, R.string.pmpcore_filter_all_patches, PatchFilterProvider.ALL_PATCHES),
    SUPPORTED_PATCHES(1, R.string.pmpcore_filter_supported_patches, PatchFilterProvider.SUPPORTED_PATCHES)
    ;

    companion object {
        /**
         * An id with no entry, such as 5, matches nothing and yields APPLICABLE_PATCHES.
         */
        fun getPatchViewById(id: Int) = values().find { it.id == id } ?: APPLICABLE_PATCHES

        // Without a context no title can be resolved, so the default view is returned.
        fun getPatchViewByTitle(context: Context?, title: String) =
            values().find { context?.getString(it.title) == title } ?: APPLICABLE_PATCHES

    }
}
