/*
 * Models four scan states, each with an id string and display text, and maps raw ids or loosely
 * formatted status text to a state. Both lookups return a default, YET_TO_SCAN unless given, when
 * nothing matches. The companion also supplies the legacy filter key, a title resource for each
 * state and the id sent as the filter value, and serialization goes through
 * PatchScanStatusFilterSerializer.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PatchScanStatusFilterSerializer::class)
enum class ScanStatus(val id: String, val status: String) {
    SUCCESS("228", "Success"),
    FAILURE("226", "Failure"),
    YET_TO_SCAN("229", "Yet to Scan"),
    IN_PROGRESS("227", "In Progress");

    companion object {
        const val filterConstantLegacyAPI = "scanstatusfilter"

        fun setScanStatusById(id: String, defaultValue: ScanStatus = YET_TO_SCAN): ScanStatus {
            return when (id) {
                SUCCESS.id -> SUCCESS
                FAILURE.id -> FAILURE
                YET_TO_SCAN.id -> YET_TO_SCAN
                IN_PROGRESS.id -> IN_PROGRESS
                else -> defaultValue
            }
        }

        fun setScanStatusByStatus(status: String, defaultValue: ScanStatus = YET_TO_SCAN): ScanStatus {
            // Lowercasing and removing spaces lets "Yet to Scan" and "YET TO SCAN" both reach
            // YET_TO_SCAN, while tabs and other whitespace stay in and fall to the default.
            return when (status.lowercase().replace(" ", "")) {
                "success" -> SUCCESS
                "inprogress" -> IN_PROGRESS
                "failure" -> FAILURE
                "yettoscan" -> YET_TO_SCAN
                else -> defaultValue
            }
        }

        fun getFilterTitleValue(scanStatus: ScanStatus): StringResource {
            return when (scanStatus) {
                SUCCESS -> PMPFWResHub.strings.pmpfw_patch_scan_success
                FAILURE -> PMPFWResHub.strings.pmpfw_patch_scan_failure
                YET_TO_SCAN -> PMPFWResHub.strings.pmpfw_patch_scan_yet_to_scan
                IN_PROGRESS -> PMPFWResHub.strings.pmpfw_patch_scan_yet_to_scan
            }
        }

        /**
         * Get the API filter value of the scan status.
         */
        fun getFilterAPIValue(scanStatus: ScanStatus): String {
            // Each state gives its own id, so setScanStatusById turns the result back into the
            // same state.
            return when (scanStatus) {
                SUCCESS -> SUCCESS.id
                FAILURE -> FAILURE.id
                YET_TO_SCAN -> YET_TO_SCAN.id
                IN_PROGRESS -> IN_PROGRESS.id
            }
        }
    }
}
