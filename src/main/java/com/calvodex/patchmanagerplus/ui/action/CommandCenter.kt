/*
 * Dispatches a confirmed action to the request helper for its kind and runs the network call in
 * the caller's coroutine scope. initiateAction picks the helper by action. The patch and
 * device-approval helpers shown here launch a coroutine, encode the ids as a JSON body and call
 * the repository with a parser. That parser turns any success into a fixed Success response and
 * passes failures through unchanged. Actions with no branch are dropped without the listener being
 * called.
 */
package com.calvodex.patchmanagerplus.ui.action

import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.som.actionutil.SOMActionsHelper
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.ComputersApprovalModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.module.pmp.actionmodel.downloadpatch.DownloadPatchModel
import com.calvodex.uem.module.pmp.actionmodel.patchlist.PatchesListEncodeDCAPIModel
import com.calvodex.uem.module.pmp.actionmodel.patchlist.PatchesListEncodeLegacyAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

/**
 * Sends a confirmed action to the server: power actions and wake on LAN through the tools API,
 * scans and patch approval/decline/download through the patch API, agent and approval actions
 * through the SOM API. The result comes back only through the listener.
 */
object CommandCenter {

    /**
     * params carries extra request fields and resId the ids the action targets, devices or, for
     * the patch actions, patches; nothing is returned and the outcome reaches apiResponseListener.
     */
    fun initiateAction(
        scope: CoroutineScope,
        action: SupportedAction,
        params: Map<String, String>,
        resId: List<String>,
        apiResponseListener: ApiResponseListener
    ) {
        when (action) {
            SupportedAction.SHUTDOWN, SupportedAction.RESTART, SupportedAction.LOCK,
            SupportedAction.HIBERNATE, SupportedAction.STANDBY ->
                initiatePowerActions(scope, action, params, resId, apiResponseListener)

            SupportedAction.WAKE_ON_LAN -> initiateWoLAction(scope, params, resId, apiResponseListener)
            SupportedAction.PATCH_SCAN -> initiatePatchScan(scope, resId, apiResponseListener)
            // Scan selected comes as a scan of all with the selected ids; only an empty list scans every device.
            SupportedAction.PATCH_SCAN_ALL -> if (resId.isEmpty()) initiatePatchScanAll(scope, apiResponseListener)
                else initiatePatchScan(scope, resId, apiResponseListener)
            SupportedAction.UNINSTALL_AGENT -> initiateUninstallAgent(scope, params, resId, apiResponseListener)
            SupportedAction.REMOVE_AGENT -> initiateRemoveAgent(scope, params, resId, apiResponseListener)
            // These four share one helper because only the endpoint and, for download on the DC
            // API, the body model differ.
            SupportedAction.APPROVE, SupportedAction.UN_APPROVE, SupportedAction.DECLINE, SupportedAction.DOWNLOAD ->
                initiatePatchAction(scope, action, params, resId, apiResponseListener)

            // The boolean picks approve or decline; both send the same computers-list body.
            SupportedAction.DEVICE_APPROVE, SupportedAction.DEVICE_DECLINE ->
                initiateDeviceApproval(scope, action == SupportedAction.DEVICE_APPROVE, params, resId, apiResponseListener)

            // Deploying and the uninstall OTP have screens of their own and are not sent from here.
            else -> Unit
        }
    }

    /**
     * A new parser is built per call, and T is inferred from the repository call. The typed
     * response is dropped, so an approval response, for example, reaches the listener only as
     * SuccessResponse with the message Success.
     */
    private fun <T> parserFor(listener: ApiResponseListener) = object : APIResponseParser<T> {
        override fun onSuccess(response: T) {
            listener.onSuccess(SuccessResponse(message = "Success"))
        }

        override fun onFailure(errorModel: ErrorModel) {
            listener.onFailure(errorModel)
        }
    }

    private fun initiatePatchAction(
        scope: CoroutineScope,
        action: SupportedAction,
        params: Map<String, String>,
        patchIds: List<String>,
        listener: ApiResponseListener
    ) {
        scope.launch {
            // The API version is read when the coroutine runs and picks between the DC and legacy
            // request models and endpoints.
            if (PMPRepository.getApiVersionToUse() == APIVersion.DC_API) {
                // One body serves approve, unapprove and decline; download on the DC API sends a
                // DownloadPatchModel body instead.
                val body = Utilities.json.encodeToString(PatchesListEncodeDCAPIModel(patchIds))
                // Any action other than the three named ones goes to the download call, so this
                // relies on initiateAction routing only APPROVE, UN_APPROVE, DECLINE or DOWNLOAD
                // here.
                when (action) {
                    SupportedAction.APPROVE -> PMPRepository.approvePatchesWithDCAPI(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                    SupportedAction.UN_APPROVE -> PMPRepository.unApprovePatchesWithDCAPI(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                    SupportedAction.DECLINE -> PMPRepository.declinePatchesWithDCAPI(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                    else -> PMPRepository.downloadPatchWithDCAPI(
                        params, apiResponseParser = parserFor(listener),
                        jsonObjectAsString = Utilities.json.encodeToString(DownloadPatchModel(patchList = patchIds))
                    )
                }
            } else {
                // The legacy API uses one body model for all four actions, download included.
                val body = Utilities.json.encodeToString(PatchesListEncodeLegacyAPIModel(patchIds))
                when (action) {
                    SupportedAction.APPROVE -> PMPRepository.approvePatch(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                    SupportedAction.UN_APPROVE -> PMPRepository.unApprovePatch(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                    SupportedAction.DECLINE -> PMPRepository.declinePatch(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                    else -> PMPRepository.downloadPatch(params, apiResponseParser = parserFor(listener), jsonObjectAsString = body)
                }
            }
        }
    }

    private fun initiateDeviceApproval(
        scope: CoroutineScope,
        approve: Boolean,
        params: Map<String, String>,
        resIds: List<String>,
        listener: ApiResponseListener
    ) {
        scope.launch {
            // Both branches send the same body, built by the SOM helper from the device ids.
            val body = SOMActionsHelper.constructDCApiComputersListAsJsonBody(resIds)
            if (approve) {
                // The response is parsed as ComputersApprovalModel, but only success or failure
                // reaches the listener.
                SOMRepository.approveComputers(params, apiResponseParser = parserFor<ComputersApprovalModel>(listener), jsonObjectAsString = body)
            } else {
                SOMRepository.declineComputers(params, apiResponseParser = parserFor<ComputersApprovalModel>(listener), jsonObjectAsString = body)
            }
        }
    }
}
