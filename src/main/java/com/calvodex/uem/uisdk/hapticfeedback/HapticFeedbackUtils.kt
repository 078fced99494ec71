/*
 * Plays haptic feedback on a view, mapping SUCCESS to CONFIRM and FAILURE to REJECT and passing
 * any other code straight through as a platform constant.
 */
package com.calvodex.uem.uisdk.hapticfeedback

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

object HapticFeedbackUtils {
    fun performHaptic(view: View?, hapticType: Int) {
        // Below API 30 (Android 11), or when the view is null, no feedback is played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when (hapticType) {
                HapticConstants.SUCCESS ->
                    view?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                HapticConstants.FAILURE ->
                    view?.performHapticFeedback(HapticFeedbackConstants.REJECT)
                else -> view?.performHapticFeedback(hapticType)
            }
        }
    }
}
