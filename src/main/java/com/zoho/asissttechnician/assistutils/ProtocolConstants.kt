package com.zoho.asissttechnician.assistutils

/**
 * Constants object for protocol-level string tokens, keys, and identifiers
 * used in remote-assistance data packets.
 */
object ProtocolConstants {

    // =========================================================================
    // [ Session and Assistance Status / Event Constants ]
    // Status strings and event flags for socket data packets.
    // =========================================================================

    // Quick menu index for the power options section.
    val POWER_OPTIONS: Int = 0

    // Indicates successful completion of a session or operation.
    val SUCCEEDED: String = "SUCCEEDED"

    // Indicates that the session connection was closed.
    val DISCONNECTED: String = "DISCONNECTED"

    // Indicates a connection mismatch between client and technician.
    val DIFFCONN: String = "DIFFCONN"

    // Signals that the remote support session has expired.
    val SESSION_EXPIRED: String = "SESSION_EXPIRED"

    // Signals that the connection should be retried later.
    val RECONNECT_LATER: String = "RECONNECT LATER"

    // Protocol identifier for assistance-client communication messages.
    val ATT_PROTOCOL: String = "ATT"

    // Stop command token.
    val STOP: String = "STOP"

    // Token used with the ATT protocol.
    val ATT_NOW: String = "NOW"

    // Indicates that the session was switched to another connected client.
    val SWITCHED_TO_OTHER_CLIENT: String = "SWITCHED_TO_OTHER_CLIENT"

    // Echo packet token.
    val ECHO: String = "ECHO"

    // Check or status query token.
    val CHECK: String = "CHECK"

    // Gateway identifier.
    val GW: String = "GW"

    // Command to start screen sharing.
    val SHARE_START: String = "SHARE START"

    // Command to stop screen sharing.
    val SHARE_STOP: String = "SHARE STOP"

    // Generic protocol identifier for screen-sharing operations.
    val SHARE: String = "SHARE"

    // Generic start token.
    val START: String = "START"

    // Used to check for service availability.
    val SERVICE_CONFIRM : String = "SERVICE_CONFIRM"

    // Indicates that the user confirmation is awaiting interaction.
    val USER_CONFIRMATION_PENDING: String = "USER_CONFIRMATION PENDING"

    // Indicates that the user confirmation timed out.
    val USER_CONFIRMATION_TIMEDOUT: String = "USER_CONFIRMATION TIMEDOUT"

    // Indicates that the user rejected the request.
    val USER_CONFIRMATION_REJECTED: String = "USER_CONFIRMATION REJECTED"

    // Indicates that the user accepted the request.
    val USER_CONFIRMATION_ACCEPTED: String = "USER_CONFIRMATION ACCEPTED"

    // Protocol tag for user confirmation messages.
    val USER_CONFIRMATION: String = "USER_CONFIRMATION"

    // Indicates that handheld content is paused.
    val HANDHELDS_PAUSED_CONTENT: String = "HANDHELDS_PAUSED_CONTENT"

    // Indicates that the handheld device was unenrolled.
    val HANDHELDS_UNENROLLED_CONTENT: String = "HANDHELDS_UNENROLLED_CONTENT"

    // Indicates that the handheld is waiting for the screen share notification.
    val HANDHELDS_WAITING_FOR_SCREEN_SHARE_NOTIFICATION: String = "HANDHELDS_WAITING_FOR_SCREEN_SHARE_NOTIFICATION"

    // Indicates that screen sharing was rejected on the handheld.
    val HANDHELDS_SCREEN_SHARE_REJECTED: String = "HANDHELDS_SCREEN_SHARE_REJECTED"

    // Sharing status 0: screen sharing requested.
    val SHARING_REQUESTED: String = "SHARING_STATUS 0"

    // Sharing status 1: screen sharing accepted.
    val SHARING_ACCEPTED: String = "SHARING_STATUS 1"

    // Sharing status 2: screen sharing rejected.
    val SHARING_REJECTED: String = "SHARING_STATUS 2"

    // Control protocol identifier.
    val CTRL_PROTOCOL: String = "CTRL"

    // Protocol identifier for file transfer.
    val FT_PROTOCOL: String = "FT"

    // Protocol identifier for transfer start commands.
    val TRANSFER_START_PROTOCOL: String = "TRANSFER_START"

