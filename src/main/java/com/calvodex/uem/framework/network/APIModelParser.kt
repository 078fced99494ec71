package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel

/**
 * A serializable response model that says whether the decoded body is a success; on failure
 * the second value carries the error.
 */
interface APIModelParser {
    /**
     * Runs after decoding, since a body that decodes can still report failure.
     */
    fun validateModel(): Pair<Boolean, ErrorModel?>
}
