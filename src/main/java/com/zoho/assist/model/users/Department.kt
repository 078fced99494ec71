/*
 * Describes one department from the user details JSON, with its id, names and a system-generated
 * flag.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * departmentId alone has no default, so building a Department directly requires it.
 */
data class Department(

    @Expose
    @SerializedName("department_id")
    var departmentId: String,

    @Expose
    @SerializedName("department_name")
    var departmentName: String? = null,

    @Expose
    @SerializedName("display_name")
    var displayName: String? = null,

    @Expose
    @SerializedName("is_system_generated")
    var isSystemGenerated: Boolean? = null
): BaseModel
