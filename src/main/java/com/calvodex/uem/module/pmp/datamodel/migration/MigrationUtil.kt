package com.calvodex.uem.module.pmp.datamodel.migration

import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus

/**
 * Conversions of legacy column values into the display values of the DC API reports.
 */
object MigrationUtil {

    /**
     * Blank or non-numeric text counts as 0, e.g. " 7 " gives 7 and "n/a" gives 0.
     */
    fun toInt(value: String): Int = value.trim().toIntOrNull() ?: 0

    /**
     * Sums the per-category counts, e.g. "10", "3", "0" and "2" give "15".
     */
    fun sum(vararg counts: String): String = counts.sumOf { toInt(it) }.toString()

    /**
     * A zero or unparsable epoch gives "-", anything else the system-default date text.
     */
    fun formatTime(epoch: String): String {
        val time = epoch.trim().toLongOrNull() ?: 0L
        return if (time != 0L) Utilities.formatTimestampToSystemDefault(time) else "-"
    }

    /**
     * The id is turned back into text because Health looks up statuses by string.
     */
    fun getResourceHealthStatus(healthId: Int): String = Health.setHealthStatusById(healthId.toString()).status

    fun getScanStatus(scanStatusId: String): String = ScanStatus.setScanStatusById(scanStatusId).status

    /**
     * An unknown id gives "-", the placeholder the DC API models use for missing values.
     */
    fun getAgentInstallationStatus(installationStatusId: String): String =
        AgentInstallStatus.entries.firstOrNull { it.apiReference == installationStatusId }?.displayName ?: "-"

    /**
     * "1" means the patch can be uninstalled.
     */
    fun getPatchUninstallStatus(uninstallStatus: String): String =
        if (uninstallStatus.trim() == "1") "Supported" else "Not Supported"

    /**
     * Keeps the text after the last dot of an i18n key, e.g. "dc.common.ENGLISH" gives "ENGLISH".
     */
    fun removePrefix(str: String): String = str.substringAfterLast('.')
}
