/*
 * The three task actions are enum entries that implement the framework's action interface. Each
 * entry takes its id and name from the constants object, its Api value and its dialog and display
 * strings. The Api value is built once, when the enum is first initialized. Defaults supply the
 * cancel button, the success and failure messages, a zero operation type, and an empty endpoint
 * and rating key. The helper picks entries from this enum by task status, and all three entries
 * mark themselves critical.
 */
package com.calvodex.uem.module.pmp.actions

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.module.pmp.PMPFWResHub
import com.calvodex.uem.module.pmp.apimodel.PMPAPIModels
import dev.icerock.moko.resources.StringResource

enum class APDSupportedActions(
    override val actionItemId: Int,
    override var actionName: String,
    override var actionAPI: Api,
    override var actionDisplayName: StringResource = PMPFWResHub.strings.pmpfw_patches,
    override var actionDialogMsg: StringResource = PMPFWResHub.strings.pmpfw_patches,
    override var dialogPositiveBtn: StringResource = PMPFWResHub.strings.pmpfw_patches,
    override var dialogNegativeBtn: StringResource = UEMMobileFWResHub.strings.mobilefw_common_cancel,
    override val isAdditionalAuthRequired: Boolean = false,
    override val isActionCritical: Boolean = false,
    override var actionSuccessMsg: StringResource = PMPFWResHub.strings.pmpfw_apd_quickaction_init_success_msg,
    override var actionFailureMsg: StringResource = PMPFWResHub.strings.pmpfw_apd_quickaction_init_failure_msg,
    override var persistenceKeyToShowRatingOnce: String = "",
    override var operationType: Int = 0,
    override var actionEndpoint: String = "",
) : ActionsInterface {
    /**
     * Suspend and resume share the confirmation message with delete, and each supplies its own
     * positive button and display label.
     */
    SUSPEND(
        actionItemId = APDActionConstants.SUSPEND_ACTION_ID,
        actionName = APDActionConstants.SUSPEND_ACTION_NAME,
        actionAPI = PMPAPIModels.DCAPIModel.suspendAPDTask(),
        dialogPositiveBtn = PMPFWResHub.strings.pmpfw_apd_quickaction_deploy_suspend,
        actionDialogMsg = PMPFWResHub.strings.pmpfw_apd_quickaction_confirmation,
        actionDisplayName = PMPFWResHub.strings.pmpfw_apd_quickaction_suspendtask,
        isActionCritical = true
    ),
    /**
     * Delete is the only entry that also asks for additional authentication on top of being
     * critical.
     */
    DELETE(
        actionItemId = APDActionConstants.DELETE_ACTION_ID,
        actionName = APDActionConstants.DELETE_ACTION_NAME,
        actionAPI = PMPAPIModels.DCAPIModel.deleteAPDTask(),
        dialogPositiveBtn = PMPFWResHub.strings.pmpfw_apd_quickaction_deploy_delete,
        actionDialogMsg = PMPFWResHub.strings.pmpfw_apd_quickaction_confirmation,
        actionDisplayName = PMPFWResHub.strings.pmpfw_apd_quickaction_deletetask,
        isActionCritical = true,
        isAdditionalAuthRequired = true,
    ),
    /**
     * The helper offers resume only for suspended tasks, in place of suspend.
     */
    RESUME(
        actionItemId = APDActionConstants.RESUME_ACTION_ID,
        actionName = APDActionConstants.RESUME_ACTION_NAME,
        actionAPI = PMPAPIModels.DCAPIModel.resumeAPDTask(),
        dialogPositiveBtn = PMPFWResHub.strings.pmpfw_apd_quickaction_deploy_resume,
        actionDialogMsg = PMPFWResHub.strings.pmpfw_apd_quickaction_confirmation,
        actionDisplayName = PMPFWResHub.strings.pmpfw_apd_quickaction_resumetask,
        isActionCritical = true
    );
}
