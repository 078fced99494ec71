/*
 * Base for patch API callbacks that seals the framework's onSuccess and onFailure and forwards
 * them to subclass hooks. On failure, the module-wide error handler runs first if it is set, and
 * then onNewFailureResponse.
 */
package com.calvodex.uem.patchcore.util

import android.content.Context

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.patchcore.PatchCoreBuilder

abstract class PatchCoreAPIResponseParser<T : APIModelParser>(private val context: Context? = null) :
    APIResponseParser<T> {
    abstract fun onNewFailureResponse(errorModel: ErrorModel)
    abstract fun onNewSuccessResponse(response: T)

    final override fun onSuccess(response: T) {
        onNewSuccessResponse(response)
    }

    final override fun onFailure(errorModel: ErrorModel) {
        // The handler gets the stored context, which is null unless one was passed in.
        PatchCoreBuilder.errorHandling?.invoke(context, errorModel)
        onNewFailureResponse(errorModel)
    }
}
