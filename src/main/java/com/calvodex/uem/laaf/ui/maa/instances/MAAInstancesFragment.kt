/*
 * Shows the user's app account instances from AppAccountViewModel.instancesState in a
 * RecyclerView, switching between the loader, the list and the error view as UiState changes.
 * Tapping an instance asks the view model to make it current. If that succeeds, CloudMetaHandler
 * refreshes product and user meta. After that, the host activity is either restarted or login
 * proceeds through SessionManager. Both async steps report back through callbacks, and each
 * failure path hides the loader or shows the error before enabling clicks again.
 */
package com.calvodex.uem.laaf.ui.maa.instances

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.AppAccounts
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.core.meta.cloudmeta.CloudMetaHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.databinding.FragmentInstanceListBinding
import com.calvodex.uem.laaf.util.ui.UiState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment to display the list of MAA instances associated with a user.
 */
class MAAInstancesFragment : Fragment() {

    private val safeArgs by navArgs<MAAInstancesFragmentArgs>()
    private var _binding: FragmentInstanceListBinding? = null
    /**
     * Throws if used while _binding is null, so it is only safe once onCreateView has run.
     */
    private val binding get() = _binding!!
    private val appAccountViewModel by viewModels<AppAccountViewModel>()
    /**
     * Assigned in onViewCreated, which handleInstanceSelection and the state collector both rely
     * on.
     */
    lateinit var adapter: MAAInstanceAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInstanceListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav argument decides whether rows show the set-default button, and the first
        // callback sends the tapped AppAccounts to handleInstanceSelection.
        adapter = MAAInstanceAdapter(safeArgs.toShowSetDefaultBtn, {
            handleInstanceSelection(it)
        }, {
        })
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch {
            // collectLatest drops handling of an older state as soon as a newer one arrives.
            appAccountViewModel.instancesState.collectLatest { state ->
                when (state) {
                    is UiState.Error -> {
                        showError(state.error.serverError.apiErrorDescription)
                    }
                    is UiState.Success -> {
                        showLoader(false)
                        // Copies the emitted list into a mutable list before handing it to the
                        // adapter.
                        adapter.itemsList = state.data.toMutableList()
                    }

                    UiState.Loading -> {
                        showLoader(loaderText = getString(R.string.laaf_loading_instances))
                    }
                }
            }
        }
    }

    private fun handleInstanceSelection(appAccount: AppAccounts) {
        showLoader(loaderText = getString(R.string.laaf_maa_update_instance))
        // Clicks stay disabled while the switch is in progress so a second selection cannot start
        // a parallel update; they are enabled again when the switch or meta refresh fails.
        adapter.setClickEnabled(false)
        appAccountViewModel.setCurrentInstance(appAccount) {
            // The callback result is a pair whose first element is itself a pair; only its flag is
            // read here.
            val (isActiveInstanceUpdated, _) = it.first
            val error = it.second
            if (isActiveInstanceUpdated) {
                CloudMetaHandler.updateProdAndUserMeta(lifecycleScope) {
                    val (isMetaUpdated, metaError) = it
                    if (isMetaUpdated) {
                        // When the host is not UserEntryActivity, it is finished and relaunched
                        // with its own intent, flagged with "Maa_Intent".
                        if (requireActivity() !is UserEntryActivity) {
                            val intent = requireActivity().intent
                            intent.putExtra("Maa_Intent", true)
                            requireActivity().finish()
                            startActivity(intent)
                        } else SessionManager.proceedWithLogin(requireActivity())
                        return@updateProdAndUserMeta
                    }
                    // Shows the server's error text when one is given, otherwise only hides the
                    // loader.
                    metaError?.let { showError(it.serverError.apiErrorDescription) } ?: showLoader(false)
                    adapter.setClickEnabled(true)
                }
                return@setCurrentInstance
            }
            if (error != null)
                showError(error.serverError.apiErrorDescription)
            else showLoader(false)
            adapter.setClickEnabled(true)
        }
    }

    fun showError(errorMsg: String) {
        // The loader and list are both hidden so only the error text is visible.
        binding.loaderContainer.visibility = View.GONE
        binding.swipeRefresh.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.errorText.text = errorMsg
    }

    /**
     * With toShow true, the loader appears and the list is hidden, and showLoader(false) does the
     * reverse. The text changes only when showing with non-null text.
     */
    private fun showLoader(toShow: Boolean = true, loaderText: String? = null) {
        binding.loaderContainer.isVisible = toShow
        binding.swipeRefresh.isGone = toShow
        if (toShow && loaderText != null) {
            binding.loaderText.text = loaderText
        }
    }

}
