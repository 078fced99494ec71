/*
 * Holds the customer list for a selection screen and exposes it as a StateFlow of Loading, Success
 * or Error. Construction starts a single fetch from MSPCustomersRepository. On success the full
 * list is cached in allCustomers and published; on failure the ErrorModel is published.
 * searchCustomers filters the cached list and publishes the result as Success, so it always
 * searches whatever was last loaded.
 */
package com.calvodex.uem.laaf.ui.msp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomerInfo
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomersParseModel
import com.calvodex.uem.framework.repository.msp.MSPCustomersRepository
import com.calvodex.uem.laaf.util.ui.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for DC customer selection.
 * Loads the customers list and filters it by a search query.
 */
class CustomersListViewModel : ViewModel() {
    
    private val _instancesState = MutableStateFlow<UiState<List<DCCustomerInfo>>>(UiState.Loading)
    val instancesState: StateFlow<UiState<List<DCCustomerInfo>>> = _instancesState
    
    /**
     * Keeps the unfiltered copy so each search starts from the full list rather than narrowing the
     * previous result. It stays empty until a fetch succeeds.
     */
    private var allCustomers: List<DCCustomerInfo> = emptyList()
    
    init {
        fetchCustomer()
    }
    
    private fun fetchCustomer() {
        _instancesState.value = UiState.Loading
        viewModelScope.launch {
            MSPCustomersRepository.getDCCustomersList(
                apiResponseParser = object : APIResponseParser<DCCustomersParseModel> {
                    override fun onSuccess(response: DCCustomersParseModel) {
                        // Cached before publishing, so a search that runs after this point filters
                        // the new list.
                        allCustomers = response.customers
                        _instancesState.update {
                            UiState.Success(allCustomers)
                        }
                    }
                    
                    override fun onFailure(errorModel: ErrorModel) {
                        _instancesState.update {
                            UiState.Error(errorModel)
                        }
                    }
                }
            )
        }
    }
    
    fun searchCustomers(query: String) {
        // An empty query restores the full list. A query such as "ali" matches a name like "Alice"
        // or an email containing "ALI", because case is ignored.
        val filteredList = if (query.isEmpty()) {
            allCustomers
        } else {
            allCustomers.filter { instance ->
                instance.customerName.contains(query, ignoreCase = true) ||
                        instance.customerEmail.contains(query, ignoreCase = true)
            }
        }
        // Always publishes Success. Called before the fetch succeeds, it replaces Loading or Error
        // with a Success holding an empty list.
        _instancesState.update { UiState.Success(filteredList) }
    }
}
