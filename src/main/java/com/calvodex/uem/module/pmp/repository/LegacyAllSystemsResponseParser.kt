/*
 * Wraps a parser that expects the DC API all-systems model, so legacy all-systems responses reach
 * it in that shape. The legacy model is migrated first and only the converted result is delivered.
 */
package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.allsystems.AllSystemsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.migration.LegacyModelMigration

// Converts legacy all-systems responses to the DC API model before passing them on.
class LegacyAllSystemsResponseParser(
    private val apiResponseParser: APIResponseParser<AllSystemsModelDCAPIModel>
) : APIResponseParser<AllSystemsLegacyAPIModel> {

    override fun onSuccess(
        response: AllSystemsLegacyAPIModel
    ) {
        apiResponseParser.onSuccess(
            LegacyModelMigration.migrateAllSystemsLegacyApiToDCAPI(response)
        )
    }

    /**
     * Errors skip migration and reach the wrapped parser unchanged, so callers see the same
     * ErrorModel on both API versions.
     */
    override fun onFailure(errorModel: ErrorModel) {
        apiResponseParser.onFailure(errorModel)
    }
}
