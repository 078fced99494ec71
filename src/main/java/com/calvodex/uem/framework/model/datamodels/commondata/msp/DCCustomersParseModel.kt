/*
 * Holds the customers decoded by DCCustomersSerializer and, as an APIModelParser, reports
 * validation.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.msp

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable(with = DCCustomersSerializer::class)
data class DCCustomersParseModel(
    val customers: List<DCCustomerInfo>
): APIModelParser {
    /**
     * Always returns (true, null), so any list, including an empty one, passes.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
