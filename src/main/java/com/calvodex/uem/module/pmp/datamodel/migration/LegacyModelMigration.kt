/*
 * Converts legacy patch-management API response models into the matching DCAPI response models,
 * one function per response type. The list conversions map each legacy row to one DC item and then
 * wrap the list with the copied status, a Metadata of limit and page, and totalRecords. The action
 * conversions reduce a legacy reply to one status string plus the copied error code and
 * description. The functions keep no state between calls and need no call order. Per-field
 * conversions of approval, health, scan and agent status, language and times are done by
 * ApprovalStatusDCAPI, MigrationUtil and Utilities.
 */
package com.calvodex.uem.module.pmp.datamodel.migration

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.downloadpatch.DownloadPatchDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.patch.PatchActionDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel.ListTaskDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel.MessageResponseItem
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.approvalsettings.ApprovalSettingsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import com.calvodex.uem.module.pmp.datamodel.dcapi.downloadedpatches.DownloadedPatch
import com.calvodex.uem.module.pmp.datamodel.dcapi.downloadedpatches.DownloadedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.ScanSystemsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.approvepatch.ApprovePatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.declinepatch.DeclinePatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.dowloadpatch.DownloadPatchLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.unapprovepatch.UnApprovePatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.allpatches.AllPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.allsystems.AllSystemsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.apd.listtaskmodel.ListAPDTask
import com.calvodex.uem.module.pmp.datamodel.legacyapi.approvalsettings.ApprovalSettingsLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.downloadedpatches.DownloadedPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.scansystems.ScanSystemsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.supportedpatches.SupportedPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System

/**
 * The object has no fields, so each function's result depends only on its argument and on the
 * helpers it calls.
 */
