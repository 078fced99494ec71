/*
 * Holds the deserialized applicable-patches API response, whose patch list arrives under the JSON
 * key messageResponse, and reports through validateModel whether its status marks it successful.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Links
import com.calvodex.uem.module.pmp.datamodel.dcapi.common.Metadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicablePatchesDCAPIModel(
	val links: Links? = null,

	@SerialName("messageResponse")
	val applicablePatches: List<ApplicablePatches>? = null,
	val metadata: Metadata? = null,
	val status: String? = null,
	val totalPages: Int? = null,
	val totalRecords: Int? = null
) : APIModelParser {

	override fun validateModel() : Pair<Boolean, ErrorModel?> {
		// The match ignores case, so any status containing success, such as SUCCESS or
		// partial_success, passes, while a null status fails.
		return if (status != null && status.contains("success",true)){
			true to null
		}else{
			ErrorParser.getDefaultErrorForFailedValidation()
		}
	}
}
