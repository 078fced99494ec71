/*
 * Turns a ResourceData's patch counters into the rows shown by the patch graph adapter. Each
 * counter is read through Utilities.toCheckedLong and becomes an entry only when it is above zero.
 * Entries follow a fixed order: missing, missing MS, missing TP, missing BIOS, missing driver,
 * installed. A null input gives null, while input whose counters are all zero or below gives an
 * empty list.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData

internal object DeviceDetailsPatchGraphData {

    fun getGraphValues(resourceData: ResourceData?): List<DevicePatches>? {
        return if (resourceData != null) {
            val list = ArrayList<DevicePatches>()
            // For example, missingPatches 3, installedPatches 10 and the rest 0 give [3
            // MISSING_PATCHES, 10 INSTALLED_PATCHES]. List order comes from the order of these
            // checks, not from the enum's declaration order.
            if (Utilities.toCheckedLong(resourceData.missingPatches) > 0) {
                list.add(
                        DevicePatches(
                                Utilities.toCheckedLong(resourceData.missingPatches),
                                DevicePatchType.MISSING_PATCHES
                        )
                )
            }
            if (Utilities.toCheckedLong(resourceData.missingMSPatches) > 0) {
                list.add(
                        DevicePatches(
                                Utilities.toCheckedLong(resourceData.missingMSPatches),
                                DevicePatchType.MISSING_MS_PATCHES
                        )
                )
            }
            if (Utilities.toCheckedLong(resourceData.missingTPPatches) > 0) {
                list.add(
                        DevicePatches(
                                Utilities.toCheckedLong(resourceData.missingTPPatches),
                                DevicePatchType.MISSING_TP_PATCHES
                        )
                )
            }
            if (Utilities.toCheckedLong(resourceData.missingBIOSPatches) > 0) {
                list.add(
                        DevicePatches(
                                Utilities.toCheckedLong(resourceData.missingBIOSPatches),
                                DevicePatchType.MISSING_BIOS_PATCHES
                        )
                )
            }
            if (Utilities.toCheckedLong(resourceData.missingDriverPatches) > 0) {
                list.add(
                        DevicePatches(
                                Utilities.toCheckedLong(resourceData.missingDriverPatches),
                                DevicePatchType.MISSING_DRIVER_PATCHES
                        )
                )
            }
            if (Utilities.toCheckedLong(resourceData.installedPatches) > 0) {
                list.add(
                        DevicePatches(
                                Utilities.toCheckedLong(resourceData.installedPatches),
                                DevicePatchType.INSTALLED_PATCHES
                        )
                )
            }
            // Callers must tell the null result for missing data apart from an empty list for a
            // device with no counted patches.
            list
        } else {
            null
        }
    }

}
