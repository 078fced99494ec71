/*
 * Builds the NavDirections used to leave the deploy-patch screen. Each factory in the companion
 * returns a value that pairs a navigation action id with an argument Bundle. Two of those values
 * are private data classes defined here. The other two factories hand off to
 * PostLoginNavigationDirections, which supplies their action id and arguments. The
 * initialConfigSubview factories default to -1 when the caller gives no value.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class DeployPatchFragmentDirections private constructor() {
    companion object {
        /**
         * listToLoad and id are written to the Bundle under the keys "listToLoad" and "id".
         */
        fun actionDeployPatchFragmentToItemChooserFragment(
            listToLoad: String,
            id: String?
        ): NavDirections = ActionDeployPatchFragmentToItemChooserFragment(listToLoad, id)

        fun actionDeployPatchFragmentToNavigationConfig(
            initialConfigSubview: Int = -1
        ): NavDirections = ActionDeployPatchFragmentToNavigationConfig(initialConfigSubview)

        /**
         * Delegates to the shared post-login directions, so this class does not define that action
         * or its bundle.
         */
        fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
            PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

        fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null): NavDirections =
            PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
    }

    private data class ActionDeployPatchFragmentToItemChooserFragment(
        val listToLoad: String,
        val id: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_deployPatchFragment_to_itemChooserFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changing a returned bundle
                // does not affect later reads.
                val result = Bundle()
                result.putString("listToLoad", this.listToLoad)
                // A null id is still written, so the key is present in the bundle but holds null.
                result.putString("id", this.id)
                return result
            }
    }

    private data class ActionDeployPatchFragmentToNavigationConfig(
        val initialConfigSubview: Int = -1
    ) : NavDirections {
        override val actionId: Int = R.id.action_deployPatchFragment_to_navigation_config

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The value is always written, so the -1 default reaches the target whenever the
                // caller omits it.
                result.putInt("initialConfigSubview", this.initialConfigSubview)
                return result
            }
    }
}
