/*
 * Defines the fixed set of SOM device actions as enum constants that carry, through
 * ActionsInterface, a numeric id, a lookup name, the Api request to send, and the string resources
 * for the label, confirmation dialog and result messages. Each constant's Api is built by a
 * SOMApiModel factory once, when the enum class initializes, so every caller shares that one
 * instance. Callers holding only a name string resolve it back to a constant with
 * getSupportedActionFromActionName and can then read its flags, such as isAdditionalAuthRequired.
 */
package com.calvodex.uem.framework.som.actionutil

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.framework.som.apimodel.SOMApiModel
import dev.icerock.moko.resources.StringResource

/**
 * Properties are var, so a change made through any reference alters the single enum instance seen
 * everywhere in the process. None of the six entries overrides the defaulted parameters from
 * actionSuccessMsg on, so all share the generic init success and failure messages, no rating
 * prompt, an empty persistence key and endpoint, and operationType 0.
 */
enum class SOMSupportedActions(
    override var actionItemId: Int,
    override var actionName: String,
    override var actionAPI: Api,
    override var actionDisplayName: StringResource,
    override var actionDialogMsg: StringResource,
    override var dialogPositiveBtn: StringResource,
    override var dialogNegativeBtn: StringResource,
    override val isAdditionalAuthRequired: Boolean = false,
    override val isActionCritical: Boolean = false,
    override var actionSuccessMsg: StringResource = UEMMobileFWResHub.strings.action_init_success_msg,
    override var actionFailureMsg: StringResource = UEMMobileFWResHub.strings.action_init_failure_msg,
    override val canShowRatingForAction: Boolean = false,
    override var persistenceKeyToShowRatingOnce: String = "",
    override var actionEndpoint: String = "",
    override var operationType: Int = 0
) : ActionsInterface {

    /**
     * Install is the only entry that skips additional authentication; the other five set
     * isAdditionalAuthRequired to true, and all six leave isActionCritical false. Ids run 401 to
     * 406 in declaration order.
     */
    INSTALL_AGENT(
        actionItemId = 401,
        actionName = "Install Agent",
        actionAPI = SOMApiModel.installAgentLegacyAPIModel(),
        actionDisplayName = UEMMobileFWResHub.strings.action_install_agent_display_name,
        actionDialogMsg = UEMMobileFWResHub.strings.action_install_agent_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.action_install_agent_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    UNINSTALL_AGENT(
        actionItemId = 402,
        actionName = "Uninstall Agent",
        actionAPI = SOMApiModel.uninstallAgentLegacyAPIModel(),
        actionDisplayName = UEMMobileFWResHub.strings.action_uninstall_agent_display_name,
        actionDialogMsg = UEMMobileFWResHub.strings.action_uninstall_agent_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.action_uninstall_agent_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    ),
    REMOVE_AGENT(
        actionItemId = 403,
        actionName = "Remove Agent",
        actionAPI = SOMApiModel.removeAgentLegacyAPIModel(),
        actionDisplayName = UEMMobileFWResHub.strings.action_remove_agent_display_name,
        actionDialogMsg = UEMMobileFWResHub.strings.action_remove_agent_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.action_remove_agent_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    ),
    /**
     * Decline and approve reuse their display-name resource as the positive button label, and
     * unlike the three agent entries above, their Api carries explicit Accept and Content-Type
     * headers.
     */
    DEVICE_DECLINE(
        actionItemId = 404,
        actionName = "Decline Device",
        actionAPI = SOMApiModel.declineDeviceApiModel(),
        actionDisplayName = UEMMobileFWResHub.strings.action_decline_display_name,
        actionDialogMsg = UEMMobileFWResHub.strings.action_decline_agent_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.action_decline_display_name,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    ),
    DEVICE_APPROVE(
        actionItemId = 405,
        actionName = "Approve Device",
        actionAPI = SOMApiModel.approveDeviceApiModel(),
        actionDisplayName = UEMMobileFWResHub.strings.action_approve_display_name,
        actionDialogMsg = UEMMobileFWResHub.strings.action_approve_agent_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.action_approve_display_name,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    ),
    /**
     * The Api here comes from the per-resource OTP factory, evaluated a single time at enum
     * initialization with the resource id argument left empty.
     */
    GET_DEVICE_UNINSTALL_OTP(
        actionItemId = 406,
        actionName = "Get Device Uninstall OTP",
        actionAPI = SOMApiModel.getDeviceAgentUninstallOTP(""),
        actionDisplayName = UEMMobileFWResHub.strings.action_get_device_uninstall_otp_display_name,
        actionDialogMsg = UEMMobileFWResHub.strings.action_get_device_uninstall_otp_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.mobilefw_common_confirm,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    );

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose current actionName equals
         * the argument exactly, case included; for example "Remove Agent" yields REMOVE_AGENT,
         * while "remove agent" or an unknown name falls through to null.
         */
        fun getSupportedActionFromActionName(actionName: String): SOMSupportedActions? {
            entries.forEach {
                if (actionName == it.actionName) {
                    return it
                }
            }

            return null
        }
    }
}
