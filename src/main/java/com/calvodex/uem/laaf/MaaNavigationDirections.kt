/*
 * Builds the navigation action from onboarding to the instances screen. The private data class
 * holds the flag and packs it into a new Bundle under toShowSetDefaultBtn each time arguments is
 * read; the flag defaults to false.
 */
package com.calvodex.uem.laaf

import android.os.Bundle
import androidx.navigation.NavDirections

class MaaNavigationDirections private constructor() {
  private data class ActionOnboardingFragmentToMAAInstancesFragment(
    val toShowSetDefaultBtn: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboardingFragment_to_MAAInstancesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("toShowSetDefaultBtn", this.toShowSetDefaultBtn)
        return result
      }
  }

  companion object {
    fun actionOnboardingFragmentToMAAInstancesFragment(toShowSetDefaultBtn: Boolean = false):
        NavDirections = ActionOnboardingFragmentToMAAInstancesFragment(toShowSetDefaultBtn)
  }
}
