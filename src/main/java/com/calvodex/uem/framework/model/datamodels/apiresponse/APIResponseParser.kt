package com.calvodex.uem.framework.model.datamodels.apiresponse

/**
 * Receives a decoded model of type T on success or the parsed error on failure.
 */
interface APIResponseParser<T> {
    /**
     * Receives the model already typed as T, unlike ApiModelResponse.
     */
    fun onSuccess(response: T)
    fun onFailure(errorModel: ErrorModel)
}
