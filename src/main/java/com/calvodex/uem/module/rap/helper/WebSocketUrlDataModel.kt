/*
 * Groups a protocol, port, client id, session id and ticket; protocol defaults to "wss".
 */
package com.calvodex.uem.module.rap.helper

data class WebSocketUrlDataModel(
    val wsProtocol: String = "wss",
    val port: String,
    val clientId: String,
    val sessionId: String,
    val ticket: String
)
