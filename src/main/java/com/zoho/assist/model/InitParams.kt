/*
 * Gson model for init parameters keyed auth_token, auth_type and client_id; each stays null until
 * set or parsed.
 */
package com.zoho.assist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InitParams {
    @SerializedName("auth_token")
    @Expose
    var authToken: String? = null

    @SerializedName("auth_type")
    @Expose
    var authType: Int? = null

    @SerializedName("client_id")
    @Expose
    var clientId: String? = null
}
