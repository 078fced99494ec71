/*
 * Rows for applicable patches, with two kinds of tap. A tap on the row reports fromDeploy = false
 * together with the multi-select flag. A tap on the deploy shortcut reports (true, false). Both
 * decode the patch that PatchPagingDataSource serialized into the row's extras.
 */
package com.calvodex.patchmanagerplus.ui.patches.list.allpatches

import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.devices.list.SelectableListPagingAdapter
import com.calvodex.patchmanagerplus.ui.patches.list.PatchListUtil
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Applicable patches. The callback gets (fromDeploy, multiSelect) and the decoded patch;
 * fromDeploy is true when the deploy shortcut of a patch that devices miss was tapped.
 */
class PatchesListPagingAdapter(
    private val onClicked: (result: Pair<Boolean, Boolean>, data: ApplicablePatches?) -> Unit
) : SelectableListPagingAdapter() {

    override fun onItemClicked(multiSelect: Boolean, item: ListItemDetails) {
        // A plain row tap is never a deploy request, so the first flag is false.
        onClicked(false to multiSelect, decode(item))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position) ?: return
        // The listener is set on every bind, or cleared with null, because holders are recycled.
        // Without the null, a row with no shortcut could keep the deploy listener of the row it
        // last showed.
        holder.rightIcon.setOnClickListener(
            if (item.rightIcon == R.drawable.ic_patch_deploy_shortcut) {
                { onClicked(true to false, decode(item)) }
            } else null
        )
    }

    /**
     * Reads the JSON stored under PATCH_DATA. With no extras or no entry, the decoder receives an
     * empty string.
     */
    private fun decode(item: ListItemDetails) =
        CustomSerializer.decodeFromString<ApplicablePatches>(item.extrasBundle?.getString(PatchListUtil.PATCH_DATA) ?: "")
}
