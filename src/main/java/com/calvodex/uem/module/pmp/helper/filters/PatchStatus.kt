/*
 * Models three patch states, each with an id string and a display status text, and turns raw ids,
 * free text or dc.common keys into a state. Every lookup returns a caller-supplied default,
 * MISSING unless given, when nothing matches. The companion also maps each state to its filter
 * title resource and to the id sent as a filter value, and serialization goes through
 * PatchStatusAPISerializer.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PatchStatusAPISerializer::class)
enum class PatchStatus(val id: String, val status: String) {
    INSTALLED("201", "Installed"), MISSING("202", "Missing"), FAILED("206", "Failed");

    companion object {
        const val filterConstantDCAPI = "patchStatus"
        const val filterConstantLegacyAPI = "patchstatusfilter"

        /**
         * Ids 201, 202, 203 and 206 are recognised; any other id falls through to defaultValue.
         */
        fun setStatusById(id: String, defaultValue: PatchStatus = MISSING): PatchStatus {
            return when (id) {
                INSTALLED.id -> INSTALLED
                MISSING.id -> MISSING
                FAILED.id -> FAILED
                "203" -> { // Also treated as missing
                    // 203 has no entry of its own, so it maps to MISSING and comes back out as
                    // "202".
                    MISSING
                }
                else -> defaultValue
            }
        }

        fun setStatusByString(status: String, defaultValue: PatchStatus = MISSING): PatchStatus {
            // This is a case-insensitive substring test in declaration order, so "installed
            // successfully" gives INSTALLED.
            return entries.firstOrNull { status.contains(it.status, ignoreCase = true) } ?: defaultValue
        }

        fun setStatusByKeys(status: String, defaultValue: PatchStatus = MISSING): PatchStatus {
            // Lowercasing lets "DC.Common.Failed" match FAILED.
            return when (status.lowercase()) {
                "dc.common.installed" -> INSTALLED
                "dc.common.missing" -> MISSING
                "dc.common.failed" -> FAILED
                else -> defaultValue
            }
        }

        fun getFilterTitleValue(status: PatchStatus): StringResource {
            return when (status) {
                MISSING -> PMPFWResHub.strings.pmpfw_patch_status_missing
                INSTALLED -> PMPFWResHub.strings.pmpfw_patch_status_installed
                FAILED -> PMPFWResHub.strings.pmpfw_patch_status_failed
            }
        }

        fun getFilterAPIValue(status: PatchStatus): String {
            return when (status) {
                MISSING -> MISSING.id
                INSTALLED -> INSTALLED.id
                FAILED -> FAILED.id
            }
        }
    }
}
