/*
 * Lets a consumer of the DC API applicable-patches model receive legacy all-patches results.
 * Successful legacy models pass through LegacyModelMigration and go to the wrapped parser, while
 * failures are forwarded with the same ErrorModel.
 */
package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.allpatches.AllPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.migration.LegacyModelMigration

// Converts legacy all-patches responses to the DC API model before passing them on.
class LegacyAllPatchesResponseParser(
    private val apiResponseParser: APIResponseParser<ApplicablePatchesDCAPIModel>
) : APIResponseParser<AllPatchesLegacyAPIModel> {
    override fun onSuccess(
        response: AllPatchesLegacyAPIModel
    ) {
        // Migration runs inside this callback, so if it throws, the wrapped parser receives
        // neither onSuccess nor onFailure.
        apiResponseParser.onSuccess(
            LegacyModelMigration.migrateAllPatchesLegacyToDCAPI(response)
        )
    }

    override fun onFailure(
        errorModel: ErrorModel
    ) {
        apiResponseParser.onFailure(errorModel)
    }
}
