/*
 * Shows a Compose QR scanner in a given view, checks whether scanned text is JSON carrying login
 * details, and records whether login was done by QR. openQRReader passes raw scanned text to the
 * caller, which can hand it to checkIfQRHasValidDetails. That method reports through a
 * QRLoginDelegate, and updateQRLoginInDataPersistence writes the result to shared preferences.
 * qrDetected is state shared by every scanner opened here.
 */
package com.calvodex.desktopcentral.logIn.qrsignin

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.logIn.qrsignin.model.TempAuthDataModel
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.framework.qrcore.QrScannerScreen
import com.calvodex.uem.framework.model.qrdatamodel.QRReaderUIData

object QRHelper {

    /**
     * While true, openQRReader drops scanned codes; nothing in this object sets it.
     */
    var qrDetected = false

    fun openQRReader(qrView: ComposeView,
                     onBackClicked: () -> Unit,
                     onQRCodeScanned: (String) -> Unit,
                     serverVersion: String = "latest") {

        // The match ignores case, so "Latest" gets the plain text, while "11.2" is formatted into
        // the versioned text.
        val bottomInfo = when (serverVersion.lowercase()) {
            "latest" -> qrView.context.getString(R.string.dc_mobileapp_qr_bottom_info_latest)
            else -> qrView.context.getString(R.string.dc_mobileapp_qr_bottom_info, serverVersion);
        }

        qrView.apply {
            // The composition is disposed when the hosting view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                val qrUIValues = QRReaderUIData(
                    topInfoString = qrView.context.getString(R.string.dc_mobileapp_qr_top_info),
                    bottomInfoString =  bottomInfo
                )


                QrScannerScreen(
                    data = qrUIValues,
                    onQRCodeScanned = { qrContent ->

                        if (!qrDetected) {
                            onQRCodeScanned(qrContent)
                        }

                    },
                    onBackButtonClick = {
                        onBackClicked.invoke()
                    }
                )
            }
        }

    }

    /**
     * Context:
     * QR Code can be scanned from anywhere without having knowledge of its true meaning. This is done by
     * parsing the qr JSON body and checking if it has valid details.
     */

    fun checkIfQRHasValidDetails(serverDetails: String, qrLoginDelegate: QRLoginDelegate) {
        try {
            val data = TempAuthDataModel().parseJSON(serverDetails)
            // parseJSON leaves these fields null only when the text is not a JSON object. Missing
            // keys become empty strings through optString, and those pass these checks.
            if (data.tempAuthToken != null && data.serverIP != null && data.serverPort != null && data.serverFQDN != null) {
                qrLoginDelegate.onQRDataSuccessfullyParsed(data)
            } else {
                qrLoginDelegate.onQRDataParsingFailed(
                    serverDetails,
                    "Scan a valid QR code"
                )
            }
        } catch (exception: Exception) {
            // This is also reached if the success callback throws, so that error is reported as a
            // failed scan.
            qrLoginDelegate.onQRDataParsingFailed(
                serverDetails,
                "Scan a valid QR code"
            )
        }
    }

    fun updateQRLoginInDataPersistence(context: Context, isQRLogin:Boolean) {
        SharedPrefHelper.putBoolean(context, R.string.is_login_done_by_qr, isQRLogin)

        // Turning QR login off also overwrites the stored server IP with an empty string.
        if (!isQRLogin) {
            SharedPrefHelper.putString(context, R.string.server_ip, "")
        }
    }
}
