/*
 * Holds the state of a patch-deploy flow: the chosen platform and target, the selected patches and
 * devices (each paired with an "all selected" flag), the deployment policies loaded from
 * PMPRepository, and the policy the user picked. getDeploymentPolicies fills deploymentPolicies;
 * deployPatch reads the selected policy and both lists, builds a request body, sends it, and then
 * posts the outcome to the deployPatch LiveData wrapped in an Event. Repository callbacks use
 * postValue, so they may arrive on any thread, while clearData uses setValue and must run on the
 * main thread. Before each outcome is posted, analytics events are sent whose names depend on how
 * many patches and devices were selected.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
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
import kotlinx.coroutines.launch

class DeployPatchViewModel : ViewModel() {

    /**
     * Plain field, not observable; nothing in this class reads it.
     */
    var platformChosen: OSPlatformType? = null
    /**
     * Declared var, so the LiveData instance itself can be replaced; clearData resets it to
     * Event(null), not to null.
     */
    var targetChosen = MutableLiveData<Event<Pair<Int, Int>?>?>(null)
    /**
     * The Boolean marks "all selected": when it is true, deployPatch sends no patch ids. Otherwise
     * the ids of the listed items are sent. The list size also picks the single or multiple
     * analytics event.
     */
    val patchesList = MutableLiveData<Pair<Boolean, MutableList<ListItemModel>>?>(null)
    val devicesList = MutableLiveData<Pair<Boolean, MutableList<ListItemModel>>?>(null)
    /**
     * After a load, exactly one side is set: (response, null) on success, (null, error) on
     * failure; (null, null) means not loaded yet or cleared.
     */
    val deploymentPolicies =
        MutableLiveData<Pair<DeploymentPolicyDCAPIModel?, ErrorModel?>>(Pair(null, null))
    val selectedDeploymentPolicy = MutableLiveData<TemplateModel?>(null)

    /**
     * Shares its name with the deployPatch method, which Kotlin allows for a property and a
     * function.
     */
    val deployPatch =
        MutableLiveData<Event<Pair<InstallPatchLegacyModel?, ErrorModel?>?>?>(null)

    /**
     * The result arrives only through the parser callbacks below; launching in viewModelScope ties
     * the request to this ViewModel's lifetime.
     */
    fun getDeploymentPolicies() {
        viewModelScope.launch {
            val headers = hashMapOf(Pair("Accept", "*/*"))
            PMPRepository.getDeploymentPoliciesDCAPI(
                headers = headers,
                apiResponseParser = object :
                    APIResponseParser<DeploymentPolicyDCAPIModel> {
                    override fun onSuccess(response: DeploymentPolicyDCAPIModel) {
                        deploymentPolicies.postValue(Pair(response, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        deploymentPolicies.postValue(Pair(null, errorModel))
                    }
                }
            )
        }
    }

    /**
     * Uses setValue, so call it from the main thread. Observers of targetChosen then see a
     * non-null Event holding null.
     */
    fun clearData() {
        patchesList.value = null
        devicesList.value = null
        deployPatch.value = null
        deploymentPolicies.value = Pair(null, null)
        selectedDeploymentPolicy.value = null
        targetChosen.value = Event(null)
    }

    /**
     * Does nothing, and posts no event, when no policy is selected. Example: patches (true, [p1,
     * p2]) and devices (false, [d1]) send patch ids null and device ids [d1.id].
     */
    fun deployPatch(configName: String, configDesc: String) {
        selectedDeploymentPolicy.value?.run {
            val isPatchesAll = patchesList.value?.first ?: false
            val isDevicesAll = devicesList.value?.first ?: false
            // If the list LiveData is itself null, the ids stay null and later become an empty
            // list.
            val patchIds = patchesList.value?.second?.map { it.id }
            val deviceIds = devicesList.value?.second?.map { it.id }
            executeDeployPatch(
                configName,
                configDesc,
                this,
                if (isPatchesAll) null else patchIds,
                if (isDevicesAll) null else deviceIds
            )
        }
    }

    private fun executeDeployPatch(
        configName: String,
        configDesc: String,
        deploymentPolicy: TemplateModel,
        patchIds: List<String>?,
        deviceIds: List<String>?
    ) {
        // Null id lists become empty lists here, so "all selected" and "nothing chosen" reach the
        // body builder in the same form.
        val body = PatchActionUtil.constructBodyForInstallPatch(
            configName,
            configDesc,
            deploymentPolicy.tempID,
            patchIds ?: listOf(),
            deviceIds ?: listOf()
        )
        val responseParser = object : APIResponseParser<InstallPatchLegacyModel> {
            override fun onSuccess(response: InstallPatchLegacyModel) {
                TrackingService.addEvent(
                    "Install_Missing_Patches",
                    "Deploy_Missing_Patches_Success"
                )
                // Counts come from the LiveData at callback time, not from the ids that were sent.
                // If clearData runs first, both lists are empty and trackResultVariant sends no
                // event.
                trackResultVariant(
                    patchesList.value?.second ?: listOf(),
                    devicesList.value?.second ?: listOf(),
                    true
                )
                // Posted after tracking, so observers get the result only once the analytics calls
                // have been made.
                deployPatch.postValue(Event(Pair(response, null)))
            }

            override fun onFailure(errorModel: ErrorModel) {
                ActionMonitor.addErrorEvent(
                    trackingService = TrackingService,
                    category  = "Install_Missing_Patches",
                    action = "Deploy_Missing_Patches_Failed",
                    label = errorModel.serverError.actualError
                )
                // The failure variant is labelled with the same server error text as the general
                // failure event above.
                trackResultVariant(
                    patchesList.value?.second ?: listOf(),
                    devicesList.value?.second ?: listOf(),
                    false,
                    errorModel.serverError.actualError
                )
                deployPatch.postValue(Event(Pair(null, errorModel)))
            }
        }
        viewModelScope.launch {
            PMPRepository.installMissingPatch(
                apiResponseParser = responseParser,
                jsonObjectAsString = body
            )
        }
    }

    /**
     * Sends one "Single" or "Multiple" success or failure event, chosen from the two list sizes.
     * Examples: 1 patch and 0 devices is single; 3 patches and 0 devices is multiple; 1 patch and
     * 1 device is single; 1 patch and 5 devices is multiple; 0 and 0 sends nothing.
     */
    private fun trackResultVariant(
        patches: List<ListItemModel>,
        resources: List<ListItemModel>,
        isSuccess: Boolean,
        errorMsg: String? = null
    ) {

        val patchesSize = patches.count()
        val resourcesSize = resources.count()

        // True only when one side has exactly one item and the other has at most one. For 2
        // patches and 1 device, (2 == 1) fails and (1 == 1 && 2 <= 1) fails, so the result is
        // false.
        val isSinglePatchFlow =
            (patchesSize == 1 && resourcesSize <= 1) || (resourcesSize == 1 && patchesSize <= 1)

        when {
            // When one side is empty, the size of the other side alone decides the variant. If
            // both are empty, neither inner branch matches and no event is sent.
            patches.isEmpty() || resources.isEmpty() -> {
                when {
                    patches.isNotEmpty() -> {
                        if (patchesSize == 1) {
                            if (isSuccess) {
                                TrackingService.addEvent(
                                    "Install_Missing_Patches",
                                    "Single_Patch_Install_Success"
                                )
                            } else {
                                ActionMonitor.addErrorEvent(
                                    trackingService = TrackingService,
                                    category  = "Install_Missing_Patches",
                                    action = "Single_Patch_Install_Failed",
                                    label = errorMsg
                                )
                            }
                        } else {
                            if (isSuccess) {
                                TrackingService.addEvent(
                                    "Install_Missing_Patches",
                                    "Multiple_Patches_Install_Success"
                                )
                            } else {
                                ActionMonitor.addErrorEvent(
                                    trackingService = TrackingService,
                                    category  = "Install_Missing_Patches",
                                    action= "Multiple_Patches_Install_Failed",
                                    label = errorMsg
                                )
                            }
                        }
                    }
                    // Only devices were chosen. Single and multiple still use the patch-named
                    // events, decided by the device count.
                    resources.isNotEmpty() -> {
                        if (resourcesSize == 1) {
                            if (isSuccess) {
                                TrackingService.addEvent(
                                    "Install_Missing_Patches",
                                    "Single_Patch_Install_Success"
                                )
                            } else {
                                ActionMonitor.addErrorEvent(
                                    trackingService = TrackingService,
                                    category  = "Install_Missing_Patches",
                                    action = "Single_Patch_Install_Failed",
                                    label =  errorMsg
                                )
                            }
                        } else {
                            if (isSuccess) {
                                TrackingService.addEvent(
                                    "Install_Missing_Patches",
                                    "Multiple_Patches_Install_Success"
                                )
                            } else {
                                ActionMonitor.addErrorEvent(
                                    trackingService = TrackingService,
                                    category  = "Install_Missing_Patches",
                                    action = "Multiple_Patches_Install_Failed",
                                    label = errorMsg
                                )
                            }
                        }
                    }
                }
            }
            // Both sides are non-empty, so isSinglePatchFlow here means exactly one patch on
            // exactly one device.
            isSinglePatchFlow -> {
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Single_Patch_Install_Success"
                    )
                } else {
                    ActionMonitor.addErrorEvent(
                        trackingService = TrackingService,
                        category  = "Install_Missing_Patches",
                        action = "Single_Patch_Install_Failed",
                        label = errorMsg
                    )
                }
            }
            else -> {
                // Both sides are non-empty and at least one has more than one item, for example 2
                // patches on 1 device.
                if (isSuccess) {
                    TrackingService.addEvent(
                        "Install_Missing_Patches",
                        "Multiple_Patches_Install_Success"
                    )
                } else {
                    ActionMonitor.addErrorEvent(
                        trackingService = TrackingService,
                        category  = "Install_Missing_Patches",
                        action = "Multiple_Patches_Install_Failed",
                        label = errorMsg
                    )
                }
            }
        }
    }
}

/**
 * Private to this file. It forwards category, action and label unchanged to
 * trackingService.addErrorEvent, so a null label passes through as null.
 */
private fun ActionMonitor.addErrorEvent(trackingService: TrackingService, category: String, action: String, label: String?) =
    with(this) { trackingService.addErrorEvent(category, action, label) }
