/*
 * Fetches a managed device's last known location and opens a map screen centred on it.
 * openMapViewActivity calls getDeviceLocation with a callback. On success it tracks the outcome
 * and picks the Google map screen when Play services is present and enabled; otherwise it picks
 * the OpenStreetMap screen, first offering to enable Play services if it is installed but
 * disabled. Both screens receive the same intent extras, with the location JSON passed as a
 * string. On failure the error is tracked and, when requested, shown as a snackbar.
 */
package com.calvodex.desktopcentral.mdm.devices.common

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Spanned
import android.util.Log

import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.mdm.MDMUtility
import com.calvodex.desktopcentral.mdm.devices.mapview.GoogleMapViewActivity
import com.calvodex.desktopcentral.mdm.devices.mapview.OSMMapViewActivity
import com.calvodex.desktopcentral.mdm.inventory.devices.action.MDMActionClass
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import org.json.JSONObject

object MapUtil {
    /**
     * showError only decides whether a failure is shown to the user; the failure is tracked either
     * way.
     */
    fun openMapViewActivity(context: Context, deviceData: MDMDeviceModel, showError: Boolean) {
        getDeviceLocation(
            context,
            deviceData.deviceId,
            object : MDMLocationResponse {
                override fun onLocationFetchSuccess(locationJSON: JSONObject) {
                    MDMActionClass.trackResponse(
                        MDMActionClass.MDMActions.LOCATE_DEVICE,
                        MDMActionClass.MDMTrackingResponse.SUCCESS
                    )
                    // There are three outcomes: installed and enabled opens the Google map,
                    // installed but disabled shows a dialog, and not installed logs an event and
                    // falls back to OpenStreetMap.
                    if (MDMUtility.checkGooglePlayServiceIsPresent(context)) {
                        if (MDMUtility.checkGooglePlayServicesEnabled(context)) {
                            openGmapsActivity(context, deviceData, locationJSON)
                        } else {
                            val msg: String =
                                context.getString(R.string.enable_play_services_dialog_msg)
                            val spanned: Spanned = StringHelper.fromHtml(msg)
                            val dialog: AlertDialog = AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.enable_play_services))
                                .setMessage(spanned)
                                .setNegativeButton(
                                    context.getString(R.string.dc_mobileapp_common_continue),
                                    { dialog, which ->
                                        dialog.cancel()
                                        // Continue skips enabling and opens the OpenStreetMap
                                        // screen with the location that was already fetched.
                                        openOSMMapsActivity(context, deviceData, locationJSON)
                                    })
                                .setPositiveButton(
                                    context.getString(R.string.dc_mobileapp_mdm_enable))
                                { dialog, which ->
                                    dialog.cancel()
                                    // This path opens the system app details page for the Play
                                    // services package so the user can enable it. No map opens
                                    // here, and a failed start is only logged.
                                    try {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        val uri: Uri = Uri.fromParts("package", "com.google.android.gms", null)
                                        intent.setData(uri)
                                        context.startActivity(intent)
                                    } catch (e: Exception) {
                                        Log.d("Settings-MapView", e.message.toString())
                                    }
                                }
                                .create()
                            dialog.show()
                            // The buttons are recoloured after show(), since getButton can return
                            // null before the dialog is shown; each null check guards one button.
                            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) dialog.getButton(
                                AlertDialog.BUTTON_POSITIVE
                            )
                                .setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.alert_dialog_btn_blue_color
                                    )
                                )
                            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE
                            ).setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.black
                                )
                            )
                        }
                    } else {
                        TrackingService.addEvent(ZAEvents.Play_Services.Google_Play_Services_Not_Available)
                        openOSMMapsActivity(context, deviceData, locationJSON)
                    }
                }

                override fun onLocationFetchFailure(errorObject: ErrorObject) {
                    if (showError) NetworkConnection.getInstance(context).errorMessageBuilder
                        .snackBarBuilder(errorObject)
                    // The failure is tracked with the ErrorObject attached, whether or not the
                    // snackbar was shown.
                    MDMActionClass.trackResponse(
                        MDMActionClass.MDMActions.LOCATE_DEVICE, MDMActionClass.MDMTrackingResponse.FAILURE, errorObject
                    )
                }
            })

    }

    /**
     * The extra keys must match the ones GoogleMapViewActivity reads. The whole deviceData is
     * passed alongside its name, platform id and id.
     */
    fun openGmapsActivity(context: Context, deviceData: MDMDeviceModel, locationJSON: JSONObject) {
        val intent = Intent(context, GoogleMapViewActivity::class.java)
        intent.putExtra("deviceName", deviceData.deviceName)
        intent.putExtra("devicePlatform", deviceData.platformType.platformId)
        intent.putExtra("deviceId", deviceData.deviceId)
        intent.putExtra("deviceData", deviceData)
        // The location is sent as a JSON string because a JSONObject cannot be put into an intent
        // extra directly.
        intent.putExtra("locationData", locationJSON.toString())
        context.startActivity(intent)
    }

    /**
     * This method passes the same extras as openGmapsActivity, so either map screen gets an
     * identical payload.
     */
    fun openOSMMapsActivity(context: Context, deviceData: MDMDeviceModel, locationJSON: JSONObject) {
        val intent = Intent(context, OSMMapViewActivity::class.java)
        intent.putExtra("deviceName", deviceData.deviceName)
        intent.putExtra("devicePlatform", deviceData.platformType.platformId)
        intent.putExtra("deviceId", deviceData.deviceId)
        intent.putExtra("deviceData", deviceData)
        intent.putExtra("locationData", locationJSON.toString())
        context.startActivity(intent)
    }

    /**
     * Requests the device's locations endpoint with last_known=true and passes the result straight
     * through: the whole JSON goes to onLocationFetchSuccess and the ErrorObject goes to
     * onLocationFetchFailure.
     */
    fun getDeviceLocation(
        context: Context,
        deviceID: String,
        mdmLocationResponse: MDMLocationResponse
    ) {
        // For device id 42 the path becomes mdm/devices/42/locations; the id is inserted
        // unescaped.
        val deviceIDwithRestParams: String = "mdm/devices/$deviceID/locations"
        val queryParams: HashMap<String, String> = hashMapOf("last_known" to "true")
        NetworkConnection.getInstance(context)
            .sendEmberRequest(object : API {
                override fun success(message: JSONObject) {
                    mdmLocationResponse.onLocationFetchSuccess(message)
                }

                override fun error(errorObject: ErrorObject) {
                    mdmLocationResponse.onLocationFetchFailure(errorObject)
                }
            }, deviceIDwithRestParams, queryParams, false, false)
    }
}
