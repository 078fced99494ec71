/*
 * Represents a screen's load result as success with data, an error model, or loading.
 */
package com.calvodex.uem.laaf.util.ui

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel

sealed class UiState<out T> {
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val error: ErrorModel) : UiState<Nothing>()
    object Loading : UiState<Nothing>()
}
