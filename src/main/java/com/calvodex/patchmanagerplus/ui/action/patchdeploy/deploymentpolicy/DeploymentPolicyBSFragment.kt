/*
 * Shows the deployment policies as a searchable list, in a bottom sheet on phones and a plain
 * dialog on tablets, and writes the tapped policy back to the activity-scoped DeployPatchViewModel
 * before closing. The companion keeps one cached instance and refills its arguments on each
 * newInstance call. onViewCreated clears the model's policy pair, starts the fetch and observes
 * the result. The same observer and the search listener both switch between progress, list and
 * error layouts through the private helpers, which need the binding and adapter already set up.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.deploymentpolicy

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.databinding.FragmentDeploymentPoliciesBinding
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

class DeploymentPolicyBSFragment : AlertDialogFragment() {
    companion object {
        private var _instance: DeploymentPolicyBSFragment? = null
        private const val TEMPLATE_ID = "Template_ID"
        /**
         * Returns the cached fragment when one exists, swapping in a fresh arguments bundle so the
         * latest template ID is read on the next onViewCreated.
         */
        fun newInstance(templateID: String?): DeploymentPolicyBSFragment {
            if (_instance == null) {
                _instance = DeploymentPolicyBSFragment().apply {
                    arguments = Bundle().apply {
                        putString(TEMPLATE_ID, templateID)
                    }
                }
            } else {
                _instance?.apply {
                    arguments = Bundle().apply {
                        putString(TEMPLATE_ID, templateID)
                    }
                }
            }
            return _instance ?: DeploymentPolicyBSFragment()
        }
    }

    private var selectedTemplateID: String? = null
    // The companion may hand this fragment out again, so the model is looked up on each use.
    private val deployPatchViewModel: DeployPatchViewModel get() = ViewModelProvider(requireActivity())[DeployPatchViewModel::class.java]
    private var _binding: FragmentDeploymentPoliciesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: DeploymentPolicyAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog type follows the device, so the layout code in onCreateView branches on the
        // same check.
        return if (TabletUtils.isTablet(resources))
            super.onCreateDialog(savedInstanceState)
        else
            BottomSheetDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeploymentPoliciesBinding.inflate(inflater)
        // Phones show the drag indicator strip of the bottom sheet, and tablets get rounded dialog
        // corners instead.
        if (!TabletUtils.isTablet(resources)) {
            binding.bottomSheetController.apply {
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        } else
            AlertDialogUtils.roundedCorner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the fetch so the list stays hidden until a result or error arrives.
        toShowProgressBar()
        // Get the selected template ID from the arguments
        selectedTemplateID = arguments?.getString(TEMPLATE_ID)
        // The model outlives this dialog, so an older result would otherwise be replayed to the
        // new observer; the observer ignores this empty pair.
        deployPatchViewModel.deploymentPolicies.value = Pair(null, null)
        deployPatchViewModel.getDeploymentPolicies()

        // The template ID goes to the adapter with the list; a tap stores the policy in the shared
        // model and then closes the dialog.
        adapter = DeploymentPolicyAdapter(selectedTemplateID) { deploymentPolicy ->
            deployPatchViewModel.selectedDeploymentPolicy.value = deploymentPolicy
            dismiss()
        }
        binding.recyclerView.adapter = adapter

        deployPatchViewModel.deploymentPolicies.observe(viewLifecycleOwner) { (policies, error) ->
            if (policies == null && error == null) return@observe
            toShowProgressBar(false)
            policies?.let {
                LogMaster.info("Deployment_Policy", "Deployment policies fetched successfully")
                // Own policies come first, so 2 of mine plus 3 by others give 5 rows with mine at
                // positions 0 and 1.
                adapter.setListValue(policies.createdByMe + policies.createdByOthers)
                if (adapter.itemCount == 0) {
                    LogMaster.info("Deployment_Policy", "No deployment policies found")
                }
            }
            // A pair can carry both values; the error layout then covers the list that was just
            // filled.
            if (error != null) {
                val actualError = error.serverError?.actualError
                LogMaster.error("Deployment_Policy", "DEPL_POLICES_FETCH_FAILED, Error: $actualError")
                handleError(ErrorTemplate.ERROR_FETCH_POLICY)
            }
        }
        binding.policySearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView itself, since filtering already
                // runs on every text change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter(newText)
                // An empty query restores the list and hides a no-results error shown earlier.
                if (!newText.isNullOrEmpty() && adapter.itemCount == 0) {
                    // Only a non-empty query with no match reaches here, for example typing text
                    // that no policy name contains.
                    handleError(ErrorTemplate.EMPTY_SEARCH)
                } else {
                    showErrorLayout(false)
                    makeRecyclerViewVisible(true)
                    makeRecyclerViewClickable(true)
                }
                return true
            }

        })
    }

    /**
     * An offline device always gets the no-network message, whatever template is passed in, so
     * EMPTY_SEARCH while offline still shows NO_NETWORK.
     */
    private fun handleError(error: ErrorTemplate, hideRV: Boolean = true) {
        val emptyView = binding.emptyView
        showErrorLayout(hideRV)
        emptyView.imgEmpty.setPadding(60, 60, 60, 60)
        if (!LaaFUtil.isNetworkAvailable(requireContext())) {
            emptyView.imgEmpty.setImageResource(ErrorTemplate.NO_NETWORK.image)
            emptyView.txtTopic.text = getString(ErrorTemplate.NO_NETWORK.errorContent)
        } else {
            emptyView.imgEmpty.setImageResource(error.image)
            emptyView.txtTopic.text = getString(error.errorContent)
        }
        // With the default hideRV of true the list is hidden and taps on it and the search view
        // are turned off while the error shows.
        makeRecyclerViewVisible(!hideRV)
        makeRecyclerViewClickable(!hideRV)
    }

    private fun makeRecyclerViewVisible(visible: Boolean) {
        binding.recyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showErrorLayout(toShow: Boolean) {
        binding.emptyView.clEmptyLayout.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewClickable(clickable: Boolean) {
        adapter.areItemsClickable(clickable)
        binding.policySearch.isClickable = clickable
    }

    private fun toShowProgressBar(toShow: Boolean = true) {
        binding.emptyView.progressLayout.visibility = if (toShow) View.VISIBLE else View.GONE
        // Progress and list never show together, and hiding the progress reveals the list even
        // when it is empty.
        binding.recyclerView.visibility = if (toShow) View.GONE else View.VISIBLE
        if (toShow) {
            binding.emptyView.progressText.text =
                getString(com.calvodex.patchmanagerplus.R.string.common_loading)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so the current screen-capture setting holds after returning
        // to this dialog.
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(), PrivacySecurityUtil.enableScreenCaptureStatus
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held past its lifecycle.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cache only when it still points to this object, so the next newInstance
        // builds a new fragment.
        if (_instance === this) _instance = null
    }

}
