package com.calvodex.uem.patchcore.actions.declinepatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.actionmodel.declinepatch.DeclinePatchActionEncodeModel
import com.calvodex.uem.module.pmp.actionmodel.declinepatch.DeclinePatchModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.Customer
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.DeclineReason
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.DeclineReasonDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.MSPCustomerListDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.PatchDeclineCustomGroupsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.patch.PatchActionDCAPIModel
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.actions.declinepatch.models.GroupItem

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.encodeToString

class DeclinePatchViewModel : ViewModel() {

    private val _isLoading = MutableLiveData(false)
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _customGroups = MutableLiveData<List<GroupItem>?>()
    val customGroups: LiveData<List<GroupItem>?> = _customGroups
    private val _selectedGroups = MutableLiveData<List<GroupItem>>(emptyList())
    val selectedGroups: LiveData<List<GroupItem>> = _selectedGroups
    private var patchIds: List<String> = emptyList()

    // MSP Customers
    private val _mspCustomers = MutableLiveData<List<Customer>?>()
    val mspCustomers: LiveData<List<Customer>?> = _mspCustomers
    private val _selectedCustomers = MutableLiveData<List<Customer>>(emptyList())
    val selectedCustomers: LiveData<List<Customer>> = _selectedCustomers

    private val _declineReasons = MutableLiveData<List<DeclineReason>?>()
    val declineReasons: LiveData<List<DeclineReason>?> = _declineReasons

    private val _selectedReason = MutableLiveData<DeclineReason?>()
    val selectedReason: LiveData<DeclineReason?> = _selectedReason

    private val _remarks = MutableLiveData("")
    val remarks: LiveData<String> = _remarks

    private val _declineResult = MutableLiveData<Result<PatchActionDCAPIModel>?>()
    val declineResult: LiveData<Result<PatchActionDCAPIModel>?> = _declineResult

    private val _isFormValidLiveData = MutableLiveData(false)
    val isFormValidLiveData: LiveData<Boolean> = _isFormValidLiveData

    companion object {
        private const val DEFAULT_REMARKS = ""
        private const val OTHERS_REASON_ID = "5"
    }

    /**
     * This must run before each form session. It clears any earlier result, error and selections
     * so a stale declineResult is not seen again by observers.
     */
    fun initialize(patchIds: List<String>) {
        this.patchIds = patchIds
        resetFormState()
    }

    private fun resetFormState() {
        _isFormValidLiveData.value = false
        _declineResult.value = null
        _errorMessage.value = null
        _selectedGroups.value = emptyList()
        _selectedCustomers.value = emptyList()
        _selectedReason.value = null
        _remarks.value = DEFAULT_REMARKS
    }

    fun fetchDeclineReasons() {
        viewModelScope.launch {
            // The loading flag is set directly on the main thread. It is cleared from the parser
            // callbacks with postValue, so those callbacks may run on any thread.
            _isLoading.value = true

            PMPRepository.getPatchDeclineReasonsWithDCApi(
                parser = object : APIResponseParser<DeclineReasonDCAPIModel> {
                    override fun onSuccess(response: DeclineReasonDCAPIModel) {
                        val reasons = response.reasons.map { reason ->
                            DeclineReason(
                                reason.id,
                                reason.name
                            )
                        }
                        _declineReasons.postValue(reasons)
                        _isLoading.postValue(false)
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        _errorMessage.postValue(errorModel.serverError.actualError)
                        _isLoading.postValue(false)
                    }
                }
            )
        }
    }

    fun fetchCustomGroups() {
        viewModelScope.launch {
            _isLoading.value = true
            PMPRepository.getPatchDeclineCustomGroupsWithDCApi(
                parser = object : APIResponseParser<PatchDeclineCustomGroupsDCAPIModel> {
                    override fun onSuccess(response: PatchDeclineCustomGroupsDCAPIModel) {
                        val groups = response.customGroups.map { customGroup ->
                            GroupItem(
                                id = customGroup.id,
                                name = customGroup.name,
                                isAllComputersGroup = customGroup.name.contains("All Computers", ignoreCase = true)
                            )
                        }
                        _customGroups.postValue(groups)
                        _isLoading.postValue(false)
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        _errorMessage.postValue(errorModel.serverError.actualError)
                        _isLoading.postValue(false)
                    }
                }
            )
        }
    }

    fun fetchMSPCustomers() {
        viewModelScope.launch {
            _isLoading.value = true

            PMPRepository.getMSPCustomersForDeclinePatchWithDCApi(
                parser = object : APIResponseParser<MSPCustomerListDCAPIModel> {
                    override fun onSuccess(response: MSPCustomerListDCAPIModel) {
                        _mspCustomers.postValue(response.customers)
                        _isLoading.postValue(false)
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        // On failure the list is set to empty rather than left null. This lets
                        // observers tell a finished failed load apart from one still pending.
                        _mspCustomers.postValue(emptyList())
                        _errorMessage.postValue(errorModel.serverError.actualError)
                        _isLoading.postValue(false)
                    }
                }
            )
        }
    }

