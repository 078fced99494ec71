/*
 * Shows a title-less session-options menu as a dialog fragment, sized in onStart to three quarters
 * of the screen width. Once the view exists, the list is filled from the session options generated
 * by the activity-scoped StreamScreenViewModel, and then a click listener is attached. The
 * listener dismisses the dialog and dispatches on the clicked item's title. Titles are matched
 * against companion strings read once from application resources, so generated titles must come
 * from the same resources. Most branches pass their action to StreamActivity's
 * requestControlBasedOnViewOnlyModeStatus.
 */
package com.zoho.assist.ui.streaming.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.streaming.options.session.SessionAdapter
import com.zoho.assist.ui.streaming.streaming.options.session.SessionDialogFragment
import com.zoho.assist.ui.streaming.streaming.options.view.InviteDialogFragment
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

class SessionDialogTablet : DialogFragment() {

    var adapter: SessionAdapter? = null
    val viewModelClass: Class<StreamScreenViewModel> = StreamScreenViewModel::class.java
    var shouldMatchParentHeight = false
    /**
     * Scoped to the hosting activity, so it is the same instance the activity and its other
     * fragments get. The first read is cached by lazy, including a null result if the fragment is
     * not yet attached.
     */
    val viewModel: StreamScreenViewModel? by lazy {
        activity?.run {
            ViewModelProviders.of(this).get(viewModelClass)
        }
    }
    override fun onStart() {
        super.onStart()
        // Falls back to a fixed width when the screen resolution is unknown
        var width = (1200).toInt()
        context?.let {
            var screenResolution = it.getDeviceResolution()
            screenResolution?.let { screenRes ->
                width = screenRes.x
            }
        }
        // Multiplying before dividing keeps integer precision. A 1920-pixel-wide resolution gives
        // 3 * 1920 / 4 = 1440, and the fallback gives 900.
        dialog?.window?.setLayout(3 * width / 4, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done right after creation.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    companion object {
        /**
         * Static, so it outlives any instance and is overwritten by each newInstance call. A
         * fragment recreated without newInstance sees whatever listener was set last.
         */
        var screenShotListener: ((String) -> Unit)? = null

        fun newInstance(listener: (String) -> Unit): SessionDialogTablet {
            screenShotListener = listener
            return SessionDialogTablet()
        }

        /**
         * These labels are resolved once, when the companion is first used, in the locale active
         * at that moment. The when in setupClickListeners relies on plain string equality between
         * these labels and the item titles.
         */
        val INVITE_TECHNICIAN: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_invite_inviteTechnicianTitle)
        val TAKE_SCREENSHOT: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_take_screenshot)
        val DISABLE_REMOTE_INPUT: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_disableInput)
        val ENABLE_REMOTE_INPUT: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_enableInput)
        val BLANK_REMOTE_INPUT: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_blankScreen)
        val UNBLANK_REMOTE_INPUT: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_unblankScreen)
        val SHARE_MY_SCREEN: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_shareScreen)
        val RUN_AS_SERVICE: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_runAsService)
        val SEND_ALT_TAB: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_sendAltTab)
        val SEND_CMND_TAB: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_sendCmdTab)
        val SEND_CTRL_ALT_DELETE: String = StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_session_sendCtrlAltDel)

        /**
         * CTRL_ALT_DEL is the code passed to sendSessionKeyboardOptions, kept separate from the
         * localized labels above.
         */
        val ALT_TAB = "ALT_TAB"
        val CTRL_ALT_DEL = "CTRL_ALT_DEL"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent, so the dialog's width comes from the setLayout
        // call in onStart.
        return inflater.inflate(R.layout.fragment_session_list_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters because setupClickListeners assigns through adapter?.clickListener and
        // would do nothing if the adapter did not exist yet.
        setupAdapter()
        setupClickListeners()
    }

    fun setupAdapter() {
        requireView().findViewById<RecyclerView>(R.id.sessionlist)?.apply {
            layoutManager = LinearLayoutManager(this@SessionDialogTablet.context)
        }
        adapter = SessionAdapter(requireActivity().application).apply {
            // If the view model is null, an empty list is shown.
            setListItems(viewModel?.generateSessionOptions() ?: ArrayList())
        }
        requireView().findViewById<RecyclerView>(R.id.sessionlist).adapter = adapter
    }
    fun setupClickListeners() {
        // The dialog is dismissed before acting, and a title that matches no branch only dismisses
        // it.
        val listener = { sessionOptionItem: SessionDialogFragment.SessionOptionItem ->
            dismiss()
            when (sessionOptionItem.imageTitle) {
                // Sharing the screen asks for confirmation through showDialog and does not go
                // through a control request.
                SHARE_MY_SCREEN -> requireActivity().showDialog(R.string.remote_support_dialog_switch_screen_dialog_title, R.string.remote_support_dialog_switch_screen_dialog_msg,
                    true, shareScreenConfirmedAction(this), shareScreenCancelledAction, getString(R.string.remote_support_common_ok), getString(R.string.remote_support_common_cancel))
                INVITE_TECHNICIAN -> {
                    val fragmentManager: FragmentManager? = fragmentManager
                    if(fragmentManager != null) {
                        var inviteFragment: DialogFragment? = null
                        // The isTablet resource boolean picks the tablet or the phone invite
                        // dialog, and either one gets the current session key. Nothing is shown
                        // when the fragment manager is null.
                        if(resources.getBoolean(R.bool.isTablet)){
                            inviteFragment = InviteDialogTablet.newInstance(viewModel?.sessionKey, null, "STREAM")
                        }else{
                            inviteFragment = InviteDialogFragment.newInstance(viewModel?.sessionKey, null, "STREAM")
                        }
                        inviteFragment!!.show(fragmentManager, "View")
                    }
                }
                // Each action here is handed to the host's requestControlBasedOnViewOnlyModeStatus
                // instead of running directly, and the cast expects the host to be a
                // StreamActivity.
                TAKE_SCREENSHOT -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(takeScreenshotAction)
                DISABLE_REMOTE_INPUT -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(disableRemoteInputAction(this))
                ENABLE_REMOTE_INPUT -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(enableRemoteInputAction(this))
                BLANK_REMOTE_INPUT -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(blankScreenAction(this))
                UNBLANK_REMOTE_INPUT -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(unblankScreenAction(this))
                RUN_AS_SERVICE -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(runAsServiceAction(this))
                // The Alt-Tab and Cmd-Tab labels both trigger the same action.
                SEND_ALT_TAB, SEND_CMND_TAB -> (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus(sendAltTabAction(this))
                SEND_CTRL_ALT_DELETE-> {
                    (activity as StreamActivity).requestControlBasedOnViewOnlyModeStatus{
                        // With sessionType REMOTE_SUPPORT and run-as-service enabled, a
                        // run-as-service confirmation dialog is shown instead of sending the keys.
                        // With any other session type, CTRL_ALT_DEL is sent straight away.
                        if(viewModel?.sessionType==ConnectionMode.REMOTE_SUPPORT && viewModel?.isRunAsServiceEnabled!!) {
                            activity?.showDialog(getString(R.string.remote_support_dialog_runs_as_service_dialog_title), getString(R.string.remote_support_dialog_runs_as_service_dialog_msg, getString(R.string.remote_support_session_ctrlAltDel)),
                                true, runAsServiceConfirmedAction(this), runAsServiceCancelledAction, getString(R.string.remote_support_common_ok), getString(R.string.remote_support_common_cancel))
                        }
                        else
                            viewModel?.sendSessionKeyboardOptions(CTRL_ALT_DEL)
                    }
                }
                // This case is matched against SessionDialogFragment's constant, not one of this
                // class's labels, and it requests control through the view model without going
                // through the activity.
                SessionDialogFragment.REQUEST_CONTROL-> {
                    viewModel?.requestControl()
                }
            }
        }
        // This replaces any click listener the adapter already had.
        adapter?.clickListener = listener
    }
}
