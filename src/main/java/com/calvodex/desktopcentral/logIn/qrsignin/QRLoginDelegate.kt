/*
 * Callback for checkIfQRHasValidDetails: the parsed model on success, otherwise the raw scanned
 * text plus a message.
 */
package com.calvodex.desktopcentral.logIn.qrsignin

import com.calvodex.desktopcentral.logIn.qrsignin.model.TempAuthDataModel

interface QRLoginDelegate {
    fun onQRDataSuccessfullyParsed(tempAuthDataModel: TempAuthDataModel)
    fun onQRDataParsingFailed(qrData: String?, errorCause: String?)
}
