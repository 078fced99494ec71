/*
 * Converts meeting status codes, carried as numeric strings, to the MeetingStatus enum and back.
 * Each entry keeps its string ID. The companion lookup and the private serializer both turn an ID
 * into an entry and fall back to DEFAULT for unknown IDs. The serializer writes an entry as its
 * statusID rather than its name.
 */
package com.calvodex.uem.module.rap.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

class RAPFWEnums {

    @Serializable(with = MeetingStatusSerializer::class)
    enum class MeetingStatus(val statusID: String) {
        YET_TO_START("0"),
        STARTED("1"),
        FAILED("2"),
        USER_DENIED_ACCESS("3"),
        PROMPT_TIMED_OUT("4"),
        YET_TO_STOP("5"),
        STOPPED("6"),
        NOT_YET_INITIATED("7"),
        RDP_RUNNING("8"),
        RDS_PORT_NOT_REACHABLE_FROM_AGENT("9"),
        DEFAULT("10");

        companion object {

            /**
             * Function to find the meeting status by ID
             * @param statusID - the status id of the meeting
             */
            fun setMeetingStatusByID(statusID: String): MeetingStatus {
                // Matches exact strings only, so a padded value such as " 1" gives DEFAULT, and so
                // does "10", which is DEFAULT's own ID.
                return when (statusID) {
                    "0" -> YET_TO_START
                    "1" -> STARTED
                    "2" -> FAILED
                    "3" -> USER_DENIED_ACCESS
                    "4" -> PROMPT_TIMED_OUT
                    "5" -> YET_TO_STOP
                    "6" -> STOPPED
                    "7" -> NOT_YET_INITIATED
                    "8" -> RDP_RUNNING
                    "9" -> RDS_PORT_NOT_REACHABLE_FROM_AGENT
                    else -> DEFAULT
                }
            }

            val filterConstantLegacyAPI = ""
            val filterConstantDCAPI = ""
            val filterConstantEMSAPI = ""
        }
    }

    /**
     * Decoding scans the entries for a matching statusID. When none matches, first throws, and
     * runCatching turns that into DEFAULT, so "42" decodes as DEFAULT.
     */
    private class MeetingStatusSerializer : EnumAsStringSerializer<MeetingStatus>(
            serialName = "MeetingStatus",
            serialize = { it.statusID },
            deserialize = { v ->
                runCatching { MeetingStatus.entries.first { it.statusID == v } }.getOrDefault(MeetingStatus.DEFAULT)
            }
    )
}
