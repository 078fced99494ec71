package com.calvodex.patchmanagerplus.util.action

import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.constants.AppConstants.DeviceActions
import com.calvodex.patchmanagerplus.constants.AppConstants.PatchAction
import com.calvodex.uem.framework.R as FrameworkR
import com.calvodex.uem.module.rap.R as RapR

/**
 *
 * this enum has detail about the various supported action in Uem
 *
 * @property actionItemId this property is used to identify action for action reaction.
 * @property actionName this property is used to get display name of an action from strings.xml.
 * @property actionListIcon this property is used to get action list icon for an action from drawables.xml
 * @property actionIcon this property is used to get icon for an action from drawables.xml
 * @property dialogContent this property is used to get confirmation dialog content from strings.xml that shows the content on the confirmation dialog
 * @property dialogPositiveBtn this property is used to get positive btn content from strings.xml that shows the positive btn content on the confirmation dialog
 * @property dialogNegativeBtn this property is used to get negative btn content from strings.xml that shows the negative btn content on the confirmation dialog
 * @property isAdditionalAuthRequired this property is used to check whether the action needs additional authentication.
 * @property isActionCritical this property is used to check whether the action is critical.
 * @property actionInitSuccessMsg this property is used to get success message string from strings.xml
 * @property actionInitFailureMsg this property is used to get failure message string from strings.xml
 */

