/*
 * Builds the navigation actions that leave the deploy-patch screen. One goes to the item chooser
 * with listToLoad and an optional id, and the other delegates to the graph-level
 * openDeployPatchFragment action.
 */
package com.calvodex.uem.patchcore.actions.deploypatch

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.DeployPatchNavGraphDirections
import com.calvodex.uem.patchcore.R

/**
 * The private constructor leaves the companion functions as the only way to obtain directions.
 */
class DeployPatchFragmentDirections private constructor() {
    private data class ActionDeployPatchFragmentToItemChooserFragment(
        val listToLoad: String,
        val id: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_deployPatchFragment_to_itemChooserFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("listToLoad", this.listToLoad)
                // id may be null. putString then stores null under the key, so the destination
                // sees the key present with a null value.
                result.putString("id", this.id)
                return result
            }
    }

    companion object {
        fun actionDeployPatchFragmentToItemChooserFragment(listToLoad: String, id: String?): NavDirections = ActionDeployPatchFragmentToItemChooserFragment(listToLoad, id)

        fun openDeployPatchFragment(originScreen: String): NavDirections =
                DeployPatchNavGraphDirections.openDeployPatchFragment(originScreen)
    }
}
