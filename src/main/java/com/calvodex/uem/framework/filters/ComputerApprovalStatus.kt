/*
 * Converts computer approval states between numeric ids, display names, API filter strings and
 * localized titles. The nullable lookups by id or name return null when nothing matches.
 * setApprovalStatusByID instead falls back to a default, which is ALL unless the caller passes
 * another. getFilterAPIValue and getFilterTitleValue are exhaustive `when`s over the entries, so a
 * new entry must be added to both or they will not compile.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import dev.icerock.moko.resources.StringResource

enum class ComputerApprovalStatus(var statusId: Int, val statusName: String) {

    ALL(0, "All"),
    APPROVED(1, "Approved"),
    DECLINED(2, "Declined"),
    YET_TO_APPROVE(3, "Yet to approve");

    companion object {
        /**
         * Scans the entries in declaration order and returns the first whose statusId equals the
         * argument, e.g. 2 gives DECLINED and 7 gives null.
         */
        fun setApprovalStatus(statusId: Int): ComputerApprovalStatus? {
            ComputerApprovalStatus.entries.forEach {
                if (it.statusId == statusId) {
                    return it
                }
            }
            return null
        }
        fun setApprovalStatusByStatus (statusName: String): ComputerApprovalStatus? {
            // Both sides are lowercased, so the match ignores case: "APPROVED" and "Approved" both
            // give APPROVED, and an unlisted name gives null.
            val givenStatus = statusName.lowercase();
                when (givenStatus) {
                    ALL.statusName.lowercase() -> return ALL
                    DECLINED.statusName.lowercase() -> return DECLINED
                    YET_TO_APPROVE.statusName.lowercase() -> return YET_TO_APPROVE
                    APPROVED.statusName.lowercase() -> return APPROVED
                }
            return null
        }
        /**
         * Never returns null: an unknown id such as 9 yields defaultValue.
         */
        fun setApprovalStatusByID(statusId: Int, defaultValue: ComputerApprovalStatus=ALL): ComputerApprovalStatus {
            return when (statusId) {
                ALL.statusId -> ALL
                DECLINED.statusId -> DECLINED
                YET_TO_APPROVE.statusId -> YET_TO_APPROVE
                APPROVED.statusId -> APPROVED
                else -> defaultValue
            }
        }

        /**
         * The literals equal the current statusId values in text form, e.g. DECLINED gives "2".
         * They are written out separately, so changing a statusId does not change them.
         */
        fun getFilterAPIValue(computerApprovalStatus: ComputerApprovalStatus): String {
            return when(computerApprovalStatus) {
                YET_TO_APPROVE -> "3"
                APPROVED -> "1"
                DECLINED -> "2"
                ALL -> "0"
            }
        }

        fun getFilterTitleValue(computerApprovalStatus: ComputerApprovalStatus): StringResource {
            return when(computerApprovalStatus) {
                YET_TO_APPROVE -> UEMMobileFWResHub.strings.uem_common_yet_to_approve
                APPROVED -> UEMMobileFWResHub.strings.uem_common_approved
                DECLINED -> UEMMobileFWResHub.strings.uem_common_declined
                ALL -> UEMMobileFWResHub.strings.uem_common_all
            }
        }

        val approvalStatusDCAPI = "approvalStatus"
    }

}
