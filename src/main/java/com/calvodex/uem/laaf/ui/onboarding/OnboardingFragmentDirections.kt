/*
 * Builds the navigation actions that leave the onboarding screen. One goes to on-premise login
 * with no arguments. The other goes to the MAA instances screen and carries one boolean flag in
 * its argument bundle.
 */
package com.calvodex.uem.laaf.ui.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.uem.laaf.R

class OnboardingFragmentDirections private constructor() {
  private data class ActionOnboardingFragmentToMAAInstancesFragment(
    val toShowSetDefaultBtn: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboardingFragment_to_MAAInstancesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is stored under the key toShowSetDefaultBtn, and a new Bundle is built on every
        // read of arguments.
        result.putBoolean("toShowSetDefaultBtn", this.toShowSetDefaultBtn)
        return result
      }
  }

  companion object {
    fun actionOnboardingFragmentToOnPremiseLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingFragment_to_onPremiseLoginFragment)

    fun actionOnboardingFragmentToMAAInstancesFragment(toShowSetDefaultBtn: Boolean = false):
        NavDirections = ActionOnboardingFragmentToMAAInstancesFragment(toShowSetDefaultBtn)
  }
}
