/*
 * Serializable response model carrying an auth token; it counts as valid only when that token is
 * non-empty.
 */
package com.calvodex.uem.framework.repository.authentication.model.qr.tempauth

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class QRAuthDataModel(
    val authToken: String = ""
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // A token missing from the payload falls back to the empty default, so it fails here with
        // the shared default validation error.
        return if (authToken.isNotEmpty()) Pair(true, null)
        else ErrorParser.getDefaultErrorForFailedValidation()
    }
}
