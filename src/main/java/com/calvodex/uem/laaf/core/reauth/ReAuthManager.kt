/*
 * Shows a reauthentication dialog on ActivityTracker.currentActivity, and shows nothing when that
 * is null. Reauthenticate calls ScopeEnhancer.enhanceScope(context, null, true) with that activity
 * as context.
 */
package com.calvodex.uem.laaf.core.reauth

import android.app.AlertDialog
import android.content.Context
import com.calvodex.uem.laaf.core.scope.enhancement.ScopeEnhancer

object ReAuthManager {

  const val REAUTH_ACTION = "REAUTH_VIA_NOTIFICATION"

  fun handleReAuthIfNeeded(context: Context) {
    val activity = ActivityTracker.currentActivity
    if (activity != null) {
      showReauthDialog(activity)
    }
  }

  fun showReauthDialog(context: Context) {
    val alertDialog = AlertDialog.Builder(context).setTitle("Reauthentication Required")
      .setMessage("New Scopes added to support new features, reauthenticate to explore them.")
      .setCancelable(false).setPositiveButton("Reauthenticate") { dialog, which ->
        ScopeEnhancer.enhanceScope(context, null, true)
      }.setNegativeButton("Cancel", null)
    alertDialog.show()
  }
}
