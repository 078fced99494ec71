/*
 * Supplies the pages of a device detail pager: a summary page given the whole device model and a
 * command history page given only the device id, each through a fresh argument Bundle. When
 * isError is set, the pager has a single placeholder page, but titles still come from the same
 * two-entry array. Exceptions while restoring saved state are logged and dropped.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.detail

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calvodex.desktopcentral.Common.CustomViews.NoDataDetailView
import com.calvodex.desktopcentral.mdm.inventory.devices.detail.fragments.CommandHistoryFragment
import com.calvodex.desktopcentral.mdm.inventory.devices.detail.fragments.DeviceSummaryFragment
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R

class DeviceDetailSwipeViewAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private var deviceId: String,
    private var deviceData: MDMDeviceModel,
    private val isError: Boolean
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Titles are resolved once, at construction; index 0 is the summary and index 1 the history,
     * matching the positions in getItem.
     */
    private val tabTitles: Array<String> = arrayOf(
        context.getString(R.string.dc_mobileapp_mdm_device_summary_title),
        context.getString(R.string.dc_mobileapp_mdm_device_action_history_title)
    )

    override fun getCount(): Int {
        // With isError the count is 1, so only position 0 is ever requested and it gets
        // NoDataDetailView.
        return if (isError) 1 else tabTitles.size
    }

    override fun getItem(position: Int): Fragment {
        if (isError) {
            return NoDataDetailView()
        }
        return when (position) {
            0 -> {
                val deviceSummaryFragment = DeviceSummaryFragment()
                val bundle = Bundle()
                // putSerializable only accepts a Serializable, so MDMDeviceModel must implement it
                // for this to compile.
                bundle.putSerializable("DEVICE_DATA", deviceData)
                deviceSummaryFragment.arguments = bundle
                deviceSummaryFragment
            }

            1 -> {
                val commandHistoryFragment = CommandHistoryFragment()
                val bundle = Bundle()
                // The key "DEVICE_ID" is the same one CommandHistoryFragment reads in onCreateView
                // and writes in onSaveInstanceState.
                bundle.putSerializable("DEVICE_ID", deviceId)
                commandHistoryFragment.arguments = bundle
                commandHistoryFragment
            }

            else -> {
                // The count is at most 2, so this branch is reached only if a caller asks for a
                // position past the count.
                NoDataDetailView()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // In error mode, position 0 still shows the summary title over the placeholder page.
        return tabTitles[position]
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            Log.d("Ex-MDMDeviceDetAdap", e.toString())
        }
    }
}
