/*
 * Holds state shared across the patch detail screen: the patch as a nullable state flow, plus the
 * chosen device entry, a filter-click flag and an Int value as LiveData, all starting null or
 * false.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail

import kotlinx.coroutines.flow.MutableStateFlow

class PatchDetailViewModel: ViewModel() {

    val patchDetails: MutableStateFlow<ApplicablePatches?> = MutableStateFlow(null)

    val deviceDetail = MutableLiveData<AllPatchDetail?>(null)

    val filterClicked = MutableLiveData(false)

    val fragmentShown: MutableLiveData<Int?> = MutableLiveData(null)

}
