/*
 * Holds one ContactUs validation error; email and number stay null unless the JSON supplies
 * Email_ID or PhoneNumber.
 */
package com.zoho.assist.model.settings

import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel

data class ValidationError(
    @SerializedName("Email_ID")
    var email: String? = null,
    @SerializedName("PhoneNumber")
    var number: String? = null
): BaseModel
