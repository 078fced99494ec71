/*
 * Shows the session options as a bottom sheet list, filled from viewModel.generateSessionOptions()
 * and bound to the activity's StreamScreenViewModel as sessionViewModel. A tap dismisses the sheet
 * first, then hands onOptionChosen to StreamActivity.requestControlBasedOnViewOnlyModeStatus as
 * the action to run. onOptionChosen matches the row's title against the companion's strings and
 * calls the matching view model request. Titles therefore double as action keys, so the generated
 * rows must use the same resource strings. The companion reads those strings from the application
 * context once, on first use.
 */
package com.zoho.assist.ui.streaming.streaming.options.session

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.databinding.FragmentSessionListDialogBinding
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.BaseModel
import com.zoho.base.BottomSheetDialogBaseFragment

/**
 * The session options sheet (share my screen, request control, disable input, blank screen, run as
 * service, special key combinations), listing what the license and the remote computer allow.
 */
class SessionDialogFragment : BottomSheetDialogBaseFragment<FragmentSessionListDialogBinding, StreamScreenViewModel>() {

    /** One row of the sheet: its icon and its title, which also names its action. */
    data class SessionOptionItem(val imageRes: Int, val imageTitle: String) : BaseModel

    override val viewModelClass = StreamScreenViewModel::class.java
    /**
     * Activity-scoped, so the sheet acts on the same session state as the stream screen rather
     * than on a view model of its own.
     */
    override val viewModel: StreamScreenViewModel by lazy { ViewModelProvider(requireActivity())[viewModelClass] }

    override fun getLayoutId() = R.layout.fragment_session_list_dialog

    override fun getBindingVariable() = BR.sessionViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SessionAdapter(requireActivity().application)
        // The activity is taken before dismiss(), because requireActivity would throw once the
        // dismissed sheet has detached; the deferred action uses only this captured reference.
        adapter.clickListener = { item ->
            val activity = requireActivity() as StreamActivity
            dismiss()
            activity.requestControlBasedOnViewOnlyModeStatus { onOptionChosen(activity, item.imageTitle) }
        }
        // This call touches the lazy viewModel, so it is already created before any tap can reach
        // onOptionChosen.
        adapter.setResponseState(1, viewModel.generateSessionOptions())
        viewDataBinding.sessionlist.layoutManager = LinearLayoutManager(context)
        viewDataBinding.sessionlist.adapter = adapter
    }

    private fun onOptionChosen(activity: StreamActivity, option: String) {
        // Reads the lazy view model once into a local. It was initialized in onViewCreated, so
        // this does not call requireActivity even if the sheet has detached.
        val viewModel = viewModel
        // A title that matches none of the branches does nothing.
        when (option) {
            SHARE_MY_SCREEN_OPTION -> viewModel.sendRoleChangeRequest()
            REQUEST_CONTROL -> viewModel.requestControl()
            // 1 disables remote input and 0 re-enables it; the blanking branches below use the
            // same values.
            DISABLE_REMOTE_INPUT -> viewModel.toggleRemoteInput(1)
            ENABLE_REMOTE_INPUT -> viewModel.toggleRemoteInput(0)
            BLANK_REMOTE_SCREEN -> viewModel.toggleScreenBlanking(1)
            UNBLANK_REMOTE_SCREEN -> viewModel.toggleScreenBlanking(0)
            RUN_AS_SERVICE_OPTION -> viewModel.enableServiceMode()
            // Alt+Tab and Cmd+Tab both send the same ALT_TAB option.
            SEND_ALT_TAB, SEND_CMND_TAB -> viewModel.sendSessionKeyboardOptions(ALT_TAB)
            // In a REMOTE_SUPPORT session that is not running as a service, Ctrl+Alt+Del is not
            // sent. The user is asked to enable service mode instead, and OK only enables it, so
            // the key combination has to be chosen again afterwards. In every other case it is
            // sent directly.
            SEND_CTRL_ALT_DELETE ->
                if (viewModel.sessionType == ConnectionMode.REMOTE_SUPPORT && !viewModel.isRunAsServiceEnabled) {
                    showDialog(activity, activity.getString(R.string.remote_support_dialog_runs_as_service_dialog_title),
                        activity.getString(R.string.remote_support_dialog_runs_as_service_dialog_msg, activity.getString(R.string.remote_support_session_ctrlAltDel)),
                        positiveButtonFunction = { viewModel.enableServiceMode() },
                        positiveButtonText = activity.getString(R.string.remote_support_common_ok),
                        negativeButtonText = activity.getString(R.string.remote_support_common_cancel))
                } else viewModel.sendSessionKeyboardOptions(CTRL_ALT_DEL)
        }
    }

    companion object {
        /**
         * Uses the lateinit application context, so the first access to the companion throws if
         * StreamApplication has not been created.
         */
        private fun text(resource: Int) = StreamApplication.assistApplicationContext.getString(resource)

        /**
         * Resolved once when the companion is initialized; onOptionChosen compares row titles
         * against these values.
         */
        val SHARE_MY_SCREEN_OPTION: String = text(R.string.remote_support_session_shareScreen)
        val REQUEST_CONTROL: String = text(R.string.remote_support_session_requestControl)
        val DISABLE_REMOTE_INPUT: String = text(R.string.remote_support_session_disableInput)
        val ENABLE_REMOTE_INPUT: String = text(R.string.remote_support_session_enableInput)
        val BLANK_REMOTE_SCREEN: String = text(R.string.remote_support_session_blankScreen)
        val UNBLANK_REMOTE_SCREEN: String = text(R.string.remote_support_session_unblankScreen)
        val RUN_AS_SERVICE_OPTION: String = text(R.string.remote_support_session_runAsService)
        val SEND_ALT_TAB: String = text(R.string.remote_support_session_sendAltTab)
        val SEND_CMND_TAB: String = text(R.string.remote_support_session_sendCmdTab)
        val SEND_CTRL_ALT_DELETE: String = text(R.string.remote_support_session_sendCtrlAltDel)

        /** The keyboard options sent to the remote computer. */
        const val ALT_TAB = "ALT_TAB"
        /**
         * Passed as plain strings to sendSessionKeyboardOptions.
         */
        const val CTRL_ALT_DEL = "CTRL_ALT_DEL"
    }
}
