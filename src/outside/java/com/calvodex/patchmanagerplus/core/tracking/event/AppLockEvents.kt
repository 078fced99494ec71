/*
 * Defines event names for turning app lock on and off.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object AppLockEvents {

    const val APP_LOCK_ON = "AppLock_ON"
    const val APP_LOCK_OFF = "AppLock_OFF"

}
