/*
 * Fetches the server's filter properties and publishes the result through LiveData for the filter
 * screen to observe. getFilters launches the request in the ViewModel's coroutine scope, so the
 * work is tied to the ViewModel's lifetime. The repository callback then posts either the error or
 * the response.
 */
package com.calvodex.patchmanagerplus.ui.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.uem.framework.filters.FilterRepository
import com.calvodex.uem.framework.filters.model.ServerPropertiesFilterModel
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel

import kotlinx.coroutines.launch

class FilterFragmentViewModel : ViewModel() {

    /**
     * The first value is true on success, and the inner pair then holds a null error and the
     * response; on failure it holds the error and a null response.
     */
    val filterDetails: MutableLiveData<Event<Pair<Boolean, Pair<ErrorModel?, ServerPropertiesFilterModel?>>>> by lazy { MutableLiveData() }

    fun getFilters() {
        viewModelScope.launch {
            FilterRepository.getServerProperties(apiResponseParser = object : APIResponseParser<ServerPropertiesFilterModel> {

                override fun onSuccess(response: ServerPropertiesFilterModel) {
                    // postValue may be called from any thread; several quick posts can collapse,
                    // so observers may see only the last one.
                    filterDetails.postValue(Event(true to (null to response)))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    filterDetails.postValue(Event(false to (errorModel to null)))
                }

            })
        }
    }

}
