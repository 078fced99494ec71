/*
 * Decides which device and patch actions the current user may see, and shows the dialogs used when
 * an action cannot go ahead. Write permission on the SOM, TOOLS_PM and PATCH_MGMT modules, read
 * through UserPermission, gates each group of actions. Device actions then depend on live status,
 * missing patches and approval state. Patch actions depend on approval settings, API version,
 * platform and whether DataVault reports a cloud connection. Two checks confirm that a selection
 * shares one platform and has missing work, the dialogs report a mismatch or an empty selection,
 * and the object holds one mutable field shared by all callers.
 */
package com.calvodex.patchmanagerplus.util.action

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper

object ActionHelper {

    /**
     * True when write permission is granted on at least one of the three modules; the checks stop
     * at the first one that passes.
     */
    fun isUserEntitledToPerformDeviceAction() =
        isUserEntitledToPerformToolsAction() || isUserEntitledToPerformSoMAction() || isUserEntitledToPerformPatchAction()

    private fun isUserEntitledToPerformSoMAction() =
        UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.SOM)

    fun isUserEntitledToPerformToolsAction() =
        UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.TOOLS_PM)

    fun isUserEntitledToPerformPatchAction() =
        UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.PATCH_MGMT)

    /**
     * Builds device actions from the modules the user can write to, appending Tools actions first,
     * then Patch, then SoM, so the list order follows that sequence. It is reached only through
     * the public overload, when the device is not waiting for approval.
     */
    private fun getUserApplicableDeviceAction(
        liveStatus: LiveStatus?,
        isMissingPatchesPresent: Boolean = false
    ): List<SupportedAction> {
        val actionGroupList = mutableListOf<SupportedAction>()
        val userPermissionList = getUserPermissionList()
        // No write permission on any module means no actions at all, so no group builder runs.
        if (userPermissionList.isEmpty())
            return emptyList()

        if (userPermissionList.contains(UserPermission.Module.TOOLS_PM))
            // A live status other than LIVE or DOWN makes the Tools builder return null, and
            // nothing is added here.
            actionGroupList.addAll(getToolsBasedDeviceAction(liveStatus) ?: emptyList())

        if (userPermissionList.contains(UserPermission.Module.PATCH_MGMT))
            actionGroupList.addAll(getPatchBasedDeviceAction(isMissingPatchesPresent))

        if (userPermissionList.contains(UserPermission.Module.SOM))
            actionGroupList.addAll(getSoMBasedDeviceAction())

        return actionGroupList
    }


    /**
     * computerApprovalStatus is read only when isWaitingForApproval is true; otherwise the result
     * comes entirely from permissions, live status and missing patches.
     */
    fun getUserApplicableDeviceAction(
        liveStatus: LiveStatus?,
        isMissingPatchesPresent: Boolean = false,
        isWaitingForApproval: Boolean = false,
        computerApprovalStatus: ComputerApprovalStatus
    ): List<SupportedAction> {

        // While a device waits for approval, only approval actions are offered and
        // permission-based actions are skipped. An approved device gets DEVICE_DECLINE, a declined one
        // only DEVICE_APPROVE.
        if (isWaitingForApproval) {
            // Any approval status not listed yields an empty list, so no actions are offered.
            return when (computerApprovalStatus) {
                ComputerApprovalStatus.DECLINED -> mutableListOf(SupportedAction.DEVICE_APPROVE)
                ComputerApprovalStatus.YET_TO_APPROVE -> mutableListOf<SupportedAction>().apply {
                    add(SupportedAction.DEVICE_APPROVE)
                    add(SupportedAction.DEVICE_DECLINE)
                }
                ComputerApprovalStatus.APPROVED -> mutableListOf(SupportedAction.DEVICE_DECLINE)
                else -> mutableListOf()
            }
        }

        return getUserApplicableDeviceAction(liveStatus, isMissingPatchesPresent)
    }


    /**
     * Collects the modules the user has write permission on, in the order SOM, TOOLS_PM,
     * PATCH_MGMT; each permission is checked afresh on every call.
     */
    fun getUserPermissionList(): List<UserPermission.Module> {
        val moduleList = mutableListOf<UserPermission.Module>()
        if (isUserEntitledToPerformSoMAction())
            moduleList.add(UserPermission.Module.SOM)
        if (isUserEntitledToPerformToolsAction())
            moduleList.add(UserPermission.Module.TOOLS_PM)
        if (isUserEntitledToPerformPatchAction())
            moduleList.add(UserPermission.Module.PATCH_MGMT)
        return moduleList
    }

    /**
     * A LIVE device gets the five power actions and a DOWN device only WAKE_ON_LAN. A null status
     * gets all six actions.
     */
    private fun getToolsBasedDeviceAction(liveStatus: LiveStatus?): List<SupportedAction>? {
        return if (liveStatus != null) {
            when (liveStatus) {
                LiveStatus.LIVE -> {
                    listOf(
                        SupportedAction.SHUTDOWN,
                        SupportedAction.RESTART,
                        SupportedAction.LOCK,
                        SupportedAction.HIBERNATE,
                        SupportedAction.STANDBY
                    )
                }
                LiveStatus.DOWN -> {
                    listOf(SupportedAction.WAKE_ON_LAN)
                }
                else -> {
                    // Any other status returns null rather than an empty list, and the caller
                    // substitutes an empty list.
                    null
                }
            }
        } else {
            listOf(
                SupportedAction.SHUTDOWN,
                SupportedAction.RESTART,
                SupportedAction.LOCK,
                SupportedAction.HIBERNATE,
                SupportedAction.STANDBY,
                SupportedAction.WAKE_ON_LAN,
            )
        }
    }


    /**
     * Both agent actions are always offered. The OTP action is added only when the restrict type
     * from AgentUninstallOTPHelper equals 2; otherwise its null slot is dropped by filterNotNull.
     */
    private fun getSoMBasedDeviceAction(): List<SupportedAction> {
        return listOf(
            SupportedAction.UNINSTALL_AGENT,
            SupportedAction.REMOVE_AGENT,
            if (AgentUninstallOTPHelper.getAgentUninstallRestrictType() == 2) SupportedAction.GET_DEVICE_UNINSTALL_OTP else null
        ).filterNotNull()
    }

    /**
     * PATCH_SCAN is always present, and DEPLOY_PATCH follows it only when the device has missing
     * patches.
     */
    private fun getPatchBasedDeviceAction(isMissingPatchesPresent: Boolean): List<SupportedAction> {

        val actionList = mutableListOf<SupportedAction>()
        actionList.add(SupportedAction.PATCH_SCAN)
        if (isMissingPatchesPresent)
            actionList.add(SupportedAction.DEPLOY_PATCH)
        return actionList
    }


    /**
     * Returns an empty list unless the user can write to patch management. Example: deploy shown,
     * manual approval on, apiVersion "DC_API", the APPROVED id and a non-Linux patch give
     * DEPLOY_PATCH, UN_APPROVE and DECLINE, plus DOWNLOAD on a non-cloud connection.
     */
    fun getPatchActions(
        isManualApprovalSettings: Boolean?,
        apiVersion: String,
        patchApproveId: String,
        toShowDeployAction: Boolean,
        patchPlatform: OSPlatformType? = null
    ): List<SupportedAction> {
        val actionList = mutableListOf<SupportedAction>()
        val isLinuxPatch = patchPlatform == OSPlatformType.LINUX
        if (isUserEntitledToPerformPatchAction()) {
            if (toShowDeployAction) {
                actionList.add(SupportedAction.DEPLOY_PATCH)
            }
            // A null approval setting skips every approve, un-approve and decline action, leaving
            // at most deploy and download.
            isManualApprovalSettings?.let {
                if (it) {
                    // Only the exact string DC_API selects the DC API status ids; any other
                    // version string is matched against the legacy ids.
                    if (apiVersion == "DC_API") {
                        actionList.addAll(getPatchApprovalActionsForDCAPI(patchApproveId, isLinuxPatch))
                    } else {
                        actionList.addAll(getPatchApprovalActionsForLegacyAPI(patchApproveId, isLinuxPatch))
                    }
                } else {
                    // With manual approval off, DECLINE is the only approval-related action, and
                    // Linux patches get none.
                    if (isLinuxPatch.not())
                        actionList.add(SupportedAction.DECLINE)
                }
            }
            // DOWNLOAD is offered only when DataVault reports a non-cloud connection.
            if (!DataVault.isCloudConnection())
                actionList.add(SupportedAction.DOWNLOAD)
        }
        return actionList
    }

    /**
     * Maps the patch's approval id to the allowed changes: an approved patch can be un-approved
     * and a not-approved one approved, and both can be declined unless the patch is for Linux. Any
     * other id gets APPROVE and UN_APPROVE, with no DECLINE on any platform.
     */
    private fun getPatchApprovalActionsForDCAPI(patchApproveId: String, isLinuxPatch: Boolean = false): List<SupportedAction> {
        return when (patchApproveId) {
            ApprovalStatusDCAPI.APPROVED.id ->
                if (isLinuxPatch) {
                    listOf(SupportedAction.UN_APPROVE)
                } else listOf(SupportedAction.UN_APPROVE, SupportedAction.DECLINE)
            ApprovalStatusDCAPI.NOT_APPROVED.id ->
                if (isLinuxPatch) {
                    listOf(SupportedAction.APPROVE)
                } else listOf(SupportedAction.APPROVE, SupportedAction.DECLINE)
            else -> listOf(SupportedAction.APPROVE, SupportedAction.UN_APPROVE)
        }
    }

    /**
     * Same mapping as the DC API variant, but it compares against the legacy API status ids.
     */
    private fun getPatchApprovalActionsForLegacyAPI(patchApproveId: String, isLinuxPatch: Boolean = false): List<SupportedAction> {
        return when (patchApproveId) {
            ApprovalStatusLegacyAPI.APPROVED.id ->
                if (isLinuxPatch) {
                    listOf(SupportedAction.UN_APPROVE)
                } else listOf(SupportedAction.UN_APPROVE, SupportedAction.DECLINE)
            ApprovalStatusLegacyAPI.NOT_APPROVED.id ->
                if (isLinuxPatch) {
                    listOf(SupportedAction.APPROVE)
                } else listOf(SupportedAction.APPROVE, SupportedAction.DECLINE)
            else -> listOf(SupportedAction.APPROVE, SupportedAction.UN_APPROVE)
        }
    }

    /**
     * True only when the selected systems share one non-null platform type and have missing
     * patches. A single entry passes when its count is nonzero. With several entries, the first in
     * the set's iteration order sets the platform, and each later entry must match it and have a
     * nonzero count. Example: Windows with 3, then Windows with 0, returns false at the second
     * entry.
     */
    fun ensureSamePlatformForPatch(patchList: Set<ResourceData>): Boolean {

        if (patchList.isEmpty())
            return false
        if (patchList.isNotEmpty() && patchList.size == 1)
            return Utilities.toCheckedLong(patchList.toList()[0].missingPatches) != 0L
        val system = patchList.toList()
        val platform = system[0].platformType
        // A null platform on the first entry returns false even if every entry has a null
        // platform.
        if (platform != null) {
            for (index in 1 until system.size)
                if (platform != system[index].platformType) {
                    return false
                } else if (Utilities.toCheckedLong(patchList.toList()[index].missingPatches) == 0L)
                    return false
            return true
        }
        return false
    }

    /**
     * Same rules as ensureSamePlatformForPatch, applied to patches and reading MissingSystems
     * instead of missingPatches; an empty set returns false.
     */
    fun ensureSamePlatform(systems: Set<ApplicablePatches>): Boolean {

        if (systems.isEmpty())
            return false
        if (systems.isNotEmpty() && systems.size == 1)
            return Utilities.toCheckedLong(systems.toList()[0].MissingSystems) != 0L
        val system = systems.toList()
        val platform = system[0].platformType
        if (platform != null) {
            for (index in 1 until system.size)
                if (platform != system[index].platformType) {
                    return false
                } else if (Utilities.toCheckedLong(systems.toList()[index].MissingSystems) == 0L)
                    return false
            return true
        }
        return false
    }

    /**
     * Shows an alert that cannot be cancelled, so only the OK button closes it; the title and
     * message are chosen by action type.
     */
    fun buildPlatformMismatchDialog(activity: Activity, actionType: ActionType) {
        MaterialAlertDialogBuilder(activity, R.style.UEMMaterialAlertDialogStyle)
            .setCancelable(false)
            .setTitle(
                activity.getString(
                    when (actionType) {
                        ActionType.PATCH -> R.string.patch_deploy_platform_mismatch_error_patch_title
                        ActionType.DEVICE -> R.string.patch_deploy_platform_mismatch_error_device_title
                    }
                )
            )
            .setMessage(
                activity.getString(
                    when (actionType) {
                        ActionType.PATCH -> R.string.patch_deploy_platform_mismatch_error_patch_content
                        ActionType.DEVICE -> R.string.patch_deploy_platform_mismatch_error_device_content
                    }
                )
            )
            .setPositiveButton(activity.getString(R.string.common_OK)) { setPositive, _ -> setPositive.dismiss() }
            .show()
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setAllCaps(false)
    }

    /**
     * Works like the mismatch dialog but can be cancelled, so back or a tap outside also dismisses
     * it.
     */
    fun buildEmptySelectionDialog(activity: Activity, actionType: ActionType) {
        MaterialAlertDialogBuilder(activity, R.style.UEMMaterialAlertDialogStyle)
            .setCancelable(true)
            .setTitle(activity.getString(when (actionType) {
                ActionType.PATCH -> R.string.empty_patch_list_for_actions_title
                ActionType.DEVICE -> R.string.empty_device_list_for_actions_title
            })
            )
            .setMessage(activity.getString(when (actionType) {
                ActionType.PATCH -> R.string.empty_patch_list_for_actions_content
                ActionType.DEVICE -> R.string.empty_device_list_for_actions_content
            })
            )
            .setPositiveButton(activity.getString(R.string.common_OK)) { setPositive, _ -> setPositive.dismiss() }
            .show()
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setAllCaps(false)
    }

    /**
     * Mutable state on the singleton object, null until assigned; every user of ActionHelper reads
     * and writes this one value.
     */
    var manualPatchApproval: Boolean? = null

    /**
     * id gives each action type a numeric form that getActionTypeByID turns back into the enum
     * constant.
     */
    enum class ActionType(val id: Int) {
        DEVICE(0),
        PATCH(1);

        companion object {
            /**
             * Only 0 maps to DEVICE. Every other id maps to PATCH, including negative or unknown
             * ones.
             */
            fun getActionTypeByID(id: Int): ActionType {
                return if (id == 0) {
                    DEVICE
                } else {
                    PATCH
                }
            }
        }
    }
}
