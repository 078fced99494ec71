/*
 * String event names for remote power and session actions, chat, and voice and video calls. Each
 * action gets an initiated, a success and a failure name, kept in that order within its group. The
 * value strings use capitalised words joined by underscores, and they mostly follow the constant
 * names, with the spelling differences noted on the groups below.
 */
package com.calvodex.uem.module.rap.tracking

object ToolsEvents {
    const val SHUTDOWN_INITIATED = "Shutdown_Initiated"
    const val SHUTDOWN_SUCCESS = "Shutdown_Success"
    const val SHUTDOWN_FAILURE = "Shutdown_Failure"

    const val RESTART_INITIATED = "Restart_Initiated"
    const val RESTART_SUCCESS = "Restart_Success"
    const val RESTART_FAILURE = "Restart_Failure"

    const val HIBERNATE_INITIATED = "Hibernate_Initiated"
    const val HIBERNATE_SUCCESS = "Hibernate_Success"
    const val HIBERNATE_FAILURE = "Hibernate_Failure"

    const val LOCK_INITIATED = "Lock_Initiated"
    const val LOCK_SUCCESS = "Lock_Success"
    const val LOCK_FAILURE = "Lock_Failure"

    /**
     * The value spells StandBy with a capital B, while the constant name has no underscore inside
     * the word.
     */
    const val STANDBY_INITIATED = "StandBy_Initiated"
    const val STANDBY_SUCCESS = "StandBy_Success"
    const val STANDBY_FAILURE = "StandBy_Failure"

    /**
     * The value writes WakeOnLan as one word, although the constant splits it into three.
     */
    const val WAKE_ON_LAN_INITIATED = "WakeOnLan_Initiated"
    const val WAKE_ON_LAN_SUCCESS = "WakeOnLan_Success"
    const val WAKE_ON_LAN_FAILURE = "WakeOnLan_Failure"

    /**
     * Chat, voice call and video call each add a fourth setup completed name besides the usual
     * three.
     */
    const val CHAT_INITIATED = "Chat_Initiated"
    const val CHAT_SUCCESS = "Chat_Success"
    const val CHAT_FAILURE = "Chat_Failure"
    const val CHAT_SETUP_COMPLETED = "Chat_Setup_Completed"

    const val VOICE_CALL_INITIATED = "Voice_Call_Initiated"
    const val VOICE_CALL_SUCCESS = "Voice_Call_Success"
    const val VOICE_CALL_FAILURE = "Voice_Call_Failure"
    const val VOICE_CALL_SETUP_COMPLETED = "Voice_Call_Setup_Completed"

    const val VIDEO_CALL_INITIATED = "Video_Call_Initiated"
    const val VIDEO_CALL_SUCCESS = "Video_Call_Success"
    const val VIDEO_CALL_FAILURE = "Video_Call_Failure"
    const val VIDEO_CALL_SETUP_COMPLETED = "Video_Call_Setup_Completed"

    /**
     * Both log-off groups end in Failed rather than Failure, in the constant names and in their
     * values.
     */
    const val LOG_OFF_CURRENT_USER_INITIATED = "Log_Off_Current_User_Initiated"
    const val LOG_OFF_CURRENT_USER_SUCCESS = "Log_Off_Current_User_Success"
    const val LOG_OFF_CURRENT_USER_FAILED = "Log_Off_Current_User_Failed"

    const val LOG_OFF_ALL_USER_INITIATED = "Log_Off_All_User_Initiated"
    const val LOG_OFF_ALL_USER_SUCCESS = "Log_Off_All_User_Success"
    const val LOG_OFF_ALL_USER_FAILED = "Log_Off_All_User_Failed"
}
