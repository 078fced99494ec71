package com.calvodex.uem.framework.model.datamodels.apiresponse

/**
 * HTTP status of a failed call; 0 and "" when no response was involved.
 */
data class HttpError(
    val statusCode: Int = 0,
    val responseErrorMessage: String = ""
)
