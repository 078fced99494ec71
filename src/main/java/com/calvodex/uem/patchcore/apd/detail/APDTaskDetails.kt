/*
 * Display strings for one task, with empty values already replaced by N/A.
 */
package com.calvodex.uem.patchcore.apd.detail

data class APDTaskDetails(
    val taskName: String,
    val platformName: String,
    val taskStatus: String,
    val modifiedTime: String,
    val modifiedBy: String,
    val createdTime: String
)
