/*
 * Holds the patch filters as observable state, starting as null until a value is set.
 */
package com.calvodex.patchmanagerplus.util.ui.list.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class FilterViewModel : ViewModel() {

    val patchFilters: MutableLiveData<PatchFilters?> = MutableLiveData(null)
}
