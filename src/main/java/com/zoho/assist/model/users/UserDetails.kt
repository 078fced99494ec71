/*
 * Wraps a user details response: the resource type plus the Representation body read from the
 * representation key.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class UserDetails(

    @Expose
    @SerializedName("resource_type")
    var resourceType: String? = null,

    @Expose
    @SerializedName("representation")
    var representation: Representation? = null

): BaseModel
