/*
 * Holds the decoded shut-down reply and its nested parameters. validateModel succeeds whenever
 * remoteShutdownParams is present, even with an empty oprMsg; otherwise it returns the shared
 * default validation error.
 */
package com.calvodex.uem.module.rap.actionmodels.response

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Reply of the shut down now request; valid when it carries remoteShutdownParams.
 */
@Serializable
data class ShutdownRelatedActionDCAPIModel(
    val remoteShutdownParams: RemoteShutdownParams? = null
) : APIModelParser {
    override fun validateModel(): Pair<Boolean, ErrorModel?> =
        if (remoteShutdownParams != null) Pair(true, null) else ErrorParser.getDefaultErrorForFailedValidation()
}

/**
 * oprMsg defaults to an empty string when the key is absent.
 */
@Serializable
data class RemoteShutdownParams(
    val oprMsg: String = ""
)
