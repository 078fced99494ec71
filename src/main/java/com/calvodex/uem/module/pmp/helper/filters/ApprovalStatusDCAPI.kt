/*
 * Approval status for the DC API, with ids 211, 213 and 212. Parsers turn an id or a status name
 * into an entry and fall back to a default, DECLINED unless another is given. Helpers convert from
 * the legacy enum and give each entry a localized filter title and its API filter value.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub.strings
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

/**
 * Serialization goes through the named serializer, not the default enum-name form.
 */
@Serializable(with = PatchApprovalStatusDCAPISerializer::class)
enum class ApprovalStatusDCAPI(val id: String, val status: String) {
    APPROVED("211", "Approved"),
    NOT_APPROVED("213", "Not Approved"),
    DECLINED("212", "Declined");

    companion object {
        const val filterConstant = "approvalStatus"
        /**
         * An unknown id gives defaultValue, so "999" becomes DECLINED unless a default is passed.
         */
        fun setApprovalStatusById(id: String, defaultValue: ApprovalStatusDCAPI = DECLINED): ApprovalStatusDCAPI = when (id) {
            "211" -> APPROVED
            "212" -> DECLINED
            "213" -> NOT_APPROVED
            else -> defaultValue
        }

        /**
         * Matches by meaning, not id: legacy NOT_APPROVED has id "0" and becomes the DC entry with
         * id "213".
         */
        fun getDCApprovalStatusFromLegacyValue(approvalStatusLegacyAPI: ApprovalStatusLegacyAPI): ApprovalStatusDCAPI = when (approvalStatusLegacyAPI) {
            ApprovalStatusLegacyAPI.APPROVED -> APPROVED
            ApprovalStatusLegacyAPI.NOT_APPROVED -> NOT_APPROVED
            ApprovalStatusLegacyAPI.DECLINED -> DECLINED
        }

        /**
         * Lowercases and strips only spaces, so "Not Approved" becomes "notapproved" and maps to
         * NOT_APPROVED.
         */
        fun setApprovalStatusByStatus(status: String, defaultValue: ApprovalStatusDCAPI = DECLINED): ApprovalStatusDCAPI = when (status.lowercase().replace(" ", "")) {
            "approved" -> APPROVED
            "declined" -> DECLINED
            "notapproved" -> NOT_APPROVED
            else -> defaultValue
        }

        fun getFilterTitleValue(status: ApprovalStatusDCAPI): StringResource = when (status) {
            APPROVED -> strings.pmpfw_approval_status_approved
            NOT_APPROVED -> strings.pmpfw_approval_status_not_approved
            DECLINED -> strings.pmpfw_approval_status_declined
        }

        /**
         * Gives the same strings as each entry's id, through an exhaustive when.
         */
        fun getFilterAPIValue(status: ApprovalStatusDCAPI): String = when(status) {
            APPROVED -> "211"
            NOT_APPROVED -> "213"
            DECLINED -> "212"
        }
    }
}
