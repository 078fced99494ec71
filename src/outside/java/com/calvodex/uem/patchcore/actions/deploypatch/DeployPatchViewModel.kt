/*
 * Holds the selections and results of a deploy-patch screen and reports each install outcome to
 * analytics. getDeploymentPolicies fills deploymentPolicies from the repository. deployPatch reads
 * patchesList, devicesList and selectedDeploymentPolicy, builds a request body through
 * PatchActionUtil and calls installMissingPatch. Either callback first records a tracking event,
 * then posts a one-shot Event into deployPatch. selectedDeploymentPolicy must be set before
 * deployPatch is called, or the call does nothing, and clearData returns every LiveData here to
 * its starting value.
 */
package com.calvodex.uem.patchcore.actions.deploypatch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies.DeploymentPolicyDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies.TemplateModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch.InstallPatchLegacyModel
import com.calvodex.uem.module.pmp.helper.action.PatchActionUtil
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.tracker.PatchActionsTracker
import com.calvodex.uem.uisdk.dto.ListItemModel
import kotlinx.coroutines.launch

class DeployPatchViewModel : ViewModel() {
    /**
     * Wrapped in an Event. clearData resets it to Event(null), not to a null holder.
     */
    var targetChosen: MutableLiveData<Event<Pair<Int, Int>?>?> = MutableLiveData(null)

    /// Boolean - isAll
    val patchesList: MutableLiveData<Pair<Boolean, List<ListItemModel>>?> = MutableLiveData(null)
    /**
     * Same shape as patchesList: first is the all flag and second the chosen items. A null holder
     * counts as not-all with no items when deployPatch reads it.
     */
    val devicesList: MutableLiveData<Pair<Boolean, List<ListItemModel>>?> = MutableLiveData(null)

    var platformChosen: OSPlatformType? = null

    /**
     * Starts as (null, null) and clearData resets it to that. After a fetch, onSuccess fills only
     * the first slot and onFailure only the second.
     */
    val deploymentPolicies: MutableLiveData<Pair<DeploymentPolicyDCAPIModel?, ErrorModel?>> = MutableLiveData(Pair(null, null))

    /**
     * Gates deployPatch: while this is null, that call sends no request.
     */
    val selectedDeploymentPolicy: MutableLiveData<TemplateModel?> = MutableLiveData(null)

    /**
     * Stays null until the first install result arrives. Each result is wrapped in a new Event so
     * observers can tell it apart from an earlier result.
     */
    val deployPatch: MutableLiveData<Event<Pair<InstallPatchLegacyModel?, ErrorModel?>>?> = MutableLiveData(null)

