/*
 * Sends a device action chosen from SOMSupportedActions to the server through SOMRepository and
 * reports the outcome to the caller's ApiResponseListener. sendActionCommand is the only public
 * entry point. Each private helper launches its own coroutine on the main dispatcher and passes an
 * anonymous CoreAPIResponseParser built with the given Context. That parser turns success into a
 * fixed "Action Initiated Successfully" message and passes failure on as the unchanged ErrorModel.
 * The agent actions hand the resource IDs and params straight to the repository, while approve and
 * decline first turn the IDs into a JSON body; no state is kept between calls.
 */
package com.calvodex.uem.somcore.actions

import android.content.Context
import com.calvodex.uem.framework.model.actionmodel.common.dcapiactions.ActionDcAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.som.actionutil.SOMActionsHelper
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputersApprovalModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.somcore.helper.network.CoreAPIResponseParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SOMActionUtils {

    /**
     * Returns at once without a result; the outcome reaches the caller later, through exactly one
     * onSuccess or onFailure call on apiResponse for each dispatched action.
     */
    fun sendActionCommand(
        context: Context,
        resIDs: List<String>,
        action: SOMSupportedActions,
        params: Map<String, String>,
        apiResponse: ApiResponseListener
    ) {

        when (action) {
            SOMSupportedActions.INSTALL_AGENT -> {
                initiateInstallAgent(context, resIDs, params, apiResponse)
            }

            SOMSupportedActions.REMOVE_AGENT -> {
                initiateRemoveAgent(context, resIDs, params, apiResponse)
            }

            // Decline and approve take no params, so any entries in the params map are dropped for
            // these two actions.
            SOMSupportedActions.DEVICE_DECLINE -> {
                declineDevice(context, resIDs, apiResponse)
            }

            SOMSupportedActions.DEVICE_APPROVE -> {
                approveDevice(context, resIDs, apiResponse)
            }

            SOMSupportedActions.UNINSTALL_AGENT -> {
                initiateUnInstallAgent(context, resIDs, params, apiResponse)
            }

            // This branch calls neither onSuccess nor onFailure, so a caller waiting on
            // apiResponse for this action never hears back from this method.
            SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP -> {
                // No request is sent for this action here
            }
        }
    }

    private fun initiateInstallAgent(
        context: Context,
        resIDs: List<String>,
        params: Map<String, String>,
        apiResponse: ApiResponseListener
    ) {
        // A new scope is built on each call and not stored anywhere, so this object holds no
        // handle to the launched request.
        CoroutineScope(Dispatchers.Main).launch {
            SOMRepository.installAgent(resIDs, params, apiResponseParser = object :
                CoreAPIResponseParser<ActionDcAPIModel>(context) {
                // The parsed ActionDcAPIModel is not read; any response the parser accepts as
                // success becomes the same fixed message.
                override fun onNewSuccessResponse(response: ActionDcAPIModel) {
                    apiResponse.onSuccess(SuccessResponse(message = "Action Initiated Successfully"))
                }

                // The ErrorModel from the parser is forwarded untouched, so the caller sees the
                // parser's own error details.
                override fun onNewFailureResponse(errorModel: ErrorModel) {
                    apiResponse.onFailure(errorModel)
                }

            })
        }
    }

    private fun initiateRemoveAgent(
        context: Context,
        resIDs: List<String>,
        params: Map<String, String>,
        apiResponse: ApiResponseListener
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Same flow as the install path, only calling removeAgent on the repository.
            SOMRepository.removeAgent(resIDs, params, apiResponseParser = object :
                CoreAPIResponseParser<ActionDcAPIModel>(context) {
                override fun onNewSuccessResponse(response: ActionDcAPIModel) {
                    apiResponse.onSuccess(SuccessResponse(message = "Action Initiated Successfully"))
                }

                override fun onNewFailureResponse(errorModel: ErrorModel) {
                    apiResponse.onFailure(errorModel)
                }
            })
        }
    }

    private fun approveDevice(
        context: Context,
        resIDs: List<String>,
        apiResponse: ApiResponseListener
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The IDs are packed into a JSON string before the request is made; with an empty
            // resIDs list the body is still built and sent.
            val requestBody = SOMActionsHelper.constructDCApiComputersListAsJsonBody(resIDs)
            SOMRepository.approveComputers(apiResponseParser = object :
                CoreAPIResponseParser<ComputersApprovalModel>(context) {
                // The ComputersApprovalModel contents, including any per-device results, are not
                // inspected here.
                override fun onNewSuccessResponse(response: ComputersApprovalModel) {
                    apiResponse.onSuccess(SuccessResponse(message = "Action Initiated Successfully"))
                }

                override fun onNewFailureResponse(errorModel: ErrorModel) {
                    apiResponse.onFailure(errorModel)
                }
            }, jsonObjectAsString = requestBody)
        }

    }

    /**
     * Mirrors approveDevice step for step, but sends the same JSON body of IDs to declineComputers
     * instead.
     */
    private fun declineDevice(
        context: Context,
        resIDs: List<String>,
        apiResponse: ApiResponseListener
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val requestBody = SOMActionsHelper.constructDCApiComputersListAsJsonBody(resIDs)
            SOMRepository.declineComputers(apiResponseParser = object :
                CoreAPIResponseParser<ComputersApprovalModel>(context) {
                override fun onNewSuccessResponse(response: ComputersApprovalModel) {
                    apiResponse.onSuccess(SuccessResponse(message = "Action Initiated Successfully"))
                }

                override fun onNewFailureResponse(errorModel: ErrorModel) {
                    apiResponse.onFailure(errorModel)
                }
            }, jsonObjectAsString = requestBody)
        }
    }

    private fun initiateUnInstallAgent(
        context: Context,
        resIDs: List<String>,
        params: Map<String, String>,
        apiResponse: ApiResponseListener
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Same flow as install and remove, only calling uninstallAgent on the repository.
            SOMRepository.uninstallAgent(resIDs, params, apiResponseParser = object :
                CoreAPIResponseParser<ActionDcAPIModel>(context) {
                override fun onNewSuccessResponse(response: ActionDcAPIModel) {
                    apiResponse.onSuccess(SuccessResponse(message = "Action Initiated Successfully"))
                }

                override fun onNewFailureResponse(errorModel: ErrorModel) {
                    apiResponse.onFailure(errorModel)
                }

            })
        }
    }
}
