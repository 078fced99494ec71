/*
 * String event names for remote control connection attempts, disconnects, websocket outcomes,
 * saving settings and desktop viewing.
 */
package com.calvodex.uem.module.rap.tracking

object RemoteControlEvents {
    const val CONNECTION_SUCCESS = "Connection_Success"
    const val CONNECT_FAILED = "Connect_Failed"
    const val CONNECT_INITIATED = "Connect_Initiated"
    /**
     * From here on the values are lower case, while the three above use capitalised words.
     */
    const val DISCONNECT = "disconnect"
    const val DISCONNECT_FAILED = "disconnect_failed"
    const val DISCONNECT_SUCCESS = "disconnect_success"
    const val WEBSOCKET_CONNECTION_SUCCESS = "websocket_connection_success"
    const val WEBSOCKET_CONNECTION_FAIL = "websocket_connetion_fail"
    const val SAVE_SETTINGS = "save_settings"
    const val VIEW_DESKTOP = "viewdesktop"
    const val VIEW_DESKTOP_CONNECT_SUCCESS = "viewdesktop_connect_success"
    const val VIEW_DESKTOP_CONNECT_FAILED = "viewdesktop_connect_failed"
}
