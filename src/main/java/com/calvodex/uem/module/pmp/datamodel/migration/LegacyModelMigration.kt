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

object LegacyModelMigration {
    /**
     * Each legacy patch becomes one ApplicablePatches, in input order. A null response or a null
     * patch list gives an empty list, not an error. The lambda parameter shadows the method
     * parameter, so inside the loop the name refers to the current patch.
     */
    fun migrateAllPatchesLegacyToDCAPI(allPatchesLegacyAPIModel: AllPatchesLegacyAPIModel): ApplicablePatchesDCAPIModel{

        val applicablePatches: MutableList<ApplicablePatches> = mutableListOf()
        // Only updated_time falls back to "-" when the formatter returns null; released_time and
        // supported_time keep whatever the formatter returns. The legacy sqnumber feeds missing,
        // and the legacy missing count feeds missingComputer.
        allPatchesLegacyAPIModel.response?.allPatches?.forEach { allPatchesLegacyAPIModel ->
            applicablePatches.add(
                (ApplicablePatches(
                    updated_time = Utilities.formatEpochToStringTimeStamp(allPatchesLegacyAPIModel.updated_time) ?: "-",
                    approval_status = allPatchesLegacyAPIModel.patchApprovalStatus.status,
                    patchApprovalStatus = ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(allPatchesLegacyAPIModel.patchApprovalStatus),
                    bulletin_id = allPatchesLegacyAPIModel.bulletin_id,
                    download_status = allPatchesLegacyAPIModel.downloadStatus.status,
                    downloadStatus = allPatchesLegacyAPIModel.downloadStatus,
                    failed = allPatchesLegacyAPIModel.failed,
                    installed = allPatchesLegacyAPIModel.installed,
                    missing = allPatchesLegacyAPIModel.sqnumber,
                    missingComputer = allPatchesLegacyAPIModel.missing,
                    patch_description = allPatchesLegacyAPIModel.patch_description,
                    patch_id = allPatchesLegacyAPIModel.patch_id,
                    patch_name = allPatchesLegacyAPIModel.patch_name,
                    patch_uninstall_status = MigrationUtil.getPatchUninstallStatus(allPatchesLegacyAPIModel.patch_uninstall_status),
                    platform_name = allPatchesLegacyAPIModel.platform_name,
                    reboot = allPatchesLegacyAPIModel.rebootStatus.status,
                    released_time = Utilities.formatEpochToStringTimeStamp(allPatchesLegacyAPIModel.patch_released_time),
                    severity = allPatchesLegacyAPIModel.severityStatus.status,
                    severityStatus = allPatchesLegacyAPIModel.severityStatus,
                    superceded_by = allPatchesLegacyAPIModel.superceded_by,
                    supported_time = Utilities.formatEpochToStringTimeStamp(allPatchesLegacyAPIModel.patch_supported_time),
                    vendor_name = allPatchesLegacyAPIModel.vendor_name,
                    platformType = allPatchesLegacyAPIModel.platformType,
                    reboot_status = allPatchesLegacyAPIModel.rebootStatus,
                    update_name = allPatchesLegacyAPIModel.update_name ))
            )
        }

        // Here the legacy total goes into total_count and stays null if the response is missing,
        // while limit and page fall back to 0. The other list migrations fill total instead and
        // set total_count to 0, so callers must read the field that matches the model they get.
        return ApplicablePatchesDCAPIModel(
            total_count = allPatchesLegacyAPIModel.response?.total,
            applicable_patches = applicablePatches,
            status = allPatchesLegacyAPIModel.status,
            metadata = Metadata(limit = allPatchesLegacyAPIModel.response?.limit ?: 0,
                page = allPatchesLegacyAPIModel.response?.page ?: 0)
        )
    }

