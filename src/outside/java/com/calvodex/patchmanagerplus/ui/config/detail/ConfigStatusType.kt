/*
 * Lists the five configuration statuses, each pairing a string resource for its label with a
 * drawable resource for its background. ConfigDetailFragment shows one entry per status count.
 */
package com.calvodex.patchmanagerplus.ui.config.detail

import com.calvodex.patchmanagerplus.R

enum class ConfigStatusType(val statusDescription: Int, val background: Int) {
    YET_TO_APPLY(R.string.config_detail_yet_to_apply, R.drawable.config_type_yet_to_apply),
    SUCCESS(R.string.config_detail_success, R.drawable.device_patch_info_installed),
    RETRY_IN_PROGRESS(R.string.config_detail_retry_in_progress, R.drawable.config_type_retry_in_progress),
    FAILED(R.string.config_detail_failed, R.drawable.device_patch_info_critical),
    NOT_APPLICABLE(R.string.config_detail_not_applicable, R.drawable.config_type_not_applicable)
}
