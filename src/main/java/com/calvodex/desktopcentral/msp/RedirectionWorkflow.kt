package com.calvodex.desktopcentral.msp

import android.content.Context
import android.view.View

/**
 * The check after a sign-in that the server suits this app: an MSP server belongs to the MSP app
 * and an enterprise server to the enterprise app (MSPRedirectionWorkflow); the sign-in goes on
 * only when it does.
 */
object RedirectionWorkflow {
    @JvmStatic
    fun checkAppRedirection(
        context: Context, isMsp: Boolean, productName: String?, snackbarLayout: View,
        proceedLogin: () -> Unit, doLogout: () -> Unit
    ) {
        // productName is not passed on. The MSP check receives only isMsp, the snackbar layout and
        // the two callbacks.
        MSPRedirectionWorkflow.checkMspRedirection(context, isMsp, snackbarLayout, proceedLogin, doLogout)
    }
}
