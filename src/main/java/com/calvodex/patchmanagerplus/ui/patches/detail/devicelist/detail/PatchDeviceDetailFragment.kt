/*
 * Shows one device's record for a patch. The record is decoded from the deviceDetail navigation
 * argument. The device name goes into the detail toolbar when the host activity supports it. The
 * record is shown as a key/value list in two sections: the computer's details, then how the patch
 * stands on that computer.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentPatchDeviceDetailBinding
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

/**
 * One device of a patch, opened from the patch's device list: the device and how the patch stands
 * on it.
 */
class PatchDeviceDetailFragment : Fragment() {

    private val args: PatchDeviceDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPatchDeviceDetailBinding.inflate(inflater, container, false)
        // Decoding can give null. In that case the toolbar title is left unchanged and the list
        // rows show null values.
        val detail = CustomSerializer.decodeFromString<AllPatchDetail>(args.deviceDetail)
        // The title is set only if the host activity implements TabletActivityConfigurations. With
        // any other activity the safe cast gives null and nothing happens.
        detail?.let { (activity as? TabletActivityConfigurations)?.setDetailToolBarText(null, it.resource_name) }
        val adapter = KeyValueListAdapter()
        binding.deviceDetailsList.adapter = adapter
        adapter.setKeyValueList(generateKeyValueList(detail))
        return binding.root
    }

    /**
     * The two subtitle-only rows split the list into a computer section and a patch section. Each
     * value is read straight from the decoded record.
     */
    private fun generateKeyValueList(detail: AllPatchDetail?) = listOf(
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_device_detail_subtitle_computer_details)),
        KeyValueListItem(key = getString(R.string.patch_device_detail_computer), value = detail?.resource_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_domain), value = detail?.domain_netbios_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_operating_system), value = detail?.os_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_service_pack), value = detail?.service_pack, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_agent_version), value = detail?.agent_version, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_remote_office), value = detail?.branch_office_name, subTitle = null),
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_device_detail_subtitle_patch_details)),
        KeyValueListItem(key = getString(R.string.patch_device_detail_patch_id), value = detail?.patch_id, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_bulletin_id), value = detail?.bulletin_id, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_patch_description), value = detail?.patch_description, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_patch_status), value = detail?.patchStatus?.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_deployment_status), value = detail?.deployment_status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_severity), value = detail?.severity_name, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_remarks), value = detail?.deploy_remarks, subTitle = null)
    )
}
