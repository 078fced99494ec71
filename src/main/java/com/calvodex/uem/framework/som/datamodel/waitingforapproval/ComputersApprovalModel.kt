/*
 * Decodes an approval response that carries an optional status flag, and through validateModel
 * reports whether the response is usable.
 */
package com.calvodex.uem.framework.som.datamodel.waitingforapproval

import androidx.annotation.Keep
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ComputersApprovalModel(val status : Boolean? = null): APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Any non-null status passes, even false; only an absent status falls through to the
        // default validation error.
        status?.let{
            return Pair(true,null)
        }
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
