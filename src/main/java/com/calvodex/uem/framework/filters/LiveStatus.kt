/*
 * Lists device live states, each with an id, a name and a localized string. It is serialized as
 * its integer id through LiveStatusSerializer. Both lookups return null when nothing matches.
 * filterConstantLegacyAPI and filterConstantDCAPI hold separate key strings for the two API kinds.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(with = LiveStatusSerializer::class)
enum class LiveStatus(val statusID: Int, val statusName: String, val statusStringRes: StringResource) {

    LIVE(1, "Live", UEMMobileFWResHub.strings.enum_live_status_live),
    DOWN(2,  "Down", UEMMobileFWResHub.strings.enum_live_status_down),
    UNKNOWN(3, "Unknown", UEMMobileFWResHub.strings.enum_live_status_unknown);

    companion object {
        /**
         * Takes the id as text, so only exactly "1", "2" or "3" match.
         */
        fun setLiveStatusByID(statusID: String) : LiveStatus? {
            return when(statusID) {
                "1" -> LIVE
                "2" -> DOWN
                "3" -> UNKNOWN
                else -> null
            }
        }

        fun setLiveStatusByPlatform(statusName: String) : LiveStatus? {
            // The comparison is exact and case-sensitive: "Live" gives LIVE, but "live" gives
            // null.
            return if (statusName == LIVE.statusName) LIVE
            else if (statusName == DOWN.statusName) DOWN
            else if (statusName == UNKNOWN.statusName) UNKNOWN else null
        }

        val filterConstantLegacyAPI ="livestatusfilter"
        val filterConstantDCAPI = "liveStatus"
    }


}
