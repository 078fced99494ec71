/*
 * InstallationStatus holds the install and uninstall states with their numeric string ids, which
 * are not consecutive, and setInstallationStatusById maps an id back to its entry.
 */
package com.calvodex.uem.module.pmp.helper.filters

import kotlinx.serialization.Serializable

@Serializable(with = InstallationStatusFilterSerializer::class)
enum class InstallationStatus(val id: String, val status: String) {
    YET_TO_INSTALL("21", "Yet to Install"),
    INSTALLED("22", "Installed"),
    UNINSTALLED("23", "Uninstalled"),
    YET_TO_UNINSTALL("24", "Yet to Uninstall"),
    INSTALLATION_FAILURE("29", "Installation failure"),
    UNINSTALLATION_FAILURE("31", "Uninstallation failure");

    companion object {
        fun setInstallationStatusById(id:String, defaultValue: InstallationStatus = YET_TO_INSTALL): InstallationStatus {
            // Ids outside 21-24, 29 and 31 return defaultValue, which is YET_TO_INSTALL unless the
            // caller passes another.
            return when(id){
                "21" -> YET_TO_INSTALL
                "22" -> INSTALLED
                "23" -> UNINSTALLED
                "24" -> YET_TO_UNINSTALL
                "29" -> INSTALLATION_FAILURE
                "31" -> UNINSTALLATION_FAILURE
                else -> defaultValue
            }
        }
    }
}
