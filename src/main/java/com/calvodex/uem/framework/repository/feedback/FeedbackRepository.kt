/*
 * Sends a feedback feed for the given product through the network wrapper, with the same callback
 * adaptation as the demo repository. Successes go straight to the listener. Failures become an
 * ErrorModel, which is logged and then reported to the listener.
 */
package com.calvodex.uem.framework.repository.feedback

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.HttpError
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.model.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.framework.network.APIServiceWrapper

object FeedbackRepository {
	suspend fun sendFeedback(
		productName: Enums.ProductName,
		feed: FeedbackFeed,
		apiResponseListener: ApiResponseListener,
		params: Map<String, String> = mapOf(),
		headers: Map<String, String> = mapOf()
	) {
		val handler = object : ApiResponse {
			override fun onSuccess(apiResponse: SuccessResponse) {
				apiResponseListener.onSuccess(apiResponse)
			}
			
			override fun onFailure(errorHandler: ErrorHandler) {
				// The parsed underlying error is combined with the HTTP code and its description,
				// so listeners receive all of it in one model.
				val errorModel = ErrorModel(
					ErrorParser.parseError(errorHandler.actualError),
					HttpError(errorHandler.errorCode,errorHandler.errorDescription)
				)
				// Failures are logged under the "sendDemoRequest" label, the same label the demo
				// repository uses, so log entries from both calls share that name.
				APIServiceModelHandler.addErrorLog(errorModel, "sendDemoRequest", params)
				apiResponseListener.onFailure(errorModel)
			}
		}
		
		APIServiceWrapper.sendFeedbackRequest(productName, feed,handler,params, headers)
	}
}
