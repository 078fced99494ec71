/*
 * Maps each APD status entry to a string id, an English status label and a localized string
 * resource, and looks entries up by id or by label.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub.strings
import dev.icerock.moko.resources.StringResource

/**
 * Each entry's id and status label are matched exactly and case-sensitively by the companion
 * lookups.
 */
enum class APDStatus(
    val id: String,
    val status: String,
    displayName: StringResource
) {
    YET_TO_DEPLOY("1", "Yet to Deploy", strings.pmpfw_apd_status_yet_to_deploy),
    DEPLOYED("2", "Deployed", strings.pmpfw_apd_status_deployed),
    IN_PROGRESS("3", "In Progress", strings.pmpfw_config_status_in_progress),
    COMPLETED("4", "Completed", strings.pmpfw_apd_status_completed),
    SUSPENDED("5", "Suspended", strings.pmpfw_config_status_suspended),
    SUCCEEDED("6", "Succeeded", strings.pmpfw_config_succeeded),
    FAILED("7", "Failed", strings.pmpfw_apd_status_failed),
    NOT_APPLICABLE("8", "Not Applicable", strings.pmpfw_config_not_applicable),
    INCOMPLETE("9", "Incomplete", strings.pmpfw_apd_status_incomplete),
    IN_PROGRESS_WITH_FAILURES("10", "In Progress With Failures", strings.pmpfw_apd_status_in_progress_with_failures),
    COMPLETED_WITH_FAILURES("11", "Completed With Failures", strings.pmpfw_apd_status_completed_with_failures),
    YET_TO_APPLY("12", "Yet to Apply", strings.pmpfw_config_yet_to_apply),
    TOTAL_TARGET_COUNT("13", "Total Target Count", strings.pmpfw_apd_status_total_target_count),
    /**
     * Ids are not contiguous: after 13 they jump to 16, 18 and 75, so code must go by the id
     * string, never the ordinal.
     */
    RETRY_IN_PROGRESS("16", "Retry In Progress", strings.pmpfw_config_status_retry_in_progress),
    RETRY_UNTIL_SUCCESS("18", "Retry Until Success", strings.pmpfw_apd_status_retry_until_success),
    EXPIRED("75", "Expired", strings.pmpfw_config_status_expired)
    ;

    companion object {
        /**
         * Both lookups scan entries in declaration order and return null when nothing matches, for
         * example setAPDStatusByID("14") gives null.
         */
        fun setAPDStatusByID(id: String): APDStatus? = entries.find { it.id == id }
        fun setAPDStatusByStatus(status: String): APDStatus? = entries.find { it.status == status }
    }
}
