/*
 * Holds the auth token from a login reply, which is read from either "authToken" or "auth_token"
 * depending on the flag.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn;

import java.io.Serializable;

import org.json.JSONObject;

public class AuthData implements Serializable {

    public String authToken;

    public AuthData parseJSON(JSONObject data, boolean isCammelCase) {
        if(isCammelCase)
            authToken = data.optString("authToken");
        else authToken = data.optString("auth_token");
        return this;
    }

    public AuthData parseJSON(JSONObject data) {
        return parseJSON(data, false);
    }
}
