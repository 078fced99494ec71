/*
 * Reports a tap on a supported-patch row with the multi-select flag and the patch decoded from the
 * JSON that SupportedPatchPagingDataSource stored under PATCH_DATA.
 */
package com.calvodex.patchmanagerplus.ui.patches.list.supportedpatches

import com.calvodex.patchmanagerplus.ui.devices.list.SelectableListPagingAdapter
import com.calvodex.patchmanagerplus.ui.patches.list.PatchListUtil
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Supported patches; the callback gets the multi-select flag and the decoded patch.
 */
class SupportedPatchesListPagingAdapter(
    private val onClicked: (multiSelect: Boolean, data: SupportedPatch?) -> Unit
) : SelectableListPagingAdapter() {

    override fun onItemClicked(multiSelect: Boolean, item: ListItemDetails) {
        // When the extras or the entry are absent, an empty string goes to the decoder.
        onClicked(
            multiSelect,
            CustomSerializer.decodeFromString<SupportedPatch>(item.extrasBundle?.getString(PatchListUtil.PATCH_DATA) ?: "")
        )
    }
}
