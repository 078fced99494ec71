/*
 * Static helpers for the MDM screens: a check over two build-configuration predicates, a formatter
 * for epoch-millisecond times, two Google Play services checks of differing strictness, and a
 * serializer that packs a coordinate pair into a JSON string.
 */
package com.calvodex.desktopcentral.mdm

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.zoho.apptics.analytics.ZAEvents
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class MDMUtility {
    companion object {
        @JvmStatic
        fun checkForMDMModule(context: Context): Boolean {
            if (BuildConfigConstants.isDC(context) || BuildConfigConstants.isDCMSP(context)) {
                return true
            } else
                return false
        }

        @SuppressLint("SimpleDateFormat")
        fun timeStamp(longTime: Long): String {
            val date = Date(longTime)
            // Date takes milliseconds since the epoch; the pattern prints a zero-padded 12-hour
            // hour with an AM/PM marker, month names in the device locale, and uses the default
            // time zone.
            return SimpleDateFormat("MMM d, yyyy hh:mm a", Locale.getDefault()).format(date).toString()
        }

        fun checkGooglePlayServiceIsPresent(context: Context) : Boolean {
            val googleApi = GoogleApiAvailability.getInstance()
            // Any status other than SERVICE_MISSING counts as present, so installed but disabled
            // or outdated services still return true here.
            return googleApi.isGooglePlayServicesAvailable(context) != ConnectionResult.SERVICE_MISSING
        }

        fun checkGooglePlayServicesEnabled(context: Context) : Boolean {
            val googleApi = GoogleApiAvailability.getInstance()
            // Stricter than the presence check: only SUCCESS returns true, and every call records
            // one of two tracking events.
            return if (googleApi.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                TrackingService.addEvent(ZAEvents.Play_Services.Google_Play_Services_Enabled)
                true
            } else {
                TrackingService.addEvent(ZAEvents.Play_Services.Google_Play_Services_Disabled)
                false
            }
        }

        @Throws(JSONException::class)
        fun getJSONObjectToString(lat: Double, lon: Double): String {
            val jsonObject = JSONObject()
            // put rejects NaN or infinite doubles with JSONException; for example 12.5 and -3.25
            // give {"lat":12.5,"lon":-3.25}.
            jsonObject.put("lat", lat)
            jsonObject.put("lon", lon)
            return jsonObject.toString()
        }
    }
}
