/*
 * Holds the chosen PatchFilters as LiveData, starting at null until a value is set.
 */
package com.calvodex.uem.patchcore.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PatchFilterViewModel : ViewModel() {

    val patchFilters = MutableLiveData<PatchFilters?>(null)
}
