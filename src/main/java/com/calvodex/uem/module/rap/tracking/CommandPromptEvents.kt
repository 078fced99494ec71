/*
 * String event names for two flows. The command prompt names cover socket connection and computer
 * login outcomes, and the PowerShell names cover the stages of its connection.
 */
package com.calvodex.uem.module.rap.tracking

object CommandPromptEvents {
    const val COMMAND_PROMPT_SOCKET_CONNECTION_FAILED = "Command_Prompt_Socket_Connection_Failed"
    const val COMMAND_PROMPT_SOCKET_CONNECTION_SUCCESS = "Command_Prompt_Socket_Connection_Success"
    const val COMMAND_PROMPT_COMPUTER_LOGIN_ATTEMPT = "Command_Prompt_Computer_Login_Attempt"
    const val COMMAND_PROMPT_COMPUTER_LOGIN_FAILED = "Command_Prompt_Computer_Login_Failed"

    /**
     * Unlike the names above, these values repeat the constant names exactly, in upper case.
     */
    const val POWERSHELL_CONNECTION_INITIATED = "POWERSHELL_CONNECTION_INITIATED"
    const val POWERSHELL_CONNECTION_SUCCESS = "POWERSHELL_CONNECTION_SUCCESS"
    const val POWERSHELL_CONNECTION_FAILED = "POWERSHELL_CONNECTION_FAILED"
}