    /**
     * Selecting an "All Computers" group clears every other selection and stands alone. Selecting
     * any other group first drops "All Computers", so the two kinds are never selected together.
     * Re-selecting an already selected group deselects it.
     */
    fun toggleGroupSelection(group: GroupItem) {
        val currentList = _selectedGroups.value.orEmpty().toMutableList()
        if (group.isAllComputersGroup) {
            if (currentList.contains(group)) {
                currentList.remove(group)
            } else {
                currentList.clear()
                currentList.add(group)
            }
        } else {
            currentList.removeAll { it.isAllComputersGroup }
            if (currentList.contains(group)) {
                currentList.remove(group)
            } else {
                currentList.add(group)
            }
        }
        // A fresh list is assigned on every change so LiveData observers receive a new value
        // rather than a list that was changed in place.
        _selectedGroups.value = currentList
        updateFormValidity()
    }

    fun toggleCustomerSelection(customer: Customer) {
        val currentList = _selectedCustomers.value.orEmpty().toMutableList()
        if (currentList.contains(customer)) currentList.remove(customer) else currentList.add(customer)
        _selectedCustomers.value = currentList
        updateFormValidity()
    }

    /**
     * This copies whatever customer list is currently loaded. If the list has not loaded yet, the
     * selection becomes empty.
     */
    fun selectAllCustomers() { _selectedCustomers.value = _mspCustomers.value.orEmpty(); updateFormValidity() }
    fun clearAllCustomers() { _selectedCustomers.value = emptyList(); updateFormValidity() }

    fun setSelectedReason(reason: DeclineReason) { _selectedReason.value = reason; updateFormValidity() }
    /**
     * Unlike the other setters, this does not refresh isFormValidLiveData. After typing remarks
     * under the "5" reason, the published validity can lag until the next selection change.
     * isFormValid() itself always reads the current remarks.
     */
    fun setRemarks(text: String) { _remarks.value = text }

    private fun updateFormValidity() { _isFormValidLiveData.value = isFormValid() }

    fun isOthersReasonSelected(): Boolean = _selectedReason.value?.id == OTHERS_REASON_ID

    fun isFormValid(): Boolean {
        val hasSelectedGroups = !_selectedGroups.value.isNullOrEmpty()
        // Customers are required only on MSP builds. Elsewhere this check always passes and no
        // customer IDs are sent.
        val hasSelectedCustomers = !PatchCoreBuilder.isMSP() || !_selectedCustomers.value.isNullOrEmpty()
        val hasSelectedReason = _selectedReason.value != null
        // Remarks are required only when the reason with id "5" is chosen. A remarks value of only
        // whitespace counts as missing.
        val hasRequiredRemarks = !isOthersReasonSelected() || !_remarks.value.isNullOrBlank()
        return hasSelectedGroups && hasSelectedCustomers && hasSelectedReason && hasRequiredRemarks
    }

    private fun getRemarksForApi(): String = _remarks.value?.trim().orEmpty()

    /**
     * The form is checked again here, so a call made while the form is invalid sends nothing.
     * Every patch ID gets the same reason and the same trimmed remarks. For example, patchIds
     * ["a","b"] with reason "2" yields two DeclinePatchModel entries, both carrying reason "2".
     */
    fun declinePatch() {
        if (!isFormValid()) return
        val selectedReason = _selectedReason.value ?: return
        val selectedGroupIds = _selectedGroups.value.orEmpty().map { it.id }
        // Customer IDs are null, not an empty list, when the build is not MSP.
        val customerIds = if (PatchCoreBuilder.isMSP()) _selectedCustomers.value?.map { it.id } else null

        // If initialize was never called, patchIds is empty and the request carries no patch
        // entries.
        val patchModels = patchIds.map { patchId ->
            DeclinePatchModel(
                patchId,
                selectedReason.id,
                getRemarksForApi()
            )
        }
        val actionModel = DeclinePatchActionEncodeModel(customerIds, selectedGroupIds, patchModels)
        val jsonBody = Json.encodeToString(actionModel)

        viewModelScope.launch {
            _isLoading.value = true
            PMPRepository.declinePatchesWithDCAPI(
                parser = object : APIResponseParser<PatchActionDCAPIModel> {
                    override fun onSuccess(response: PatchActionDCAPIModel) {
                        _isLoading.postValue(false)
                        // The loading flag is cleared before the result is posted. Observers
                        // reacting to the result therefore see loading already false, since both
                        // postValue calls are delivered in order.
                        _declineResult.postValue(Result.success(response))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        _isLoading.postValue(false)
                        // The server error text is wrapped in an Exception so that failure travels
                        // through the same Result stream as success.
                        _declineResult.postValue(Result.failure(Exception(errorModel.serverError.actualError)))
                    }
                },
                jsonBody = jsonBody
            )
        }
    }
}
