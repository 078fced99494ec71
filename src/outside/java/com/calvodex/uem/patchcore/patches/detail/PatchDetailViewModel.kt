/*
 * Holds two shared observable values: a filter-click flag starting false and a nullable fragment
 * number.
 */
package com.calvodex.uem.patchcore.patches.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PatchDetailViewModel : ViewModel() {
    val filterClicked: MutableLiveData<Boolean> = MutableLiveData(false)
    val fragmentShown: MutableLiveData<Int?> = MutableLiveData(null)
}
