/*
 * Shows the detail screen for one configuration held in the activity-scoped ConfigViewModel.
 * onCreateView inflates the shared detail-with-graph layout and logs the navigation. onViewCreated
 * attaches a key-value adapter and then observes configData. Each non-null value sets the toolbar
 * text, fills a horizontal row of five status counts from generateConfigTypeList through
 * ConfigTypeAdapter, and fills the key-value list from generateKeyValue. The binding exists only
 * between onCreateView and onDestroyView, and onResume reapplies the screen capture setting.
 */
package com.calvodex.uem.patchcore.config.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.framework.helper.Utilities.toCheckedLong
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.Viewconfig
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.config.ConfigViewModel
import com.calvodex.uem.uisdk.databinding.CommonDetailWithGraphBinding
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem
import com.calvodex.uem.uisdk.security.SecurityUiHelper

class ConfigDetailFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment shares one ConfigViewModel instance with every
     * other fragment in that activity that uses activityViewModels.
     */
    private val viewModel: ConfigViewModel by activityViewModels()
    private var _binding: CommonDetailWithGraphBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = CommonDetailWithGraphBinding.inflate(inflater)
        LogMaster.info(
            "SCREEN_NAVIGATION", "CONFIG_DETAIL_SCREEN"
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views are looked up by id from the uisdk R class, not through binding fields, and
        // the ?. calls below skip them if findViewById returns null.
        val configDetailListView =
            binding.root.findViewById<RecyclerView>(com.calvodex.uem.uisdk.R.id.detailsList)
        val configTitle = binding.root.findViewById<TextView>(com.calvodex.uem.uisdk.R.id.configTitle)
        val keyValueAdapter = KeyValueListAdapter()
        configDetailListView?.adapter = keyValueAdapter

        // The observer is tied to viewLifecycleOwner, so it stops once the view and binding are
        // gone; every new non-null value rebuilds both lists.
        viewModel.configData.observe(viewLifecycleOwner) { configData ->
            if (configData == null) return@observe
            // When tabletActivityConfig is null, the toolbar text is left unchanged.
            PatchCoreBuilder.tabletActivityConfig?.setDetailToolBarText(
                string = configData.collection_name
            )
            configTitle?.text = getString(R.string.pmpcore_config_execution_summary)
            configTitle?.visibility = View.VISIBLE
            binding.dynamicView.visibility = View.VISIBLE


            val configTypeList = generateConfigTypeList(configData = configData)
            // A new ConfigTypeAdapter and LinearLayoutManager replace the previous ones on every
            // emission.
            val configTypeAdapter = ConfigTypeAdapter(configTypeList)
            binding.deviceDetailHorizontalList.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.deviceDetailHorizontalList.visibility = View.VISIBLE
            binding.deviceDetailHorizontalList.adapter = configTypeAdapter

            val keyValueList = generateKeyValue(configData = configData)
            // Unlike the horizontal list, this adapter is created once and only its list is
            // replaced.
            keyValueAdapter.setKeyValueList(keyValueList)
        }
    }

    /**
     * Builds exactly five entries in a fixed order, which is their left-to-right order on screen:
     * yet to apply, success, retry in progress, failed, not applicable.
     */
    private fun generateConfigTypeList(configData: Viewconfig): List<ConfigType> {
        val configTypeList = mutableListOf<ConfigType>()
        configTypeList.add(
            ConfigType(
                configTypeCount = configData.yet_to_apply_count.toCheckedLong(),
                configStatusType = ConfigStatusType.YET_TO_APPLY
            )
        )
        configTypeList.add(
            ConfigType(
                configTypeCount = configData.success_count.toCheckedLong(),
                configStatusType = ConfigStatusType.SUCCESS
            )
        )
        configTypeList.add(
            ConfigType(
                configTypeCount = configData.retry_inprogress_count.toCheckedLong(),
                configStatusType = ConfigStatusType.RETRY_IN_PROGRESS
            )
        )
        configTypeList.add(
            ConfigType(
                configTypeCount = configData.failed_count.toCheckedLong(),
                configStatusType = ConfigStatusType.FAILED
            )
        )
        configTypeList.add(
            ConfigType(
                configTypeCount = configData.not_applicable_count.toCheckedLong(),
                configStatusType = ConfigStatusType.NOT_APPLICABLE
            )
        )
        return configTypeList
    }

    /**
     * Builds a title row followed by name, category, type, status and owner rows, shown in that
     * order.
     */
    private fun generateKeyValue(configData: Viewconfig): MutableList<KeyValueListItem> {
        val keyValueList = mutableListOf<KeyValueListItem>()
        keyValueList.add(KeyValueListItem(title = getString(R.string.pmpcore_config_detail)))
        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.pmpcore_config_detail_name),
                value = configData.collection_name,
            )
        )
        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.pmpcore_config_detail_category),
                // config type "0" denotes a computer configuration
                value = if (configData.config_type == "0") {
                    getString(R.string.patch_device_detail_computer)
                } else {
                    getString(R.string.pmpcore_config_detail_user)
                },
            )
        )
        // Shows "--" when configType is null, and the status row below does the same.
        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.pmpcore_filter_type_title),
                value = configData.configType?.typeName ?: "--",
            )
        )
        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.pmpcore_filter_status_title),
                value = configData.configStatusType?.status ?: "--",
            )
        )
        // Unlike the two rows above, there is no "--" fallback here; first_name is passed as it
        // is.
        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.pmpcore_summary_owner),
                value = configData.first_name
            )
        )
        return keyValueList
    }

    /**
     * Runs on every resume, so the capture policy is re-read from the provider each time the
     * screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Update the screen capture policy
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            PatchCoreBuilder.isScreenCaptureEnabled.invoke()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released; the binding getter must
        // not be used after this.
        _binding = null
    }
}
