/*
 * Receives the result of QR login parsing: the parsed auth model, or the raw scanned text with an
 * error cause.
 */
package com.calvodex.uem.laaf.ui.oplogin.qr

import com.calvodex.uem.framework.model.datamodels.commondata.authentication.qr.TempAuthDataModel

interface QRLoginDelegate {
    fun onQRDataSuccessfullyParsed(tempAuthDataModel: TempAuthDataModel)
    fun onQRDataParsingFailed(qrData: String, errorCause: String)
}
