/*
 * The same two callbacks as ApiModelResponse: an APIModel on success and an ErrorModel on failure.
 */
package com.calvodex.uem.framework.model.datamodels.apiresponse

import com.calvodex.uem.framework.network.APIModel

interface ApiModelResponseListener {
    fun onSuccess(model: APIModel)
    fun onFailure(errorModel: ErrorModel)
}
