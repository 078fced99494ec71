package com.calvodex.uem.module.pmp.actions

/**
 * The patch actions whose analytics events the patch core reports.
 */
enum class PMPSupportedActions {
    PATCH_SCAN,
    PATCH_SCAN_ALL,
    APPROVE,
    UN_APPROVE,
    DOWNLOAD,
    DECLINE
}
