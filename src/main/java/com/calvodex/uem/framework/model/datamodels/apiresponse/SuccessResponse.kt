package com.calvodex.uem.framework.model.datamodels.apiresponse

/**
 * A successful reply: HTTP status and body text. additionalStatusCode lets a handler tag the
 * reply before passing it on.
 */
data class SuccessResponse(
    val statusCode: Int = 200,
    val message: String = "",
    var actualMessage: String = message,
    var additionalStatusCode: Int = 0
)
