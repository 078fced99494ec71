/*
 * Codes that HapticFeedbackUtils maps to the platform's confirm and reject feedback.
 */
package com.calvodex.uem.uisdk.hapticfeedback

object HapticConstants {
    const val SUCCESS = 1
    const val FAILURE = 2
}
