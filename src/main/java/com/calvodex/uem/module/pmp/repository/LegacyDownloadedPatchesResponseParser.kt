/*
 * Sits between a legacy downloaded-patches request and code written for the DC API
 * downloaded-patches model. It is built with the target parser, and each callback forwards to it
 * exactly once: success after migration, failure directly.
 */
package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.downloadedpatches.DownloadedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.downloadedpatches.DownloadedPatchesLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.migration.LegacyModelMigration

// Converts legacy downloaded-patches responses to the DC API model before passing them on.
class LegacyDownloadedPatchesResponseParser(
    private val apiResponseParser: APIResponseParser<DownloadedPatchesDCAPIModel>
) : APIResponseParser<DownloadedPatchesLegacyAPIModel> {

    override fun onSuccess(
        response: DownloadedPatchesLegacyAPIModel
    ) {
        // The wrapped parser never sees the legacy model, only the result of
        // migrateDownloadedPatchesLegacyToDCAPI, and only if that call returns normally.
        apiResponseParser.onSuccess(
            LegacyModelMigration.migrateDownloadedPatchesLegacyToDCAPI(
                response
            )
        )
    }

    override fun onFailure(
        errorModel: ErrorModel
    ) {
        apiResponseParser.onFailure(errorModel)
    }

}
