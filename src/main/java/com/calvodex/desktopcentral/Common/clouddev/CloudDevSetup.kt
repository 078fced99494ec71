/*
 * Shows a cancelable dialog for editing a development server URL, prefilled from shared
 * preferences under the dev_server_url key. Proceed saves a non-empty value, reports it through
 * CloudSettingsConfigured and closes the dialog. Dismissing the dialog with back or an outside tap
 * never calls the callback.
 */
package com.calvodex.desktopcentral.Common.clouddev

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.patchmanagerplus.R

class CloudDevSetup {
    fun setDevServerUrl(context: Context, cloudSettingsConfigured: CloudSettingsConfigured){
        var alertDialog = Dialog(context)
        alertDialog!!.setContentView(R.layout.cloud_dev_server_setup_dialog)
        alertDialog!!.setCancelable(true)
        var serverUrl = alertDialog.findViewById<EditText>(R.id.serverUrlET)
        var server = SharedPrefHelper.getInstance(context).getString(context.getString(R.string.dev_server_url), "")
        serverUrl.setText(server)
        alertDialog.findViewById<View>(R.id.proceedTV).setOnClickListener {
            // Empty input shows a toast and leaves the dialog open; the text is not trimmed, so
            // whitespace alone passes this check.
            if(serverUrl.text.toString().isNullOrEmpty()){
                Toast.makeText(context, "Server Url cannot be empty", Toast.LENGTH_SHORT).show()
            }else{
                val url = serverUrl.text.toString()
                SharedPrefHelper.putString(context, R.string.dev_server_url, url)
                Toast.makeText(context, "Server $url saved.", Toast.LENGTH_SHORT).show()
                // The callback runs after the value is written and before dismiss, while the
                // dialog is still showing.
                cloudSettingsConfigured.onCloudServerSaved(url)
                alertDialog.dismiss()
            }
        }
        alertDialog!!.show()
    }
}
