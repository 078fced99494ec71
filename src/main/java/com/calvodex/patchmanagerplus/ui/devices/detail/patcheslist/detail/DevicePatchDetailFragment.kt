/*
 * Shows one patch of a device as a key/value list. onCreateView decodes the patch from the JSON
 * string in the navigation arguments and puts its name in the detail toolbar when the host
 * activity supports it. It then fills a KeyValueListAdapter from generateKeyValueList. If decoding
 * yields null, the list still shows every row, with null values.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentPatchDeviceDetailBinding
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

/**
 * One patch of a device, opened from the device's patch list.
 */
class DevicePatchDetailFragment : Fragment() {

    /**
     * deviceDetail holds the patch serialized as SystemReport JSON.
     */
    private val args: DevicePatchDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPatchDeviceDetailBinding.inflate(inflater, container, false)
        // The decoded result is nullable; null leaves the toolbar unchanged and every row without
        // a value.
        val patch = CustomSerializer.decodeFromString<SystemReport>(args.deviceDetail)
        // The toolbar step is skipped when the activity does not implement
        // TabletActivityConfigurations.
        patch?.let { (activity as? TabletActivityConfigurations)?.setDetailToolBarText(null, it.patch_name) }
        val adapter = KeyValueListAdapter()
        binding.deviceDetailsList.adapter = adapter
        adapter.setKeyValueList(generateKeyValueList(patch))
        return binding.root
    }

    /**
     * Row order is fixed: a header row with only subTitle set, then eleven key/value rows. The
     * status values come from nested objects and are null when those objects are.
     */
    private fun generateKeyValueList(patch: SystemReport?) = listOf(
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_device_detail_subtitle_patch_details)),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_id), value = patch?.patch_id, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_name), value = patch?.patch_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_bulletin_id), value = patch?.bulletin_id, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_description), value = patch?.patch_description, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_patch_status), value = patch?.patchStatus?.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_severity), value = patch?.severityStatus?.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_platform), value = patch?.platform_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_vendor), value = patch?.vendor_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_size), value = patch?.patch_size, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_release_date), value = patch?.patch_released_time, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_approval_status), value = patch?.patchApprovalStatus?.status, subTitle = null)
    )
}