    /**
     * Same per-item mapping as the all-patches migration, one SupportedPatch for each legacy
     * entry. A null response or null list gives an empty list with limit, page and total all 0.
     */
    fun migrateSupportedPatchesLegacyToDCAPI(supportedPatchesLegacyAPIModel: SupportedPatchesLegacyAPIModel): SupportedPatchesDCAPIModel{
        val supportedPatches: MutableList<SupportedPatch> = mutableListOf()
        // patch_uninstall_status is turned into a string before
        // MigrationUtil.getPatchUninstallStatus; the all-patches migration passes the legacy value
        // directly.
        supportedPatchesLegacyAPIModel.response?.supportedPatches?.forEach { supportedPatch ->
            supportedPatches.add(
                (SupportedPatch(
                    updated_time = Utilities.formatEpochToStringTimeStamp(supportedPatch.patch_updated_time),
                    approval_status = supportedPatch.patchApprovalStatus.status,
                    patchApprovalStatus = ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(supportedPatch.patchApprovalStatus),
                    bulletin_id = supportedPatch.bulletin_id,
                    download_status = supportedPatch.downloadStatus.status,
                    downloadStatus = supportedPatch.downloadStatus,
                    missing = supportedPatch.sqnumber,
                    patch_description = supportedPatch.patch_description,
                    patch_id = supportedPatch.patch_id,
                    patch_name = supportedPatch.patch_name,
                    patch_uninstall_status = MigrationUtil.getPatchUninstallStatus(supportedPatch.patch_uninstall_status.toString()),
                    platform_name = supportedPatch.platform_name,
                    reboot = supportedPatch.rebootStatus.status,
                    released_time = Utilities.formatEpochToStringTimeStamp(supportedPatch.patch_released_time),
                    severity = supportedPatch.severityStatus.status,
                    severityStatus = supportedPatch.severityStatus,
                    superceded_by = supportedPatch.superceded_by,
                    supported_time = Utilities.formatEpochToStringTimeStamp(supportedPatch.patch_supported_time),
                    vendor_name = supportedPatch.vendor_name,
                    platformType = supportedPatch.platformType,
                    reboot_status = supportedPatch.rebootStatus,
                    patch_noreboot = supportedPatch.patch_noreboot,
                    update_name = supportedPatch.update_name,
                    patchSizeConverted = supportedPatch.patchSizeConverted )
            ))
        }
        // The DC API shape carries the count in total, so total_count is fixed at 0 and the legacy
        // response total goes to total; a null response gives 0 for total, limit and page. Unlike
        // migrateAllPatchesLegacyToDCAPI, which puts the legacy total into total_count and keeps
        // it null when the response is missing.
        return SupportedPatchesDCAPIModel(
            response = null,
            supported_patches = supportedPatches,
            status = supportedPatchesLegacyAPIModel.status,
            metadata = Metadata(limit = supportedPatchesLegacyAPIModel.response?.limit ?: 0 , page = supportedPatchesLegacyAPIModel.response?.page ?: 0 ),
            total_count = 0,
            total = supportedPatchesLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * patch_id is turned into a string for the DC model. The times here go through
     * formatTimestampToSystemDefault, not formatEpochToStringTimeStamp, and have no "-" fallback
     * for zero.
     */
    fun migrateDownloadedPatchesLegacyToDCAPI(downloadedPatchesLegacyAPIModel: DownloadedPatchesLegacyAPIModel): DownloadedPatchesDCAPIModel{
        val downloadedPatch: MutableList<DownloadedPatch> = mutableListOf()
        downloadedPatchesLegacyAPIModel.response?.downloadedPatches?.forEach { downloadedPatches ->
            downloadedPatch.add(
                (DownloadedPatch(
                    approval_status = ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(downloadedPatches.patchApprovalStatus),
                    bulletin_id = downloadedPatches.bulletin_id,
                    downloadStatus = downloadedPatches.downloadStatus,
                    patch_description = downloadedPatches.patch_description,
                    patch_id = downloadedPatches.patch_id.toString(),
                    patch_name = downloadedPatches.patch_name,
                    platform_name = downloadedPatches.platform_name,
                    released_time = Utilities.formatTimestampToSystemDefault(downloadedPatches.patch_released_time),
                    superceded_by = downloadedPatches.superceded_by,
                    supported_time = Utilities.formatTimestampToSystemDefault(downloadedPatches.patch_supported_time) ))
            )
        }

        return DownloadedPatchesDCAPIModel(
            response = null,
            downloadedPatches = downloadedPatch,
            status = downloadedPatchesLegacyAPIModel.status,
            metadata = Metadata(limit = downloadedPatchesLegacyAPIModel.response?.limit ?: 0, page = downloadedPatchesLegacyAPIModel.response?.page ?: 0 ),
            total_count = 0,
            total = downloadedPatchesLegacyAPIModel.response?.total ?: 0,
        )
    }

    /**
     * Per-system counts are summed from four categories: ms, tp, bios and driver. For example,
     * installed counts of 10, 3, 0 and 2 give "15". Each part passes through
     * Utilities.toCheckedInt before the sum, and the result is stored as a string. The raw
     * per-category fields are copied unchanged next to the sums.
     */
    fun migrateAllSystemsLegacyApiToDCAPI(allSystemsLegacyAPIModel : AllSystemsLegacyAPIModel) : AllSystemsModelDCAPIModel {
        // Each timestamp below is shown as "-" when toCheckedLong gives 0, so a missing or zero
        // epoch never reaches the formatter. Any other value is formatted with
        // formatTimestampToSystemDefault. resource_id, os_architecture, target_details and
        // tempInfo have no legacy source and are always null.
        val resourceData: MutableList<ResourceData> = mutableListOf()
        allSystemsLegacyAPIModel.response?.allSystems?.forEach{allSystem ->
            resourceData.add(
            ResourceData(
                resource_name = allSystem.resource_name,
                dns_resource_name = allSystem.managedcomputer_friendly_name,
                domain_name = allSystem.domain_netbios_name,
                resource_id = null,
                resource_health_status = MigrationUtil.getResourceHealthStatus(Utilities.toCheckedInt(allSystem.resource_health_status)),
                installed_patches_total_count = (Utilities.toCheckedInt(
                    allSystem.installed_ms_patches) + Utilities.toCheckedInt(allSystem.installed_tp_patches) + Utilities.toCheckedInt(allSystem.installed_bios_patches) + Utilities.toCheckedInt(allSystem.installed_driver_patches)).toString(),
                network_address = allSystem.ip_address,
                language = MigrationUtil.removePrefix(str = allSystem.oslanguage_i18n),
                last_boot_up_time = if(Utilities.toCheckedLong(allSystem.agent_last_bootup_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(allSystem.agent_last_bootup_time)))
                }else{
                    "-"
                },
                last_contact_time = if(Utilities.toCheckedLong(allSystem.agent_last_contact_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(allSystem.agent_last_contact_time)))
                }else{
                    "-"
                },
                last_ds_contact_time = if(Utilities.toCheckedLong(allSystem.agent_last_ds_contact_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(allSystem.agent_last_ds_contact_time)))
                }else{
                    "-"
                },
                last_patched_time = if(Utilities.toCheckedLong(allSystem.last_patched_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(allSystem.last_patched_time)))
                }else{
                    "-"
                },
                last_scan_time = if(Utilities.toCheckedLong(allSystem.last_scan_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(allSystem.last_scan_time)))
                }else{
                    "-"
                },
                last_successful_scan_time = if(Utilities.toCheckedLong(allSystem.last_successful_scan) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(allSystem.last_successful_scan)))
                }else{
                    "-"
                },
                location = allSystem.location,
                loggedon_users = allSystem.agent_logged_on_users,
                mac_address = allSystem.mac_address,
                missing_patches_total_count = (Utilities.toCheckedInt(
                    allSystem.missing_ms_patches) + Utilities.toCheckedInt(allSystem.missing_tp_patches) + Utilities.toCheckedInt(allSystem.missing_bios_patches) + Utilities.toCheckedInt(allSystem.missing_driver_patches)).toString(),
                os_architecture = null,
                os_name = allSystem.os_name,
                os_platform_name = allSystem.os_platform_name,
                platform_type = allSystem.platformType,
                owner = allSystem.owner,
                owner_email_id = allSystem.owner_email_id,
                remarks = allSystem.remarks,
                live_status = allSystem.computer_live_status,
                branch_office_name = allSystem.branch_office_name,
                branch_office_id = allSystem.resource_id_string,
                scan_remarks = allSystem.scan_remarks,
                search_tag = allSystem.search_tag,
                service_pack = allSystem.service_pack,
                missing_tp_patches = allSystem.missing_tp_patches,
                missing_bios_patches = allSystem.missing_bios_patches,
                missing_ms_patches = allSystem.missing_ms_patches,
                missing_driver_patches = allSystem.missing_driver_patches,
                total_bios_patches = allSystem.total_bios_patches,
                total_driver_patches = allSystem.total_driver_patches,
                total_ms_patches = allSystem.total_ms_patches,
                total_tp_patches = allSystem.total_tp_patches,
                installed_bios_patches = allSystem.installed_bios_patches,
                installed_driver_patches = allSystem.installed_driver_patches,
                installed_ms_patches = allSystem.installed_ms_patches,
                installed_tp_patches = allSystem.installed_tp_patches,
                scan_status = allSystem.scanStatus.id,
                total_patches_total_count = (Utilities.toCheckedInt(
                    allSystem.total_ms_patches) + Utilities.toCheckedInt(allSystem.total_tp_patches) + Utilities.toCheckedInt(allSystem.total_bios_patches) + Utilities.toCheckedInt(allSystem.total_driver_patches)).toString(),
                compLiveStatus = allSystem.compLiveStatus,
                scanStatus = allSystem.scanStatus,
                target_details = null,
                tempInfo = null
                ))
        }

        return AllSystemsModelDCAPIModel(
            response = null,
            resourceDetails = resourceData,
            metadata = Metadata(limit = allSystemsLegacyAPIModel.response?.limit ?: 0, page = allSystemsLegacyAPIModel.response?.page ?: 0 ),
            status = allSystemsLegacyAPIModel.status,
            total_count = 0,
            total = allSystemsLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * Uses the same zero-to-"-" rule for agent_installed_on and every contact or scan time.
     * scan_status is mapped by MigrationUtil.getScanStatus, while the raw legacy scan_status is
     * kept in scan_status_text.
     */
    fun migrateScanSystemsLegacyToDCAPI(scanSystemsLegacyAPIModel: ScanSystemsLegacyAPIModel): ScanSystemsDCAPIModel{
        // The System type is written with its full package path, so the name is never confused
        // with another System type.
        val system : MutableList<com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System> = mutableListOf()
        scanSystemsLegacyAPIModel.response?.scanDetails?.forEach{ scanDetails ->
            system.add(
                (com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.System(
                agent_installed_on = if(Utilities.toCheckedLong(scanDetails.agent_installed_on) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(scanDetails.agent_installed_on)))
                }else{
                    "-"
                },
                agent_installed_dir = scanDetails.agent_installed_dir,
                installation_status = MigrationUtil.getAgentInstallationStatus(scanDetails.installation_status),
                agent_version= scanDetails.agent_version,
                resource_name= scanDetails.resource_name,
                dns_resource_name= scanDetails.managedcomputer_friendly_name,
                domain_name= scanDetails.domain_netbios_name,
                resource_id= null,
                network_address= scanDetails.ip_address,
                language = MigrationUtil.removePrefix(str = scanDetails.oslanguage_i18n),
                last_boot_up_time= if(Utilities.toCheckedLong(scanDetails.agent_last_bootup_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(scanDetails.agent_last_bootup_time)))
                }else{
                    "-"
                },
                last_contact_time= if(Utilities.toCheckedLong(scanDetails.agent_last_contact_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(scanDetails.agent_last_contact_time)))
                }else{
                    "-"
                },
                last_ds_contact_time= if(Utilities.toCheckedLong(scanDetails.agent_last_ds_contact_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(scanDetails.agent_last_ds_contact_time)))
                }else{
                    "-"
                },
                last_scan_time= if(Utilities.toCheckedLong(scanDetails.last_scan_time) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(scanDetails.last_scan_time)))
                }else{
                    "-"
                },
                scan_status= MigrationUtil.getScanStatus(scanDetails.scan_status),
                last_successful_scan_time= if(Utilities.toCheckedLong(scanDetails.last_successful_scan) != 0L){
                    (Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(scanDetails.last_successful_scan)))
                }else{
                    "-"
                },
                location= scanDetails.location,
                loggedon_users= scanDetails.agent_logged_on_users,
                mac_address= scanDetails.mac_address,
                os_architecture= null,
                os_name= scanDetails.os_name,
                os_platform_name= scanDetails.os_platform_name,
                platform_type= scanDetails.platformType,
                owner= scanDetails.owner,
                owner_email_id= scanDetails.owner_email_id,
                scan_remarks= scanDetails.scan_remarks,
                branch_office_name= scanDetails.branch_office_name,
                branch_office_id= scanDetails.resource_id_string,
                search_tag= scanDetails.search_tag,
                service_pack= scanDetails.service_pack,
                health_status= scanDetails.healthStatus,
                scan_status_text= scanDetails.scan_status,
                scanStatus= scanDetails.scanStatus,
                computer_live_status= scanDetails.computer_live_status,
                liveStatus= scanDetails.liveStatus,
                installationStatus= scanDetails.installationStatus,
                target_details = null)))
        }

        return ScanSystemsDCAPIModel(
            response = null,
            system = system,
            status = scanSystemsLegacyAPIModel.status,
            metadata = Metadata(limit = scanSystemsLegacyAPIModel.response?.limit ?: 0, page = scanSystemsLegacyAPIModel.response?.page ?: 0 ),
            total_count = 0,
            total = scanSystemsLegacyAPIModel.response?.total ?: 0
        )
    }

    /**
     * A missing response or computers entry gives an empty status string, not null. The legacy
     * top-level status moves to _Status.
     */
    fun migrateLegacyActionToDCAPI(actionLegacyModel : ActionLegacyAPIModel) : PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            status = actionLegacyModel.response?.computers?.status ?: "",
            _Status = actionLegacyModel.status,
            error_code = actionLegacyModel.error_code,
            error_description = actionLegacyModel.error_description
        )
    }

    /**
     * Only the status and error fields come from the legacy download response. Every other field
     * is given a fixed empty value: null, 0 or false.
     */
    fun migrateLegacyPatchDownloadActionToDCAPI(downloadPatchModel: DownloadPatchLegacyAPIModel) : DownloadPatchDCAPIModel {
        return DownloadPatchDCAPIModel(
            message_response = null,
            total_count = 0,
            download_status = null,
            is_cancelled = false,
            download_patch = null,
            total = null,
            status = downloadPatchModel.message_response?.downloadPatch?.status ?: "",
            _Status = downloadPatchModel.status,
            error_code = downloadPatchModel.error_code,
            error_description = downloadPatchModel.error_description)
    }

    /**
     * Approve reads its status from response, while unapprove and decline read it from
     * message_response. This follows the shape of each legacy model. A missing node gives "".
     */
    fun migrateLegacyPatchApproveActionToDCAPI(approvePatchLegacyModel : ApprovePatchLegacyModel) : PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            status = approvePatchLegacyModel.response?.approvePatch?.status ?: "",
            _Status = approvePatchLegacyModel.status,
            error_code = approvePatchLegacyModel.error_code,
            error_description = approvePatchLegacyModel.error_description)
    }

    fun migrateLegacyPatchUnApproveActionToDCAPI(unApprovePatchLegacyModel : UnApprovePatchLegacyModel) : PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            status = unApprovePatchLegacyModel.message_response?.unApprovePatch?.status ?: "",
            _Status = unApprovePatchLegacyModel.status,
            error_code = unApprovePatchLegacyModel.error_code,
            error_description = unApprovePatchLegacyModel.error_description)
    }

    fun migrateLegacyPatchDeclineActionToDCAPI(declinePatchLegacyModel : DeclinePatchLegacyModel) : PatchActionDCAPIModel {
        return PatchActionDCAPIModel(
            status = declinePatchLegacyModel.message_response?.declinePatch?.status ?: "",
            _Status = declinePatchLegacyModel.status,
            error_code = declinePatchLegacyModel.error_code,
            error_description = declinePatchLegacyModel.error_description)
    }

    /**
     * patch_approval is null when the response or approvalSettings is missing; the status and
     * error fields are copied as they are.
     */
    fun migrateApprovalSettingsLegacyToDCAPI(approvalSettingsLegacyModel: ApprovalSettingsLegacyModel) : ApprovalSettingsDCAPIModel {
        return ApprovalSettingsDCAPIModel(
            patch_approval = approvalSettingsLegacyModel.response?.approvalSettings?.patch_approval,
            status = approvalSettingsLegacyModel.status,
            error_code = approvalSettingsLegacyModel.error_code,
            error_description = approvalSettingsLegacyModel.error_description)
    }

    /**
     * A few legacy fields land under different DC names: os_platform_name goes to templateName,
     * collection_id to targetOsType, collection_status to status, and task_creation_time to
     * update_time. DC fields with no legacy source stay null.
     */
    fun migrateLegacyListAPDTasksToDCAPI(apdlistLegacymodel: ListAPDTask) : ListTaskDCAPIModel {
        val listApdTasks: MutableList<MessageResponseItem> = mutableListOf()
        apdlistLegacymodel.message_response?.apdtasklistdetails?.forEach { listApdTasks1 ->
            listApdTasks.add(
                MessageResponseItem(
                    batchId = null,
                    taskName = listApdTasks1.task_name,
                    totalTarget = listApdTasks1.total_target,
                    taskDescription= null,
                    taskId = listApdTasks1.task_id,
                    taskType = null,
                    templateName = listApdTasks1.os_platform_name,
                    targetOsType = listApdTasks1.collection_id,
                    installerId = null,
                    repositoryType = null,
                    status= listApdTasks1.collection_status,
                    userId = listApdTasks1.user_id,
                    lastModificationTime = listApdTasks1.task_modified_time,
                    templateDescription = null,
                    groupTargetCongifs = null,
                    scheduler_class_id = listApdTasks1.scheduler_class_id,
                    template_id = listApdTasks1.template_id,
                    highestBatchCreationTime = null,
                    task_type = listApdTasks1.task_type,
                    update_time = listApdTasks1.task_creation_time,
                    first_name = listApdTasks1.first_name,
                    os_platform_id = listApdTasks1.os_platform_id,
                    remarks = listApdTasks1.remarks,
                    totalInstallTargetCount = null,
                    totalScanTargetCount = null,
                    totalUnInstallTargetCount = null,
                    groupTargets = null,
                    computerTargets = null)
            )
        }

        // Here the count goes the other way: the legacy total is turned into a string in
        // total_count, for example total 37 gives "37", and a missing message_response gives "0".
        // The numeric total is fixed at 0.
        return ListTaskDCAPIModel(
            metadata = Metadata(limit = apdlistLegacymodel.message_response?.limit ?: 0, page = apdlistLegacymodel.message_response?.page ?: 0 ),
            total_count = (apdlistLegacymodel.message_response?.total ?: 0).toString(),
            message_response = listApdTasks,
            total = 0,
            error_response = null,
            status = apdlistLegacymodel.status
        )
    }
}
