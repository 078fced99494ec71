/*
 * Turns a nullable status code into one of three states. Serialization maps "1" and "2" to LIVE
 * and DOWN, while fromString sends any other input, null included, to NOT_INSTALLED.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summaryserver

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProbeStatus(val value: String?) {
    @SerialName("1")
    LIVE(value = "1"),

    @SerialName("2")
    DOWN(value = "2"),
    /**
     * Has no SerialName, so the serializer writes and reads it under its constant name rather than
     * under a code.
     */
    NOT_INSTALLED(value = null);

    fun isLive(): Boolean {
        return this == LIVE
    }

    fun isDown(): Boolean {
        return this == DOWN
    }

    fun isNotInstalled(): Boolean {
        return this == NOT_INSTALLED
    }

    fun displayText(): String {
        return when (this) {
            LIVE -> "Live"
            DOWN -> "Down"
            NOT_INSTALLED -> "Not Installed"
        }
    }

    companion object {
        /**
         * An unknown code such as "3" becomes NOT_INSTALLED instead of throwing.
         */
        fun fromString(status: String?): ProbeStatus {
            return when (status) {
                LIVE.value -> LIVE
                DOWN.value -> DOWN
                else -> NOT_INSTALLED
            }
        }
    }
}
