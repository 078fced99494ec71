/*
 * Top-level functions that start device actions on a coroutine launched in the caller's scope:
 * patch scan, scan of all devices, agent uninstall and removal, power options and wake-on-LAN.
 * Most of them build a JSON body with a helper, call a repository, and wrap the typed response in
 * an anonymous APIResponseParser. That parser turns success into a SuccessResponse message for the
 * caller's ApiResponseListener and passes any ErrorModel through unchanged. The functions share no
 * state, so each call stands on its own.
 */
package com.calvodex.patchmanagerplus.ui.action

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.model.actionmodel.common.dcapiactions.ActionDcAPIModel
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.module.pmp.helper.action.PatchActionUtil
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.module.rap.action.ToolsActionRepository
import com.calvodex.uem.module.rap.actionmodels.response.ShutdownRelatedActionDCAPIModel
import com.calvodex.uem.module.rap.helper.RAPActionsHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the scan body for the given resource IDs using the legacy API version, matching the
 * ActionLegacyAPIModel the parser expects.
 */
fun initiatePatchScan(
    scope: CoroutineScope,
    resID: List<String>,
    apiResponse: ApiResponseListener
) {
    scope.launch {
        val body = PatchActionUtil.constructBodyForScanAction(resID, APIVersion.LEGACY_API)
        PMPRepository.scanDevice(apiResponseParser = object : APIResponseParser<ActionLegacyAPIModel> {
            override fun onSuccess(response: ActionLegacyAPIModel) {
                // The message falls back to "Success" when the response, its computers block or
                // the status is null.
                apiResponse.onSuccess(
                    SuccessResponse(message = response.response?.computers?.status ?: "Success")
                )
            }

            override fun onFailure(errorModel: ErrorModel) {
                apiResponse.onFailure(errorModel)
            }

        }, jsonObjectAsString = body)
    }
}

/**
 * Takes no resource IDs and sends an empty string as the body, so the request carries no device
 * selection.
 */
fun initiatePatchScanAll(
    scope: CoroutineScope,
    apiResponse: ApiResponseListener
) {
    scope.launch {
        PMPRepository.scanAllDevice(apiResponseParser = object : APIResponseParser<ActionLegacyAPIModel> {
            override fun onSuccess(response: ActionLegacyAPIModel) {
                // Uses the same null fallback as initiatePatchScan.
                apiResponse.onSuccess(
                    SuccessResponse(message = response.response?.computers?.status ?: "Success")
                )
            }

            override fun onFailure(errorModel: ErrorModel) {
                apiResponse.onFailure(errorModel)
            }

        }, jsonObjectAsString = "")
    }
}


/**
 * Passes resID and params straight to SOMRepository with no body built here.
 */
fun initiateUninstallAgent(
    scope: CoroutineScope,
    params: Map<String, String>,
    resID: List<String>,
    apiResponse: ApiResponseListener
) {
    scope.launch {
        SOMRepository.uninstallAgent(resID, params, apiResponseParser = object : APIResponseParser<ActionDcAPIModel> {
            override fun onSuccess(response: ActionDcAPIModel) {
                // Uses response.status as the message with no fallback, unlike the scan and power
                // functions.
                apiResponse.onSuccess(SuccessResponse(message = response.status))
            }

            override fun onFailure(errorModel: ErrorModel) {
                apiResponse.onFailure(errorModel)
            }

        })
    }
}

/**
 * Same flow as initiateUninstallAgent, but calls SOMRepository.removeAgent.
 */
fun initiateRemoveAgent(
    scope: CoroutineScope,
    params: Map<String, String>,
    resID: List<String>,
    apiResponse: ApiResponseListener
) {
    scope.launch {
        SOMRepository.removeAgent(resID, params, apiResponseParser = object : APIResponseParser<ActionDcAPIModel> {
            override fun onSuccess(response: ActionDcAPIModel) {
                apiResponse.onSuccess(SuccessResponse(message = response.status))
            }

            override fun onFailure(errorModel: ErrorModel) {
                apiResponse.onFailure(errorModel)
            }

        })
    }
}

/**
 * One function serves every power option: the action's name and its operationType string go into
 * the body, so the body alone selects the operation.
 */
fun initiatePowerActions(
    scope: CoroutineScope,
    action: SupportedAction,
    params: Map<String, String>,
    resID: List<String>,
    apiResponse: ApiResponseListener
) {
    scope.launch {
        val body = RAPActionsHelper.constructBodyForPowerOptions(
            actionName = action.name,
            operationType = action.operationType.toString(),
            resId = resID
        )

        // Every power option goes through shutdownToolsAction, and params ride alongside the body.
        ToolsActionRepository.shutdownToolsAction(
            params, apiResponseParser = object : APIResponseParser<ShutdownRelatedActionDCAPIModel> {
                override fun onSuccess(response: ShutdownRelatedActionDCAPIModel) {
                    // The message comes from remoteShutdownParams.oprMsg, or "Success" when it is
                    // missing.
                    apiResponse.onSuccess(SuccessResponse(message = response.remoteShutdownParams?.oprMsg ?: "Success"))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    apiResponse.onFailure(errorModel)
                }

            }, jsonObjectAsString = body
        )
    }
}

/**
 * Unlike the other actions, this one has no adapter of its own.
 */
fun initiateWoLAction(
    scope: CoroutineScope,
    params: Map<String, String>,
    resID: List<String>,
    apiResponse: ApiResponseListener
) {
    scope.launch {
        val body = RAPActionsHelper.constructBodyForWOLOption(resId = resID)
        // The caller's listener goes directly to the repository, so the repository sets the
        // success message and error handling.
        ToolsActionRepository.wakeOnLan(
            params,
            apiResponse = apiResponse,
            jsonObjectAsString = body
        )
    }
}
