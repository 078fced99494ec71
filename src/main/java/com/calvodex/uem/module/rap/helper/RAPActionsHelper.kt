package com.calvodex.uem.module.rap.helper

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.rap.action.RAPSupportedActions
import com.calvodex.uem.module.rap.actionmodels.FavoriteActionModel
import com.calvodex.uem.module.rap.actionmodels.PowerActionModel
import com.calvodex.uem.module.rap.actionmodels.WakeOnLanActionReqModel
import com.calvodex.uem.module.rap.datamodels.chat.ChatInitiateBodyModel
import kotlinx.serialization.encodeToString

object RAPActionsHelper {
    /**
     * method to construct the request body for the power options
     */
    fun constructBodyForPowerOptions(actionName: String, operationType: String, resId: List<String>): String {
        // The action name fills both texts, e.g. "Restart" gives the title "Restart Notification".
        val powerActionReqModel = PowerActionModel(
            selectedOperation = operationType,
            resourceIdsList = resId,
            message = "$actionName  is initiated by the Administrator from mobile. Postpone/Skip the operation if necessary.",
            title = "$actionName Notification"
        )
        return Utilities.json.encodeToString(powerActionReqModel)
    }

    /**
     * method to construct the request body for the wake on lan option
     */
    fun constructBodyForWOLOption(resId: List<String>): String {
        val wolActionReqModel = WakeOnLanActionReqModel(
            resourceIds = resId
        )
        return Utilities.json.encodeToString(wolActionReqModel)
    }

    /**
     * method to construct the request body for the favorite option
     */
    fun constructBodyForFavOpt(resId: String): String{
        val favoriteActionModel = FavoriteActionModel(
            resourceId = resId
        )
        return Utilities.json.encodeToString(favoriteActionModel)
    }

    /**
     * method to construct query parameters for close remote view
     */
    fun constructMapForCloseViewRequest(resId: String, sessionId: String): HashMap<String,String>{
        // Each call builds a new map, so callers may add entries without affecting other requests.
        val map = HashMap<String,String>()
        // Empty ids are left out rather than sent as empty values; if both are empty, the map is
        // empty.
        if (resId.isNotEmpty())
            map["resource_id"] = resId
        if(sessionId.isNotEmpty())
            map["session_id"] = sessionId
        return map
    }

    /**
     * method to construct query parameters for Command Prompt Remote tool
     */
    fun constructMapCommandPromptInitiate(): HashMap<String, String> {
        // This and the PowerShell parameters differ only in toolId: "1" here, "2" there.
        return hashMapOf("initiatedTool" to "RCP",  "isFirstInit" to "true", "toolId" to "1")
    }

    /**
     * method to construct query parameters for Power Shell Remote tool
     */
    fun constructQueryParamsForPowerShell(): HashMap<String, String> {
        return hashMapOf("initiatedTool" to "RCP",  "isFirstInit" to "true", "toolId" to "2")
    }

    /**
     * method to construct the request body for initiating chat
     */
    fun constructMapForChat(loggedOnUserName: String): String {
        val chatInitiateBodyModel = ChatInitiateBodyModel(
            loggedOnUserName = loggedOnUserName
        )
        return Utilities.json.encodeToString(chatInitiateBodyModel)
    }

    /**
     * method to return the api version for the action
     */
    fun getAPIVersionForAction(actions: RAPSupportedActions): APIVersion {
        // This when has no else branch, so adding a RAPSupportedActions constant stops compilation
        // until it is put in one of these groups.
        return when (actions) {
            RAPSupportedActions.SHUTDOWN,
            RAPSupportedActions.RESTART,
            RAPSupportedActions.LOG_OFF_CURRENT_USER,
            RAPSupportedActions.LOG_OFF_ALL_USERS,
            RAPSupportedActions.STAND_BY,
            RAPSupportedActions.LOCK,
            RAPSupportedActions.HIBERNATE,
            RAPSupportedActions.WAKE_ON_LAN,
            RAPSupportedActions.COMMAND_PROMPT,
            RAPSupportedActions.TERMINAL,
            RAPSupportedActions.POWERSHELL -> {
                APIVersion.DC_API
            }

            RAPSupportedActions.REMOTE_CONTROL,
            RAPSupportedActions.REMOTE_VIEW,
            RAPSupportedActions.DISCONNECT_REMOTE_VIEW,
            RAPSupportedActions.CHAT,
            RAPSupportedActions.VOICE_CALL,
            RAPSupportedActions.VIDEO_CALL -> {
                APIVersion.LEGACY_API
            }
        }
    }
}
