/*
 * A single-method callback interface that implementers use to react when onMaxAttemptsOrForgotPin
 * is invoked.
 */
package com.calvodex.uem.uisdk.security.applock

interface CommonAppLockListener {
    fun onMaxAttemptsOrForgotPin()
}
