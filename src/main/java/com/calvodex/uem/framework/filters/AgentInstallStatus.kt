/*
 * Describes agent installation states, each with an English display name, a numeric status code
 * held as a string and a localized string resource. Two companion lookups resolve an entry. One
 * matches by display name, ignores case and yields null when nothing matches. The other matches by
 * status code and falls back to a default given by the caller. agentInstallationStatus is a fixed
 * filter name string.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import dev.icerock.moko.resources.StringResource
import java.util.Locale

/**
 * apiReference codes are not in declaration order: INSTALLATION_FAILURE is "29" and
 * UNINSTALLATION_FAILURE is "31".
 */
enum class AgentInstallStatus constructor(val displayName: String, val apiReference: String, val displayNameRes: StringResource) {
    YET_TO_INSTALL("Yet To Install", "21",UEMMobileFWResHub.strings.enum_agent_installation_status_yet_to_install),
    INSTALLED("Installed", "22",UEMMobileFWResHub.strings.enum_agent_installation_status_installed),
    UNINSTALLED("Uninstalled", "23",UEMMobileFWResHub.strings.enum_agent_installation_status_uninstalled),
    UNINSTALLATION_FAILURE("Uninstall Failure", "31", UEMMobileFWResHub.strings.enum_agent_installation_status_uninstallation_failure),
    INSTALLATION_FAILURE("Installation Failure", "29", UEMMobileFWResHub.strings.enum_agent_installation_status_installation_failed);

    companion object {
        val agentInstallationStatus: String = "installstatusfilter"

        /**
         * Lowercases both sides with Locale.ROOT, so "installed" and "INSTALLED" both give
         * INSTALLED. Apart from case the text must match exactly, e.g. "Uninstall Failure" matches
         * but "Uninstallation Failure" does not.
         */
        fun setInstallationStatus(displayName: String): AgentInstallStatus? {
            if (displayName.lowercase(Locale.ROOT)==YET_TO_INSTALL.displayName.lowercase(Locale.ROOT)) {
                return YET_TO_INSTALL
            }
            if (displayName.lowercase(Locale.ROOT)==INSTALLED.displayName.lowercase(Locale.ROOT)) {
                return INSTALLED
            }
            if (displayName.lowercase(Locale.ROOT)==UNINSTALLED.displayName.lowercase(Locale.ROOT)) {
                return UNINSTALLED
            }
            if (displayName.lowercase(Locale.ROOT)==UNINSTALLATION_FAILURE.displayName.lowercase(Locale.ROOT)) {
                return UNINSTALLATION_FAILURE
            }
            if (displayName.lowercase(Locale.ROOT)==INSTALLATION_FAILURE.displayName.lowercase(Locale.ROOT)) {
                return INSTALLATION_FAILURE
            }

            return null

        }

        /**
         * Compares the code exactly, with no trimming or case change: "23" gives UNINSTALLED, but
         * " 23" or "24" give default. Because default is non-null, the result is never null
         * despite the nullable return type.
         */
        fun setInstallationStatusByID(statusID: String, default: AgentInstallStatus): AgentInstallStatus? {
            if (statusID == YET_TO_INSTALL.apiReference) {
                return YET_TO_INSTALL
            }
            if (statusID == INSTALLED.apiReference) {
                return INSTALLED
            }
            if (statusID == UNINSTALLED.apiReference) {
                return UNINSTALLED
            }
            if (statusID == UNINSTALLATION_FAILURE.apiReference) {
                return UNINSTALLATION_FAILURE
            }
            if (statusID == INSTALLATION_FAILURE.apiReference) {
                return INSTALLATION_FAILURE
            }

            return default

        }
    }

}
