/*
 * Exposes the navigation action to the instances fragment by delegating to
 * MaaNavigationDirections, passing the flag through unchanged and defaulting to false.
 */
package com.calvodex.uem.laaf.ui.maa.instances

import androidx.navigation.NavDirections

import com.calvodex.uem.laaf.MaaNavigationDirections

class MAAInstancesFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingFragmentToMAAInstancesFragment(toShowSetDefaultBtn: Boolean = false): NavDirections =
                MaaNavigationDirections.actionOnboardingFragmentToMAAInstancesFragment(toShowSetDefaultBtn)
    }
}
