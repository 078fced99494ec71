/*
 * Requests the agent uninstall OTP as soon as the view model is created and publishes the outcome
 * through a StateFlow. The value starts as null, meaning no response has arrived yet. A success
 * replaces it with (model, null), and a failure replaces it with (null, error).
 */
package com.calvodex.uem.somcore.agentuninstallotp

import android.app.Application
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.som.datamodel.agentuninstallotp.AgentUninstallOTPModel
import com.calvodex.uem.framework.som.repository.SOMRepository
import com.calvodex.uem.somcore.helper.network.CoreAPIResponseParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

class AgentUninstallOTPViewModel(
    application: Application,
    private val resourceId: String
) : AndroidViewModel(application) {

    private val _otpContent =
        MutableStateFlow<Pair<AgentUninstallOTPModel?, ErrorModel?>?>(null)
    val otpContent: StateFlow<Pair<AgentUninstallOTPModel?, ErrorModel?>?> =
        _otpContent.asStateFlow()

    /**
     * The fetch runs once at construction, and calling getAgentUninstallOTP again sends a fresh
     * request that overwrites the previous result.
     */
    init {
        getAgentUninstallOTP()
    }

    fun getAgentUninstallOTP() {
        val context = getApplication<Application>().applicationContext
        // The resource id is only sent for device-wise restriction (type 2)
        val resId =
            if (AgentUninstallOTPHelper.agentUninstallRestrictType == 2 && resourceId.isNotBlank()) {
                // Example: with type 2 and resourceId "42" the request carries "42". With type 2
                // and a blank id, or with type 1 and any id, it sends null.
                resourceId
            } else null
        viewModelScope.launch {
            SOMRepository.getAgentUninstallOTP(
                headers = hashMapOf("Accept" to "*/*"),
                apiResponseParser = object : CoreAPIResponseParser<AgentUninstallOTPModel>(context) {
                    override fun onNewSuccessResponse(response: AgentUninstallOTPModel) {
                        // The whole pair is replaced, so an error from an earlier attempt is
                        // cleared on success.
                        _otpContent.update { Pair(response, null) }
                    }

                    override fun onNewFailureResponse(errorModel: ErrorModel) {
                        _otpContent.update { Pair(null, errorModel) }
                    }
                },
                resourceId = resId
            )
        }
    }

}