    // Protocol identifier for assistance activities.
    val ACT_PROTOCOL: String = "ACT"

    // Gateway ping protocol identifier.
    val PINGGW_PROTOCOL: String = "PINGGW"

    // Indicates that a role change was approved.
    val ROLE_CHANGE_APPROVED: String = "ROLE_CHANGE APPROVED"

    // Indicates that a role change was rejected.
    val ROLE_CHANGE_REJECTED: String = "ROLE_CHANGE REJECTED"

    // Role change request.
    val ROLE_CHANGE_REQUEST: String = "ROLE_CHANGE REQUEST"

    // Signal to turn over to the agent.
    val TURN_TO_AGENT: String = "TURN_TO AGENT"

    // ZS protocol identifier.
    val ZS_PROTOCOL: String = "ZS"

    // Protocol identifier for switching gateways.
    val SWITCHGW_PROTOCOL: String = "SWITCHGW"

    // Response identifier.
    val RES: String = "RES"

    // Token used to tag user-confirmation payloads.
    val USER_CONF: String = "USER_CONF"

    // Key for the control status of the target device.
    val CONTROL_STATUS: String = "CONTROL_STATUS"

    // Key telling whether soft keys are needed for input.
    val SOFT_KEYS_NEEDED: String = "SOFT_KEYS_NEEDED"

    // Identifies plain text clipboard packets.
    val CLIPBOARD_TXT : String = "CL TXT"

    // Protocol identifier for commands.
    val CMD: String = "CMD"

    // Message packet identifier.
    val MSG: String = "MSG"

    // Protocol identifier for chat.
    val CHAT: String = "CHAT"

    // Image data packet marker.
    val NIMAGEDATA: String = "NIMAGEDATA"

    // Indicates that a sequence is complete.
    val FINISHED: String = "FINISHED"

    // Parameter keys used in the success packet.

    // Role assigned to the client.
    val SUCCESS_PARAM_ROLE: String = "ROLE"

    // Client ID.
    val SUCCESS_PARAM_CLIENTID: String = "CLIENT_ID"

    // Agent status.
    val SUCCESS_PARAM_AGENT_STATUS: String = "AGENT_STATUS"

    // License type.
    val SUCCESS_PARAM_LICENSE_TYPE: String = "LICENSE_TYPE"

    // Session topic.
    val SUCCESS_PARAM_TOPIC: String = "TOPIC"

    // Live support details.
    val SUCCESS_PARAM_LIVE_SUPPORT: String = "LIVE_SUPPORT"

    // Request control setting.
    val SUCCESS_PARAM_SET_REQ_CTRL: String = "SET_REQ_CTRL"

    // Docs auth token.
    val SUCCESS_PARAM_DOCS_AUTH_TOKEN: String = "DOCS_AUTH_TOKEN"

    // Docs logs file identifier.
    val SUCCESS_PARAM_DOCS_LOGS_FID: String = "DOCS_LOGS_FID"

    // Session notes digest.
    val SUCCESS_PARAM_SESSION_NOTES_DIGEST: String = "SESSION_NOTES_DIGEST"

    // Features of the active license.
    val SUCCESS_PARAM_FEATURES: String = "FEATURES"

    // OS variant.
    val SUCCESS_PARAM_CP_OS_VARIANT: String = "CP_OS_VARIANT"

    // Response of the remote user to a concern request.
    val USER_CONCERN_RESPONSE: String = "USER_CONCERN_RESPONSE"

    // Signal received when the customer closes the session.
    val CUSTOMER_CLOSED_SESSION: String = "CUST_CLOSED"

    // Indicates that the free session timed out.
    val CUSTOMER_FREE_SESSION_TIMEDOUT: String = "FREE_SESSION_TIMEOUT"

    // Indicates that the customer joined the session.
    val CUSTOMER_JOINS_SESSION: String = "CONN UP"

    // Character set names.
    val ISO_8859_1_ENCODING: String = "ISO-8859-1"

    /**
     * Charset names are passed as plain strings, so they must match the standard names exactly.
     * ISO-8859-1 maps every byte 0 to 255 to exactly one character, so raw bytes survive a trip
     * through a String. UTF-8 decoding replaces invalid byte sequences, so binary data run through
     * it may not come back byte for byte.
     */
    val UTF_8_ENCODING: String = "UTF-8"

    // Protocol identifier for forwarded payloads.
    val FWD: String = "FWD"

