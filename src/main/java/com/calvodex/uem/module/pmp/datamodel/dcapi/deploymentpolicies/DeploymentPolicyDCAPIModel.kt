/*
 * Decodes a deployment-policy API response into template lists and a default template ID;
 * validateModel then decides whether the decoded result is usable.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DeploymentPolicyDCAPIModel(
    val createdByOthers: List<TemplateModel> = emptyList(),
    val defaultTempID: String? = null,
    @SerialName("selfCreated")
    val createdByMe: List<TemplateModel> = emptyList(),
    @Transient
    val systemCreated: List<String>? = null
) : APIModelParser {

    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // Only defaultTempID decides validity, so empty template lists still pass.
        if (defaultTempID != null) {
            return Pair(true, null)
        }
        return ErrorParser.getDefaultErrorForFailedValidation()
    }
}
