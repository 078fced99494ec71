/*
 * Fetches the device-approval settings for users with admin permission and remembers whether
 * approval is enabled. The request runs in the caller's coroutine scope. A parser subclass turns
 * the response into an update of the shared flag plus an optional callback. On failure, the
 * callback gets whatever value the flag already held.
 */
package com.calvodex.uem.somcore.deviceapproval

import android.content.Context
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.HeaderConstants
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.SomApprovalSettings
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.somcore.helper.network.CoreAPIResponseParser
import com.calvodex.uem.somcore.sombuilder.BuilderData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object DevicesForApprovalHelper {

    /**
     * Shared across all callers. It starts false and changes only when a success response arrives,
     * so a failure reports the last successful value, or false if none has arrived.
     */
    var toShowDevicesForApproval :Boolean = false

    fun getDevicesForApprovalSettings(context: Context, viewModelScope: CoroutineScope,toShowDFA:((Boolean)->Unit)?=null) {
        // For users without admin permission nothing is launched, the flag is left unchanged and
        // toShowDFA is never invoked.
        if (BuilderData.userDetails.hasAdminPermission()) {
            viewModelScope.launch {
                val headers = hashMapOf(
                    HeaderConstants.primitiveHeaders.Accept to "*/*"
                )

                val apiResponse = object : CoreAPIResponseParser<SomApprovalSettings>(
                    context = context
                ) {
                    override fun onNewSuccessResponse(response: SomApprovalSettings) {
                        LogMaster.info("getDevicesForApprovalStatus","Fetched Devices for approval settings successfully")
                        // Comparing with true maps a null somApprovalEnabled to false, the same as
                        // an explicit false.
                        toShowDevicesForApproval = response.somApprovalEnabled==true
                        toShowDFA?.invoke(toShowDevicesForApproval)
                    }

                    override fun onNewFailureResponse(errorModel: ErrorModel) {
                        LogMaster.info("getDevicesForApprovalStatus","Fetched Devices for approval settings successfully")
                        // The flag is not touched here, so earlier state carries through. For
                        // example, a success with true followed by a failure still reports true.
                        toShowDFA?.invoke(toShowDevicesForApproval)
                    }

                }
                // The parser built above is handed to the repository, which delivers the outcome
                // to one of its overrides.
                SOMRepository.getApprovalSettings(apiResponseParser = apiResponse,headers=headers)
            }
        }
    }

}
