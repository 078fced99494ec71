/*
 * Holds app-lock callbacks; defaults report unconfigured and launch no settings screen.
 */
package com.calvodex.uem.somcore.sombuilder

import android.app.Activity

data class AppLockDetails(
    var isAppLockConfigured: () -> Boolean = { false },
    var startSettingsActivity: ((activity: Activity) -> Unit)? = null
)
