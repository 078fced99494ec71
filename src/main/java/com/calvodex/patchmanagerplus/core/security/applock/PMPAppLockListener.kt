/*
 * Declares a one-method callback interface that takes no arguments and returns nothing.
 */
package com.calvodex.patchmanagerplus.core.security.applock

interface PMPAppLockListener {
    fun onMaxAttemptsOrForgotPin();
}