    // Identifier for app forwarded payloads.
    val APP_FWD: String = "APP_FWD"

    // Image quality details identifier.
    val IMG_QUALITY_DETAILS: String = "IMG_QUALITY_DETAILS"

    // Image quality details identifier.
    val IMAGE_QUALITY_DETAILS: String = "IMAGE_QUALITY_DETAILS"

    // Image quality token.
    val IMAGE_QUALITY: String = "IMAGE_QUALITY"

    // Details keyword.
    val DETAILS: String = "DETAILS"

    // Marker for the current selection.
    val CUR: String = "CUR"

    // Monitor details keyword.
    val MONITOR_DETAILS: String = "MONITOR_DETAILS"

    // Current monitor indicator.
    val CUR_MONITOR: String = "CUR_MONITOR"

    // ZB identifier.
    val ZB: String = "ZB"

    // Command token for rectangle movements.
    val MOVE_RECT: String = "MOVE_RECT"

    // Agent service details identifier.
    val AGENT_SERVICE_DETAILS: String = "AGENT_SERVICE_DETAILS"

    // General settings identifier.
    val GENERAL_SETTINGS: String = "GENERAL_SETTINGS"

    // Agent settings identifier.
    val AGENT_SETTINGS: String = "AGENT_SETTINGS"

    // Command to enforce view only mode.
    val ENFORCE_VIEW_ONLY_MODE : String = "ENFORCE_VIEW_ONLY_MODE"

    // Command to relax view only mode.
    val RELAX_VIEW_ONLY_MODE : String = "RELAX_VIEW_ONLY_MODE"

    // Command to block input.
    val BLOCK_INPUT : String = "BLOCK_INPUT"

    // Command to blank the display.
    val BLANK : String = "BLANK"

    // Command to disable input.
    val DISABLE_INPUT : String = "DISABLE_INPUT"

    // Command to enable input.
    val ENABLE_INPUT : String = "ENABLE_INPUT"

    // Signal indicating that image access was denied.
    val IMG_ACCESS_DENIED : String = "IMG_ACCESS_DENIED"

    // Signal indicating a clipboard failure.
    val CLIPBOARD_FAILED : String = "CLIPBOARD_FAILED"

    // Command to blank the screen.
    val BLANK_SCREEN : String = "BLANK_SCREEN"

    // Command to unblank the screen.
    val UNBLANK_SCREEN : String = "UNBLANK_SCREEN"

    // Invite identifier.
    val INVITE : String = "INVITE"

    // Confirmation signal for invite transmission.
    val INVITE_SUCCESS : String = "SENT"

    // Sharing status identifier.
    val SHARING_STATUS : String = "SHARING_STATUS"

    // Mobile agent identifier.
    val MOBILE_AGENT : String = "MOBILE_AGENT"

    // macOS accessibility identifier.
    val MAC_OSX_ACCESSIBILITY : String = "MAC_OSX_ACCESSIBILITY"

    // Error response identifiers.
    val ERROR_IMG_ACCESS_DENIED : String = "ERROR_IMG_ACCESS_DENIED"

    /**
     * This holds "CLIPBOARD_FAILURE", while CLIPBOARD_FAILED above holds "CLIPBOARD_FAILED". They
     * are distinct tokens, and a string match on one never matches the other.
     */
    val CLIPBOARD_FAILURE : String = "CLIPBOARD_FAILURE"

    // =========================================================================
    // [ File Transfer Event and Parameter Tokens ]
    // =========================================================================

    // File transfer ID file token.
    val FT_ID_FILE: String = "FT ID FILE"

    // File transfer event token.
    val FT: String = "FT"

    // File block token.
    val FB: String = "FB"

    // End of a file transfer.
    val END: String = "END"

    // Acknowledgement token.
    val ACK: String = "ACK"

    // Permission token for a file transfer.
    val FT_PERMIT_FILE: String = "FT PERMIT FILE"

    // Signal to cancel a transfer permission request.
    val FT_SEND_PERMIT_CANCEL: String = "FT PERMIT CANCEL"

    // Request to stop a file transfer.
    val FT_STOP: String = "FT STOP"

    // Command to open a sent file.
    val FT_OPEN_SEND_FILE: String = "FT OPEN SEND_FILE"

    // =========================================================================
    // [ Quick Menu / Action and Control Option Constants ]
    // =========================================================================

