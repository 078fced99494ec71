/*
 * Fetches the agent security settings and records whether agent uninstall is restricted, both in a
 * shared flag on this singleton and through an optional callback.
 */
package com.calvodex.patchmanagerplus.ui.action.uninstallotp

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.som.datamodel.agentsettings.SOMAgentSettingsModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.laaf.core.vault.DataVault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AgentUninstallOTPHelper {
    /**
     * Shared flag that keeps its last value until a fetch completes, so it is false before the
     * first response.
     */
    var toShowAgentUninstallOTP = false

    fun getAgentSettings(viewModelScope: CoroutineScope, toShowOTP: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            // On a demo server nothing is requested, so the flag keeps its previous value and the
            // callback is never invoked.
            if (DataVault.isDemoServer().not()) {
                val headers = hashMapOf("Accept" to "*/*")
                SOMRepository.getAgentSecuritySettings(
                    headers = headers,
                    parser = object : APIResponseParser<SOMAgentSettingsModel> {
                        override fun onSuccess(response: SOMAgentSettingsModel) {
                            // A null restriction field counts as false, so only an explicit true
                            // turns the OTP on.
                            toShowAgentUninstallOTP = response.isAgentUninstallRestricted == true
                            toShowOTP?.invoke(toShowAgentUninstallOTP)
                        }

                        override fun onFailure(errorModel: ErrorModel) {
                            toShowAgentUninstallOTP = false
                            toShowOTP?.invoke(false)
                        }
                    },
                    queryParams = "",
                )
            }
        }
    }
}
