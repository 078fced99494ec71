/*
 * Decodes the patch JSON passed in the fragment arguments, publishes it to a view model shared
 * with the parent fragment, and turns it into a read-only key/value list. The rows run in a fixed
 * order under two subtitle rows: the patch's own fields first, then its missing, installed and
 * failed system counts. Nothing is fetched here, so the screen shows only what the caller
 * serialised into the arguments.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentPatchDetailBinding
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

/**
 * Overview tab of the patch detail: the patch's own data and its device counts.
 */
class PatchDetailFragment : Fragment() {

    /**
     * Scoped to the parent fragment rather than to this one, so this tab and the parent share one
     * PatchDetailViewModel instance. requireParentFragment throws if this fragment is not nested
     * in another fragment.
     */
    private val viewModel: PatchDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPatchDetailBinding.inflate(inflater, container, false)
        // A missing "PatchInfo" argument is replaced by an empty string before decoding. The
        // result is nullable, and the list below is built with safe calls so it can handle a null
        // patch.
        val patch = CustomSerializer.decodeFromString<ApplicablePatches>(arguments?.getString("PatchInfo") ?: "")
        // Written to the shared view model before the list is built, so the parent fragment can
        // read the same decoded patch.
        viewModel.patchDetails.value = patch
        val adapter = KeyValueListAdapter()
        binding.patchDetailsList.adapter = adapter
        adapter.setKeyValueList(generateKeyValueList(patch))
        return binding.root
    }

    /**
     * A row with only a subTitle acts as a section header, and a row with a key and a value is a
     * field. With a null patch every field row still appears, with a null value. The three system
     * counts are passed as stored in the model, with no formatting.
     */
    private fun generateKeyValueList(patch: ApplicablePatches?) = listOf(
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_detail_subtitle_patch_details)),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_id), value = patch?.PatchId, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_name), value = patch?.PatchName, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_bulletin_id), value = patch?.BulletinId, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_description), value = patch?.PatchDescription, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_severity), value = patch?.severityStatus?.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_approval_status), value = patch?.patchApprovalStatus?.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_download_status), value = patch?.downloadStatus?.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_type), value = patch?.PatchType, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_platform), value = patch?.Platform, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_vendor), value = patch?.Vendor, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_size), value = patch?.Size, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_reboot), value = patch?.rebootStatus?.status, subTitle = null),
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_detail_subtitle_system_details)),
        KeyValueListItem(key = getString(R.string.patch_detail_status_missing), value = patch?.MissingSystems, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_status_installed), value = patch?.InstalledSystems, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_status_failed), value = patch?.FailedSystems, subTitle = null)
    )
}
