/*
 * Gson model for a session's client block: its id, token and role, each null when the key is
 * absent.
 */
package com.zoho.assist.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientDetails {
    @SerializedName("client_id")
    @Expose
    var clientId: String? = null

    @SerializedName("client_token")
    @Expose
    var clientToken: String? = null

    @SerializedName("client_role")
    @Expose
    var clientRole: String? = null

}
