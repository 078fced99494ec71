/*
 * Builds NavDirections for three navigation actions leaving the patches screen. Each companion
 * factory wraps its string argument in a private data class, whose actionId names the action and
 * whose arguments getter packs the string into a Bundle. Callers can reach these actions only
 * through the factories, because the classes and the constructor are private.
 */
package com.calvodex.uem.patchcore.patches.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.R

class PatchesFragmentDirections private constructor() {
    /**
     * As a data class, two instances holding the same patchDetail compare equal.
     */
    private data class ActionNavigationPatchesToPatchDetailViewPagerFragment(val patchDetail: String) :
        NavDirections {
        override val actionId: Int = R.id.action_navigation_patches_to_patchDetailViewPagerFragment

        /**
         * Builds a new Bundle on each read, so edits to a returned Bundle never reach later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("patchDetail", this.patchDetail)
                return result
            }
    }

    /**
     * Uses the same "patchDetail" key as the view-pager action; only the action id differs.
     */
    private data class ActionNavigationPatchesToSupportedPatchDetailFragment(val patchDetail: String) :
        NavDirections {
        override val actionId: Int = R.id.action_navigation_patches_to_supportedPatchDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("patchDetail", this.patchDetail)
                return result
            }
    }
    private data class ActionNavigationPatchesToDeployPatchFragment( val originScreen: String) :
        NavDirections {
        override val actionId: Int = R.id.action_navigation_patches_to_deployPatchFragment

        /**
         * Stores originScreen under the key "originScreen", again in a fresh Bundle per read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("originScreen", originScreen)
                return result
            }
    }

    companion object {
        fun actionNavigationPatchesToPatchDetailViewPagerFragment(patchDetail: String): NavDirections {
            return ActionNavigationPatchesToPatchDetailViewPagerFragment(patchDetail)
        }

        fun actionNavigationPatchesToSupportedPatchDetailFragment(patchDetail: String): NavDirections {
            return ActionNavigationPatchesToSupportedPatchDetailFragment( patchDetail)
        }

        fun actionNavigationPatchesToDeployPatchFragment(originScreen: String): NavDirections {
            return ActionNavigationPatchesToDeployPatchFragment(originScreen)
        }
    }
}
