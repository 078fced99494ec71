/*
 * Requests filter properties from the server through FilterRepository and publishes the outcome on
 * filterDetails, the single LiveData that observers of this ViewModel read. Each call to
 * getFilters starts one fetch, and the result comes back through an APIResponseParser callback
 * rather than as a return value.
 */
package com.calvodex.uem.patchcore.filter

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
     * The outer Boolean is the success flag. The inner pair holds the error on failure or the
     * model on success, and the other side is null. The LiveData is created on first access.
     */
    val filterDetails:
            MutableLiveData<
                    Event<
                            Pair<Boolean, Pair<ErrorModel?, ServerPropertiesFilterModel?>>
                            >
                    > by lazy {
        MutableLiveData()
    }

    fun getFilters() {
        viewModelScope.launch {

            // Both callbacks use postValue, so the result is delivered even if the repository
            // calls back off the main thread.
            val apiResponse = object : APIResponseParser<ServerPropertiesFilterModel> {
                override fun onSuccess(response: ServerPropertiesFilterModel) {
                    filterDetails.postValue(Event(Pair(true, Pair(null, response))))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    filterDetails.postValue(Event(Pair(false, Pair(errorModel, null))))
                }
            }
            FilterRepository.getServerProperties(apiResponseParser = apiResponse)

        }
    }
}
