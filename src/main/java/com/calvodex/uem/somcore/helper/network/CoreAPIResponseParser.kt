/*
 * Routes framework callbacks to subclass hooks. The overrides are final, so subclasses cannot skip
 * the shared failure step.
 */
package com.calvodex.uem.somcore.helper.network

import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.somcore.sombuilder.BuilderData

abstract class CoreAPIResponseParser< T : APIModelParser>(
    private val context: Context
) : APIResponseParser<T> {

    final override fun onSuccess(response: T) {
        onNewSuccessResponse(response)
    }

    final override fun onFailure(errorModel: ErrorModel) {
        // The global handler registered through SomCoreBuilder runs first, if one is set, before
        // the subclass sees the error.
        BuilderData.errorHandling?.invoke(context, errorModel)
        onNewFailureResponse(errorModel)
    }

    abstract fun onNewSuccessResponse(response: T)

    abstract fun onNewFailureResponse(errorModel: ErrorModel)

}
