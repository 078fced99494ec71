/*
 * Picks the colour resource used for the text of a ConfigStatus, sorting statuses into blue,
 * green, orange, red and grey.
 */
package com.calvodex.uem.patchcore.config.util

import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.patchcore.R

object ConfigStatusUtil {

    /**
     * Extension on ConfigStatus; DRAFT and every status without its own branch fall back to grey.
     */
    fun ConfigStatus.statusTextColour(): Int {
        return when (this) {
            ConfigStatus.IN_PROGRESS, ConfigStatus.READY_TO_EXECUTE -> R.color.status_blue
            ConfigStatus.EXECUTED -> R.color.status_green
            ConfigStatus.RETRY_IN_PROGRESS -> R.color.status_orange
            ConfigStatus.DOWNLOAD_FAILED, ConfigStatus.EXPIRED, ConfigStatus.SUSPENDED -> R.color.status_red
            ConfigStatus.DRAFT -> R.color.status_grey
            else -> R.color.status_grey
        }
    }
}
