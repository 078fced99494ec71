/*
 * Supplies a two-page pager: page 0 is a PatchDetailFragment and page 1 a
 * PatchBasedDevicesFragment, and both get the same patch string under the "PatchInfo" bundle key.
 * setData only stores that string, and createFragment reads it when a page is built. Pages built
 * before setData is called therefore receive null.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.viewpager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calvodex.patchmanagerplus.ui.patches.detail.PatchDetailFragment
import com.calvodex.patchmanagerplus.ui.patches.detail.devicelist.PatchBasedDevicesFragment

class PatchDetailStateAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val TAB_NUMS: Int = 2
    private var patchInfo: String? = null

    override fun getItemCount(): Int {
        return TAB_NUMS
    }

    fun setData(patchInfo: String?) {
        this.patchInfo = patchInfo
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                getPatchDetailFragment(patchInfo)
            }
            1 -> {
                PatchBasedDevicesFragment().apply {
                    arguments = bundleOf(
                        "PatchInfo" to patchInfo
                    )
                }
            }
            else -> {
                // With itemCount fixed at 2 this branch is not reached in practice, but any other
                // position falls back to the detail page.
                getPatchDetailFragment(patchInfo)
            }
        }
    }

    private fun getPatchDetailFragment(patchInfo: String?): PatchDetailFragment {
        return PatchDetailFragment().apply {
            arguments = bundleOf(
                "PatchInfo" to patchInfo
            )
        }
    }
}
