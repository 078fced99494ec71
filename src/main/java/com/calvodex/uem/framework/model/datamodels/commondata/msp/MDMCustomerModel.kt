/*
 * Serializable response pairing a customer list with its metadata; either falls back to an empty
 * default when absent.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.msp

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class MDMCustomerModel(
    val customers: List<Customer> = listOf(),
    val metadata: Metadata = Metadata(),
) : APIModelParser{
    /**
     * Reports success with no error for any contents, even an empty customer list.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }

}
