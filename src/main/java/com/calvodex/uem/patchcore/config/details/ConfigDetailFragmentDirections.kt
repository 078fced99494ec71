/*
 * Gives this screen one navigation action by delegating to the graph's directions for opening the
 * patch deployments detail fragment; it cannot be instantiated.
 */
package com.calvodex.uem.patchcore.config.details

import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.NavPatchDeploymentsDetailGraphDirections

class ConfigDetailFragmentDirections private constructor() {
    companion object {
        fun openPatchDeploymentsDetailFragment(): NavDirections =
            NavPatchDeploymentsDetailGraphDirections.openPatchDeploymentsDetailFragment()
    }
}
