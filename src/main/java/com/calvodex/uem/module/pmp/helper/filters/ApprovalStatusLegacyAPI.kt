/*
 * Approval status for the legacy API, where NOT_APPROVED uses id "0" instead of the DC API's
 * "213". Entries can be parsed from an id, from server label keys or from display names, and
 * unmatched input falls back to a default. For filters, each entry has a localized title and an
 * API value, sent under its own filter key.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub.strings
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(with = PatchApprovalStatusLegacyAPISerializer::class)
enum class ApprovalStatusLegacyAPI(val id: String, val status: String) {
    APPROVED("211", "Approved"),
    /**
     * Only this entry's id differs from ApprovalStatusDCAPI. The other two ids are the same.
     */
    NOT_APPROVED("0", "Not Approved"),
    DECLINED("212", "Declined");

    companion object {
        /**
         * This filter key differs from the DC API's "approvalStatus".
         */
        const val filterConstant = "approvalstatusfilter"

        fun setApprovalStatusById(id: String, defaultValue: ApprovalStatusLegacyAPI = DECLINED): ApprovalStatusLegacyAPI {
            return when (id) {
                "211" -> APPROVED
                "0" -> NOT_APPROVED
                "212" -> DECLINED
                else -> defaultValue
            }

        }

        /**
         * Compares label keys exactly and case-sensitively, and maps "--" to NOT_APPROVED. Any
         * other text, such as "approved", gives defaultValue.
         */
        fun setApprovalStatusByStatus(status: String, defaultValue: ApprovalStatusLegacyAPI = DECLINED): ApprovalStatusLegacyAPI = when(status) {
            "dc.common.APPROVED" -> APPROVED
            "--" -> NOT_APPROVED
            "dc.common.UNAPPROVED" -> DECLINED
            else -> defaultValue
        }

        /**
         * Uses the same normalization as the DC enum: "Not Approved" becomes "notapproved" and
         * maps to NOT_APPROVED.
         */
        fun setApprovalStatusByStaticName(status: String, defaultValue: ApprovalStatusLegacyAPI = DECLINED): ApprovalStatusLegacyAPI = when (status.lowercase().replace(" ", "")) {
            "approved" -> APPROVED
            "declined" -> DECLINED
            "notapproved" -> NOT_APPROVED
            else -> defaultValue
        }

        fun getFilterTitleValue(status: ApprovalStatusLegacyAPI): StringResource = when(status) {
            APPROVED -> strings.pmpfw_approval_status_approved
            NOT_APPROVED -> strings.pmpfw_approval_status_not_approved
            DECLINED -> strings.pmpfw_approval_status_declined
        }

        fun getFilterAPIValue(status: ApprovalStatusLegacyAPI): String = when(status) {
            APPROVED -> "211"
            NOT_APPROVED -> "0"
            DECLINED -> "212"
        }
    }
}
