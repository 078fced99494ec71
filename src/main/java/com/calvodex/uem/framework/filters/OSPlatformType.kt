/*
 * Describes three desktop OS platforms with numeric ids and names, serialized through
 * OSPlatformTypeSerializer. It converts between Int ids, String ids and names on one side and API
 * filter values and localized titles on the other. Every lookup returns null for an unmatched
 * input. getFilterAPIValue chooses the value format from the APIVersion it is given. The two
 * constants hold separate key strings for the DC and legacy API kinds.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.constants.APIVersion
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(with = OSPlatformTypeSerializer::class)
enum class OSPlatformType(val platformID: Int, val platformName: String) {

    WINDOWS(1, "Windows"),
    MAC(2, "Mac"),
    LINUX(3, "Linux");

    companion object {
        fun setOSPlatformTypeByID(platformID: Int) : OSPlatformType? {
            return when(platformID) {
                1 -> WINDOWS
                2 -> MAC
                3 -> LINUX
                else -> null
            }
        }

        /**
         * Overload for ids that arrive as text. Only the exact strings "1", "2" and "3" match, so
         * "01" or " 1" return null.
         */
        fun setOSPlatformTypeByID(platformID: String) : OSPlatformType? {
            return when(platformID) {
                "1" -> WINDOWS
                "2" -> MAC
                "3" -> LINUX
                else -> null
            }
        }

        fun setOSPlatformTypeByName(platformName: String) : OSPlatformType? {
            // Lowercasing both sides makes the match ignore case: "MAC", "Mac" and "mac" all give
            // MAC.
            val givenPlatform = platformName.lowercase();
            when(givenPlatform) {
                WINDOWS.platformName.lowercase() -> return WINDOWS
                MAC.platformName.lowercase() -> return MAC
                LINUX.platformName.lowercase() -> return LINUX
            }
            return null;
        }

        /**
         * DC_API gets the id as text, e.g. MAC gives "2". LEGACY_API gets the lowercase name, e.g.
         * MAC gives "mac".
         */
        fun getFilterAPIValue(osPlatformType: OSPlatformType, apiVersion: APIVersion): String {
            return when(apiVersion) {
                APIVersion.DC_API -> {
                    when(osPlatformType) {
                        WINDOWS -> "1"
                        MAC -> "2"
                        LINUX -> "3"
                    }
                }

                APIVersion.LEGACY_API -> {
                    when(osPlatformType) {
                        WINDOWS -> "windows"
                        MAC -> "mac"
                        LINUX -> "linux"
                    }
                }

                else -> {
                    when(osPlatformType) {
                        WINDOWS -> "windows"
                        MAC -> "mac"
                        LINUX -> "linux"
                    }
                }
            }
        }

        /**
         * Exhaustive over the three platforms, so a new platform must be given a title string
         * here.
         */
        fun getFilterTitleValue(osPlatformType: OSPlatformType): StringResource {
            return when(osPlatformType) {
                WINDOWS -> UEMMobileFWResHub.strings.uem_common_windows
                MAC -> UEMMobileFWResHub.strings.uem_common_mac
                LINUX -> UEMMobileFWResHub.strings.uem_common_linux
            }
        }

        val filterConstantLegacyAPI = "platformfilter"
        val filterConstantDCAPI = "platform"
    }


}
