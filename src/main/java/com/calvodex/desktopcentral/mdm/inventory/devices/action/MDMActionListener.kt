package com.calvodex.desktopcentral.mdm.inventory.devices.action

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import org.json.JSONObject

/**
 * Told the outcome of a device action. MDMActionClass reports it with the action, which is
 * tracked here; the screen implements only the two outcomes.
 */
interface MDMActionListener {
    fun onActionSuccess(json: JSONObject)

    fun onActionFailure(errorObject: ErrorObject)

    /**
     * The response is tracked before it is passed on, so it is tracked even if the screen's
     * handler throws.
     */
    fun onMDMActionSuccess(response: JSONObject, mdmAction: MDMActionClass.MDMActions) {
        MDMActionClass.trackResponse(mdmAction, MDMActionClass.MDMTrackingResponse.SUCCESS)
        onActionSuccess(response)
    }

    /**
     * The failure is tracked with its error object, and only then is the screen told.
     */
    fun onMDMActionFailure(errorObject: ErrorObject, mdmAction: MDMActionClass.MDMActions) {
        MDMActionClass.trackResponse(mdmAction, MDMActionClass.MDMTrackingResponse.FAILURE, errorObject)
        onActionFailure(errorObject)
    }
}
