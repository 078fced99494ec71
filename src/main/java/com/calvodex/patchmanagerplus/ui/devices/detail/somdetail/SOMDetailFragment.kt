/*
 * Shows a device's agent details and offers agent actions. onCreateView decodes the optional
 * Computer from the navigation arguments and hides the horizontal and config lists of the shared
 * layout. It passes the computer and the adapter to bindDeviceDetails, then adds
 * SOMDetailMenuProvider tied to the view lifecycle. getActionForID maps the two agent menu ids to
 * actions, and handleActionResponse supplies a listener that reports results as snackbars on the
 * current view.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.error.LocalErrorParser.checkIfErrorObjectIsAvailable
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder.buildSnackBar
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.databinding.FragmentDeviceDetailBinding
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.Computer
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

/**
 * Agent (SOM) details of a device, for users who see devices without patch data; its app bar
 * offers the agent actions.
 */
class SOMDetailFragment : Fragment() {

    private val args: SOMDetailFragmentArgs by navArgs()
    /**
     * Holds the binding only between onCreateView and onDestroyView; results that arrive after the
     * view is gone find null and show nothing.
     */
    private var _binding: FragmentDeviceDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDeviceDetailBinding.inflate(inflater, container, false)
        _binding = binding
        // deviceDetail is optional; when it is absent or cannot be decoded, computer is null and
        // the rows carry null values.
        val computer = args.deviceDetail?.let { CustomSerializer.decodeFromString<Computer>(it) }
        val adapter = KeyValueListAdapter()
        binding.deviceDetailsList.adapter = adapter
        binding.deviceDetailHorizontalList.visibility = View.GONE
        binding.configTitleList.visibility = View.GONE
        bindDeviceDetails(computer, this, adapter)
        // The cast throws if the host activity is not a MenuHost.
        val menuHost = requireActivity() as MenuHost
        // With viewLifecycleOwner the provider is removed when the view is destroyed, so a
        // recreated view does not add a second one.
        menuHost.addMenuProvider(SOMDetailMenuProvider(menuHost, this, computer), viewLifecycleOwner)
        return binding.root
    }

    /**
     * Only the two agent items map to actions; any other id gives null.
     */
    internal fun getActionForID(menuId: Int): SupportedAction? = when (menuId) {
        R.id.uninstall_agent_detail -> SupportedAction.UNINSTALL_AGENT
        R.id.remove_agent_detail -> SupportedAction.REMOVE_AGENT
        else -> null
    }

    internal fun handleActionResponse() = object : ActionStatusListener {
        override fun onActionInitiated(action: SupportedAction) = Unit

        override fun onActionSuccess(action: SupportedAction, response: String) {
            // Fills the action's success format with its localized name; this is skipped if the
            // view was destroyed before the result arrived.
            _binding?.root?.buildSnackBar(getString(action.actionInitSuccessMsg, getString(action.actionName)), SnackBarType.SUCCESS)
        }

        override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) {
            val root = _binding?.root ?: return
            // A server-supplied error message is preferred; when none is available, the action's
            // generic failure text is used.
            val message = errorModel.serverError.actualError?.checkIfErrorObjectIsAvailable(root.context)
                ?: getString(action.actionInitFailureMsg, getString(action.actionName))
            root.buildSnackBar(message, SnackBarType.ERROR)
        }
    }

    /**
     * A header row, then seven fields. Live status is mapped from its id to a status name. Last
     * contact is formatted only if the stored value parses as a Long; otherwise that row's value
     * is null.
     */
    internal fun generateKeyValueListItemFromData(computer: Computer?): List<KeyValueListItem> = listOf(
        KeyValueListItem(key = null, value = null, subTitle = getString(R.string.device_detail_subtitle_agent_details)),
        KeyValueListItem(key = getString(R.string.device_detail_computer), value = computer?.resourceName, subTitle = null),
        KeyValueListItem(key = getString(R.string.patch_device_detail_domain), value = computer?.domainName, subTitle = null),
        KeyValueListItem(key = getString(R.string.device_detail_ip_address), value = computer?.ipAddress, subTitle = null),
        KeyValueListItem(key = getString(R.string.device_detail_os_version), value = computer?.osName, subTitle = null),
        KeyValueListItem(key = getString(R.string.device_detail_live_status), value = computer?.liveStatus?.let { LiveStatus.setLiveStatusByID(it)?.statusName }, subTitle = null),
        KeyValueListItem(key = getString(R.string.device_detail_version), value = computer?.agentVersion, subTitle = null),
        KeyValueListItem(key = getString(R.string.device_detail_last_contact), value = computer?.lastContactTime?.toLongOrNull()?.let { Util.convertLongToTimeStamp(it) }, subTitle = null)
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
}
