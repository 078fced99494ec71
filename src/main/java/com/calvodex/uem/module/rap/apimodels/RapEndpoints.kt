/*
 * Holds the relative request paths used by RapAPIModels as compile-time constants. Nested paths
 * are composed from their roots with string templates, so changing a root moves every path built
 * on it.
 */
package com.calvodex.uem.module.rap.apimodels

object RapEndpoints {
    const val TOOLS_RAP = "tools/rap"
    const val RAP_SEARCH = "$TOOLS_RAP/search"
    const val FETCH_FILTER = "$TOOLS_RAP/fetchFilterDetails"
    const val FAVORITE_COMPUTERS = "$TOOLS_RAP/favoriteComputers"
    const val RECENT_COMPUTERS = "$TOOLS_RAP/recentComputers"
    const val RECENT_DEVICES = "$TOOLS_RAP/recentDevices"
    const val LIVE_COMPUTERS = "$TOOLS_RAP/liveSessionComputers"
    const val LIVE_DEVICES = "$TOOLS_RAP/liveSessionDevices"
    const val TOOLS_RC = "tools/remoteControl"
    const val FETCH_SETTINGS = "$TOOLS_RC/rdsSettings"
    /**
     * The unprefixed single segments are this one, the two initiate values and sharedDetails.
     * RapAPIModels appends them after a resource id rather than using them alone.
     */
    const val LOGGED_ON_USERS = "loggedOnUsers"
    const val WAKEUP_NOW = "tools/wol/tasks/executeWakeupNow"
    const val EXECUTE_SHUTDOWN = "tools/shutdown/executeShutdownNow"
    const val RC_CHAT = "tools/chat"
    const val RC_CHAT_INITIATE = "initiate"
    const val RC_SHARED_DETAILS = "sharedDetails"
    const val SYSMGR_PREREQ = "tools/systemManager"
    const val SYSMGR_INITIATE = "initiate"
    const val CMD_PROMPT = "tools/systemManager/commandPrompt"
    /**
     * This root is separate from TOOLS_RC: "remotecontrol/computers" against
     * "tools/remoteControl".
     */
    const val RC_COMPUTERS = "remotecontrol/computers"
    const val RC_COMPUTERS_CONNECT = "$RC_COMPUTERS/connect"
    const val RC_COMPUTERS_DISCONNECT = "$RC_COMPUTERS/disconnect"
    const val RC_COMPUTERS_VIEW = "$RC_COMPUTERS/view"
    const val RC_COMPUTERS_CHECK_STATUS = "$RC_COMPUTERS/checkStatus"
    const val RC_COMPUTERS_CLOSE_VIEWER = "$RC_COMPUTERS/closeViewer"
    const val REMOTE_SHUTDOWN_COMPUTERS = "remoteshutdown/computers"
    const val REMOTE_CONTROL_HISTORY = "remotecontrol/history"
}
