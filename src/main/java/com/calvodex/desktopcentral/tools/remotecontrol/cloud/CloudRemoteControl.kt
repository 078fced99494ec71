/*
 * Launches a remote-access streaming session from a cloud connect request, identifying the user by
 * name and email read from the app's private shared preferences.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.cloud

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.model.CloudRdsConnectData
import com.calvodex.patchmanagerplus.R
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.assist.ui.streaming.streaming.view.StreamScreenArgs

class CloudRemoteControl {
    companion object{
        @JvmStatic
        fun startRemoteSupport(context: Context,data : CloudRdsConnectData){
            try{
                val uuid: String?
                val email: String?
                val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE)
                // Missing values fall back to empty strings.
                uuid = sharedPreferences.getString(context.getString(R.string.user_name), "")
                email = sharedPreferences.getString(context.getString(R.string.email), "")
                // With an empty session key nothing launches and nothing is reported.
                if(data.sessionKey.isNotEmpty()){
                    StreamScreenArgs(uuid, email, data.sessionKey, ConnectionMode.REMOTE_ACCESS, src = null).launch(context)
                }
            }catch (err : Exception){
                // Any failure is only logged at debug level, never rethrown, so callers get no
                // error signal.
                Log.d("RDS_CONNECT_CLOUD",err.toString())
            }
        }
    }
}
