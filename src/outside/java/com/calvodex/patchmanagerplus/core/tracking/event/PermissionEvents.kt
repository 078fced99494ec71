/*
 * Defines the event name for finding only SOM access.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object PermissionEvents {

    const val ONLY_SOM_ACCESS_FOUND = "Only_SOM_Access_Found"

}
