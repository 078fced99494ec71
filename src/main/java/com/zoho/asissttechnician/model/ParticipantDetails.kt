/*
 * Parcelable record of a session participant whose os is derived from technology by findOS, which
 * also assigns os itself. Type defaults to VIEWER and technology to UNDECIDED.
 */
package com.zoho.asissttechnician.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so os is not parceled and is rebuilt by
 * init when read back.
 */
@Parcelize
data class ParticipantDetails(var email: String? = null, var participantId: String? = null, var participantName: String? = null,
                              var version: String? = null, var alive: Boolean = false, var type: ParticipantType? = ParticipantType.VIEWER,
                              var technology: ParticipantTechnology? = ParticipantTechnology.UNDECIDED): Parcelable {


    //Participant OS is to find if viewer is in iPad or other platforms.

    var os: ParticipantOS

    /**
     * Assigning technology later leaves os unchanged until findOS is called again.
     */
    init {
        os = findOS(technology)
    }

    enum class ParticipantType { AGENT, VIEWER }

    enum class ParticipantTechnology { ACTIVEX, OBJECTIVEC, JAVA, IPAD, HTML5, GOLANG, UNDECIDED }

    enum class ParticipantOS { WINDOWS, MAC, IPAD, ANDROID, LINUX; }

    /**
     * HTML5, UNDECIDED and null fall to LINUX like GOLANG, so WINDOWS comes only from ACTIVEX.
     */
    fun findOS(technology: ParticipantTechnology?): ParticipantOS {
        return when (technology) {
            ParticipantTechnology.ACTIVEX -> ParticipantOS.WINDOWS
            ParticipantTechnology.OBJECTIVEC -> ParticipantOS.MAC
            ParticipantTechnology.JAVA -> ParticipantOS.ANDROID
            ParticipantTechnology.IPAD -> ParticipantOS.IPAD
            ParticipantTechnology.GOLANG -> ParticipantOS.LINUX
            else -> ParticipantOS.LINUX
        }.also {
            os = it
        }
    }
}
