/*
 * Two-case result type: Success carries a SuccessResponse, Error carries an ErrorModel.
 */
package com.calvodex.uem.framework.model.datamodels.apiresponse

sealed class ApiResponseSealed {
    data class Success(val data: SuccessResponse) : ApiResponseSealed()
    data class Error(val error: ErrorModel) : ApiResponseSealed()
}
