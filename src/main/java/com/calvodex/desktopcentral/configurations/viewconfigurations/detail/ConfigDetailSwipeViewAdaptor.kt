package com.calvodex.desktopcentral.configurations.viewconfigurations.detail

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments.ConfigDetailExecStatusFragment
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments.ConfigDetailFragment
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments.ConfigDetailSummaryFragment
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSummaryGraphModel
import com.calvodex.patchmanagerplus.R

/**
 * The three tabs of a configuration's detail: summary (with the status chart when it loaded),
 * details, and execution status at page 2. When the detail itself failed to load the tabs get
 * empty models. Each configuration gets a new adapter on the same fragment manager, so the pages
 * of the one before are removed with it (a state adapter) rather than kept for the next.
 */
class ConfigDetailSwipeViewAdaptor(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val configDetailData: ConfigDetailModel,
    private val configGraphData: ConfigSummaryGraphModel,
    private val isGraphLoaded: Boolean,
    private val isConfigDetailExecutionFailed: Boolean,
    private val navDrawerSubItemId: Int
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = intArrayOf(R.string.dc_mobileapp_config_tab_summary, R.string.dc_mobileapp_config_tab_details,
        R.string.dc_mobileapp_config_tab_exec_status)

    /**
     * The page count follows titles, so adding a tab needs both a title and a branch in getItem.
     */
    override fun getCount() = titles.size

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    override fun getItem(position: Int): Fragment {
        // Each call gets a fresh Bundle. The state adapter calls getItem again when a destroyed
        // page returns, and no two fragments may share one set of arguments.
        val args = Bundle()
        args.putSerializable("CONFIG_DETAILS", configDetailData)
        // Every position above 1 takes the execution-status tab. With three titles, that is only
        // page 2.
        val fragment = when (position) {
            0 -> ConfigDetailSummaryFragment().also {
                args.putSerializable("CONFIG_SUMMARY_GRAPH_DATA", configGraphData)
                // The graph data is always passed, but the chart shows only when it loaded and the
                // detail call didn't fail.
                args.putBoolean("SHOW_CONFIG_SUMMARY_GRAPH", isGraphLoaded && !isConfigDetailExecutionFailed)
            }
            1 -> ConfigDetailFragment()
            else -> ConfigDetailExecStatusFragment().also { args.putInt("NAV_DRAWER_SUB_ITEM_ID", navDrawerSubItemId) }
        }
        fragment.arguments = args
        return fragment
    }
}
