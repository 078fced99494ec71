/*
 * Copies the user fields from a user_data JSON object into this instance. A key that is absent
 * keeps the field's current value, so each call overwrites only what the new object carries.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn;

import org.json.JSONObject;

import java.io.Serializable;

/** The signed-in user as the authentication answer gives it ("user_data"). */
public class UserData implements Serializable {
    public String userName = "";
    public String email = "";
    public String userId = "";
    public String authType = "";
    public String phoneNumber = "";

    /**
     * The argument must not be null.
     */
    public UserData parseJSON(JSONObject userData) {
        userName = userData.optString("user_name", userName);
        email = userData.optString("email", email);
        userId = userData.optString("user_id", userId);
        authType = userData.optString("auth_type", authType);
        phoneNumber = userData.optString("phone_number", phoneNumber);
        return this;
    }
}
