/*
 * Fetches the agent security settings from the server and keeps, in this process-wide object,
 * whether an uninstall OTP must be shown and which restriction type applies.
 * getAgentSecuritySettings starts a coroutine in the caller's scope and only sends the request for
 * non-demo servers when the user has write permission. Otherwise the state and the callback are
 * left untouched. A success copies the flag and the type from the response, and a failure resets
 * them to false and 1. AgentUninstallOTPViewModel reads agentUninstallRestrictType when it builds
 * its request, so the value it sees is whatever this fetch last stored.
 */
package com.calvodex.uem.somcore.agentuninstallotp

import android.content.Context
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.som.datamodel.agentsettings.SOMAgentSettingsModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.somcore.helper.network.CoreAPIResponseParser
import com.calvodex.uem.somcore.sombuilder.BuilderData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AgentUninstallOTPHelper {

    // agent uninstall restriction type for this device=> 1->global; 2->device-wise
    var agentUninstallRestrictType: Int = 1
        /**
         * Only this object's response handlers write the type; other code reads it.
         */
        private set

    /**
     * The property already generates a JVM getter with this name, so the explicit function needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("agentUninstallRestrictTypeValue")
    fun getAgentUninstallRestrictType(): Int = agentUninstallRestrictType
    /**
     * Stays false until a successful response sets it.
     */
    var toShowAgentUninstallOTP = false

    fun getAgentSecuritySettings(
        context: Context,
        viewModelScope: CoroutineScope,
        toShowOTP: ((Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // When this check fails, no request is made and toShowOTP is never invoked, so callers
            // must not wait on it.
            if (!BuilderData.serverConfig.isDemo && BuilderData.userDetails.hasWritePermission()) {
                SOMRepository.getAgentSecuritySettings(
                    headers = hashMapOf("Accept" to "*/*"),
                    apiResponseParser = object : CoreAPIResponseParser<SOMAgentSettingsModel>(context) {
                        override fun onNewSuccessResponse(response: SOMAgentSettingsModel) {
                            // Comparing with true maps a null field in the response to false.
                            toShowAgentUninstallOTP = response.isAgentUninstallRestricted == true
                            // Update the restrictType when it's not null; otherwise, use the global type (1).
                            agentUninstallRestrictType = response.agentUninstallRestrictType ?: 1

                            LogMaster.info(
                                "AgentUninstallOTPHelper::getAgentSettings",
                                "checker succeeded with toShow=$toShowAgentUninstallOTP, restrictType=${agentUninstallRestrictType}"
                            )

                            // Call the callback with the current toShowAgentUninstallOTP value
                            toShowOTP?.invoke(toShowAgentUninstallOTP)
                        }

                        override fun onNewFailureResponse(errorModel: ErrorModel) {
                            LogMaster.error(
                                "AgentUninstallOTPHelper::getAgentSettings",
                                "checker failed with ${errorModel.serverError.apiErrorDescription}"
                            )
                            // Both values go back to their defaults, so a true flag or a type of 2
                            // from an earlier success is not kept after a failed refresh.
                            toShowAgentUninstallOTP = false
                            agentUninstallRestrictType = 1
                            // Call the callback with the updated toShowAgentUninstallOTP value
                            toShowOTP?.invoke(false)
                        }
                    },
                    jsonObjectAsString = null
                )
            }
        }
    }
}
