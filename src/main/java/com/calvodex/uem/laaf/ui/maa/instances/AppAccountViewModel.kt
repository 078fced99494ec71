/*
 * Loads the list of app-account instances and exposes it as a StateFlow that moves from Loading to
 * Success or Error. The full successful result is cached in allInstances, so searchInstances
 * filters locally without another request. setCurrentInstance records the chosen instance in
 * MaaVault and then fetches cloud meta, passing the caller's completion straight through.
 */
package com.calvodex.uem.laaf.ui.maa.instances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.AppAccounts
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.CurrentInstance
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.MAAInstanceItemParseModel
import com.calvodex.uem.framework.repository.appaccount.AppAccountRepository
import com.calvodex.uem.laaf.core.maa.MaaVault
import com.calvodex.uem.laaf.core.meta.cloudmeta.CloudMetaHandler
import com.calvodex.uem.laaf.util.ui.UiState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppAccountViewModel : ViewModel() {

    private val _instancesState = MutableStateFlow<UiState<List<AppAccounts>>>(UiState.Loading)
    val instancesState: StateFlow<UiState<List<AppAccounts>>> = _instancesState

    private var allInstances: List<AppAccounts> = emptyList()

    /**
     * Fetching starts as soon as the ViewModel is created, so the first collector already sees
     * Loading.
     */
    init {
        fetchInstances()
    }

    fun fetchInstances() {
        // Loading is set synchronously before the coroutine starts, so a refetch replaces any
        // earlier Success or Error right away.
        _instancesState.value = UiState.Loading
        viewModelScope.launch {
            AppAccountRepository.getMAAInstances(apiResponseParser = object : APIResponseParser<MAAInstanceItemParseModel> {
                override fun onSuccess(response: MAAInstanceItemParseModel) {
                    // The cache changes only on success. After a failed refetch, searchInstances
                    // still filters the previous list, or an empty one if no fetch has succeeded
                    // yet.
                    allInstances = response.APPACCOUNTS
                    _instancesState.value = UiState.Success(allInstances)
                }

                override fun onFailure(errorModel: ErrorModel) {
                    _instancesState.value = UiState.Error(errorModel)
                }
            })
        }

    }

    /**
     * For example, "pro" matches "Production" because the match ignores case. A blank or
     * whitespace-only query restores the whole cached list. Calling this during a fetch replaces
     * Loading with Success for the cached list.
     */
    fun searchInstances(query: String) {
    val filtered = if (query.isBlank()) allInstances else allInstances.filter { it.APPACCOUNT_NAME.contains(query, ignoreCase = true) }
        _instancesState.value = UiState.Success(filtered)
    }

    fun setCurrentInstance(instance: AppAccounts,completion: (Pair<Pair<Boolean,Boolean>,ErrorModel?>) -> Unit) {
        // MaaVault is written before the meta request, and nothing here restores it if completion
        // later reports an error.
        MaaVault.currInstance = CurrentInstance(ENCODED_ID = instance.ENCODED_ID, APPACCOUNT_NAME = instance.APPACCOUNT_NAME)
        MaaVault.instanceImageUrl = instance.LOGO_URL
        CloudMetaHandler.getMeta(viewModelScope, completion = completion)
    }


}
