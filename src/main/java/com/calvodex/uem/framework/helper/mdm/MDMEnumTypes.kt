/*
 * Maps the device list's platform ids and device codes to enums with display names. Each lookup
 * returns DEFAULT, shown as "-", for an unmatched code.
 */
package com.calvodex.uem.framework.helper.mdm

/**
 * Device kinds and platforms of the MDM device list; unknown codes give DEFAULT.
 */
class MDMEnumTypes {
    enum class DevicePlatformType(val platformId: String, val platformName: String) {
        IOS("1", "iOS"),
        ANDROID("2", "Android"),
        WINDOWS("3", "Windows"),
        CHROMEOS("4", "Chrome"),
        DEFAULT("", "-");

        companion object {
            /**
             * DEFAULT is left out of the search and reached only as the fallback; "2" gives
             * ANDROID, while "9" gives DEFAULT.
             */
            fun setPlatformTypeByID(platformId: String): DevicePlatformType =
                entries.firstOrNull { it != DEFAULT && it.platformId == platformId } ?: DEFAULT
        }
    }

    enum class DeviceType(val deviceCode: String, val deviceTypeValue: String) {
        SMARTPHONE("1", "Smartphone"),
        TABLET("2", "Tablet"),
        LAPTOP("3", "Laptop"),
        DESKTOP("4", "Desktop"),
        TV("5", "TV"),
        DEFAULT("", "-");

        companion object {
            /**
             * Same rule as setPlatformTypeByID: "4" gives DESKTOP, and an unknown code gives
             * DEFAULT.
             */
            fun setDeviceTypeByCode(deviceCode: String): DeviceType =
                entries.firstOrNull { it != DEFAULT && it.deviceCode == deviceCode } ?: DEFAULT
        }
    }
}
