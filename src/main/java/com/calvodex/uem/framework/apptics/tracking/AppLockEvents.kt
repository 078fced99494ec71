/*
 * Two fixed uppercase string values, ON and OFF, kept as compile-time constants.
 */
package com.calvodex.uem.framework.apptics.tracking

object AppLockEvents {
    const val ON = "ON"
    const val OFF = "OFF"
}
