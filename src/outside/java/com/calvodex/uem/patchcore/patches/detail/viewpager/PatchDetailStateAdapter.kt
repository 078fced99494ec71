/*
 * Feeds a two-page ViewPager2 with fragments built from one patch string: page 0 shows patch
 * details and page 1 lists devices for the patch. setData stores the string, and createFragment
 * copies it into each new fragment's arguments under the PatchInfo key.
 */
package com.calvodex.uem.patchcore.patches.detail.viewpager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calvodex.uem.patchcore.patches.detail.PatchDetailFragment
import com.calvodex.uem.patchcore.patches.detail.devicelist.PatchBasedDevicesFragment

/**
 * [FragmentStateAdapter] for supplying viewpager2 [PatchDetailFragment] and
 * [com.calvodex.uem.patchcore.patches.detail.devicelist.PatchBasedDevicesFragment]
 */
class PatchDetailStateAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var patchInfo: String? = null
    private val TAB_NUMS = 2

    override fun getItemCount(): Int {
        return TAB_NUMS
    }

    /**
     * Affects only fragments created after this call, since each fragment receives the value when
     * it is created; a null value is passed on as null.
     */
    fun setData(patchInfo: String?) {
        this.patchInfo = patchInfo
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 ->
                getPatchDetailFragment(patchInfo)
            1 ->
                PatchBasedDevicesFragment().apply {
                    arguments = bundleOf("PatchInfo" to patchInfo)
                }
            else -> getPatchDetailFragment(patchInfo)
        }
    }


    private fun getPatchDetailFragment(patchInfo: String?): PatchDetailFragment {
        return PatchDetailFragment().apply {
            arguments = bundleOf("PatchInfo" to patchInfo)
        }
    }
}
