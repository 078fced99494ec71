/*
 * Pairs a module's view-permission check with its redirection action.
 */
package com.calvodex.uem.notificationcore.builder

import android.content.Context

data class ModuleDetails(
    var hasViewPermission:(Context) -> Boolean,
    var moduleRedirection:() -> Unit
)
