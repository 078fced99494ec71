/*
 * Serializable model carrying a server port string, a flag for showing a command-completion
 * message and optional prompt details, each defaulted so missing fields still decode.
 */
package com.calvodex.uem.module.rap.datamodels.sysmgr.dcApi

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class CommandPromptModel(
    val serverPort : String="",
    val showCmdCompMsg : Boolean = false,
    val userPromptDetails : UserPromptDetails? =null
) : APIModelParser {
    /**
     * Always reports the model valid with no error, whatever the field values are.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true,null)
    }
}
