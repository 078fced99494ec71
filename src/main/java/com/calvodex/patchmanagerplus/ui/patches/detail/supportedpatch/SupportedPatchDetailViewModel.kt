/*
 * Keeps the SupportedPatch shown by the detail screen in a MutableStateFlow that starts as null,
 * so collectors see null until some caller assigns a value.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.supportedpatch

import androidx.lifecycle.ViewModel

import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch

import kotlinx.coroutines.flow.MutableStateFlow

class SupportedPatchDetailViewModel : ViewModel() {

    val supportedPatch : MutableStateFlow<SupportedPatch?> = MutableStateFlow(null)

}
