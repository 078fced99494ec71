/*
 * Decides whether a flow may continue by matching this build (MSP or enterprise) against the
 * server type. Each path calls exactly one of onProceed or onNotProceed. When the app and server
 * do not match, onNotProceed runs first, and then an indefinite orange snackbar offers to open the
 * other app's store listing. For an MSP app talking to an MSP server that fails
 * Utilities.isMSPCompatible, a warning snackbar with no action is shown instead.
 */
package com.calvodex.desktopcentral.msp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.patchmanagerplus.R

object MSPRedirectionWorkflow {
    @JvmStatic
    fun checkMspRedirection(context: Context, isMspServer: Boolean, snackbarLayout: View, onProceed: () -> Unit, onNotProceed: () -> Unit) {
        // The build, not the server, picks the branch; each branch then checks isMspServer against
        // it.
        if (BuildConfigConstants.isDCMSP(context)) {
            onMspApp(context, isMspServer, snackbarLayout, onProceed, onNotProceed)
        } else {
            onEnterpriseApp(context, isMspServer, snackbarLayout, onProceed, onNotProceed)
        }
    }
    
    private fun onEnterpriseApp(context: Context, isMsp: Boolean, snackbarLayout: View, onProceed: () -> Unit, onNotProceed: () -> Unit) {
        // An enterprise build facing an MSP server must not proceed; it offers the MSP app
        // instead.
        if (isMsp) {
            onNotProceed()
            val message = context.getString(R.string.dc_mobileapp_redirect_to_msp)
            redirectToCorrectApp(context, message, {
                // The market: scheme is tried first; if no activity handles it, the same listing
                // is opened through the https Play Store URL.
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calvodex.desktopcentralmsp"))
                    )
                } catch (anfe: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calvodex.desktopcentralmsp"))
                    )
                }
            }, snackbarLayout)
        } else {
            onProceed()
        }
    }
    
    private fun onMspApp(context: Context, isMsp: Boolean, snackbarLayout: View, onProceed: () -> Unit, onNotProceed: () -> Unit) {
        // An MSP build facing a non-MSP server must not proceed; it offers the enterprise app
        // instead.
        if (!isMsp) {
            onNotProceed()
            val message = context.getString(R.string.dc_mobileapp_redirect_to_enterprise)
            redirectToCorrectApp(context, message, {
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calvodex.desktopcentral"))
                    )
                } catch (anfe: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calvodex.desktopcentral"))
                    )
                }
            }, snackbarLayout)
        } else if (!Utilities.isMSPCompatible(context)) {
            onNotProceed()
            // 100225 is passed as the format argument of the warning string. LENGTH_INDEFINITE
            // keeps the message up until it is dismissed or replaced.
            val snackbar = Snackbar.make(snackbarLayout, context.getString(R.string.dc_mobileapp_msp_server_version_warn, 100225), Snackbar.LENGTH_INDEFINITE)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
            snackbar.show()
        } else {
            onProceed()
        }
    }
    
    /**
     * The lambdas passed by callers become the snackbar's action listener, which fires when the
     * user taps the "click here" text.
     */
    private fun redirectToCorrectApp(context: Context, message: String, onClickListener: View.OnClickListener, snackbarLayout: View) {
        val snackbar = Snackbar.make(snackbarLayout, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(context.getString(R.string.dc_mobileapp_click_here), onClickListener)
            snackbar.setActionTextColor(ContextCompat.getColor(context, com.zoho.assist.ui.streaming.R.color.white))
            snackbar.view.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
        snackbar.show()
    }
}
