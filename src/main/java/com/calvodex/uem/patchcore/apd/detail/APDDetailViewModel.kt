/*
 * Keeps the detail screen state for one task in a StateFlow. loadTaskDetails marks loading and
 * starts a repository request in viewModelScope. An anonymous parser callback then writes either
 * the mapped details or an error message back into the state.
 */
package com.calvodex.uem.patchcore.apd.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.taskdetailmodel.TaskDetailSCAPIModel
import com.calvodex.uem.module.pmp.repository.apd.APDRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class APDDetailViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(APDDetailUiState())
    /**
     * Exposed read-only, so only this class can change the state.
     */
    val uiState: StateFlow<APDDetailUiState> = _uiState

    fun loadTaskDetails(taskId: String) {
        // Clears any earlier error so a retry shows no stale message; taskDetails from a previous
        // load stays until a success replaces it.
        _uiState.update { it.copy(isLoading = true, error = null) }

        viewModelScope.launch {
            val apiResponseParser = object : APIResponseParser<TaskDetailSCAPIModel> {
                override fun onSuccess(response: TaskDetailSCAPIModel) {
                    _uiState.update {
                        it.copy(
                            taskDetails = mapToTaskDetails(response),
                            isLoading = false
                        )
                    }
                }

                override fun onFailure(errorModel: ErrorModel) {
                    _uiState.update {
                        // isLoading is reset on both outcomes; a null server error text becomes
                        // "Unknown error".
                        it.copy(
                            isLoading = false,
                            error = errorModel.serverError.actualError ?: "Unknown error"
                        )
                    }
                }
            }

            // The result comes back through apiResponseParser's callbacks, not as a return value.
            APDRepository.getAPDDetails(
                apiResponseParser = apiResponseParser,
                taskID = taskId
            )
        }
    }

    /**
     * An empty field becomes "N/A", and platformName also does when platform or its name is null;
     * for example, label "" gives taskName "N/A".
     */
    private fun mapToTaskDetails(model: TaskDetailSCAPIModel): APDTaskDetails {
        return APDTaskDetails(
            taskName = model.label.takeIf { it.isNotEmpty() } ?: "N/A",
            platformName = model.platform?.platformName?.takeIf { it.isNotEmpty() } ?: "N/A",
            taskStatus = model.taskStatus.takeIf { it.isNotEmpty() } ?: "N/A",
            modifiedTime = model.modifiedTime.takeIf { it.isNotEmpty() } ?: "N/A",
            modifiedBy = model.modifiedBy.takeIf { it.isNotEmpty() } ?: "N/A",
            createdTime = model.creationTime.takeIf { it.isNotEmpty() } ?: "N/A"
        )
    }

    private fun getDeploymentTypeLabel(deploymentType: Int): String {
        return when (deploymentType) {
            0 -> "Manual Deployment"
            1 -> "Automatic Deployment"
            else -> "Unknown"
        }
    }
}
