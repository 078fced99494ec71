/*
 * Splits a discover response into LoginData and ServerData. If discover or login_data is absent,
 * the exception is printed and both parts stay null. A missing server_data leaves only serverData
 * null.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn

import java.io.Serializable
import org.json.JSONObject

class ServerDiscoverData(json: JSONObject): Serializable {

    var loginData: LoginData? = null
    var serverData: ServerData? = null
    init {
        try {
            val discoverData = json.optJSONObject("discover")
            val loginDataJson = discoverData.optJSONObject("login_data")
            this.loginData = LoginData(loginDataJson)

            val serverDataJson = discoverData.optJSONObject("server_data")
            this.serverData = ServerData(serverDataJson)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
}
