/*
 * Builds a permission model and a UserData from an authentication JSON response. parseJSON adds
 * the strings in roles.read, roles.write and roles.admin to the three lists. It then copies name,
 * email, user ID and phone into userData and sets the auth type from domainName.
 */
package com.calvodex.desktopcentral.logIn

import com.calvodex.desktopcentral.Common.Data.LogIn.UserData
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class NewAuthResponse : Serializable {
    var readPermissionList = ArrayList<String>()
    var adminPermissionList = ArrayList<String>()
    var writePermissionList = ArrayList<String>()
    var userData = UserData()

    fun parseJSON(json: JSONObject) {
        // Any exception, such as a missing roles object or array, stops parsing there: lists
        // already filled keep their entries and later fields keep their old values.
        try {
            var jsonArray: JSONArray
            val roles = json.getJSONObject("roles")
            jsonArray = roles.getJSONArray("read")
            // Entries are added, not replaced, so a second parseJSON call on one instance
            // duplicates permissions.
            for (i in 0 until jsonArray.length()) {
                readPermissionList.add(jsonArray.getString(i))
            }
            jsonArray = roles.getJSONArray("write")
            for (i in 0 until jsonArray.length()) {
                writePermissionList.add(jsonArray.getString(i))
            }
            jsonArray = roles.getJSONArray("admin")
            for (i in 0 until jsonArray.length()) {
                adminPermissionList.add(jsonArray.getString(i))
            }
            userData.userName = json.optString("name")
            userData.email = json.optString("email")
            userData.userId = json.optString("userID")
            // A domainName that is absent or JSON null gives Local Authentication; any other
            // value, even an empty string, gives AD Authentication.
            userData.authType =
                if (json.isNull("domainName")) {
                    "Local Authentication"
                } else {
                    "AD Authentication"
                }
            userData.phoneNumber = if (json.isNull("phoneNumber")) "" else json.optString("phoneNumber")
        } catch (ex: Exception) {
        }
    }
}
