package com.calvodex.desktopcentral.configurations.viewconfigurations

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import org.json.JSONObject

/** The outcome of a configuration action request. */
interface ConfigActionListener {
    /**
     * Called from the request callbacks, which only run after the user confirmed the action.
     */
    fun onConfigActionSuccess(json: JSONObject)
    fun onConfigActionFailure(errorObject: ErrorObject)
}
