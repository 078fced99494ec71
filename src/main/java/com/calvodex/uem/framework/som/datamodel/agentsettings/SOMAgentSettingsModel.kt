/*
 * Holds agent settings decoded with kotlinx.serialization, where each field may be missing and
 * then defaults to null, and implements validateModel to check that the uninstall restriction flag
 * was decoded.
 */
package com.calvodex.uem.framework.som.datamodel.agentsettings

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class SOMAgentSettingsModel(
    val isAgentTerminationRestricted: Boolean? = null,
    val isAgentUninstallRestricted: Boolean? = null,
    val agentUninstallRestrictType: Int? = null,
): APIModelParser {
    // The model counts as valid only when the uninstall restriction flag is present
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // The other two fields are never checked, so a payload carrying only the uninstall flag
        // passes, even when it is false.
        return if (isAgentUninstallRestricted != null){
            Pair(true,null)
        }else ErrorParser.getDefaultErrorForFailedValidation()
    }
}
