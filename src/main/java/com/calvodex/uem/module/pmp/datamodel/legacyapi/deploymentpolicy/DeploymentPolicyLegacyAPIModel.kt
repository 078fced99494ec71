/*
 * Serializable legacy response that validateModel judges by status alone: a status containing
 * "success" passes, while any other or null status returns the default failed-validation error.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.deploymentpolicy

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlin.Pair
import kotlinx.serialization.Serializable

@Serializable
data class DeploymentPolicyLegacyAPIModel(
	val message_response: MessageResponse?= null,
	val message_type: String= "",
	val message_version: String= "",
	val status: String?= null
) : APIModelParser {
	override fun validateModel(): Pair<Boolean, ErrorModel?> {
		return if(status != null){
			// This is a case-insensitive substring test, so "SUCCESS" and "success_partial" both
			// pass.
			if (status.contains("success", true)) {
				Pair(true, null)
			} else {
				ErrorParser.getDefaultErrorForFailedValidation()
			}
		}else{
			ErrorParser.getDefaultErrorForFailedValidation()
		}
	}
}
