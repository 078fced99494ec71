/*
 * Shows the server details as a key-value list. onCreateView inflates the layout and sets the
 * detail toolbar title. onViewCreated then asks the view model to build the list and attaches a
 * KeyValueListAdapter, whose rows are replaced each time the view model's LiveData emits.
 */
package com.calvodex.patchmanagerplus.ui.settings.serverinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentServerSettingsBinding
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter

class ServerSettingsFragment : Fragment() {
    private var _binding: FragmentServerSettingsBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val settingsViewModel: ServerSettingsViewModel by viewModels()

    private lateinit var settingsListAdapter: KeyValueListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentServerSettingsBinding.inflate(inflater)

        LogMaster.info("SCREEN_NAVIGATION", "SERVER_SETTINGS_SCREEN")

        (context as PMPRootActivity).setDetailToolBarText(null,getString(R.string.settings_server_settings))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is posted, so it arrives later on the main thread. The observer registered
        // below still gets it because LiveData hands its latest value to a newly active observer.
        settingsViewModel.getServerInfo()
        settingsListAdapter = KeyValueListAdapter()
        binding.settingsRecyclerView.adapter = settingsListAdapter
        settingsViewModel.serverInfoList.observe(viewLifecycleOwner) { serverInfo ->
            settingsListAdapter.setKeyValueList(serverInfo)
        }
    }
}
