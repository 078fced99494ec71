/*
 * Holds a deserialized chat session reply, where the nested port and connection details are
 * optional and defaults fill any absent field. validateModel decides usability from the isSuccess
 * flag alone. toFlatJson then copies the nested values into one single-level JSON string.
 */
package com.calvodex.uem.module.rap.datamodels.chat

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Chat session response with port and connection details.
 */
@Serializable
data class ChatResponseModel(
    val portDetails       : PortDetails?       = null,
    val connectionDetails : ConnectionDetails? = null,
    val errorCode         : String             = "",
    val isSuccess         : Boolean            = false
): APIModelParser {

    /**
     * Ignores errorCode and both details objects, so a reply with isSuccess true but null details
     * still validates.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return if (isSuccess) {
            Pair(true, null)
        } else {
            ErrorParser.getDefaultErrorForFailedValidation()
        }
    }

    /**
     * Merges portDetails and connectionDetails into one flat JSON object.
     */
    fun toFlatJson(): String {
        // Each nested object adds its keys only when non-null, so with both null the result is the
        // empty object {}.
        return buildJsonObject {
            portDetails?.let { port ->
                put("webClientPort",  port.webClientPort)
                put("gatewayPort",    port.gatewayPort)
                put("useSsl",         port.useSsl)
            }
            // Connection keys never repeat a port key, so no put overwrites an earlier value.
            connectionDetails?.let { conn ->
                put("resourceID",        conn.resourceID)
                put("isSdpEnabled",      conn.isSdpEnabled)
                put("ticket",            conn.ticket)
                put("sessionId",         conn.sessionId)
                put("userID",            conn.userID)
                put("nativeMemberID",    conn.nativeMemberID)
                put("chatJoinedName",    conn.chatJoinedName)
                put("chatInitiatedBy",   conn.chatInitiatedBy)
                put("webClientMemberID", conn.webClientMemberID)
                put("computerName",      conn.computerName)
                put("domainName",        conn.domainName)
                put("clientIP",          conn.clientIP)
                put("customerID",        conn.customerID)
                put("serverLogLevel",    conn.serverLogLevel)
                put("relayIP",           conn.relayIP)
                put("chatType",          conn.chatType)
            }
        }.toString()
    }
}
