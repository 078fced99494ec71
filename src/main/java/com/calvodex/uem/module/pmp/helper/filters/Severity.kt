/*
 * Defines five patch severity levels, each pairing a numeric id string with a display status, and
 * converts between these forms. Lookups by id or by status fall back to a default chosen by the
 * caller, and each level maps to a localized string resource for filter titles. The value sent to
 * the filter API is the id.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(PatchSeverityAPISerializer::class)
enum class Severity(val id: String, val status: String) {
    UNRATED("0", "Unrated"),
    LOW("1", "Low"),
    MODERATE("2", "Moderate"),
    IMPORTANT("3", "Important"),
    CRITICAL("4", "Critical");

    companion object {
        const val filterConstantDCAPI = "severity"
        const val filterConstantLegacyAPI = "severityfilter"

        /**
         * Matches the id exactly, so "5" or " 1" returns defaultValue, which is UNRATED unless the
         * caller passes another level.
         */
        fun setSeverityById(id: String, defaultValue: Severity = UNRATED): Severity = when (id) {
            "0" -> UNRATED
            "1" -> LOW
            "2" -> MODERATE
            "3" -> IMPORTANT
            "4" -> CRITICAL
            else -> defaultValue
        }

        /**
         * Lowercases the status before matching, so "CRITICAL" and "Critical" both give CRITICAL.
         * Surrounding spaces are not trimmed, so " low" falls to the default.
         */
        fun setSeverityByStatus(status: String, defaultValue: Severity = UNRATED): Severity =
            when (status.lowercase()) {
                "unrated" -> UNRATED
                "low" -> LOW
                "moderate" -> MODERATE
                "important" -> IMPORTANT
                "critical" -> CRITICAL
                else -> defaultValue
            }

        /**
         * The when covers every constant without an else branch, so adding a level will not
         * compile until it gets a title resource here.
         */
        fun getFilterTitleValue(severity: Severity): StringResource = when (severity) {
            UNRATED -> PMPFWResHub.strings.pmpfw_severity_unrated
            LOW -> PMPFWResHub.strings.pmpfw_severity_low
            MODERATE -> PMPFWResHub.strings.pmpfw_severity_moderate
            IMPORTANT -> PMPFWResHub.strings.pmpfw_severity_important
            CRITICAL -> PMPFWResHub.strings.pmpfw_severity_critical
        }

        fun getFilterAPIValue(severity: Severity) = severity.id
    }
}
