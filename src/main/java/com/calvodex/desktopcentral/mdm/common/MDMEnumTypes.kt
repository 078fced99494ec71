/*
 * Maps the string or integer codes for device platform, device type and action status to enum
 * constants that carry display text, an icon resource or a hex colour. Each lookup falls back to a
 * catch-all constant for unrecognised codes. The companion getters build parallel arrays for
 * pickers: a label array led by a "Select" placeholder and a code array without it, so code index
 * i matches label index i + 1.
 */
package com.calvodex.desktopcentral.mdm.common

import com.calvodex.patchmanagerplus.R

class MDMEnumTypes {
    /**
     * platformId is the code that setPlatformType matches; displayImgId is the drawable shown for
     * the platform.
     */
    enum class DevicePlatformType (var platformId:String, var platformName: String, var displayImgId:Int) {
        IOS("1","iOS", R.drawable.ios_icon),
        ANDROID("2","Android", R.drawable.android_icon),
        WINDOWS("3","Windows", R.drawable.windows),
        CHROMEOS("4","Chrome", R.drawable.chromeos_icon),
        DEFAULT("", "-", R.drawable.blank_image);
        companion object {

            @JvmStatic
            fun setPlatformType(platformType: String) : DevicePlatformType {
                // Unknown or empty codes map to DEFAULT, never to null.
                return when(platformType) {
                    "1" -> IOS
                    "2" -> ANDROID
                    "3" -> WINDOWS
                    "4" -> CHROMEOS
                    else-> DEFAULT
                }
            }

            @JvmStatic
            val displayValues: Array<String?>
                get() {
                    // The placeholder takes index 0, so labels come out as Select, iOS, Android,
                    // Windows, Chrome in declaration order.
                    val values = arrayListOf<String?>("Select")
                    values()
                        .forEach {
                            if (it != DEFAULT)
                                values.add(it.platformName)
                        }
                    return values.toTypedArray()
                }

            @JvmStatic
            val APIValues: Array<String>
                get() {
                    // No placeholder here: codes come out as 1, 2, 3, 4, each one position behind
                    // its label.
                    val values = arrayListOf<String>()
                    values()
                        .forEach {
                            if (it != DEFAULT)
                                values.add(it.platformId)
                        }
                    return values.toTypedArray()
                }
        }
    }
    enum class DeviceType(var deviceCode: String, var deviceTypeValue: String) {
        SMARTPHONE("1", "Smartphone"),
        TABLET("2", "Tablet"),
        LAPTOP("3","Laptop"),
        DESKTOP("4","Desktop"),
        TV("5", "TV"),
        DEFAULT("","-");

        companion object {
            @JvmStatic
            fun setDeviceType(deviceType: String): MDMEnumTypes.DeviceType? {
                return when(deviceType) {
                    "1" -> SMARTPHONE
                    "2" -> TABLET
                    "3" -> LAPTOP
                    "4" -> DESKTOP
                    "5" -> TV
                    else-> DEFAULT
                }
            }

            // Only smartphone and tablet are offered for selection
            @JvmStatic
            val displayValues: Array<String?>
                get() {
                    // Yields Select, Smartphone, Tablet; LAPTOP, DESKTOP and TV are never listed
                    // even though setDeviceType can return them.
                    val values = arrayListOf<String?>("Select")
                    values.add(SMARTPHONE.deviceTypeValue)
                    values.add(TABLET.deviceTypeValue)

                    return values.toTypedArray()
                }

            @JvmStatic
            val APIValues: Array<String>
                get() {
                    val values = arrayListOf<String>()
                    // Yields 1 and 2, lining up with the labels that follow the placeholder.
                    values.add(SMARTPHONE.deviceCode)
                    values.add(TABLET.deviceCode)

                    return values.toTypedArray()
                }
        }

    }
    /**
     * actionStatusCode is the integer that setActionHistory matches; actionStatusColor is a hex
     * colour string, and INITIATED and IN_PROGRESS share the same one.
     */
    enum class MDMActionHistory(var actionStatus: String, var actionStatusCode:Int, var actionStatusColor: String) {
        SUCCESS("Success", 2, "#49ae48"),
        FAILED("Failed", 0, "#f65854"),
        INITIATED("Initiated", 1, "#F19409"),
        IN_PROGRESS("In Progress", 3, "#F19409"),
        NOT_APPLICABLE("Not Applicable", -1, "#f86567");

        companion object {

            @JvmStatic
            fun setActionHistory(actionStatusCode: Int) : MDMActionHistory {
                // Codes do not follow declaration order: 0 is FAILED and 2 is SUCCESS; -1 and any
                // other unknown code become NOT_APPLICABLE.
                return when (actionStatusCode) {
                    0 -> FAILED
                    1 -> INITIATED
                    2 -> SUCCESS
                    3 -> IN_PROGRESS
                    else ->
                        NOT_APPLICABLE
                }
            }
        }
    }
}
