/*
 * Maps each agent last-contact range to three forms: a key sent to the API, an English display
 * text and a localized string resource. setApprovalStatus turns a display text back into its
 * entry. The companion also holds a fixed filter name string.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import dev.icerock.moko.resources.StringResource
import java.util.Locale

/**
 * contactDaysForAPIReference is var, so reassigning it changes the key for every user of that
 * entry.
 */
enum class AgentContactStatus constructor(var contactDaysForAPIReference: String, val contactDaysForDisplayValue: String,val displayStringRes: StringResource) {
    EQUAL_TO_3_DAYS("equal_3_day", "= 3 days",UEMMobileFWResHub.strings.enum_agent_last_contact_time_equal_3_day),
    FOUR_TO_SEVEN_DAYS("4_day_to_7_day", "4 - 7 days",UEMMobileFWResHub.strings.enum_agent_last_contact_time_4_day_to_7_day),
    EIGHT_TO_FIFTEEN_DAYS("8_day_to_15_day", "8 - 15 days",UEMMobileFWResHub.strings.enum_agent_last_contact_time_8_day_to_15_day),
    SIXTEEN_TO_THIRTY_DAYS("16_day_to_30_day", "16 - 30 days",UEMMobileFWResHub.strings.enum_agent_last_contact_time_16_day_to_30_day),
    GREATER_THAN_30_DAYS("greater_30_day", "> 30 days",UEMMobileFWResHub.strings.enum_agent_last_contact_time_greater_30_day);

    companion object {
        val agentContactStatusLegacyAPIFilter: String = "agentcontactfilter"

        /**
         * Lowercases the input and each display value with Locale.ROOT before comparing, so case
         * is ignored and the result does not depend on the device locale. For example, "4 - 7
         * DAYS" gives FOUR_TO_SEVEN_DAYS, while "4-7 days" without spaces matches nothing.
         */
        fun setApprovalStatus(contactDaysForDisplayValue: String): AgentContactStatus? {
            if (contactDaysForDisplayValue.lowercase(Locale.ROOT)==EQUAL_TO_3_DAYS.contactDaysForDisplayValue.lowercase(Locale.ROOT)) {
                return EQUAL_TO_3_DAYS
            }
            if (contactDaysForDisplayValue.lowercase(Locale.ROOT)==FOUR_TO_SEVEN_DAYS.contactDaysForDisplayValue.lowercase(Locale.ROOT)) {
                return FOUR_TO_SEVEN_DAYS
            }
            if (contactDaysForDisplayValue.lowercase(Locale.ROOT)==EIGHT_TO_FIFTEEN_DAYS.contactDaysForDisplayValue.lowercase(Locale.ROOT)) {
                return EIGHT_TO_FIFTEEN_DAYS
            }

            if (contactDaysForDisplayValue.lowercase(Locale.ROOT)==SIXTEEN_TO_THIRTY_DAYS.contactDaysForDisplayValue.lowercase(Locale.ROOT)) {
                return SIXTEEN_TO_THIRTY_DAYS
            }
            if (contactDaysForDisplayValue.lowercase(Locale.ROOT)==GREATER_THAN_30_DAYS.contactDaysForDisplayValue.lowercase(Locale.ROOT)) {
                return GREATER_THAN_30_DAYS
            }
            // Reached when no display value matches, including for an empty string.
            return null
        }

    }

}
