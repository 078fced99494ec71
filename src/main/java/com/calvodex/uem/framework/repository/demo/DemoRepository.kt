/*
 * Sends a product demo request to the creator URL taken from the product details, and adapts the
 * network layer's callbacks to the caller's listener. Successes pass through unchanged. Failures
 * are turned into an ErrorModel, logged together with the request params, and then reported to the
 * listener.
 */
package com.calvodex.uem.framework.repository.demo

import com.calvodex.uem.framework.demo.DemoProductDetails
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.HttpError
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.APIServiceWrapper

object DemoRepository {
	
	suspend fun sendProductDemo(
		productDetails: DemoProductDetails,
		data: Map<String, String>,
		apiResponseListener: ApiResponseListener,
		params: Map<String, String> = mapOf(),
		headers: Map<String, String> = mapOf()
	) {
		// A local adapter is needed because the wrapper expects an ApiResponse callback, while
		// callers listen through ApiResponseListener.
		val handler = object : ApiResponse {
			override fun onSuccess(apiResponse: SuccessResponse) {
				apiResponseListener.onSuccess(apiResponse)
			}
			
			override fun onFailure(errorHandler: ErrorHandler) {
				val errorModel = ErrorModel(
					ErrorParser.parseError(errorHandler.actualError),
					HttpError(errorHandler.errorCode, errorHandler.errorDescription)
				)
				
				// The log call runs before the listener is notified, so the entry is written even
				// if the listener's onFailure throws.
				APIServiceModelHandler.addErrorLog(errorModel, "sendDemoRequest", params)
				apiResponseListener.onFailure(errorModel)
			}
		}
		
		
		APIServiceWrapper.sendDemoRequest(productDetails.creatorUrl, data, handler,params,headers)
	}
}
