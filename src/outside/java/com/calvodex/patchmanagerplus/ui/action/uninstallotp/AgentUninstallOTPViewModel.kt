/*
 * Holds the agent-uninstall OTP for a screen. Construction starts a fetch, and the result is
 * published through a state flow as a pair: the first element holds the OTP on success, the second
 * holds the error on failure. Observers see null until the first response arrives.
 */
package com.calvodex.patchmanagerplus.ui.action.uninstallotp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.som.datamodel.agentuninstallotp.AgentUninstallOTPModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AgentUninstallOTPViewModel : ViewModel() {
    /**
     * Once set, exactly one side of the pair is non-null. Each response replaces the previous
     * pair, so a successful retry clears an earlier error.
     */
    private val _otpContent =
        MutableStateFlow<Pair<AgentUninstallOTPModel?, ErrorModel?>?>(null)
    val otpContent: StateFlow<Pair<AgentUninstallOTPModel?, ErrorModel?>?> = _otpContent.asStateFlow()

    init {
        // The fetch starts at construction, so the screen need not request it. Calling
        // getAgentUninstallOTP again fetches it anew.
        getAgentUninstallOTP()
    }

    fun getAgentUninstallOTP() {
        viewModelScope.launch {
            val headers = hashMapOf("Accept" to "*/*")
            SOMRepository.getAgentUninstallOTP(
                headers = headers,
                parser = object : APIResponseParser<AgentUninstallOTPModel> {
                    override fun onSuccess(response: AgentUninstallOTPModel) {
                        _otpContent.update {
                            Pair(response, null)
                        }
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        _otpContent.update {
                            Pair(null, errorModel)
                        }
                    }
                },
                queryParams = ""
            )
        }
    }
}
