/*
 * String event names for in-app rating prompts in command prompt, remote control, remote shutdown
 * and restart, plus one for starting an in-app update.
 */
package com.calvodex.uem.module.rap.tracking

object InAppUpdateLogs {
    const val IN_APP_RATING_COMMAND_PROMPT = "In_App_Rating_Cmd_Prompt_Shown"
    const val IN_APP_RATING_REMOTE_CONTROL = "In_App_Rating_Remote_control_Shown"
    const val IN_APP_RATING_REMOTE_SHUTDOWN = "In_App_Rating_Remote_Shutdown_Shown"
    const val IN_APP_RATING_RESTART = "In_App_Rating_Restart_Shown"
    const val IN_APP_UPDATE_INITIATED = "In_App_Update_Initiated"
}
