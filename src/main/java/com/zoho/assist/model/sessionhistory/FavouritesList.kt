/*
 * Wraps Favourite entries under representation along with a resource_type string; the list is null
 * rather than empty when that key is missing.
 */
package com.zoho.assist.model.sessionhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

import java.util.ArrayList

data class FavouritesList(
    @Expose @SerializedName("representation")
    var representation : ArrayList<Favourite>? = null,
    @Expose @SerializedName("resource_type")
    var resourceType : String? = null
) : BaseModel
