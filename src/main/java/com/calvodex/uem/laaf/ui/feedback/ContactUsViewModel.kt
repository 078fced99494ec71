/*
 * Holds the state behind a contact-support form. Three boolean LiveData flags control whether each
 * field's error is shown. They are written through setters and exposed read-only through getters.
 * sendFeedbackRequest picks the product identifier for the current server type, hands the feed to
 * FeedbackRepository, and reports the outcome through feedbackResponse. The image fields keep an
 * attachment chosen on the screen for the life of the ViewModel.
 */
package com.calvodex.uem.laaf.ui.feedback

import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.model.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.repository.feedback.FeedbackRepository
import com.calvodex.uem.framework.sharedmodule.ImageUri
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

import kotlinx.coroutines.launch

class ContactUsViewModel : ViewModel() {

    private val visibilityErrorSelectType = MutableLiveData(false)
    private val visibilityErrorFeedback = MutableLiveData(false)
    private val visibilityErrorMail = MutableLiveData(false)

    /**
     * These setters use setValue, so LiveData requires them to be called on the main thread.
     */
    fun setErrorSelectType(value: Boolean) { visibilityErrorSelectType.value = value }
    fun setErrorFeedback(value: Boolean) { visibilityErrorFeedback.value = value }
    fun setErrorMail(value: Boolean) { visibilityErrorMail.value = value }

    fun getErrorSelectType(): LiveData<Boolean> = visibilityErrorSelectType
    fun getErrorFeedback(): LiveData<Boolean> = visibilityErrorFeedback
    fun getErrorMail(): LiveData<Boolean> = visibilityErrorMail

    /**
     * The outer Boolean is the success flag. A failure carries (errorModel, null) and a success
     * carries (null, actualMessage), so observers should branch on the Boolean before reading
     * either nullable half.
     */
    val feedbackResponse: MutableLiveData<Pair<Boolean, Pair<ErrorModel?, String?>>> by lazy {
        MutableLiveData()
    }

    /**
     * Reading imageUri or imageDrawable before it is assigned throws
     * UninitializedPropertyAccessException. imageAttached is a separate flag that this class never
     * updates.
     */
    lateinit var imageUri: ImageUri
    lateinit var imageDrawable: Drawable
    var imageAttached: Boolean = false

    fun sendFeedbackRequest(feed: FeedbackFeed) {
        viewModelScope.launch {
            // A CLOUD server sends the product's cloudVersion identifier; every other server type
            // sends its plain product identifier.
            val product = if (ServerType.getCurrentServerType() == ServerType.CLOUD)
                SupportedProducts.getCurrentProduct().cloudVersion else  SupportedProducts.getCurrentProduct().product
            val apiResponseListener = object : ApiResponseListener {
                override fun onFailure(errorModel: ErrorModel) {
                    // postValue lets the repository invoke the listener from any thread. Two posts
                    // made before the main thread runs collapse into the last one.
                    feedbackResponse.postValue(false to (errorModel to null))
                }

                override fun onSuccess(successResponse: SuccessResponse) {
                    feedbackResponse.postValue(true to (null to successResponse.actualMessage))
                }
            }

            FeedbackRepository.sendFeedback(product,feed, apiResponseListener)
        }
    }


}
