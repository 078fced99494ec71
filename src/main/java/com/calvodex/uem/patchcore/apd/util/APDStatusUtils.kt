/*
 * Maps each APDStatus value to a colour resource id through the statusTextColor extension: success
 * states are green, failure states red, pending or running states blue, yellow or orange, and the
 * remaining states grey.
 */
package com.calvodex.uem.patchcore.apd.util

import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import com.calvodex.uem.patchcore.R

object APDStatusUtils {
    fun APDStatus.statusTextColor(): Int {
        // The when has no else branch, so each APDStatus value must appear in exactly one group.
        return when (this) {
            APDStatus.SUCCEEDED,
            APDStatus.COMPLETED,
            APDStatus.DEPLOYED -> R.color.status_green

            APDStatus.FAILED,
            APDStatus.EXPIRED,
            APDStatus.COMPLETED_WITH_FAILURES,
            APDStatus.IN_PROGRESS_WITH_FAILURES -> R.color.status_red

            APDStatus.IN_PROGRESS,
            APDStatus.YET_TO_DEPLOY -> R.color.status_blue

            APDStatus.YET_TO_APPLY -> R.color.status_yellow

            APDStatus.SUSPENDED,
            APDStatus.RETRY_IN_PROGRESS -> R.color.status_orange

            APDStatus.NOT_APPLICABLE,
            APDStatus.RETRY_UNTIL_SUCCESS,
            APDStatus.INCOMPLETE,
            APDStatus.TOTAL_TARGET_COUNT -> R.color.status_grey
        }
    }
}
