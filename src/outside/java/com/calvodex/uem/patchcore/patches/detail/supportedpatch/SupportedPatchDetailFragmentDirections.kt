/*
 * Provides the supported patch detail screen's outgoing action, delegating to the nav graph's
 * global action and passing patchDetail through unchanged; the private constructor prevents
 * instances.
 */
package com.calvodex.uem.patchcore.patches.detail.supportedpatch

import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.SupportedPatchDetailNavGraphDirections

class SupportedPatchDetailFragmentDirections private constructor() {
    companion object {
        fun openSupportedPatchDetailFragment(patchDetail: String): NavDirections =
            SupportedPatchDetailNavGraphDirections.openSupportedPatchDetailFragment(patchDetail)
    }
}
