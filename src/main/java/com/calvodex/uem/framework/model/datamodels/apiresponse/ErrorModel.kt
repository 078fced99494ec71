/*
 * Pairs a server-side Enums.Error with an HttpError; both have defaults, so ErrorModel() is a
 * complete unknown-error value.
 */
package com.calvodex.uem.framework.model.datamodels.apiresponse

import com.calvodex.uem.framework.helper.Enums

data class ErrorModel(

    var serverError : Enums.Error = Enums.Error.UNKNOWN_ERROR,

    var httpError : HttpError = HttpError()

)