    /**
     * postValue hands the pair to the main thread, so the update works whichever thread runs the
     * parser callbacks.
     */
    fun getDeploymentPolicies() {
        viewModelScope.launch {
            PMPRepository.getDeploymentPoliciesDCAPI(
                headers = hashMapOf("Accept" to "*/*"),
                apiResponseParser = object : APIResponseParser<DeploymentPolicyDCAPIModel> {

                    override fun onSuccess(response: DeploymentPolicyDCAPIModel) {
                        deploymentPolicies.postValue(Pair(response,null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        deploymentPolicies.postValue(Pair(null,errorModel))
                    }
                })
        }
    }

    fun deployPatch(configName: String, configDesc: String) {
        // Enters only if deployment policy had been set
        selectedDeploymentPolicy.value?.let { selectedPolicy ->
            val isAllPatchesSelected: Boolean = patchesList.value?.first == true
            // Missing list data reads as false here, so an unset selection counts as a specific,
            // empty choice.
            val isAllDevicesSelected: Boolean = devicesList.value?.first == true
            // Maps the chosen items to their ids. For example, (false, [a, b]) gives [a.id, b.id].
            val patchesIdList = patchesList.value?.second?.map {
                it.id
            } ?: emptyList()
            val devicesIdList = devicesList.value?.second?.map {
                it.id
            } ?: emptyList()
            // When everything is chosen, no explicit id list is sent
            executeDeployPatch(
                configName = configName,
                configDesc = configDesc,
                deploymentPolicy = selectedPolicy,
                selectedPatches = if (isAllPatchesSelected) null else patchesIdList,
                selectedDevices = if (isAllDevicesSelected) null else devicesIdList
            )
        }
    }

    /**
     * Receives null for a dimension marked "all". The null is turned into an empty list before the
     * body is built.
     */
    private fun executeDeployPatch(
        configName: String,
        configDesc: String,
        deploymentPolicy: TemplateModel,
        selectedPatches: List<String>?,
        selectedDevices: List<String>?,
    ) {
        // Built before the coroutine starts, so it uses the inputs as they were at call time. With
        // patchesList = (true, [a, b]), selectedPatches is null and the body gets an empty patch
        // list.
        val bodyParams = PatchActionUtil.constructBodyForInstallPatch(
            configName, configDesc,
            deploymentPolicy.tempID,
            selectedPatches ?: emptyList(),
            selectedDevices ?: emptyList()
        )
        viewModelScope.launch {
            PMPRepository.installMissingPatch(
                apiResponseParser = object : APIResponseParser<InstallPatchLegacyModel> {
                    override fun onSuccess(response: InstallPatchLegacyModel) {
                        // Tracking uses the ListItemModel lists read when the callback runs, not
                        // the ids that were sent. If clearData runs before the response, both
                        // lists come back empty and no event is recorded.
                        val patchSelected = patchesList.value?.second ?: emptyList()
                        val devicesSelected = devicesList.value?.second ?: emptyList()
                        trackResultVariant(patchSelected, devicesSelected, true)
                        deployPatch.postValue(Event(Pair(response, null)))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        val patchSelected = patchesList.value?.second ?: emptyList()
                        val devicesSelected = devicesList.value?.second ?: emptyList()
                        // Forwards the server's actual error text so the failure event carries it.
                        trackResultVariant(patchSelected, devicesSelected, false, errorModel.serverError.actualError)
                        deployPatch.postValue(Event(Pair(null, errorModel)))
                    }

                },
                requestBody = bodyParams
            )
        }
    }

    /**
     * Picks a single-item or a multiple-item event from the counts of patches and resources, then
     * a success or failure variant from isSuccess. If both lists are empty, it records no event at
     * all.
     */
    internal fun trackResultVariant(
        patches: List<ListItemModel>,
        resources: List<ListItemModel>,
        isSuccess: Boolean,
        errorMsg: String? = null
    ) {
        val patchCount = patches.size
        val deviceCount = resources.size

        // True when one side has exactly one item and the other has at most one. For example, 1
        // patch and 1 device gives true, 1 patch and 0 devices gives true, and 2 patches and 1
        // device gives false.
        val isSinglePatchSingleDevice = (patchCount == 1 && deviceCount <= 1) || (deviceCount == 1 && patchCount <= 1)

        // Only this branch depends on both counts. Any mix larger than 1×1 records the Multiple_*
        // events.
        if (patches.isNotEmpty() && resources.isNotEmpty()) {
            // Both patches and resources are not empty
            if (isSinglePatchSingleDevice) {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Single_Patch_Install_Success"
                    )
                } else {
                    PatchActionsTracker.addErrorEvent(
                        TrackingService, "Install_Missing_Patches",
                        "Single_Patch_Install_Failed", errorMsg
                    )
                }
            } else {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Success"
                    )
                } else {
                    PatchActionsTracker.addErrorEvent(
                        TrackingService,
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Failed",
                        errorMsg
                    )
                }
            }
        } else if (patches.isNotEmpty()) {
            // Only patches are not empty
            if (isSinglePatchSingleDevice || patchCount == 1) {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Single_Patch_Install_Success"
                    )
                } else {
                    PatchActionsTracker.addErrorEvent(
                        TrackingService, "Install_Missing_Patches",
                        "Single_Patch_Install_Failed", errorMsg
                    )
                }
            } else {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Success"
                    )
                } else {
                    PatchActionsTracker.addErrorEvent(
                        TrackingService,
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Failed",
                        errorMsg
                    )
                }
            }
        } else if (resources.isNotEmpty()) {
            // Only resources are not empty
            if (isSinglePatchSingleDevice || deviceCount == 1) {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Single_Patch_Install_Success"
                    )
                } else {
                    PatchActionsTracker.addErrorEvent(
                        TrackingService, "Install_Missing_Patches",
                        "Single_Patch_Install_Failed", errorMsg
                    )
                }
            } else {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Success"
                    )
                } else {
                    PatchActionsTracker.addErrorEvent(
                        TrackingService,
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Failed",
                        errorMsg
                    )
                }
            }
        }
    }


    /**
     * Uses the value setter, so it has to be called on the main thread, as LiveData requires for
     * setValue.
     */
    fun clearData() {
        patchesList.value = null
        devicesList.value = null
        deployPatch.value = null
        deploymentPolicies.value = Pair(null, null)
        selectedDeploymentPolicy.value = null
        // Sets a wrapper holding null, not a null holder, so observers get a new Event object.
        targetChosen.value = Event(null)
    }
}
