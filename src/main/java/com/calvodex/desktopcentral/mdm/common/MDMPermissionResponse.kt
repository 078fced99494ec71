package com.calvodex.desktopcentral.mdm.common

import org.json.JSONObject

/**
 * The MDM roles of the signed-in user (mdm/usermeta), sorted the way uem.framework's
 * UserMetaMDMAPIModel sorts them: a role naming Read, Write or Admin (checked in that order) goes
 * to that list, e.g. "MDM_Inventory_Write" to write.
 */
class MDMPermissionResponse {
    @JvmField val read = ArrayList<String>()
    @JvmField val write = ArrayList<String>()
    @JvmField val admin = ArrayList<String>()

    fun parseJSON(json: JSONObject?): MDMPermissionResponse {
        // A null answer or one without mapped_roles leaves all three lists empty.
        val roles = json?.optJSONArray("mapped_roles") ?: return this
        for (i in 0 until roles.length()) {
            val role = roles.optString(i)
            // The first match wins and contains is case-sensitive. "X_Read_Write" goes to read
            // only, while "mdm_read" and roles naming none of the three are dropped.
            when {
                role.contains("Read") -> read.add(role)
                role.contains("Write") -> write.add(role)
                role.contains("Admin") -> admin.add(role)
            }
        }
        return this
    }
}
