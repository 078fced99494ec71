/*
 * Shows server and user settings as a key-value list: once the view exists it asks the view model
 * to build the rows, attaches a new adapter to the recycler view, and passes each list the view
 * model's LiveData emits to that adapter.
 */
package com.calvodex.uem.laaf.ui.serversettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.databinding.FragmentServerSettingsBinding
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter

class ServerSettingsFragment : Fragment() {
    private var _binding: FragmentServerSettingsBinding? = null
    private lateinit var settingsListAdapter: KeyValueListAdapter
    /**
     * Non-null access to the binding; reading it before onCreateView assigns one throws.
     */
    private val binding get() = _binding!!

    private val settingsViewModel: ServerSettingsViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentServerSettingsBinding.inflate(inflater)
        LogMaster.debug("Screen_Navigation", "Server_Settings_Screen")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows are requested before the observer is added, but LiveData replays its latest
        // value to a new observer, so the list still reaches the adapter.
        settingsViewModel.getServerInfo()
        settingsListAdapter = KeyValueListAdapter()
        binding.settingsRecyclerView.adapter = settingsListAdapter
        settingsViewModel.serverInfoList.observe(viewLifecycleOwner) {
            settingsListAdapter.setKeyValueList(it)
        }
    }
}
