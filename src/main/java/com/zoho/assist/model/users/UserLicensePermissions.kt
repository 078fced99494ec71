/*
 * Pairs a module name with its list of feature strings, mapped from JSON by Gson; both stay null
 * when their keys are absent.
 */
package com.zoho.assist.model.users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserLicensePermissions(@Expose
                                  @SerializedName("features")
                                  var features: List<String>? = null,
                                  @Expose
                                  @SerializedName("module")
                                  var module: String? = null)
