/*
 * Holds the demo registration form's state and submits the collected fields to DemoRepository,
 * reporting the result through formSubmitStatus. submitFormData builds a flat string map from
 * fixed literals, the PMP product details and the caller's values. It then launches a coroutine in
 * viewModelScope, switches to Dispatchers.IO and hands the map and a listener to sendProductDemo.
 * The listener records tracking and logging and posts true or false. isConsentRequired checks the
 * current selectedCountry value against a fixed country list.
 */
package com.calvodex.uem.laaf.ui.demoregister

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.demo.DemoProductDetails
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.repository.demo.DemoRepository
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DemoRegisterFormViewModel : ViewModel() {

    var selectedDate: String = ""
    var selectedTime: String = ""
    /**
     * Defaults to "No"; submitFormData takes its own countryChanged parameter, which shadows this
     * property, so the map gets the argument rather than this value.
     */
    var countryChanged: String = "No"
    var selectedCountry = MutableLiveData<CountryInfo>()
    var selectedState = MutableLiveData<USStateInfo>()
    /**
     * The listener sets this with postValue, which works from any thread; observers see true after
     * a successful send and false after a failure.
     */
    var formSubmitStatus = MutableLiveData<Boolean>()

    /**
     * comprises of all the countries that need 'consent' field to be filled mandatory
     */
    private val countriesToCheck = listOf(
        "Austria", "Belgium", "Bulgaria", "Canada", "Croatia", "Cyprus", "Czech Republic", "Denmark",
        "Estonia", "Finland", "France", "Greece", "Hungary", "Ireland", "Italy", "Latvia", "Lithuania",
        "Luxembourg", "Malta", "Netherlands", "Poland", "Portugal", "Romania", "Slovakia", "Slovenia",
        "Spain", "Sweden", "United Kingdom", "Iceland", "Norway", "Switzerland", "Kosovo", "Australia",
        "Germany", "South Africa"
    )

    fun submitFormData(
        email: String,
        phone: String,
        demoDate: String,
        demoTime: String,
        noOfDevices: String,
        gdprCountry: String,
        state: String,
        consent: String,
        countryChanged: String
    ) {
        // Keys come partly from literals and partly from the field names of the app's form.
        val paramMap = HashMap<String, String>()
        // Fixed values sent with every submission, whatever the user entered.
        paramMap["leadsource"] = "Web Demo"
        paramMap["Mobile_App"] = DemoProductDetails.PMP.mobileSource
        paramMap["productname"] = DemoProductDetails.PMP.productName
        paramMap["state"] = state
        paramMap["countrychanged"] = countryChanged
        paramMap["Consent"] = consent
        paramMap["gdpr_country"] = gdprCountry
        // The map is a HashMap, so if two keys resolve to the same string, the later assignment
        // wins.
        paramMap[DemoProductDetails.PMP.productParamDetails.email] = email
        paramMap[DemoProductDetails.PMP.productParamDetails.phone] = phone
        paramMap[DemoProductDetails.PMP.productParamDetails.demoDate] = demoDate
        paramMap[DemoProductDetails.PMP.productParamDetails.demoTime] = demoTime
        paramMap[DemoProductDetails.PMP.productParamDetails.managedComputers] = noOfDevices

        viewModelScope.launch {
            // The repository call starts off the main thread; the listener callbacks then update
            // the LiveData with postValue.
            withContext(Dispatchers.IO) {
                DemoRepository.sendProductDemo(DemoProductDetails.PMP, paramMap, object : ApiResponseListener {
                    override fun onSuccess(successResponse: SuccessResponse) {
                        TrackingService.addEvent("Demo", "Form_Submit_Success")
                        LogMaster.info("FormSubmitSuccess", "Demo registration form submission success")
                        formSubmitStatus.postValue(true)
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // The server's error text goes into the tracking event, with isDemo passed
                        // as false.
                        MigrationEvents.addErrorEvent(
                            TrackingService,
                            "Demo",
                            "Form_Submit_Failure",
                            errorModel.serverError.actualError,
                            isDemo = false
                        )
                        formSubmitStatus.postValue(false)
                    }
                })
            }
        }
    }

    /**
     * Returns every CountryInfo constant in declaration order.
     */
    fun getCountriesList(): List<CountryInfo> = CountryInfo.entries

    /**
     * Uses an exact, case-sensitive match on countryName, so "Germany" gives true and "germany"
     * false; with no country selected the value is null, which the list never contains, so the
     * result is false.
     */
    fun isConsentRequired() = countriesToCheck.contains(selectedCountry.value?.countryName)

}
