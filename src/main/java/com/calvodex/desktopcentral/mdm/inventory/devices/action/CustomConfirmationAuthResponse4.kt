/*
 * Completes the authentication step for an MDM action whose body is JSON. On success it tracks the
 * event, invokes the optional confirmation callback, and posts the action with the JSON currently
 * in the shared holder. On error it logs a failure event carrying the error text and gives the
 * error and this handler to AuthUtil.handleUserCancelError.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.action

import android.content.Context

import com.calvodex.desktopcentral.Common.Security.AuthResponse
import com.calvodex.desktopcentral.Common.Security.AuthUtil

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class CustomConfirmationAuthResponse4(
    private val mdmAction: MDMActionClass.MDMActions,
    private val onActionConfirmationListener: (() -> Unit)?,
    private val context: Context,
    private val mdmActionListener: MDMActionListener,
    private val url: String,
    private val jsonObject: Ref.ObjectRef<JSONObject>,
    private val deviceName: String
) : AuthResponse {
    override fun success() {
        MDMActionClass.trackResponse(mdmAction, MDMActionClass.MDMTrackingResponse.ADDITIONAL_AUTH_SUCCESS)
        val onActionConfirmationListener = onActionConfirmationListener
        onActionConfirmationListener?.invoke()
        // Because jsonObject.element is read at success time, later writes to the shared holder
        // are what the request body carries.
        MDMActionClass.sendMDMActionReqPostJSON(context, mdmAction, mdmActionListener, url, jsonObject.element, deviceName)
    }

    override fun error(error: String?) {
        val hashMap = HashMap<String, String>()
        // "Unknown error" is used whenever the error is null.
        hashMap["actual_error"] = error ?: "Unknown error"
        MDMActionClass.trackResponse(mdmAction, MDMActionClass.MDMTrackingResponse.ADDITIONAL_AUTH_FAILURE, customProps = hashMap)
        AuthUtil.handleUserCancelError(error, context, this)
    }
}
