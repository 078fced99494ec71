/*
 * Lists the patch configuration types, each with a numeric-string id and a display name. Callers
 * can resolve a type from either value, or get its localized title resource. Both lookups return
 * null on an unmatched value. Unlike the status and view filters, this enum has no serializer and
 * no API-value mapping.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource

/**
 * Ids and type names are unique across entries, so each lookup has at most one hit.
 */
enum class ConfigType(val id: String, val typeName: String) {
    INSTALL_WINDOWS_PATCH("151", "Install Windows Patch"),
    INSTALL_SERVICE_PACK("152", "Install Service Pack"),
    UNINSTALL_WINDOWS_PATCH("153", "Uninstall Windows Patch"),
    INSTALL_MAC_PATCH("401", "Install Mac Patch"),
    INSTALL_LINUX_PATCH("800", "Install Linux Patch");

    companion object {
        fun setConfigTypeByID(id: String): ConfigType? {
            return when (id) {
                INSTALL_WINDOWS_PATCH.id -> INSTALL_WINDOWS_PATCH
                INSTALL_SERVICE_PACK.id -> INSTALL_SERVICE_PACK
                UNINSTALL_WINDOWS_PATCH.id -> UNINSTALL_WINDOWS_PATCH
                INSTALL_MAC_PATCH.id -> INSTALL_MAC_PATCH
                INSTALL_LINUX_PATCH.id -> INSTALL_LINUX_PATCH
                else -> null
            }
        }

        /**
         * Despite the parameter name, this compares against typeName, exactly and
         * case-sensitively: "Install Mac Patch" gives INSTALL_MAC_PATCH, while "install mac patch"
         * gives null.
         */
        fun setConfigTypeByStatus(status: String): ConfigType? {
            return when (status) {
                INSTALL_WINDOWS_PATCH.typeName -> INSTALL_WINDOWS_PATCH
                INSTALL_SERVICE_PACK.typeName -> INSTALL_SERVICE_PACK
                UNINSTALL_WINDOWS_PATCH.typeName -> UNINSTALL_WINDOWS_PATCH
                INSTALL_MAC_PATCH.typeName -> INSTALL_MAC_PATCH
                INSTALL_LINUX_PATCH.typeName -> INSTALL_LINUX_PATCH
                else -> null
            }
        }

        /**
         * The when is exhaustive and has no else, so a new entry will not compile until it gets a
         * title resource here.
         */
        fun getFilterTitleValue(type: ConfigType): StringResource {
            return when (type) {
                INSTALL_WINDOWS_PATCH -> PMPFWResHub.strings.pmpfw_common_config_type_install_windows_patch
                INSTALL_SERVICE_PACK -> PMPFWResHub.strings.pmpfw_common_config_type_install_service_pack
                UNINSTALL_WINDOWS_PATCH -> PMPFWResHub.strings.pmpfw_common_config_type_uninstall_windows_patch
                INSTALL_MAC_PATCH -> PMPFWResHub.strings.pmpfw_common_config_type_install_mac_patch
                INSTALL_LINUX_PATCH -> PMPFWResHub.strings.pmpfw_common_config_type_install_linux_patch
            }
        }
    }
}
