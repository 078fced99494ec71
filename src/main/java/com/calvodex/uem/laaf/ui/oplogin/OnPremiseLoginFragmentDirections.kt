/*
 * Builds the navigation actions that leave the on-premise login screen. Two of them carry no
 * arguments, while the two-factor route carries the user name in a Bundle. Callers reach them only
 * through the companion functions, since the class constructor is private.
 */
package com.calvodex.uem.laaf.ui.oplogin

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.uem.laaf.R

class OnPremiseLoginFragmentDirections private constructor() {
  private data class ActionOnPremiseLoginFragmentToTFAFragment(
    val userName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_onPremiseLoginFragment_to_TFAFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "userName" must match the argument name the destination reads, or it will find
        // no value.
        result.putString("userName", this.userName)
        return result
      }
  }

  companion object {
    public fun actionOnPremiseLoginFragmentToContactSupport(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onPremiseLoginFragment_to_contactSupport)

    public fun actionOnPremiseLoginFragmentToTFAFragment(userName: String): NavDirections =
        ActionOnPremiseLoginFragmentToTFAFragment(userName)

    public fun actionOnPremiseLoginFragmentToLoginWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onPremiseLoginFragment_to_loginWebViewFragment)
  }
}
