/*
 * Gson model of gateway details: the WebSocket path, gateway and file transfer server lists, and a
 * group; any of these stays null when missing from the JSON.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GatewayDetails {
    @SerializedName("web_socket_path")
    @Expose
    var webSocketPath: String? = null

    @SerializedName("gateway_servers")
    @Expose
    var gatewayServers: List<String>? = null

    @SerializedName("file_transfer_gateways")
    @Expose
    var fileTransferGateways: List<String?>? = null

    @SerializedName("group")
    @Expose
    var group: String? = null

}
