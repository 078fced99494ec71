/*
 * Describes, for each of eight product editions, the settings of a named Firebase app. Each
 * edition is keyed by a display code and an app name. Each enum entry keeps its project id, app id
 * and sender id as plain strings. The API key is held as a string resource id, so it has to be
 * resolved through Android resources before use. The companion's scope constant gives callers one
 * shared tag, "FCM".
 */
package com.calvodex.desktopcentral.notifications.constants

import com.calvodex.patchmanagerplus.R

class NotificationFCMConstants {
    companion object {
        const val scope = "FCM"
    }

    /**
     * this class should be updated if the fcm config changes
     **/
    enum class NotificationFCMEnums(
        val code: String,
        val uniqueFirebaseAppName: String,
        val projectId: String,
        val appId: String,
        val apikey: Int,
        val senderId: String
    ) {
        /**
         * Codes and app names are distinct across all eight entries, so either one can pick out a
         * single entry.
         */
        EC("EC",
            "EndpointCentral",
            "YOUR_EC_FIREBASE_PROJECT_ID",
            "YOUR_EC_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_ec_apiKey,
            "YOUR_EC_FIREBASE_SENDER_ID"
        ),

        /**
         * Codes for the other editions contain spaces, for example "EC Cloud", so a match against
         * them has to compare the full spaced text.
         */
        ECCloud("EC Cloud",
            "EndpointCentral Cloud",
            "YOUR_ECCLOUD_FIREBASE_PROJECT_ID",
            "YOUR_ECCLOUD_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_eccloud_apiKey,
            "YOUR_ECCLOUD_FIREBASE_SENDER_ID"
        ),

        ECMSP("EC MSP",
            "EndpointCentral MSP",
            "YOUR_ECMSP_FIREBASE_PROJECT_ID",
            "YOUR_ECMSP_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_ecmsp_apiKey,
            "YOUR_ECMSP_FIREBASE_SENDER_ID"
        ),

        ECMSPCloud("EC MSP Cloud",
            "EndpointCentral MSP Cloud",
            "YOUR_ECMSPCLOUD_FIREBASE_PROJECT_ID",
            "YOUR_ECMSPCLOUD_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_ecmspcloud_apiKey,
            "YOUR_ECMSPCLOUD_FIREBASE_SENDER_ID"
        ),

        // Placeholders in Firebase's formats (an app id that names its sender, a 39-character API
        // key), as the program's: Firebase checks them before it fetches a push token.
        PMP("PMP",
            "PatchManagerPlus",
            "pmp-onpremise-placeholder",
            "1:100000000001:android:0000000000000001",
            R.string.dc_mobileapp_fcm_pmp_apiKey,
            "100000000001"
        ),

        PMPCloud("PMP Cloud",
            "PatchManagerPlus Cloud",
            "YOUR_PMPCLOUD_FIREBASE_PROJECT_ID",
            "YOUR_PMPCLOUD_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_pmpcloud_apiKey,
            "YOUR_PMPCLOUD_FIREBASE_SENDER_ID"
        ),

        RAP("RAP",
            "RemoteAccessPlus",
            "YOUR_RAP_FIREBASE_PROJECT_ID",
            "YOUR_RAP_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_rap_apiKey,
            "YOUR_RAP_FIREBASE_SENDER_ID"
        ),

        RAPCloud("RAP Cloud",
            "RemoteAccessPlus Cloud",
            "YOUR_RAPCLOUD_FIREBASE_PROJECT_ID",
            "YOUR_RAPCLOUD_FIREBASE_APP_ID",
            R.string.dc_mobileapp_fcm_rapcloud_apiKey,
            "YOUR_RAPCLOUD_FIREBASE_SENDER_ID")
    }
}
