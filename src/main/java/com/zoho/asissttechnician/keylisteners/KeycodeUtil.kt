package com.zoho.asissttechnician.keylisteners

import com.zoho.asissttechnician.assistutils.ProtocolConstants

/** Key codes sent for keys that have no character of their own. */
object KeycodeUtil {
    /**
     * Sent by KeyEventWatcher when a new line is typed.
     */
    val ENTER_KEY_HEX: String = ProtocolConstants.ENTER_KEY
    /** Android's DEL key erases backward: Backspace. */
    val DELETE_KEY_HEX: String = ProtocolConstants.DELETE_WIN_KEY
}
