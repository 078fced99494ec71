/*
 * Serializable API response model whose defaulted fields let missing JSON keys still decode;
 * validateModel then accepts it only when clientID is non-empty.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.actions.downloadpatch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class DownloadPatchDCAPIModel(
    val clientID: String = "",
    val listener: Int = 0,
    val ticket: String = "",
    val useSsl: Boolean = false,
    val wsPort: String = "",
    val wssPort: String = "",

    val response: String = "",
    val status: String? = null,
    val errorCode: String? = null,
    val errorDescription: String? = null,
): APIModelParser{

    /**
     * Only clientID is checked, so status and errorCode never change the result.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        if(clientID.isNotEmpty()){
            return Pair(true, null)
        }
        // An empty clientID, including the default for an absent key, returns ErrorParser's
        // failed-validation pair.
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
