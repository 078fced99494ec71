/*
 * Serializable holder of dashboard counts and a new-detection flag. Every field has a default, so
 * absent keys decode as null, 0 or false, and validateModel always returns true with a null error.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.summaryserver

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class SSDashboardTopCountModel(
    val waitingForApprovalCount: String? = null,
    val probeCount: Int = 0,
    val managedComputerCount: Int = 0,
    val isNewlyDetected: Boolean = false
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // No mandatory fields to validate
        return Pair(true, null)
    }
}
