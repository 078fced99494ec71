/*
 * Parses the login section of a server discover response and stores it in shared preferences
 * through SharedPrefHelper. The constructor reads the flags, the default domain and the domain
 * list from the JSON. saveLoginData then writes whatever that parse produced under string-resource
 * keys.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn

import android.content.Context
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.patchmanagerplus.R
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import org.json.JSONArray
import org.json.JSONObject

class LoginData(json: JSONObject): Serializable {

    var isLocalAuthenticationOnly: Boolean = false
    var domainList: ArrayList<String> = ArrayList()
    var defaultDomain: String
    var isLoginWebViewSupported: Boolean
    @Transient
    var domainListJSON: JSONArray? = null

    init {
        isLocalAuthenticationOnly = json.optBoolean("is_local_authentication_only")
        domainList = ArrayList()
        defaultDomain = json.optString("default_domain")
        isLoginWebViewSupported = json.optBoolean("isLoginWebViewSupported")
        // The fixed "Local Authentication" entry always comes first, so domain_list ["CORP"] gives
        // ["Local Authentication", "CORP"].
        domainList.add("Local Authentication")

        // Any failure here, such as a non-string element failing the cast, is swallowed, which
        // keeps the domains added before it.
        try {
            if (json.has("domain_list")) {
                domainListJSON = json.getJSONArray("domain_list")

                for (i in 0 until (domainListJSON?.length() ?: 0)) {
                    domainList.add(domainListJSON?.opt(i) as String)
                }
            }
        } catch (ignored: Exception) {
        }
    }
    fun saveLoginData(context: Context){
        // A HashSet drops duplicates and order, so the stored set does not keep "Local
        // Authentication" in first place.
        val domainListSet = HashSet<String>()
        domainListSet.addAll(domainList)
        SharedPrefHelper.putStringSet(context, R.string.domain_list, domainListSet)
        SharedPrefHelper.putString(context, R.string.default_domain, defaultDomain)
        SharedPrefHelper.putBoolean(context, R.string.is_local_authentication_only, isLocalAuthenticationOnly)
        SharedPrefHelper.putBoolean(context, R.string.dc_mobileapp_is_loginWebView_Supported, isLoginWebViewSupported)
    }
}
