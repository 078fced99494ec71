/*
 * Gson model grouping a session config's client, session and gateway details; each part stays null
 * when its JSON key is missing.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Representation {
    @SerializedName("client_details")
    @Expose
    var clientDetails: ClientDetails? = null

    @SerializedName("session_details")
    @Expose
    var sessionDetails: SessionDetailsConfig? = null

    @SerializedName("gateway_details")
    @Expose
    var gatewayDetails: GatewayDetails? = null

}
