/*
 * Health lists the four patch health levels, each with a numeric string id and display text, and
 * its companion converts between them: ids or status text map back to entries, and entries map to
 * the label resources and API values the health filter offers. The two constants equal the health
 * filter keys that PMPFilterHandler returns for the DC and legacy APIs.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(with = PatchHealthFilterSerializer::class)
enum class Health(val id: String, val status: String) {
    UNKNOWN("0","Unknown"),
    HEALTHY("1","Healthy"),
    VULNERABLE("2","Vulnerable"),
    HIGHLY_VULNERABLE("3","Highly Vulnerable");

    companion object{
        /**
         * Only an exact id string matches; anything else, such as an empty string or "4", returns
         * defaultValue, which is UNKNOWN unless the caller passes another.
         */
        fun setHealthStatusById(id:String, defaultValue:Health = UNKNOWN): Health {
            return when(id){
                "0" -> UNKNOWN
                "1" -> HEALTHY
                "2" -> VULNERABLE
                "3" -> HIGHLY_VULNERABLE
                else -> defaultValue
            }
        }

        fun setHealthStatusByStatus(status:String, defaultValue:Health = UNKNOWN): Health {
            val statusLowerCase = status.lowercase()
            // Lowercasing and removing spaces lets "Highly Vulnerable", "HIGHLY VULNERABLE" and
            // "highlyvulnerable" all reach HIGHLY_VULNERABLE, and "Not Available" becomes
            // "notavailable", which is also read as UNKNOWN.
            return when(statusLowerCase.replace(" ", "")){
                HIGHLY_VULNERABLE.status.lowercase().replace(" ", "") -> HIGHLY_VULNERABLE
                VULNERABLE.status.lowercase().replace(" ", "") -> VULNERABLE
                UNKNOWN.status.lowercase().replace(" ", "") -> UNKNOWN
                HEALTHY.status.lowercase().replace(" ", "") -> HEALTHY
                "notavailable" -> UNKNOWN
                else -> defaultValue
            }
        }

        fun getFilterTitleValue(health: Health): StringResource {
            return when(health){
                UNKNOWN -> PMPFWResHub.strings.pmpfw_patch_health_not_available
                HEALTHY -> PMPFWResHub.strings.pmpfw_patch_health_healthy
                VULNERABLE -> PMPFWResHub.strings.pmpfw_patch_health_vulnerable
                HIGHLY_VULNERABLE -> PMPFWResHub.strings.pmpfw_patch_health_highly_vulnerable
            }
        }

        fun getFilterAPIValue(health: Health): String {
            return when(health){
                UNKNOWN -> "0"
                HEALTHY -> "1"
                VULNERABLE -> "2"
                HIGHLY_VULNERABLE -> "3"
            }
        }

        const val filterConstantDCAPI = "health"
        const val filterConstantLegacyAPI = "healthfilter"

    }
}
