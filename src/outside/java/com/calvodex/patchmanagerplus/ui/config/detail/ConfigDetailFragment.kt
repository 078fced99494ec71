/*
 * Shows the details of the configuration held in the shared ConfigViewModel. Each time configData
 * changes, it sets the toolbar text, a section title, a horizontal row of five status counts and a
 * key-value list of attributes. The view model is scoped to the activity, so a value put into
 * configData by another screen appears here. The binding is created in onCreateView and read
 * through a non-null getter after that, so binding is only usable once onCreateView has run.
 */
package com.calvodex.patchmanagerplus.ui.config.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.databinding.FragmentDeviceDetailBinding
import com.calvodex.patchmanagerplus.ui.config.ConfigViewModel
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.Viewconfig
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

class ConfigDetailFragment : Fragment() {

    private var _binding: FragmentDeviceDetailBinding? = null
    private val binding get() = _binding!!

    private val viewModel: ConfigViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceDetailBinding.inflate(inflater)

        // Logged in onCreateView, so an event is recorded each time the view is recreated,
        // including when the user comes back to it from the back stack.
        TrackingService.addEvent(
            "Screen_Navigation",
            "Config_Detail_Screen"
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val keyValueListAdapter = KeyValueListAdapter()
        binding.deviceDetailsList.adapter = keyValueListAdapter

        // Observing with viewLifecycleOwner ties the observer to the view instead of the fragment,
        // so it stops when the view is destroyed. The cast assumes the host activity is a
        // PMPRootActivity.
        viewModel.configData.observe(viewLifecycleOwner) { viewconfig ->
            (activity as PMPRootActivity).setDetailToolBarText(viewconfig.collection_name)

            // The title adapter is rebuilt on each emission. It holds one row that has only a
            // title, with a null key and a null value.
            val configTitle = KeyValueListAdapter()
            binding.configTitleList.adapter = configTitle
            configTitle.setKeyValueList(mutableListOf(KeyValueListItem(key = null, value = null, title = getString(R.string.config_detail_exec_summary_title))))
            binding.configTitleList.visibility = View.VISIBLE

            val configTypeList = generateConfigTypeList(viewconfig)
            val configTypeAdapter = ConfigTypeAdapter(configTypeList)
            binding.deviceDetailHorizontalList.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                visibility = View.VISIBLE
                adapter = configTypeAdapter
            }

            keyValueListAdapter.setKeyValueList(generateKeyValue(viewconfig))
        }
    }

    /**
     * Returns exactly five entries in a fixed order: yet to apply, success, retry in progress,
     * failed and not applicable. The horizontal list shows them in that order.
     */
    private fun generateConfigTypeList(configData: Viewconfig): List<ConfigType> {
        val configTypeList = mutableListOf<ConfigType>()

        configTypeList.add(
            ConfigType(
                Utilities.toCheckedLong(configData.yet_to_apply_count),
                ConfigStatusType.YET_TO_APPLY
            )
        )

        configTypeList.add(
            ConfigType(
                Utilities.toCheckedLong(configData.success_count),
                ConfigStatusType.SUCCESS
            )
        )

        configTypeList.add(
            ConfigType(
                Utilities.toCheckedLong(configData.retry_inprogress_count),
                ConfigStatusType.RETRY_IN_PROGRESS
            )
        )

        configTypeList.add(
            ConfigType(
                Utilities.toCheckedLong(configData.failed_count),
                ConfigStatusType.FAILED
            )
        )

        configTypeList.add(
            ConfigType(
                Utilities.toCheckedLong(configData.not_applicable_count),
                ConfigStatusType.NOT_APPLICABLE
            )
        )


        return configTypeList
    }

    /**
     * Starts with a heading row that has only a title set, then adds rows that have a key and a
     * value and a null title.
     */
    private fun generateKeyValue(configData: Viewconfig): List<KeyValueListItem> {
        val keyValueList = mutableListOf<KeyValueListItem>()

        keyValueList.add(KeyValueListItem(key = null, value = null, title = getString(R.string.config_detail)))

        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.config_detail_name),
                value = configData.collection_name,
                title = null
            )
        )

        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.config_detail_category),
                value = with(configData.config_type) {
                    // Only the exact string "0" maps to the computer label. Any other value,
                    // including null, shows the user label.
                    if (this == "0") {
                        getString(R.string.config_detail_computer)
                    } else {
                        getString(R.string.config_detail_user)
                    }
                },
                title = null
            )
        )

        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.config_detail_type),
                value = configData.configType?.typeName ?: "--",
                title = null
            )
        )

        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.config_detail_status),
                value = configData.configStatusType?.status ?: "--",
                title = null
            )
        )

        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.config_detail_owner),
                value = configData.first_name,
                title = null
            )
        )

        keyValueList.add(
            KeyValueListItem(
                key = getString(R.string.config_detail_name),
                value = configData.collection_name,
                title = null
            )
        )

        return keyValueList
    }

    /**
     * The check runs on every resume, so it runs again whenever this screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        PrivacySecurityUtil.checkAndDisableScreenCapture(this.requireActivity())
    }
}
