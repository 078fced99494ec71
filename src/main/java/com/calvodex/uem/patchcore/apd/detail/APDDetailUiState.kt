/*
 * Immutable screen state holding loaded task details, a loading flag and an error message.
 */
package com.calvodex.uem.patchcore.apd.detail

data class APDDetailUiState(
    val taskDetails: APDTaskDetails? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
