/*
 * Carries an organization's zsoid and name as read from the org_details JSON object.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * zsoid falls back to 0 when absent.
 */
data class OrgDetails(

    @Expose
    @SerializedName("zsoid")
    var zsoid: Long = 0,

    @Expose
    @SerializedName("org_name")
    var orgName: String? = null
): BaseModel
