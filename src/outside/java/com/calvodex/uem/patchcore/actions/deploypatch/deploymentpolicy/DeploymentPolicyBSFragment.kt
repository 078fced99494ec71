/*
 * Lists deployment policies in a bottom sheet on phones or in a rounded dialog on tablets, and
 * writes the policy the user taps into the activity-scoped DeployPatchViewModel. When the view is
 * created it clears the view model's policies pair, starts a fetch and observes that pair, whose
 * first element holds a response and whose second holds an error. Results go into
 * DeploymentPolicyAdapter, which the search box filters in place. A few small helpers switch the
 * progress layout, the error layout, and whether the list and search take touches.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.deploymentpolicy

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.actions.deploypatch.DeployPatchViewModel
import com.calvodex.uem.patchcore.databinding.FragmentDeploymentPoliciesBinding
import com.calvodex.uem.patchcore.util.PatchCoreErrorViewsTemplate
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

class DeploymentPolicyBSFragment : AlertDialogFragment() {

    private var _binding: FragmentDeploymentPoliciesBinding? = null
    /**
     * Valid only while _binding is set by onCreateView; reading it before then throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val deployPatchViewModel by activityViewModels<DeployPatchViewModel>()
    private var selectedTemplateID: String? = null
    private lateinit var adapter: DeploymentPolicyAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Phones get a Material bottom sheet, and tablets fall back to the superclass dialog.
        return if (!TabletUtils.isTablet(resources))
            BottomSheetDialog(requireContext())
        else
            super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeploymentPoliciesBinding.inflate(inflater)
        // On phones the grey drag indicator is shown; tablets get rounded corners instead, so each
        // form factor gets exactly one of the two treatments.
        if (!TabletUtils.isTablet(resources)) {
            binding.bottomSheetController.apply {
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        } else AlertDialogUtils.roundedCorner(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress layout goes up first and the list stays hidden until the observer below
        // reports a result.
        toShowProgressBar()

        selectedTemplateID = arguments?.getString(TEMPLATE_ID)

        // LiveData hands its latest value to a new observer, so this reset keeps a result or error
        // from an earlier opening from being shown again when observation starts.
        deployPatchViewModel.deploymentPolicies.value = null to null
        deployPatchViewModel.getDeploymentPolicies()
        // The callback stores the tapped policy in the shared view model and then closes the
        // dialog, so the caller reads the choice from selectedDeploymentPolicy.
        adapter = DeploymentPolicyAdapter(selectedTemplateID) {
            deployPatchViewModel.selectedDeploymentPolicy.value = it
            dismiss()
        }
        binding.recyclerView.adapter = adapter

        // Both halves of the pair are checked on their own, so a pair holding a response and an
        // error runs the success branch and then the error branch.
        deployPatchViewModel.deploymentPolicies.observe(viewLifecycleOwner) {
            toShowProgressBar(false)

            it.first?.let { policiesResponse ->
                LogMaster.debug("DEPLOY_PATCH", "DEPLOYMENT_POLICES_FETCH_SUCCESS")
                val createdByMe = policiesResponse.createdByMe
                val createdByOthers = policiesResponse.createdByOthers
                // Own policies come first, so two of mine and three from others give five rows
                // with mine at the top.
                val deploymentPolicies = createdByMe + createdByOthers
                adapter.setListValue(deploymentPolicies)

                // A successful fetch with no policies shows the empty-policy template rather than
                // a blank list.
                if (adapter.itemCount == 0) {
                    LogMaster.debug(
                        "DEPLOY_PATCH",
                        "DEPLOYMENT_POLICES_LIST_EMPTY"
                    )
                    handleError(PatchCoreErrorViewsTemplate.EMPTY_RESPONSE_DEPLOYMENT_POLICY)
                }
            }
            it.second?.let { error ->
                val actualError = error.serverError?.actualError
                LogMaster.debug(
                    "DEPLOY_PATCH",
                    "DEPLOYMENT_POLICES_FETCH_FAILED - " + actualError
                )
                handleError(PatchCoreErrorViewsTemplate.ERROR_FETCH_POLICY)
            }
        }
        binding.policySearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to SearchView, since filtering already
                // happens on every change.
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering runs before the count check, so the count reflects the new query:
                // typing "abc" with no match shows EMPTY_SEARCH, and any match hides the error and
                // re-enables the list.
                adapter.filter(newText)
                // An empty query with no items leaves the current error state as it is, so clearing
                // the search does not hide an earlier fetch error.
                if (!newText.isNullOrEmpty() || adapter.itemCount > 0) {
                    if (adapter.itemCount == 0) {
                        handleError(CommonErrorTemplate.EMPTY_SEARCH)
                    } else {
                        showErrorLayout(false)
                        makeRecyclerViewVisible(true)
                        makeRecyclerViewClickable(true)
                    }
                }
                return true
            }
        })
    }

    /**
     * With the default true the list is hidden and its clicks disabled; false would show the error
     * over a usable list.
     */
    private fun handleError(error: GenericErrorTemplate, toHideRecyclerView: Boolean = true) {
        val emptyView = binding.emptyView
        showErrorLayout(toHideRecyclerView)
        emptyView.apply {
            // These padding values are in pixels, not dp.
            imgEmpty.setPadding(60, 60, 60, 60)
            // No network overrides whichever template was passed, so a failed fetch while offline
            // shows the no-network picture and text.
            if (!isDeviceConnectedToNetwork()) {
                imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
                txtTopic.text = getString(CommonErrorTemplate.NO_NETWORK.errorContent)
            } else {
                imgEmpty.setImageResource(error.image)
                txtTopic.text = getString(error.errorContent)
            }
        }
        makeRecyclerViewVisible(toHideRecyclerView.not())
        makeRecyclerViewClickable(toHideRecyclerView.not())
    }

    private fun makeRecyclerViewVisible(toVisible: Boolean) {
        binding.recyclerView.visibility = if (toVisible) View.VISIBLE else View.GONE
    }

    private fun showErrorLayout(showErrorState: Boolean) {
        binding.emptyView.clEmptyLayout.visibility =
            if (showErrorState) View.VISIBLE else View.GONE
    }

    private fun makeRecyclerViewClickable(toEnable: Boolean) {
        adapter.areItemsClickable(toEnable)
        // The search box is enabled and disabled together with the list items.
        binding.policySearch.isClickable = toEnable
    }

    /**
     * Progress and list visibility are always opposite; the loading text is only set when showing
     * progress.
     */
    private fun toShowProgressBar(toShow: Boolean = true) {
        binding.emptyView.progressLayout.visibility = if (toShow) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (toShow) View.GONE else View.VISIBLE
        if (toShow)
            binding.emptyView.progressText.text = getString(R.string.ui_sdk_common_loading)
    }

    companion object {
        private const val TEMPLATE_ID = "Template_ID"
        private var _instance: DeploymentPolicyBSFragment? = null

        // Reuses a single fragment instance, replacing its arguments on later calls
        fun newInstance(templateID: String?): DeploymentPolicyBSFragment {
            // The static field holds the fragment until it is destroyed, so a later call before
            // then reuses that same object and only swaps its arguments.
            if (_instance == null) {
                val deploymentPolicyBS = DeploymentPolicyBSFragment()
                val args = Bundle().apply {
                    putString(TEMPLATE_ID, templateID)
                }
                deploymentPolicyBS.arguments = args
                _instance = deploymentPolicyBS
            } else _instance?.arguments = Bundle().apply {
                putString(TEMPLATE_ID, templateID)
            }
            return _instance ?: DeploymentPolicyBSFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // The capture setting is read again on each resume, so a changed value from
        // PatchCoreBuilder applies when the dialog returns to the foreground.
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            PatchCoreBuilder.isScreenCaptureEnabled.invoke()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps an older instance being destroyed from clearing the reference
        // to a newer one.
        if (_instance === this) _instance = null
    }

}
