/*
 * Starts fetches of product, cloud and user metadata and of a demo login key, and exposes each
 * result to observers. Each meta fetch is handed to its handler with viewModelScope, and the
 * callback's value is posted to its LiveData, so callbacks may deliver from any thread. The demo
 * key comes from a remote config value parsed as JSON and is published through a StateFlow.
 */
package com.calvodex.uem.laaf.ui.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.core.meta.cloudmeta.CloudMetaHandler
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.meta.usermeta.UserMetaHandler
import com.calvodex.uem.laaf.core.remoteconfig.RemoteConfigWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class OnboardingViewModel : ViewModel() {

    /**
     * This stays null until the first demo fetch finishes. After that, first is the success flag,
     * and the inner pair holds either an ErrorModel or the key, as set below.
     */
    private val _demoLoginDetails: MutableStateFlow<Pair<Boolean, Pair<ErrorModel?, String?>>?> =
        MutableStateFlow(null)
    val demoDetails: StateFlow<Pair<Boolean, Pair<ErrorModel?, String?>>?> = _demoLoginDetails.asStateFlow()

    val prodMetaResponse = MutableLiveData<Pair<Boolean, ErrorModel?>>(null)
    val cloudMetaResponse = MutableLiveData<Pair<Pair<Boolean, Boolean>, ErrorModel?>>(null)
    val userMetaResponse = MutableLiveData<Pair<Boolean, ErrorModel?>?>(null)

    fun getProdMeta() {
        LogMaster.debug("Meta", "Prod_Meta_Init")
        ProdMetaHandler.getProductMeta(viewModelScope, {
            prodMetaResponse.postValue(it)
        })
    }

    fun getCloudMeta() {
        LogMaster.info("META", "CLOUD_META_INIT")
        CloudMetaHandler.getMeta(viewModelScope) {
            cloudMetaResponse.postValue(it)
        }
    }

    fun getUserMeta() {
        LogMaster.debug("Meta", "User_Meta_Init")
        return UserMetaHandler.getUserMeta(viewModelScope, true) {
            userMetaResponse.postValue(it)
        }
    }

    fun getDemoAuthToken() {
        viewModelScope.launch {
            // This lambda runs when the config fetch completes. A null config and an unparsable
            // config are both reported with errorCode 3345 and differ only in actualError.
            RemoteConfigWrapper.fetchValue("demo", { config ->

                if (config != null) {
                    val key = config.let {
                        parseKeyFromResponse(it)
                    }

                    if (key != null) {
                        _demoLoginDetails.update { Pair(true, Pair(null, key)) }
                    } else {
                        // apply sets these fields on the UNKNOWN_ERROR constant itself, which is a
                        // single shared instance.
                        val error = Enums.Error.UNKNOWN_ERROR.apply {
                            actualError = "Demo Server Auth Parse Error"
                            errorCode = "3345"
                        }
                        _demoLoginDetails.update { Pair(false, Pair(ErrorModel(error), null)) }
                    }
                } else {
                    val error = Enums.Error.UNKNOWN_ERROR.apply {
                        actualError = "Demo Server Auth Fetch Error from Apptics"
                        errorCode = "3345"
                    }
                    _demoLoginDetails.update { Pair(false, Pair(ErrorModel(error), null)) }
                }

            }, null, true)
        }
    }

    private fun parseKeyFromResponse(response: String): String? = try {
        // This returns null only when the response cannot be parsed as a JSON object, and the key
        // check above branches on that null.
        JSONObject(response).optString("demo")
    } catch (e: Exception) {
        null
    }
}
