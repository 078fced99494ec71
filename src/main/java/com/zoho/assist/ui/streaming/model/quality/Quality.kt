/*
 * Maps image quality levels to their string forms and back. Unknown strings fall back to
 * PERCENT_50, which is also the starting value of the shared currentQuality.
 */
package com.zoho.assist.ui.streaming.model.quality

enum class Quality(val stringValue: String) {
    PERCENT_100("100_PERCENT"), PERCENT_75("75_PERCENT"),
    PERCENT_50("50_PERCENT"), PERCENT_25("25_PERCENT"), AUTOMATIC("AUTOMATIC");

    companion object {
        fun findQualityForString(imageQuality: String): Quality {
            return when (imageQuality) {
                PERCENT_100.stringValue -> PERCENT_100
                PERCENT_75.stringValue -> PERCENT_75
                PERCENT_50.stringValue -> PERCENT_50
                PERCENT_25.stringValue -> PERCENT_25
                AUTOMATIC.stringValue -> AUTOMATIC
                else -> PERCENT_50
            }
        }


        /**
         * A single mutable value on the companion, shared by every caller.
         */
        var currentQuality: Quality = PERCENT_50
    }
}
