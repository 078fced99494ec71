/*
 * Builds the secondary line of text shown under each device row, maps live status to and from row
 * background drawables, and creates the paged device lists for each view. Every paging builder
 * wraps a data source in a Pager with the same settings and exposes it as LiveData. The caller's
 * search text, filters and count callback pass straight through to that source. The all-devices
 * builder picks between two sources by the user's read permission on patch management.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.devices.list.alldevices.DevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.devices.list.approvalwaiting.ApprovalPendingDevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.devices.list.rebootpending.RebootDevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.devices.list.scan.ScanDevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.devices.list.somdevices.SOMDevicesPagingDataSource
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.Computer
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputerInfo
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystem
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.uisdk.dto.ListItemDetails

object DeviceListUtil {

    const val DEVICE_DATA = "Devices_Data"
    /**
     * Each of these overloads joins two fields of its model with " | ". Which fields are used, and
     * in what order, differs by model type.
     */
    fun getSecondaryTextFromResponse(allPatchDetail: AllPatchDetail) =
        allPatchDetail.domain_netbios_name + " | " + allPatchDetail.patchStatus.status
    fun getSecondaryTextFromResponse(resourceData: ResourceData) =
        resourceData.health + " | " + resourceData.domain
    fun getSecondaryTextFromResponse(resourceData: RebootPendingSystem) =
        resourceData.Health + " | " + resourceData.Domain
    fun getSecondaryTextFromResponse(patchData: SystemReport) =
        patchData.patchStatus.status + " | " + patchData.severityStatus.status
    fun getSecondaryTextFromResponse(patchData: com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System) =
        patchData.scanStatus.status + " | " + patchData.Domain
    /**
     * Returns the domain name alone when the approval status is null. Otherwise it joins domain
     * and status name, e.g. domain "D" with status "S" gives "D | S".
     */
    fun getSecondaryTextFromResponse(resourceData: ComputerInfo): String {
        return resourceData.domainName.run {
            resourceData.computerApprovalStatus?.let {
                this + " | " + it.statusName
            } ?: run {
                this
            }
        }
    }

    /**
     * Unlike the other overloads, this model's secondary text is only its IP address, with no
     * separator.
     */
    fun getSecondaryTextFromResponse(system: Computer) = system.ipAddress

    @DrawableRes
    fun getBackgroundImg(liveStatus: LiveStatus?): Int {
        return when (liveStatus) {
            LiveStatus.LIVE -> R.drawable.device_list_cell_live_bg
            LiveStatus.DOWN -> R.drawable.device_list_cell_down_bg
            else -> R.drawable.device_list_cell_unknown_bg
        }
    }

    @Suppress("unused")
    fun getLiveStatusFromBg(@DrawableRes drawableRes: Int?): LiveStatus {
        return when (drawableRes) {
            R.drawable.device_list_cell_live_bg -> LiveStatus.LIVE
            R.drawable.device_list_cell_down_bg -> LiveStatus.DOWN
            else -> LiveStatus.UNKNOWN
        }
    }

    fun getDevicesPagingData(
        searchString: String?,
        deviceFilters: DeviceFilters?,
        computersCount: (Int) -> Unit,
    ): LiveData<PagingData<ListItemDetails>> {
        // Users with read permission on patch management get the patch device source; everyone
        // else gets the SOM device source, with the same paging settings and arguments.
        return if (
            UserPermission.checkUserPermission(
                UserPermission.Permission.READ,
                UserPermission.Module.PATCH_MGMT
            )
        ) {
            // Loads 25 items per page and starts fetching more when access comes within 15 items
            // of the loaded edge. Placeholders are off, so the list holds only loaded rows.
            Pager(
                PagingConfig(
                    pageSize = 25,
                    prefetchDistance = 15,
                    enablePlaceholders = false,
                ),
            ) {
                // The factory lambda builds a fresh source each time the Pager needs one, such as
                // after invalidation, because a PagingSource instance cannot be reused.
                DevicesPagingDataSource(
                    searchString,
                    deviceFilters,
                    computersCount
                )
            }.liveData
        } else {
            Pager(
                PagingConfig(
                    pageSize = 25,
                    prefetchDistance = 15,
                    enablePlaceholders = false,
                ),
            ) {
                SOMDevicesPagingDataSource(
                    searchString,
                    deviceFilters,
                    computersCount
                )
            }.liveData
        }
    }

    /**
     * Unlike the all-devices builder, the reboot, scan and approval builders are not
     * permission-gated here. Each always uses its own source with the same 25/15 settings.
     */
    fun getRebootDevicesPagingData(
        searchString: String?,
        deviceFilters: DeviceFilters?,
        computersCount: (Int) -> Unit,
    ): LiveData<PagingData<ListItemDetails>> {
        return Pager(
            PagingConfig(
                pageSize = 25,
                prefetchDistance = 15,
                enablePlaceholders = false,
            ),
        ) {
            RebootDevicesPagingDataSource(
                searchString,
                deviceFilters,
                computersCount
            )
        }.liveData
    }

    /**
     * Search text and filters are handed over as given, including null, so the source decides what
     * an absent filter means.
     */
    fun getScanDevicesPagingData(
        searchString: String?,
        deviceFilters: DeviceFilters?,
        computersCount: (Int) -> Unit,
    ): LiveData<PagingData<ListItemDetails>> {
        return Pager(
            PagingConfig(
                pageSize = 25,
                prefetchDistance = 15,
                enablePlaceholders = false,
            ),
        ) {
            ScanDevicesPagingDataSource(
                searchString,
                deviceFilters,
                computersCount
            )
        }.liveData
    }

    /**
     * This builder has the same shape as the scan and reboot builders, and only the source class
     * differs. A change to the page settings must therefore be repeated in every builder.
     */
    fun getApprovalWaitingDevicesPagingData(
        searchString: String?,
        deviceFilters: DeviceFilters?,
        computersCount: (Int) -> Unit,
    ): LiveData<PagingData<ListItemDetails>> {
        return Pager(
            PagingConfig(
                pageSize = 25,
                prefetchDistance = 15,
                enablePlaceholders = false,
            ),
        ) {
            ApprovalPendingDevicesPagingDataSource(
                searchString,
                deviceFilters,
                computersCount
            )
        }.liveData
    }
}
