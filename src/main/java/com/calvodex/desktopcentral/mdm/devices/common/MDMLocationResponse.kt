/*
 * Callback for a device location fetch, which receives either an error object or the raw location
 * JSON.
 */
package com.calvodex.desktopcentral.mdm.devices.common

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import org.json.JSONException
import org.json.JSONObject

interface MDMLocationResponse {
    fun onLocationFetchFailure(errorObject: ErrorObject)

    @Throws(JSONException::class)
    fun onLocationFetchSuccess(locationJSON: JSONObject)
}
