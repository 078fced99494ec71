/*
 * Serializable download request: a required list of patch strings plus three flags that default to
 * false.
 */
package com.calvodex.uem.module.pmp.actionmodel.downloadpatch

import kotlinx.serialization.Serializable

/**
 * Decoding fails when patchList is absent, because it alone has no default.
 */
@Serializable
data class DownloadPatchModel(
    val forceDownload: Boolean = false,
    val isReDownload: Boolean = false,
    val isUpdateDownloadedPatches: Boolean = false,
    val patchList: List<String>
)
