package com.calvodex.uem.framework.model.datamodels.apiresponse

/**
 * Raw transport outcome: the body on success, the HTTP error on failure.
 */
interface ApiResponse {
    fun onSuccess(apiResponse: SuccessResponse)
    /**
     * Failure gives the raw ErrorHandler, not yet parsed into an ErrorModel.
     */
    fun onFailure(errorHandler: ErrorHandler)
}
