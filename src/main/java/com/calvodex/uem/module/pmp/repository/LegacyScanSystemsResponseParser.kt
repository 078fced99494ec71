/*
 * Adapts legacy scan-systems responses for a parser written against ScanSystemsDCAPIModel. On
 * success the legacy model is converted by LegacyModelMigration and handed on.
 */
package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.ScanSystemsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.scansystems.ScanSystemsLegacyAPIModel
import com.calvodex.uem.module.pmp.datamodel.migration.LegacyModelMigration

// Converts legacy scan-systems responses to the DC API model before passing them on.
class LegacyScanSystemsResponseParser(
    private val apiResponseParser: APIResponseParser<ScanSystemsDCAPIModel>
) : APIResponseParser<ScanSystemsLegacyAPIModel> {

    override fun onSuccess(
        response: ScanSystemsLegacyAPIModel
    ) {
        apiResponseParser.onSuccess(
            LegacyModelMigration.migrateScanSystemsLegacyToDCAPI(response)
        )
    }

    /**
     * Failures need no conversion, so the ErrorModel goes straight to the wrapped parser and that
     * parser handles errors the same way for both API versions.
     */
    override fun onFailure(errorModel: ErrorModel) {
        apiResponseParser.onFailure(errorModel)
    }
}
