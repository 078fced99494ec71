/*
 * Shows a supported patch. The patch is decoded from the patchDetail navigation argument, and a
 * coroutine then runs collectSupportedPatchDetail with this fragment's own view model. The binding
 * lives only between onCreateView and onDestroyView. The binding and the row builder are internal
 * so that the collecting code in this module can fill the view. If decoding yields null, no
 * coroutine starts and the inflated layout stays unfilled.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.supportedpatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentSupportedPatchDetailBinding
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem
import kotlinx.coroutines.launch

/**
 * Details of a supported patch, opened from the supported patches view.
 */
class SupportedPatchDetailFragment : Fragment() {

    private val args: SupportedPatchDetailFragmentArgs by navArgs()
    private val viewModel: SupportedPatchDetailViewModel by viewModels()
    private var _binding: FragmentSupportedPatchDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null. Access it
     * only while the view exists.
     */
    internal val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSupportedPatchDetailBinding.inflate(inflater, container, false)
        // Launched in the view's lifecycle scope, so the collection is cancelled when the view is
        // destroyed. It cannot touch a binding that has been cleared.
        CustomSerializer.decodeFromString<SupportedPatch>(args.patchDetail)?.let { patch ->
            viewLifecycleOwner.lifecycleScope.launch { collectSupportedPatchDetail(viewModel, patch) }
        }
        return binding.root
    }

    /**
     * Takes a non-null patch and reads the status objects without safe calls. Unlike the
     * applicable-patch overview, it has no patch type row and no system counts.
     */
    internal fun generateKeyValueFromData(patch: SupportedPatch) = listOf(
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_detail_subtitle_patch_details)),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_id), value = patch.patchId, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_name), value = patch.patchName, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_bulletin_id), value = patch.bulletinId, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_patch_description), value = patch.patchDescription, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_severity), value = patch.severityStatus.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_approval_status), value = patch.patchApprovalStatus.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_download_status), value = patch.downloadStatus.status, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_platform), value = patch.platform, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_vendor), value = patch.vendor, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_size), value = patch.size, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_detail_reboot), value = patch.rebootStatus.status, subTitle = null)
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be freed while the fragment
        // instance itself stays alive.
        _binding = null
    }
}
