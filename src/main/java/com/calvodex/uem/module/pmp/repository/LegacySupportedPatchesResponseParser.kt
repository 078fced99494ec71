/*
 * Lets code that consumes SupportedPatchesDCAPIModel receive legacy supported-patches responses
 * unchanged in its handling. The wrapped parser is supplied at construction. Success converts then
 * forwards, and failure forwards the ErrorModel as is.
 */
package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.supportedpatches.SupportedPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.migration.LegacyModelMigration

// Converts legacy supported-patches responses to the DC API model before passing them on.
class LegacySupportedPatchesResponseParser(
    private val apiResponseParser: APIResponseParser<SupportedPatchesDCAPIModel>
) : APIResponseParser<SupportedPatchesLegacyAPIModel> {
    /**
     * The conversion happens synchronously within this callback before the wrapped parser is
     * invoked with the migrated model.
     */
    override fun onSuccess(
        response: SupportedPatchesLegacyAPIModel
    ) {
        apiResponseParser.onSuccess(
            LegacyModelMigration.migrateSupportedPatchesLegacyToDCAPI(response)
        )
    }

    override fun onFailure(
        errorModel: ErrorModel
    ) {
        apiResponseParser.onFailure(errorModel)
    }
}
