/*
 * Holds a set of optional filter criteria, one nullable field each, where null means the criterion
 * is unset. The object can travel through a Parcel and report whether any of its main criteria is
 * set.
 */
package com.calvodex.patchmanagerplus.ui.filter.device

import android.os.Parcelable
import com.calvodex.uem.framework.filters.AgentContactStatus
import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the primary constructor's properties, so any field
 * that must survive parceling belongs there; all fields are var, so callers can change them later.
 */
@Parcelize
data class DeviceFilters(
    var health: Health? = null,
    var domain: String? = null,
    var scanStatus: ScanStatus? = null,
    var liveStatus: LiveStatus? = null,
    var branchOffice: String? = null,
    var customGroupData: String? = null,
    var platform: OSPlatformType? = null,
    var computerApprovalStatus: ComputerApprovalStatus? = null,
    var agentInstallationStatus: AgentInstallStatus? = null,
    var agentContactStatus: AgentContactStatus? = null
) : Parcelable {

    // Agent installation and contact status are not taken into account here.
    fun isEmpty(): Boolean {
        // Returns true only when all eight checked fields are null; any non-null value among them
        // makes it false.
        return platform == null &&
                customGroupData == null &&
                domain == null &&
                branchOffice == null &&
                health == null &&
                scanStatus == null &&
                liveStatus == null &&
                computerApprovalStatus == null
    }
}
