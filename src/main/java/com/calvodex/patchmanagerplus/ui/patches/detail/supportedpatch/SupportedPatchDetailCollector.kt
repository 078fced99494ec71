/*
 * Emits the given patch into the view model's flow, then collects it: each non-null value sets the
 * toolbar text and fills the key-value list.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.supportedpatch

import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SupportedPatchDetailFragment.collectSupportedPatchDetail(
    viewModel: SupportedPatchDetailViewModel,
    supportedPatch: SupportedPatch
) {
    viewModel.supportedPatch.emit(supportedPatch)
    // Suspends the caller while collecting, and a newer value cancels unfinished handling of the
    // older one.
    viewModel.supportedPatch.collectLatest { supportedPatchDetails ->
        supportedPatchDetails?.let {
            (activity as PMPRootActivity).setDetailToolBarText(
                rawText = it.patchDescription
            )
            // Each value replaces the list's adapter with a fresh one.
            val keyValueListAdapter = KeyValueListAdapter()
            binding.patchDetailsList.adapter = keyValueListAdapter
            keyValueListAdapter.setKeyValueList(generateKeyValueFromData(it))
        }
    }
}
