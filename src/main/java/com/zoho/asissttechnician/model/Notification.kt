/*
 * Gson-mapped notification feature entry; each property reads the JSON key named in its
 * SerializedName annotation.
 */
package com.zoho.asissttechnician.model

import com.google.gson.annotations.SerializedName

data class Notification(@SerializedName("feature_id") val featureId: String?, @SerializedName("name") val name: String = "",
                        @SerializedName("message") val message: String = "", @SerializedName("enabled") val enabled: Boolean = false)
