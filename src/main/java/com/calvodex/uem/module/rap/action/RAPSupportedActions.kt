/*
 * Defines the fixed set of remote actions this module offers as enum entries, each carrying the
 * data of the ActionsInterface contract. Each entry pairs a numeric item id and an exact-match
 * action name with an API model, four string resources for its display name and confirmation
 * dialog, and flags for extra authentication, criticality and in-app rating. Every constructor
 * argument is evaluated once, when the enum class is first initialized, so each API-model factory
 * call below runs at that moment. The companion lookup maps a stored or received action name back
 * to its entry.
 */
package com.calvodex.uem.module.rap.action

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.module.rap.RAPFWResHub
import com.calvodex.uem.module.rap.apimodels.RapAPIModels
import dev.icerock.moko.resources.StringResource

/**
 * Parameters after dialogNegativeBtn have defaults, so entries only spell out what differs. Every
 * property is a var or val on an enum singleton, so any reassignment made elsewhere is seen by
 * every user of that entry, including the name lookup below.
 */
enum class RAPSupportedActions(
    override var actionItemId: Int,
    override var actionName: String,
    override var actionAPI: Api,
    override var actionDisplayName: StringResource,
    override var actionDialogMsg: StringResource,
    override var dialogPositiveBtn: StringResource,
    override var dialogNegativeBtn: StringResource,
    override val isAdditionalAuthRequired: Boolean = false,
    override val isActionCritical: Boolean = false,
    override var operationType: Int = 0,
    override var actionSuccessMsg: StringResource = UEMMobileFWResHub.strings.action_init_success_msg,
    override var actionFailureMsg: StringResource = UEMMobileFWResHub.strings.action_init_failure_msg,
    override val canShowRatingForAction: Boolean = false,
    override var persistenceKeyToShowRatingOnce: String = "",
    override var actionEndpoint: String = ""

) : ActionsInterface {

    /**
     * Item ids run 100 to 116 in declaration order, one per entry. Shutdown, restart, both
     * log-offs, standby, lock and hibernate all build their API model from the same shutdown-now
     * factory and differ in operationType (2, 3, 1, 7, 5, 6, 4), so that number is what tells
     * these entries' requests apart.
     */
    SHUTDOWN(
        actionItemId = 100,
        actionName = "Shutdown",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_shutdown_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_shutdown_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_shutdown_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 2,
        isAdditionalAuthRequired = true,
        isActionCritical = true,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_SHUTDOWN"

    ),

    /**
     * Same factory and flags as SHUTDOWN but operationType 3 and its own rating key, so a rating
     * record kept for one does not cover the other.
     */
    RESTART(
        actionItemId = 101,
        actionName = "Restart",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_restart_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_restart_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_restart_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 3,
        isAdditionalAuthRequired = true,
        isActionCritical = true,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_RESTART"

    ),

    /**
     * Reuses the common dialog text shared with LOG_OFF_ALL_USERS, and sets no rating key, so
     * canShowRatingForAction stays at its false default.
     */
    LOG_OFF_CURRENT_USER(
        actionItemId = 102,
        actionName = "Log Off Current User",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_log_off_current_user_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_common_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_log_off_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 1,
        isAdditionalAuthRequired = true,
        isActionCritical = true

    ),

    /**
     * Differs from LOG_OFF_CURRENT_USER only in id, name, display string and operationType 7.
     */
    LOG_OFF_ALL_USERS(
        actionItemId = 103,
        actionName = "Log Off All Users",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_log_off_all_user_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_common_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_log_off_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 7,
        isAdditionalAuthRequired = true,
        isActionCritical = true

    ),

    /**
     * Standby, lock and hibernate are the shutdown-factory entries marked neither critical nor
     * needing extra authentication.
     */
    STAND_BY(
        actionItemId = 104,
        actionName = "Standby",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_standby_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_standby_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_standby_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 5,
        isAdditionalAuthRequired = false,
        isActionCritical = false

    ),

    /**
     * operationType 6 with no extra authentication.
     */
    LOCK(
        actionItemId = 105,
        actionName = "Lock",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_lock_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_lock_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_lock_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 6,
        isAdditionalAuthRequired = false,
        isActionCritical = false

    ),

    /**
     * operationType 4; the last of the entries built on the shutdown-now factory.
     */
    HIBERNATE(
        actionItemId = 106,
        actionName = "Hibernate",
        actionAPI = RapAPIModels.getShutdownNowAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_hibernate_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_hibernate_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_hibernate_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 4,
        isAdditionalAuthRequired = false,
        isActionCritical = false

    ),

    /**
     * Uses its own wake-on-LAN API model and keeps operationType at 0, the default also left on
     * the remote-session entries.
     */
    WAKE_ON_LAN(
        actionItemId = 107,
        actionName = "Wake Up Now",
        actionAPI = RapAPIModels.getWakeOnLanAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_wake_on_lan_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_wake_on_lan_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_wake_on_lan_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 0,
        isAdditionalAuthRequired = false,
        isActionCritical = false

    ),

    /**
     * Remote control and remote view require extra authentication but are not critical, and each
     * has its own rating key.
     */
    REMOTE_CONTROL(
        actionItemId = 108,
        actionName = "Remote Control",
        actionAPI = RapAPIModels.remoteControlConnectApiModel(),
        actionDisplayName = RAPFWResHub.strings.action_remote_control_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_remote_control_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_connect_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 0,
        isAdditionalAuthRequired = true,
        isActionCritical = false,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_REMOTE_CONTROL"


    ),

    /**
     * Same flags as REMOTE_CONTROL but built from the view API model and with its own positive
     * button text.
     */
    REMOTE_VIEW(
        actionItemId = 109,
        actionName = "Remote View",
        actionAPI = RapAPIModels.remoteControlViewApiModel(),
        actionDisplayName = RAPFWResHub.strings.action_remote_view_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_remote_view_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_view_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 0,
        isAdditionalAuthRequired = true,
        isActionCritical = false,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_REMOTE_VIEW"


    ),

    /**
     * Unlike the two sessions it ends, this entry is marked critical and turns rating off
     * explicitly, leaving the rating key at its default.
     */
    DISCONNECT_REMOTE_VIEW(
        actionItemId = 110,
        actionName = "Disconnect",
        actionAPI = RapAPIModels.remoteControlDisConnectApiModel(),
        actionDisplayName = RAPFWResHub.strings.action_disconnect_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_disconnect_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_disconnect_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        operationType = 0,
        isAdditionalAuthRequired = true,
        isActionCritical = true,
        canShowRatingForAction = false,



        ),

    /**
     * Omits operationType and isActionCritical, so they take 0 and false. Its rating key is the
     * same string TERMINAL uses, so any once-only rating record stored under that key is shared by
     * both entries.
     */
    COMMAND_PROMPT(
        actionItemId = 111,
        actionName = "Command Prompt",
        actionAPI = RapAPIModels.getCommandPromptAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_command_prompt_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_command_prompt_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.mobilefw_common_confirm,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_CMD_TERMINAL"


    ),

    /**
     * Shares the command-prompt API factory and dialog text with COMMAND_PROMPT; only id, name and
     * display string differ.
     */
    TERMINAL(
        actionItemId = 112,
        actionName = "Terminal",
        actionAPI = RapAPIModels.getCommandPromptAPIModel(),
        actionDisplayName = RAPFWResHub.strings.action_terminal_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_command_prompt_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.mobilefw_common_confirm,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isAdditionalAuthRequired = true,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_CMD_TERMINAL"
    ),

    /**
     * Chat, voice call and video call all build their API model with initiateChatApiModel(""), so
     * what separates them here is id, name, strings and rating key. None sets
     * isAdditionalAuthRequired, so each takes the false default.
     */
    CHAT(
        actionItemId = 113, actionName = "Chat",
        actionAPI = RapAPIModels.initiateChatApiModel(""),
        actionDisplayName = RAPFWResHub.strings.action_chat_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_chat_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_chat_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isActionCritical = false,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_CHAT"
    ),

    /**
     * Same API factory and empty argument as CHAT, with its own strings and rating key.
     */
    VOICE_CALL(
        actionItemId = 114,
        actionName = "Voice Call",
        actionAPI = RapAPIModels.initiateChatApiModel(""),
        actionDisplayName = RAPFWResHub.strings.action_voice_call_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_voice_call_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_voice_call_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isActionCritical = false,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_VOICE_CALL"
    ),

    /**
     * Same API factory and empty argument as CHAT, with its own strings and rating key.
     */
    VIDEO_CALL(
        actionItemId = 115,
        actionName = "Video Call",
        actionAPI = RapAPIModels.initiateChatApiModel(""),
        actionDisplayName = RAPFWResHub.strings.action_video_call_display_name,
        actionDialogMsg = RAPFWResHub.strings.action_video_call_dialog_content,
        dialogPositiveBtn = RAPFWResHub.strings.action_video_call_positive_btn,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isActionCritical = false,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_VIDEO_CALL"
    ),

    /**
     * Built from the system-manager factory with an empty argument; unlike the chat entries it
     * requires extra authentication.
     */
    POWERSHELL(
        actionItemId = 116, actionName = "PowerShell",
        actionAPI = RapAPIModels.getSystemManagerInitiateAPIModel(""),
        actionDisplayName = RAPFWResHub.strings.rapfw_powershell_display_name,
        actionDialogMsg = RAPFWResHub.strings.rapfw_powershell_dialog_content,
        dialogPositiveBtn = UEMMobileFWResHub.strings.mobilefw_common_confirm,
        dialogNegativeBtn = UEMMobileFWResHub.strings.mobilefw_common_cancel,
        isActionCritical = false,
        isAdditionalAuthRequired = true,
        canShowRatingForAction = true,
        persistenceKeyToShowRatingOnce = "COM_CALVODEX_UEM_RAP_IN_APP_RATING_POWERSHELL"
    );

    companion object {
        /**
         * Resolves an entry from its actionName, for example "Log Off Current User" gives
         * LOG_OFF_CURRENT_USER. Returns null for any string that matches no entry.
         */
        fun getSupportedActionFromActionName(actionName: String): RAPSupportedActions? {
            // Scans entries in declaration order; with seventeen entries a linear search costs
            // little.
            for (actions in RAPSupportedActions.entries) {
                // Plain string equality, so the match is case- and space-sensitive: "log off
                // current user" finds nothing. The names shown are all distinct, so the first hit
                // is the only one.
                if (actionName == actions.actionName) return actions
            }
            // Reached when no name matched, including for an empty string, since no entry's name
            // is empty; callers must handle the null.
            return null
        }

    }


}
