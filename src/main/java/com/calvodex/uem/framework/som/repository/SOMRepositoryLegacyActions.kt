/*
 * SOMRepositoryLegacyActionParser receives parser callbacks for the legacy action reply and
 * forwards them to a parser that expects the DC API model. The three subclasses add nothing; they
 * give uninstall, install and remove each a type of their own.
 */
package com.calvodex.uem.framework.som.repository

import com.calvodex.uem.framework.model.actionmodel.common.dcapiactions.ActionDcAPIModel
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel

/**
 * Hands a legacy action reply to a parser that expects the DC API model, carrying over the
 * status of the action on the computers.
 */
open class SOMRepositoryLegacyActionParser(
    private val apiResponseParser: APIResponseParser<ActionDcAPIModel>
) : APIResponseParser<ActionLegacyAPIModel> {
    override fun onSuccess(response: ActionLegacyAPIModel) {
        // The status comes from the computers part of the reply, then from the envelope status,
        // and finally falls back to "". For example, with no computers status and an envelope
        // status of "success", the result is ActionDcAPIModel(status = "success").
        apiResponseParser.onSuccess(
            ActionDcAPIModel(status = response.response?.computers?.status ?: response.status ?: "")
        )
    }

    override fun onFailure(errorModel: ErrorModel) {
        // Failures pass through with the same ErrorModel.
        apiResponseParser.onFailure(errorModel)
    }
}

class SOMRepositoryUninstallAgentWithLegacyAPI(apiResponseParser: APIResponseParser<ActionDcAPIModel>) :
    SOMRepositoryLegacyActionParser(apiResponseParser)

class SOMRepositoryInstallAgentWithLegacyAPI(apiResponseParser: APIResponseParser<ActionDcAPIModel>) :
    SOMRepositoryLegacyActionParser(apiResponseParser)

class SOMRepositoryRemoveAgentWithLegacyAPI(apiResponseParser: APIResponseParser<ActionDcAPIModel>) :
    SOMRepositoryLegacyActionParser(apiResponseParser)