object LegacyModelMigration {
    /**
     * Each legacy patch becomes one ApplicablePatches, in input order. A null response gives an
     * empty list, not an error.
     */
    fun migrateAllPatchesLegacyToDCAPI(allPatchesLegacyAPIModel: AllPatchesLegacyAPIModel): ApplicablePatchesDCAPIModel {
        // With two safe calls, either a null response or a null allPatches list reaches the
        // listOf() fallback, so the model always gets a list. The approval status is looked up
        // once per patch so that the ApproveStatus string and the patchApprovalStatus object come
        // from the same value.
        val applicablePatches = allPatchesLegacyAPIModel.response?.allPatches?.map { patch ->
            val approvalStatus = ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(patch.patchApprovalStatus)
            // Severity, download and reboot go in twice, as the .status string for display and as
            // the whole object. Size is copied raw here, whereas the supported-patch migration
            // uses patchSizeConverted and the downloaded-patch migration calls toString.
            ApplicablePatches(
                ApproveStatus = approvalStatus.status,
                BulletinId = patch.bulletin_id,
                DownloadStatusType = patch.downloadStatus.status,
                FailedSystems = patch.failed,
                InstalledSystems = patch.installed,
                MissingSystems = patch.missing,
                PatchDescription = patch.patch_description,
                PatchId = patch.patch_id,
                PatchName = patch.patch_name,
                PatchUninstallation = MigrationUtil.getPatchUninstallStatus(patch.patch_uninstall_status),
                Platform = patch.platform_name,
                Reboot = patch.rebootStatus.status,
                ReleaseDate = Utilities.formatEpochToStringTimeStamp(patch.patch_released_time),
                SeverityType = patch.severityStatus.status,
                Size = patch.patch_size,
                SupersededBy = patch.superceded_by,
                SupportedDate = Utilities.formatEpochToStringTimeStamp(patch.patch_supported_time),
                Vendor = patch.vendor_name,
                patchApprovalStatus = approvalStatus,
                severityStatus = patch.severityStatus,
                downloadStatus = patch.downloadStatus,
                platformType = patch.platformType,
                rebootStatus = patch.rebootStatus
            )
        } ?: listOf()

        // Each of limit, page and total falls back to 0 on its own, and status is copied even when
        // response is null. For example, a null response with a non-null status gives an empty
        // list, Metadata(0, 0), totalRecords 0 and that same status.
        return ApplicablePatchesDCAPIModel(
            applicablePatches = applicablePatches,
            status = allPatchesLegacyAPIModel.status,
            metadata = Metadata(limit = allPatchesLegacyAPIModel.response?.limit ?: 0,
                page = allPatchesLegacyAPIModel.response?.page ?: 0),
            totalRecords = allPatchesLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * One SupportedPatch for each legacy entry; a null response gives an empty list with limit,
     * page and total all 0.
     */
    fun migrateSupportedPatchesLegacyToDCAPI(supportedPatchesLegacyAPIModel: SupportedPatchesLegacyAPIModel): SupportedPatchesDCAPIModel {
        // The same null fallback as in the all-patches migration applies, and one approval lookup
        // per patch feeds both the approveStatus string and the patchApprovalStatus object.
        val supportedPatches = supportedPatchesLegacyAPIModel.response?.supportedPatches?.map { patch ->
            val approvalStatus = ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(patch.patchApprovalStatus)
            // Unlike ApplicablePatches, this item has no failed, installed or missing system
            // counts. It adds updatedTime from patch_updated_time, formatted the same way as the
            // release and supported dates.
            SupportedPatch(
                approveStatus = approvalStatus.status,
                bulletinId = patch.bulletin_id,
                downloadStatusType = patch.downloadStatus.status,
                patchDescription = patch.patch_description,
                patchId = patch.patch_id,
                patchName = patch.patch_name,
                platform = patch.platform_name,
                reboot = patch.rebootStatus.status,
                releaseDate = Utilities.formatEpochToStringTimeStamp(patch.patch_released_time),
                severityType = patch.severityStatus.status,
                size = patch.patchSizeConverted,
                supersededBy = patch.superceded_by,
                supportedDate = Utilities.formatEpochToStringTimeStamp(patch.patch_supported_time),
                updatedTime = Utilities.formatEpochToStringTimeStamp(patch.patch_updated_time),
                vendor = patch.vendor_name,
                patchApprovalStatus = approvalStatus,
                severityStatus = patch.severityStatus,
                downloadStatus = patch.downloadStatus,
                platformType = patch.platformType,
                rebootStatus = patch.rebootStatus
            )
        } ?: listOf()
        // Here the mapped list goes into the field named response. Metadata and totalRecords take
        // the same 0 defaults as in the other list migrations.
        return SupportedPatchesDCAPIModel(
            response = supportedPatches,
            status = supportedPatchesLegacyAPIModel.status,
            metadata = Metadata(limit = supportedPatchesLegacyAPIModel.response?.limit ?: 0, page = supportedPatchesLegacyAPIModel.response?.page ?: 0),
            totalRecords = supportedPatchesLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * patch_id is turned into a string for the DC model; the times go through
     * formatTimestampToSystemDefault.
     */
    fun migrateDownloadedPatchesLegacyToDCAPI(downloadedPatchesLegacyAPIModel: DownloadedPatchesLegacyAPIModel): DownloadedPatchesDCAPIModel {
        // A null response or a null downloadedPatches list gives an empty list. The approval
        // status is resolved once per patch and used for both the string and the object fields.
        val downloadedPatch = downloadedPatchesLegacyAPIModel.response?.downloadedPatches?.map { patch ->
            val approvalStatus = ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(patch.patchApprovalStatus)
            // DownloadStatusType takes downloadStatus.id, not .status as the other two patch
            // migrations do, so this column carries the id. Severity and reboot are not carried
            // over. Language is the raw oslanguage_i18n, with no removePrefix as in the system
            // migrations.
            DownloadedPatch(
                ApproveStatus = approvalStatus.status,
                BulletinId = patch.bulletin_id,
                DownloadStatusType = patch.downloadStatus.id,
                DownloadTime = Utilities.formatTimestampToSystemDefault(patch.download_time),
                Language = patch.oslanguage_i18n,
                PatchDescription = patch.patch_description,
                PatchId = patch.patch_id.toString(),
                PatchName = patch.patch_name,
                Platform = patch.platform_name,
                ReleaseDate = Utilities.formatTimestampToSystemDefault(patch.patch_released_time),
                Remarks = patch.download_remarks,
                Size = patch.patch_size.toString(),
                SupersededBy = patch.superceded_by,
                SupportedDate = Utilities.formatTimestampToSystemDefault(patch.patch_supported_time),
                patchApprovalStatus = approvalStatus,
                downloadStatus = patch.downloadStatus,
                platformType = patch.platformType
            )
        } ?: listOf()

        // Status is copied as it is. limit, page and total each become 0 when response is null.
        return DownloadedPatchesDCAPIModel(
            response = downloadedPatch,
            status = downloadedPatchesLegacyAPIModel.status,
            metadata = Metadata(limit = downloadedPatchesLegacyAPIModel.response?.limit ?: 0, page = downloadedPatchesLegacyAPIModel.response?.page ?: 0),
            totalRecords = downloadedPatchesLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * Per-system counts are summed from four categories: ms, tp, bios and driver. For example,
     * installed counts of 10, 3, 0 and 2 give "15". Zero or missing epochs are shown as "-".
     */
    fun migrateAllSystemsLegacyApiToDCAPI(allSystemsLegacyAPIModel: AllSystemsLegacyAPIModel): AllSystemsModelDCAPIModel {
        // Each legacy system becomes one ResourceData, and a null response or null allSystems list
        // gives an empty list. Health goes through MigrationUtil.toInt before
        // getResourceHealthStatus because the legacy field is not passed as an Int. The four
        // missing-patch categories are copied one by one as well as summed, while the installed
        // categories appear only as their sum.
        val resourceData = allSystemsLegacyAPIModel.response?.allSystems?.map { allSystem ->
            ResourceData(
                resourceID = allSystem.resource_id,
                computerName = allSystem.resource_name,
                deviceFriendlyName = allSystem.managedcomputer_friendly_name,
                domain = allSystem.domain_netbios_name,
                health = MigrationUtil.getResourceHealthStatus(MigrationUtil.toInt(allSystem.resource_health_status)),
                ipAddress = allSystem.ip_address,
                macAddress = allSystem.mac_address,
                language = MigrationUtil.removePrefix(str = allSystem.oslanguage_i18n),
                lastBootTime = MigrationUtil.formatTime(allSystem.agent_last_bootup_time),
                lastContactTime = MigrationUtil.formatTime(allSystem.agent_last_contact_time),
                lastPatchedTime = MigrationUtil.formatTime(allSystem.last_patched_time),
                lastScan = MigrationUtil.formatTime(allSystem.last_scan_time),
                lastSuccessfulScan = MigrationUtil.formatTime(allSystem.last_successful_scan),
                location = allSystem.location,
                loggedOnUsers = allSystem.agent_logged_on_users,
                operatingSystem = allSystem.os_name,
                owner = allSystem.owner,
                ownerEmail = allSystem.owner_email_id,
                remarks = allSystem.remarks,
                remoteOffice = allSystem.branch_office_name,
                searchTag = allSystem.search_tag,
                servicePack = allSystem.service_pack,
                installedPatches = MigrationUtil.sum(allSystem.installed_ms_patches, allSystem.installed_tp_patches,
                    allSystem.installed_bios_patches, allSystem.installed_driver_patches),
                missingPatches = MigrationUtil.sum(allSystem.missing_ms_patches, allSystem.missing_tp_patches,
                    allSystem.missing_bios_patches, allSystem.missing_driver_patches),
                missingMSPatches = allSystem.missing_ms_patches,
                missingTPPatches = allSystem.missing_tp_patches,
                missingBIOSPatches = allSystem.missing_bios_patches,
                missingDriverPatches = allSystem.missing_driver_patches,
                resourceLiveStatus = allSystem.computer_live_status,
                scanStatusId = allSystem.scan_status,
                platformType = allSystem.platformType,
                scanStatus = allSystem.scanStatus,
                compLiveStatus = allSystem.compLiveStatus
            )
        } ?: listOf()

        // The arguments are named, so their order here differs from the other migrations without
        // effect. The same 0 defaults apply to limit, page and total.
        return AllSystemsModelDCAPIModel(
            allSystems = resourceData,
            metadata = Metadata(limit = allSystemsLegacyAPIModel.response?.limit ?: 0, page = allSystemsLegacyAPIModel.response?.page ?: 0),
            status = allSystemsLegacyAPIModel.status,
            totalRecords = allSystemsLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * Uses the same zero-to-"-" rule for agent_installed_on and every contact or scan time.
     */
    fun migrateScanSystemsLegacyToDCAPI(scanSystemsLegacyAPIModel: ScanSystemsLegacyAPIModel): ScanSystemsDCAPIModel {
        // One System per legacy scan detail, with an empty list when response or scanDetails is
        // null. scan_status feeds two fields: LastScanStatus gets the value mapped by
        // getScanStatus, and scan_status_id keeps the raw value. Remarks comes from scan_remarks,
        // not from a general remarks field. AgentStatus is mapped from installation_status by
        // getAgentInstallationStatus.
        val system = scanSystemsLegacyAPIModel.response?.scanDetails?.map { scanDetails ->
            System(
                AgentInstalledDate = MigrationUtil.formatTime(scanDetails.agent_installed_on),
                AgentInstalledDirectory = scanDetails.agent_installed_dir,
                AgentStatus = MigrationUtil.getAgentInstallationStatus(scanDetails.installation_status),
                AgentVersion = scanDetails.agent_version,
                ComputerName = scanDetails.resource_name,
                DeviceFriendlyName = scanDetails.managedcomputer_friendly_name,
                Domain = scanDetails.domain_netbios_name,
                HealthType = MigrationUtil.getResourceHealthStatus(MigrationUtil.toInt(scanDetails.resource_health_status)),
                IpAddress = scanDetails.ip_address,
                Language = MigrationUtil.removePrefix(str = scanDetails.oslanguage_i18n),
                LastBootTime = MigrationUtil.formatTime(scanDetails.agent_last_bootup_time),
                LastContactTime = MigrationUtil.formatTime(scanDetails.agent_last_contact_time),
                LastContactedTimeWithDs = MigrationUtil.formatTime(scanDetails.agent_last_ds_contact_time),
                LastScan = MigrationUtil.formatTime(scanDetails.last_scan_time),
                LastScanStatus = MigrationUtil.getScanStatus(scanDetails.scan_status),
                LastSuccessfulScan = MigrationUtil.formatTime(scanDetails.last_successful_scan),
                Location = scanDetails.location,
                LoggedOnUsers = scanDetails.agent_logged_on_users,
                MacAddress = scanDetails.mac_address,
                OperatingSystem = scanDetails.os_name,
                OsPlatform = scanDetails.os_platform_name,
                Owner = scanDetails.owner,
                OwnerEmail = scanDetails.owner_email_id,
                Remarks = scanDetails.scan_remarks,
                RemoteOffice = scanDetails.branch_office_name,
                ResourceID = scanDetails.resource_id,
                SearchTag = scanDetails.search_tag,
                ServicePack = scanDetails.service_pack,
                ResourceLiveStatus = scanDetails.computer_live_status,
                scan_status_id = scanDetails.scan_status,
                platformType = scanDetails.platformType
            )
        } ?: listOf()

        // Metadata and totalRecords follow the same rule as the other list migrations: each value
        // read from response, or 0 when response is null.
        return ScanSystemsDCAPIModel(
            response = system,
            status = scanSystemsLegacyAPIModel.status,
            metadata = Metadata(limit = scanSystemsLegacyAPIModel.response?.limit ?: 0, page = scanSystemsLegacyAPIModel.response?.page ?: 0),
            totalRecords = scanSystemsLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * A missing response or computers entry gives an empty message; the legacy status and error
     * fields are copied.
     */
    fun migrateLegacyActionToDCAPI(actionLegacyModel: ActionLegacyAPIModel): PatchActionDCAPIModel {
        // Because of the elvis operator, a null status inside computers also gives "". errorCode
        // and errorDescription are passed through even when the message is empty, so callers must
        // check them to see a failure.
        return PatchActionDCAPIModel(
            message = actionLegacyModel.response?.computers?.status ?: "",
            status = actionLegacyModel.status,
            errorCode = actionLegacyModel.error_code,
            errorDescription = actionLegacyModel.error_description
        )
    }

    /**
     * Reads the reply from message_response rather than response, and puts the string in the DC
     * model's response field rather than in a message field. Any null along message_response,
     * downloadPatch or status gives "".
     */
    fun migrateLegacyPatchDownloadActionToDCAPI(downloadPatchModel: DownloadPatchLegacyAPIModel): DownloadPatchDCAPIModel {
        return DownloadPatchDCAPIModel(
            response = downloadPatchModel.message_response?.downloadPatch?.status ?: "",
            status = downloadPatchModel.status,
            errorCode = downloadPatchModel.error_code,
            errorDescription = downloadPatchModel.error_description)
    }

    /**
     * Unlike the unapprove and decline conversions, the approve reply is read from
     * response.approvePatch. The status string becomes message, with "" when any link is null, and
     * the error fields are copied unchanged.
     */
    fun migrateLegacyPatchApproveActionToDCAPI(approvePatchLegacyModel: ApprovePatchLegacyModel): PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            message = approvePatchLegacyModel.response?.approvePatch?.status ?: "",
            status = approvePatchLegacyModel.status,
            errorCode = approvePatchLegacyModel.error_code,
            errorDescription = approvePatchLegacyModel.error_description)
    }

    /**
     * The unapprove reply is read from message_response.unApprovePatch. A null at any step gives
     * an empty message, and status and both error fields are copied as they are.
     */
    fun migrateLegacyPatchUnApproveActionToDCAPI(unApprovePatchLegacyModel: UnApprovePatchLegacyModel): PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            message = unApprovePatchLegacyModel.message_response?.unApprovePatch?.status ?: "",
            status = unApprovePatchLegacyModel.status,
            errorCode = unApprovePatchLegacyModel.error_code,
            errorDescription = unApprovePatchLegacyModel.error_description)
    }

    /**
     * The decline reply is read from message_response.declinePatch and fills the same
     * PatchActionDCAPIModel as approve and unapprove, so callers handle all three actions in one
     * way.
     */
    fun migrateLegacyPatchDeclineActionToDCAPI(declinePatchLegacyModel: DeclinePatchLegacyModel): PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            message = declinePatchLegacyModel.message_response?.declinePatch?.status ?: "",
            status = declinePatchLegacyModel.status,
            errorCode = declinePatchLegacyModel.error_code,
            errorDescription = declinePatchLegacyModel.error_description)
    }

    /**
     * patchApproval is null when the response or approvalSettings is missing; the status and
     * error fields are copied as they are.
     */
    fun migrateApprovalSettingsLegacyToDCAPI(approvalSettingsLegacyModel: ApprovalSettingsLegacyModel): ApprovalSettingsDCAPIModel {
        // Here the DC model takes the error fields as error_code and error_description, not
        // errorCode and errorDescription as in PatchActionDCAPIModel. patch_approval is copied
        // without any mapping.
        return ApprovalSettingsDCAPIModel(
            patchApproval = approvalSettingsLegacyModel.response?.approvalSettings?.patch_approval,
            status = approvalSettingsLegacyModel.status,
            error_code = approvalSettingsLegacyModel.error_code,
            error_description = approvalSettingsLegacyModel.error_description)
    }

    /**
     * The DC task list item carries the legacy column names, so each field is copied across; the
     * legacy total becomes the string totalRecords, for example 37 gives "37".
     */
    fun migrateLegacyListAPDTasksToDCAPI(apdlistLegacymodel: ListAPDTask): ListTaskDCAPIModel {
        // Unlike the other list migrations, this one uses no safe calls on message_response or
        // apdtasklistdetails, so it has no empty-list fallback. Every task field, the creation and
        // modified times included, is copied unchanged, with no time formatting or status mapping.
        val listApdTasks = apdlistLegacymodel.message_response.apdtasklistdetails.map { task ->
            MessageResponseItem(
                task_name = task.task_name,
                total_target = task.total_target,
                task_id = task.task_id,
                os_platform_name = task.os_platform_name,
                collection_id = task.collection_id,
                collection_status = task.collection_status,
                user_id = task.user_id,
                task_modified_time = task.task_modified_time,
                scheduler_class_id = task.scheduler_class_id,
                template_id = task.template_id,
                task_type = task.task_type,
                task_creation_time = task.task_creation_time,
                first_name = task.first_name,
                os_platform_id = task.os_platform_id,
                remarks = task.remarks
            )
        }

        // limit and page are copied straight from message_response with no 0 defaults.
        // totalRecords is the only value converted, from the legacy total to a String.
        return ListTaskDCAPIModel(
            metadata = Metadata(limit = apdlistLegacymodel.message_response.limit, page = apdlistLegacymodel.message_response.page),
            totalRecords = apdlistLegacymodel.message_response.total.toString(),
            messageResponse = listApdTasks,
            status = apdlistLegacymodel.status
        )
    }
}
