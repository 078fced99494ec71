/*
 * Keeps the signed-in user's name, email, ID, domain and admin flag in memory and mirrors each one
 * to Persistence. Each getter loads from storage only while its cached field is null. Each setter
 * writes both the cache and storage. storeUserData and removeUserData set several fields at once
 * through these setters.
 */
package com.calvodex.uem.laaf.core.vault

import com.calvodex.uem.laaf.core.storage.Persistence

object UserData {

    var userName: String? = null
        get() {
            // When the cache is null, including just after a null set, the value is read from
            // Persistence with an empty string as the default.
            if (field == null) {
                field = Persistence.get("Username", "") as String?
            }
            return field
        }
        set(value) {
            field = value
            Persistence.put("Username", value)
        }

    var userEmail: String? = null
        get() {
            if (field == null) {
                field = Persistence.get("Useremail", "") as String?
            }
            return field
        }
        set(value) {
            field = value
            Persistence.put("Useremail", value)
        }

    var userID: String? = null
        get() {
            if (field == null) {
                field = Persistence.get("Userid", "") as String?
            }
            return field
        }
        set(value) {
            field = value
            Persistence.put("Userid", value)
        }

    var userDomain: String? = null
        get() {
            if (field == null) {
                // Unlike the other strings, this defaults to the local-authentication marker, and
                // the line below shows an empty stored value as "Local Authentication".
                field = Persistence.get("DOMAIN", "local authentication") as String?
            }
            return field?.ifEmpty {
                "Local Authentication"
            }
        }
        set(value) {
            field = value
            // The comparison ignores case, so any casing of "local authentication" sets
            // isLocalAuth to true, while null or any other domain sets it to false.
            ServerData.isLocalAuth = value?.equals("local authentication", true) == true
            Persistence.put("DOMAIN", value)
        }

    var isAdminUser: Boolean? = null
        get() {
            if (field == null) {
                field = Persistence.get("IsAdminUser", false) as Boolean?
            }
            return field
        }
        set(value) {
            field = value
            Persistence.put("IsAdminUser", value)
        }

    /**
     * Goes through each setter, so every value is persisted and the domain also updates
     * ServerData.isLocalAuth; isAdminUser is left unchanged.
     */
    fun storeUserData(userName: String?, userEmail: String?, userId: String?, domainName: String?) {
        this.userName = userName
        this.userEmail = userEmail
        this.userID = userId
        this.userDomain = domainName
    }

    fun removeUserData() {
        userName = null
        userEmail = null
        userID = null
        userDomain = null
        // Unlike the other fields, the admin flag is cleared to false rather than null.
        isAdminUser = false
    }
}
