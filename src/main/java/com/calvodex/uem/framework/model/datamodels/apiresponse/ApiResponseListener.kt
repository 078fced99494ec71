package com.calvodex.uem.framework.model.datamodels.apiresponse

/**
 * Outcome of a request that fetches no model: the body on success, the parsed error on failure.
 */
interface ApiResponseListener {
    fun onSuccess(successResponse: SuccessResponse)
    /**
     * Unlike ApiResponse, failure here gives a parsed ErrorModel.
     */
    fun onFailure(errorModel: ErrorModel)
}
