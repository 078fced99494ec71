/*
 * Handles the outcome of an extra authentication step that comes before an MDM device action is
 * sent. On success it records a success tracking event, runs the optional confirmation callback,
 * and then posts the action. On error it records a failure event that carries the error text, and
 * passes the error and this handler to AuthUtil.handleUserCancelError.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.action

import android.content.Context

import com.calvodex.desktopcentral.Common.Security.AuthResponse
import com.calvodex.desktopcentral.Common.Security.AuthUtil

import org.json.JSONObject

class ConfirmationAuthResponse(
    private val mdmAction: MDMActionClass.MDMActions,
    private val onActionConfirmationListener: (() -> Unit)?,
    private val context: Context,
    private val mdmActionListener: MDMActionListener,
    private val url: String,
    private val deviceName: String
): AuthResponse {
    override fun success() {
        MDMActionClass.trackResponse(mdmAction, MDMActionClass.MDMTrackingResponse.ADDITIONAL_AUTH_SUCCESS)
        val onActionConfirmationListener = onActionConfirmationListener
        onActionConfirmationListener?.invoke()
        // A complete wipe is posted through the JSON variant with an empty JSONObject body, and
        // every other action goes through the plain post.
        when (mdmAction) {
            MDMActionClass.MDMActions.COMPLETE_WIPE -> {
                MDMActionClass.sendMDMActionReqPostJSON(context, mdmAction, mdmActionListener, url, JSONObject(), deviceName)
            }

            else -> {
                MDMActionClass.sendMDMActionReqPost(context, mdmAction, mdmActionListener, url, deviceName)
            }
        }
    }

    override fun error(error: String?) {
        val hashMap = HashMap<String, String>()
        // A null error is stored as "Unknown error", so the tracking map never holds a null value.
        hashMap["actual_error"] = error ?: "Unknown error"
        MDMActionClass.trackResponse(mdmAction, MDMActionClass.MDMTrackingResponse.ADDITIONAL_AUTH_FAILURE, customProps = hashMap)
        AuthUtil.handleUserCancelError(error, context, this)
    }
}
