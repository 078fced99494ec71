package com.calvodex.desktopcentral.tools.commandprompt

import com.koushikdutta.async.http.AsyncHttpClient

/** Opens the command prompt's websocket to the agent's gateway, with AndroidAsync's shared client. */
class CmdWebSocketClient private constructor() {
    fun websocket(url: String, protocol: String?, callback: AsyncHttpClient.WebSocketConnectCallback) =
        AsyncHttpClient.getDefaultInstance().websocket(url, protocol, callback)

    companion object {
        // There is one instance, and every websocket goes through AndroidAsync's default client,
        // so that client's settings apply to all of them.
        private val instance = CmdWebSocketClient()

        @JvmStatic
        fun getInstance() = instance
    }
}