enum class SupportedAction constructor(
    val actionItemId: Int,
    val actionName: Int,
    var actionListIcon: Int,
    val dialogContent: Int,
    val actionIcon: Int = actionListIcon,
    val dialogPositiveBtn: Int,
    val dialogNegativeBtn: Int,
    val isAdditionalAuthRequired: Boolean = false,
    val isActionCritical: Boolean = false,
    val actionInitSuccessMsg: Int = FrameworkR.string.action_init_success_msg,
    val actionInitFailureMsg: Int = FrameworkR.string.action_init_failure_msg,
    val operationType: Int = 0,
    val canShowRatingForAction: Boolean = false,
    val persistenceKeyToShowRatingOnce: String? = null
) {

    /**
     * The first argument is the action id; ids run 100 to 113 for device actions and 200 to 203
     * for patch actions, and must stay unique across entries since they identify the action.
     * SHUTDOWN passes operationType 2; entries without one keep the default 0.
     */
    SHUTDOWN(
        DeviceActions.SHUTDOWN, R.string.action_shutdown,
        R.drawable.action_shutdown_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_shutdown_list,
        RapR.string.action_shutdown_positive_btn,
        R.string.common_actions_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = true,
        operationType = 2
    ),
    /**
     * Only RESTART and DEPLOY_PATCH set canShowRatingForAction, each with its own
     * persistenceKeyToShowRatingOnce; a rating-enabled entry needs a distinct key, or two actions
     * would share one "show once" flag.
     */
    RESTART(
        DeviceActions.RESTART, R.string.action_restart,
        R.drawable.action_restart_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_restart_list,
        RapR.string.action_restart_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = true,
        isActionCritical = true,
        operationType = 3,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "rating_restart"
    ),
    /**
     * LOCK, HIBERNATE and STANDBY are critical but skip additional authentication, unlike SHUTDOWN
     * and RESTART, which require both.
     */
    LOCK(
        DeviceActions.LOCK, R.string.action_lock,
        R.drawable.action_lock_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_lock_list,
        RapR.string.action_lock_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = true,
        operationType = 6
    ),
    HIBERNATE(
        DeviceActions.HIBERNATE,
        R.string.action_hibernate,
        R.drawable.action_hibernate_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_hibernate_list,
        RapR.string.action_hibernate_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = true,
        operationType = 5
    ),
    /**
     * The positive button reuses the action name string rather than a dedicated positive-button
     * string.
     */
    STANDBY(
        DeviceActions.STANDBY,
        R.string.action_standby,
        R.drawable.action_standby_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_standby_list,
        R.string.action_standby,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = true,
        operationType = 4
    ),
    /**
     * Critical, additional auth and operationType are left at their defaults here, so this entry
     * carries operationType 0.
     */
    WAKE_ON_LAN(
        DeviceActions.WAKE_ON_LAN, R.string.action_wake_on_lan,
        R.drawable.action_wake_on_lan_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_wake_on_lan_list,
        RapR.string.action_wake_on_lan_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    /**
     * Positional arguments follow constructor order: id, name, list icon, dialog content, action
     * icon, positive button, negative button; swapping two Int resource ids still compiles but
     * shows the wrong text or icon.
     */
    PATCH_SCAN(
        DeviceActions.SCAN,
        R.string.action_scan,
        R.drawable.action_scan_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_scan_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    /**
     * Shares name, icons and dialog strings with PATCH_SCAN; only the id 107 tells the two apart.
     */
    PATCH_SCAN_ALL(
        DeviceActions.SCAN_ALL,
        R.string.action_scan,
        R.drawable.action_scan_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_scan_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    DEPLOY_PATCH(
        DeviceActions.DEPLOY_PATCH,
        R.string.action_deploy_patch,
        R.drawable.action_deploy_patch_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_deploy_patch_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = true,
        isActionCritical = false,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "rating_deploy_patch"
    ),
    APPROVE(
        PatchAction.APPROVE,
        R.string.action_approve,
        R.drawable.action_patch_approved_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_patch_approved_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    UN_APPROVE(
        PatchAction.UN_APPROVE,
        R.string.action_unapprove,
        R.drawable.action_patch_not_approved_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_patch_not_approved_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    DECLINE(
        PatchAction.DECLINE,
        R.string.action_decline,
        R.drawable.action_patch_decline_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_patch_decline_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    DOWNLOAD(
        PatchAction.DOWNLOAD,
        R.string.action_download,
        R.drawable.action_patch_download_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_patch_download_list,
        R.string.action_common_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = false,
        isActionCritical = false
    ),
    /**
     * Agent removal entries take their positive button string from the framework module and
     * require both additional auth and critical handling.
     */
    UNINSTALL_AGENT(
        DeviceActions.UNINSTALL_AGENT,
        R.string.action_uninstall_agent,
        R.drawable.action_uninstall_agent_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_uninstall_agent_list,
        FrameworkR.string.action_uninstall_agent_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = true,
        isActionCritical = true
    ),
    REMOVE_AGENT(
        DeviceActions.REMOVE_AGENT,
        R.string.action_remove_agent,
        R.drawable.action_remove_agent_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_remove_agent_list,
        FrameworkR.string.action_remove_agent_positive_btn,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = true,
        isActionCritical = true
    ),
    /**
     * Uses the same display name as DECLINE but a different id (108 versus 202) and requires
     * additional authentication, so look it up by id, not by name.
     */
    DEVICE_DECLINE(
        DeviceActions.DEVICE_DECLINE,
        R.string.action_decline,
        R.drawable.action_patch_not_approved_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_patch_not_approved_list,
        R.string.action_decline,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    ),
    DEVICE_APPROVE(
        DeviceActions.DEVICE_APPROVE, // Kept this device action id next to Decline.
        R.string.action_approve,
        R.drawable.action_patch_approved_list,
        R.string.pmp_action_common_dialog_content,
        R.drawable.action_patch_approved_list,
        R.string.action_approve,
        R.string.action_common_negative_btn,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    ),
    /**
     * All of its strings come from the framework module, including the confirm and cancel buttons,
     * instead of this app's common strings.
     */
    GET_DEVICE_UNINSTALL_OTP(
        DeviceActions.DEVICE_SPECIFIC_UNINSTALL_OTP,
        FrameworkR.string.action_get_device_uninstall_otp_display_name,
        R.drawable.action_uninstall_otp,
        FrameworkR.string.action_get_device_uninstall_otp_dialog_content,
        R.drawable.action_uninstall_otp,
        FrameworkR.string.mobilefw_common_confirm,
        FrameworkR.string.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        isActionCritical = false
    );
}
