/*
 * Fetches a dashboard summary, a reboot-pending system count and a database refresh through
 * PMPRepository, each launched in viewModelScope so the work is tied to the ViewModel's lifetime.
 * The summary and refresh outcomes go to LiveData as pairs that carry either a result or an
 * ErrorModel. The reboot count is kept in a plain field that observers are not notified about.
 * Callers must read it after the repository callback has run.
 */
package com.calvodex.patchmanagerplus.ui.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.DashboardDataModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystemsDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {

    /**
     * Holds totalRecords after a successful reboot-pending request and is reset to null on
     * failure, so null means either not yet loaded or failed.
     */
    var rebootPendingDetails: Int? = null

    /**
     * Stays null until the first response arrives; afterwards exactly one side of the pair is
     * non-null.
     */
    val dashboardDetails = MutableLiveData<Pair<DashboardDataModel?, ErrorModel?>?>(null)
    val refreshDB = MutableLiveData<Pair<Boolean, ErrorModel?>?>(null)

    fun getDashboardData() {
        viewModelScope.launch {
            PMPRepository.getDashboardSummary(
                apiResponseParser = object : APIResponseParser<DashboardDataModel> {
                    override fun onSuccess(response: DashboardDataModel) {
                        // postValue can be called from any thread and delivers the value on the
                        // main thread, so the callback's thread does not matter.
                        viewModelScope.launch {
                            dashboardDetails.postValue(Pair(response, null))
                        }
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        viewModelScope.launch {
                            dashboardDetails.postValue(Pair(null, errorModel))
                        }
                    }
                })
        }
    }

    fun getRebootPendingDeviceData() {
        viewModelScope.launch {
            val headers = hashMapOf<String, String>()
            // Accepts any media type in the response.
            headers["Accept"] = "*/*"
            PMPRepository.getRebootPendingSystems(headers = headers, apiResponseParser = object :
                APIResponseParser<RebootPendingSystemsDCAPIModel> {

                override fun onSuccess(response: RebootPendingSystemsDCAPIModel) {
                    rebootPendingDetails = response.totalRecords
                }

                override fun onFailure(errorModel: ErrorModel) {
                    rebootPendingDetails = null
                }
            })
        }
    }

    fun refreshDB() {
        viewModelScope.launch {
            PMPRepository.updateDBLegacyAPI(apiResponse = object : ApiResponseListener {
                override fun onSuccess(successResponse: SuccessResponse) {
                    // The Boolean marks success; the ErrorModel is present only alongside false.
                    refreshDB.postValue(Pair(true, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    refreshDB.postValue(Pair(false, errorModel))
                }
            })
        }
    }
}
