/*
 * Pairs each configuration status with a string resource for its label and a drawable for its
 * count badge. ConfigTypeAdapter reads both when it binds a card, and the fragment lists all five
 * statuses in declaration order.
 */
package com.calvodex.uem.patchcore.config.details

import com.calvodex.uem.patchcore.R

enum class ConfigStatusType(val statusDescription: Int, val background: Int) {
    YET_TO_APPLY(
        R.string.pmpcore_config_detail_yet_to_apply,
        R.drawable.config_type_yet_to_apply
    ),
    SUCCESS(
        R.string.pmpcore_config_detail_success,
        R.drawable.device_patch_info_installed
    ),
    RETRY_IN_PROGRESS(
        R.string.pmpcore_config_detail_retry_in_progress,
        R.drawable.config_type_retry_in_progress
    ),
    FAILED(
        R.string.patch_detail_status_failed,
        R.drawable.device_patch_info_critical
    ),
    NOT_APPLICABLE(
        R.string.pmpcore_config_detail_not_applicable,
        R.drawable.config_type_not_applicable
    );
}
