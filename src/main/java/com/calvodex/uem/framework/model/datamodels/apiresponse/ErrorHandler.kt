/*
 * Flat error record that ErrorParser.toErrorHandler fills from an ErrorModel; every field has a
 * default, so any subset can be passed.
 */
package com.calvodex.uem.framework.model.datamodels.apiresponse

data class ErrorHandler(
    val errorCode: Int = 0,
    val errorDescription: String = "",
    var actualError: String = "Unknown Error",
    var additionalStatusCode: Int = 0,
    var additionalStatusCodeString: String = "",
    val additionalErrorMessage: String = ""
)
