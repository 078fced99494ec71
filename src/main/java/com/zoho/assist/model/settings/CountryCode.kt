/*
 * Holds three required strings for one country, with no Gson key annotations.
 */
package com.zoho.assist.model.settings

import com.zoho.base.BaseModel

data class CountryCode(
    val countryName: String,
    val countryISOCode: String,
    val countryCode: String
): BaseModel
