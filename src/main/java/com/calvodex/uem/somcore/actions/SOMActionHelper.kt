package com.calvodex.uem.somcore.actions

import android.content.Context
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.DEVICE_APPROVE
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.DEVICE_DECLINE
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.INSTALL_AGENT
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.REMOVE_AGENT
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.UNINSTALL_AGENT
import com.calvodex.uem.somcore.R
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.somcore.sombuilder.BuilderData
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemDetails

object SOMActionHelper {

    /**
     * Retrieves the corresponding icon resource for a given device action.
     */
    fun SOMSupportedActions.actionListIcon(): Int = when (this) {
        // The when has no else branch, so adding a constant to SOMSupportedActions will not
        // compile until it is given an icon here.
        INSTALL_AGENT -> R.drawable.install_agent
        UNINSTALL_AGENT -> R.drawable.uninstall_agent_list_icon
        REMOVE_AGENT -> R.drawable.remove_agent_list_icon
        DEVICE_DECLINE -> R.drawable.action_device_decline_icon
        DEVICE_APPROVE -> R.drawable.action_device_approve_icon
        GET_DEVICE_UNINSTALL_OTP -> R.drawable.ic_more_agent_uninstall_otp
    }

    /**
     * Determines the specific list of actions available for the device approval flow
     * based on the current system approval status of the target device and the current user's permissions.
     *
     * @param computerApprovalStatus The current approval status of the resource.
     * @return A list of permitted device actions.
     */
    fun getApprovalActions(computerApprovalStatus: ComputerApprovalStatus): List<ActionsInterface> {
        // Approval actions need admin permission, not just write permission. Without it the result
        // is empty, and so is any status other than the two below.
        if (!BuilderData.userDetails.hasAdminPermission()) return mutableListOf()
        return when (computerApprovalStatus) {
            // A declined device can only be approved again. It cannot be declined a second time.
            ComputerApprovalStatus.DECLINED -> mutableListOf(DEVICE_APPROVE)
            ComputerApprovalStatus.YET_TO_APPROVE -> mutableListOf(DEVICE_APPROVE, DEVICE_DECLINE)
            else -> mutableListOf()
        }
    }

    /**
     * Only the first item is flagged as a separator, so for [A, B, C] only A gets isSeparator =
     * true. An empty input gives an empty list.
     */
    fun getActionModelToListModel(
        context: Context,
        items: List<SOMSupportedActions>,
    ): List<ActionsListItemDetails> {
        val listItems = mutableListOf<ActionsListItemDetails>()
        items.forEachIndexed { index, item ->
            listItems.add(
                ActionsListItemDetails(
                    id = item.actionItemId,
                    itemDetails = ListItemDetails(
                        primaryText = context.getLocalString(item.actionDisplayName),
                        icon = item.actionListIcon(),
                    ),
                    isSeparator = index == 0,
                )
            )
        }
        return listItems
    }

    /**
     * Single-item form for callers that add actions one at a time. They decide where the separator
     * goes, and by default there is none.
     */
    fun getActionModelToListModel(
        context: Context,
        item: SOMSupportedActions,
        separatorNeeded: Boolean = false
    ): ActionsListItemDetails {
        return ActionsListItemDetails(
            id = item.actionItemId,
            itemDetails = ListItemDetails(
                primaryText = context.getLocalString(item.actionDisplayName),
                icon = item.actionListIcon(),
            ),
            isSeparator = separatorNeeded,
        )
    }

    /**
     * Determines the specific list of actions available for the Admin to act on Agent based
     * on the agent's current installation status and the current user's permissions.
     *
     * @param installationStatusId The unique integer identifier representing the agent's present state.
     * @return A list of permitted device actions.
     */
    fun getActionBasedOnInstallationStatus(installationStatusId: Int): List<ActionsInterface> {
        // These agent actions need write permission. Without it the result is empty, before the
        // status is even looked up.
        if (!BuilderData.userDetails.hasWritePermission()) return mutableListOf()
        return when (AgentInstallStatus.setInstallationStatusByID(installationStatusId.toString(), AgentInstallStatus.INSTALLED)) {
            AgentInstallStatus.INSTALLED, AgentInstallStatus.UNINSTALLATION_FAILURE -> {
                val baseActions = mutableListOf(UNINSTALL_AGENT, REMOVE_AGENT)
                // Restrict type 2 offers the device uninstall OTP action
                if (AgentUninstallOTPHelper.getAgentUninstallRestrictType() == 2) {
                    baseActions.add(GET_DEVICE_UNINSTALL_OTP)
                }
                baseActions
            }
            // States with no working agent offer install instead of uninstall. REMOVE_AGENT is
            // offered in every branch.
            AgentInstallStatus.INSTALLATION_FAILURE, AgentInstallStatus.YET_TO_INSTALL, AgentInstallStatus.UNINSTALLED -> {
                mutableListOf(INSTALL_AGENT, REMOVE_AGENT)
            }
            else -> {
                // Any other status offers only REMOVE_AGENT.
                mutableListOf(REMOVE_AGENT)
            }
        }
    }

    /**
     * Determines the specific list of actions available for the Admin to act on Agent based
     * on the agent's current live status and the current user's permissions.
     *
     * @param liveStatusId The unique integer identifier representing the agent's present state.
     * @return A list of permitted device actions.
     */
    fun getSOMActionBasedOnLiveStatus(liveStatusId: Int): List<ActionsInterface> {
        if (!BuilderData.userDetails.hasWritePermission()) return mutableListOf()
        // Every live status except UNKNOWN is treated as having an agent present, so it offers
        // uninstall rather than install.
        return when(LiveStatus.setLiveStatusByID(liveStatusId.toString())) {
            LiveStatus.UNKNOWN -> {
                mutableListOf(INSTALL_AGENT, REMOVE_AGENT)
            }
            else -> {
                val baseActions = mutableListOf(UNINSTALL_AGENT, REMOVE_AGENT)
                // Restrict type 2 offers the device uninstall OTP action
                if (AgentUninstallOTPHelper.getAgentUninstallRestrictType() == 2) {
                    baseActions.add(GET_DEVICE_UNINSTALL_OTP)
                }
                baseActions
            }
        }
    }

}
