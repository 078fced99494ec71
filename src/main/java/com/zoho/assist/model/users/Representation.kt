/*
 * Models the user payload nested in UserDetails: zuid, role, organization, license, departments
 * and a preferred department.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

/**
 * JSON key role fills userRole; other properties follow their keys in camelCase, and each stays
 * null when its key is absent.
 */
data class Representation (
    @Expose
    @SerializedName("zuid")
    var zuid: String? = null,

    @Expose
    @SerializedName("role")
    var userRole: UserRole? = null,

    @Expose
    @SerializedName("org_details")
    var orgDetails: OrgDetails? = null,

    @Expose
    @SerializedName("license")
    var license: UserLicense? = null,

    @Expose
    @SerializedName("departments")
    var departments: List<Department>? = null,

    @Expose
    @SerializedName("preferred_department")
    var preferredDepartment: String? = null
): BaseModel