    // Quick menu index for the quick open section.
    val QUICK_OPEN: Int = 1

    // Quick menu index for the administrator tasks section.
    val ADMINISTRATOR_TASKS: Int = 2

    // Key code for the virtual keyboard caps key.
    val CAPS_KEY: String = "-1"

    // Key code for the Shift key.
    val SHIFT_KEY: String = "0x10"

    // Key token for the symbol panel toggle.
    val SYMBOL_KEY: String = "-3"

    // Key token for the done key.
    val DONE_KEY: String = "-4"

    // Key code for the Command key.
    val COMMAND_KEY: String = "0x11"

    // Key code for Caps Lock.
    val CAPSLOCK_KEY: String = "0x14"

    // Modifier key codes.
    val CONTROL_KEY: String = "0x11"
    /**
     * These are strings, not numbers, so the exact text matters. Comparing "0x11" with "0x011" or
     * "17" gives no match, even though the numeric value is the same. CONTROL_KEY and COMMAND_KEY
     * both hold "0x11", so a lookup by value cannot tell which of the two was meant.
     */
    val ALT_KEY: String = "0x12"
    /**
     * 0x5B is the Windows virtual-key code for the left Windows key.
     */
    val WINDOW_KEY: String = "0x5B"
    /**
     * 0x3A is compared as text like the rest. The shown code does not decide which numbering it
     * belongs to.
     */
    val OPTION_KEY: String = "0x3A"

    // Escape, tab and function keys.
    val ESCAPE: String = "0x1B"
    /**
     * This value is written without a leading zero, "0x9" rather than "0x09". A string comparison
     * against a zero-padded form will not match it.
     */
    val TAB_KEY: String = "0x9"
    /**
     * The function keys run on consecutive Windows virtual-key codes, so Fn = 0x6F + n. For
     * example, F1 = 0x70, F5 = 0x74 and F12 = 0x7B.
     */
    val F1: String = "0x70"
    /**
     * 0x71 is 0x70 + 1, following the F1 base.
     */
    val F2: String = "0x71"
    val F3: String = "0x72"
    val F4: String = "0x73"
    val F5: String = "0x74"
    val F6: String = "0x75"
    /**
     * 0x76 is 0x70 + 6.
     */
    val F7: String = "0x76"
    val F8: String = "0x77"
    val F9: String = "0x78"
    val F10: String = "0x79"
    /**
     * 0x7A is 0x70 + 10, in uppercase hex. A case-sensitive match against "0x7a" fails.
     */
    val F11: String = "0x7A"
    /**
     * F12 at 0x7B is the last function key in this set.
     */
    val F12: String = "0x7B"

    // Navigation key codes.
    val LEFT_KEY: String = "0x25"
    /**
     * The arrow keys are consecutive Windows virtual-key codes in the order left, up, right, down:
     * 0x25, 0x26, 0x27, 0x28.
     */
    val UP_KEY: String = "0x26"
    val RIGHT_KEY: String = "0x27"
    val DOWN_KEY: String = "0x28"
    /**
     * 0x0D is the Windows virtual-key code for Return, which is also the ASCII carriage return. It
     * is zero-padded, unlike TAB_KEY.
     */
    val ENTER_KEY: String = "0x0D"
    /**
     * HOME (0x24) and END (0x23) sit just below the arrow keys in the Windows virtual-key table.
     */
    val HOME_KEY: String = "0x24"
    val END_KEY: String = "0x23"
    /**
     * Page Down is 0x22 and Page Up is 0x21, so the down key has the higher code here.
     */
    val PAGEDOWN: String = "0x22"
    val PAGEUP: String = "0x21"

    // Editing key codes.
    val INSERT_KEY: String = "0x2D"
    /**
     * 0x2E is the Windows virtual-key code for the forward Delete key.
     */
    val DELETE_KEY: String = "0x2E"
    /**
     * 0x08 is the Windows virtual-key code for Backspace. DELETE_WIN_KEY therefore erases
     * backward, not forward like DELETE_KEY.
     */
    val DELETE_WIN_KEY: String = "0x08"
    /**
     * This value is decimal with no "0x" prefix, unlike every other key code here. 127 is the
     * ASCII DEL character, equal to 0x7F. Any parser must accept both forms, or this key will be
     * misread as hex 0x127.
     */
    val DELETE_MAC_KEY: String = "127"

}
