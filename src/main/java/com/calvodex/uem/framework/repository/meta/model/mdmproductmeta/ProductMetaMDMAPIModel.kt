/*
 * Holds product metadata fields read from an API response, each optional and null by default, and
 * checks that the parsed result names a product.
 */
package com.calvodex.uem.framework.repository.meta.model.mdmproductmeta

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class ProductMetaMDMAPIModel(
    val build_number: String? = null,
    val is_demo_mode: Boolean? = null,
    val is_license_expired: Boolean? = null,
    val edition_info: String? = null,
    val is_msp: Boolean? = null,
    val dm_env: String? = null,
    val product_version: String? = null,
    val license_type: String? = null,
    val isdccloud: Boolean? = null,
    val is_maa_enabled: Boolean? = null,
    val product_name: String? = null,
): APIModelParser {
    /**
     * Passes only when product_name is present and non-empty, returning (true, null). A null name
     * and an empty name both return the shared failed-validation result, so no other field affects
     * validity.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        with(this) {
            product_name?.let {
                return if (it.isNotEmpty()) {
                    Pair(true, null)
                } else {
                    ErrorParser.getDefaultErrorForFailedValidation()
                }
            } ?: return ErrorParser.getDefaultErrorForFailedValidation()
        }
    }
}
