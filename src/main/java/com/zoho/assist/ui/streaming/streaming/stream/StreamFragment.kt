/*
 * Hosts the live session screen and wires it to the activity-scoped StreamScreenViewModel. Once
 * the view exists it observes two LiveData streams. The renderer view is moved into this screen's
 * container and used to start pointer and keyboard input. Session responses show or hide the
 * waiting overlay, or appear as a toast. The bottom bar's items carry MENU_ ids that
 * onMenuItemClicked maps to dialogs, the soft keyboard or leaving. The companion's renderer is
 * shared state, also read by takeScreenshotAction; it is set on each renderer emission and cleared
 * by leaveSession.
 */
package com.zoho.assist.ui.streaming.streaming.stream

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zoho.asissttechnician.assistutils.ProtocolConstants
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.util.hideKeyboardExplicit
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.databinding.FragmentStreamBinding
import com.zoho.assist.ui.streaming.dialog.ChatFragmentTablet
import com.zoho.assist.ui.streaming.model.menu.BottomBarItem
import com.zoho.assist.ui.streaming.model.session.RemoteSessionResponse
import com.zoho.assist.ui.streaming.alertdialog.ViewListDialogTablet
import com.zoho.assist.ui.streaming.service.PictureInPictureHeadServiceImpl
import com.zoho.assist.ui.streaming.streaming.options.filetransfer.view.FileTransferFragment
import com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorFragment
import com.zoho.assist.ui.streaming.streaming.options.session.SessionDialogFragment
import com.zoho.assist.ui.streaming.streaming.options.tools.ToolsListDialogFragment
import com.zoho.assist.ui.streaming.streaming.options.view.InviteDialogFragment
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

/**
 * The session screen: the remote screen with the technician's pointer, the hidden text field that
 * the keyboard types into, and the bottom bar that opens the keyboard, chat, file transfer, tools,
 * monitors, view quality, invitation and session options, or leaves the session.
 */
class StreamFragment : Fragment() {
    private lateinit var binding: FragmentStreamBinding
    private val viewModel by lazy { ViewModelProvider(requireActivity())[StreamScreenViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStreamBinding.inflate(inflater, container, false)
        // Set before the root is returned, so the layout's expressions have the view model from
        // the first layout pass.
        binding.setStreamViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ends with the view, and LiveData delivers the latest
        // renderer again to a recreated view, which is why showRemoteScreen first detaches it from
        // any old parent.
        viewModel.rendererViewLiveData.observe(viewLifecycleOwner) { showRemoteScreen(it) }
        // Null responses are ignored.
        viewModel.remoteSessionLiveData.observe(viewLifecycleOwner) { it?.let { onRemoteSessionResponse(it) } }
        binding.androidActionBar.setActionCallback { viewModel.onMobileActionButtonClicked(it) }
        // Closes the keyboard that MENU_KEYBOARD opens.
        binding.hideKeyboardButton.setOnClickListener { hideKeyboardExplicit(requireActivity()) }
        // Clicks are reduced to the item's id, which onMenuItemClicked switches on.
        binding.bottomAppBar.setMenuItems(menuItems()) { onMenuItemClicked(it.itemId) }
    }

    private fun showRemoteScreen(screen: ScreenShareRenderer) {
        // The shared reference is updated before the view is attached, so other readers see the
        // current renderer.
        renderer = screen
        (screen.parent as? ViewGroup)?.removeView(screen)
        // Added at index 0, behind any other children of streamRenderView, and sized to fill it.
        binding.streamRenderView.addView(screen, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The waiting overlay is hidden as soon as a remote screen is shown.
        binding.waitingState.visibility = View.GONE
        // Runs again on every renderer emission, so the pointer listeners follow the current
        // renderer.
        viewModel.initializeTrackPadListeners(binding.localMousePointer, binding.remoteMousePointer)
        // The keyboard reads what is typed into the hidden dummyEdittext and reports through the
        // view model's keyEventLiveData.
        StreamScreenViewModel.technician.initializeKeyboard(binding.dummyEdittext, keyEventLiveData = viewModel.keyEventLiveData)
    }

    private fun onRemoteSessionResponse(response: RemoteSessionResponse) {
        // SHARING_REQUESTED shows the overlay with the response text; SHARE_START and
        // SHARING_ACCEPTED hide it. Any other protocol only toasts its text, and only if the text
        // is not blank.
        when (response.protocol) {
            ProtocolConstants.SHARING_REQUESTED -> {
                binding.waitingState.visibility = View.VISIBLE
                binding.lottieText.text = response.response
            }
            ProtocolConstants.SHARE_START, ProtocolConstants.SHARING_ACCEPTED -> binding.waitingState.visibility = View.GONE
            else -> if (response.response.isNotBlank()) Toast.makeText(requireContext(), response.response, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The list order is the bar's order, and each id must have a branch in onMenuItemClicked, or
     * its click does nothing.
     */
    private fun menuItems() = listOf(
        BottomBarItem(R.drawable.ic_bottom_menu_item, getString(R.string.remote_support_menu_keyboard), MENU_KEYBOARD),
        BottomBarItem(R.drawable.ic_bottom_menu_item, getString(R.string.remote_support_common_chat), MENU_CHAT),
        BottomBarItem(R.drawable.ic_send, getString(R.string.remote_support_menu_files), MENU_FILES),
        BottomBarItem(R.drawable.ic_bottom_menu_item, getString(R.string.remote_support_menu_tools), MENU_TOOLS),
        BottomBarItem(R.drawable.monitor_image, getString(R.string.remote_support_menu_monitors), MENU_MONITORS),
        BottomBarItem(R.drawable.ic_bottom_menu_item, getString(R.string.remote_support_menu_view), MENU_VIEW),
        BottomBarItem(R.drawable.ic_bottom_menu_item, getString(R.string.remote_support_invite_inviteCustomerTitle), MENU_INVITE),
        BottomBarItem(R.drawable.session_options_menu, getString(R.string.remote_support_menu_session), MENU_SESSION),
        BottomBarItem(R.drawable.ic_close_black, getString(R.string.remote_support_common_leave_session), MENU_LEAVE))

    private fun onMenuItemClicked(itemId: Int) {
        // Dialogs go to the manager that holds this fragment, not to a child manager.
        val fragmentManager = parentFragmentManager
        when (itemId) {
            MENU_KEYBOARD -> {
                // Focus comes first, because showSoftInput on a view without focus does not open
                // the keyboard.
                binding.dummyEdittext.requestFocus()
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(binding.dummyEdittext, InputMethodManager.SHOW_IMPLICIT)
            }
            MENU_CHAT -> ChatFragmentTablet.newInstance().show(fragmentManager, "Chat")
            MENU_FILES -> FileTransferFragment().show(fragmentManager, "FileTransfer")
            MENU_TOOLS -> ToolsListDialogFragment().show(fragmentManager, "Tools")
            MENU_MONITORS -> MultiMonitorFragment().show(fragmentManager, "Monitors")
            MENU_VIEW -> ViewListDialogTablet.newInstance().show(fragmentManager, "View")
            // Opens the invite dialog with the view model's current session key.
            MENU_INVITE -> InviteDialogFragment.newInstance(viewModel.sessionKey, null, "STREAM").show(fragmentManager, "Invite")
            MENU_SESSION -> SessionDialogFragment().show(fragmentManager, "Session")
            // OK leaves the session and then finishes the activity; activity?. skips the finish if
            // the fragment has already detached.
            MENU_LEAVE -> showDialog(requireActivity(), R.string.remote_support_common_leave_session, R.string.remote_support_common_leave_session_confirmation,
                positiveButtonFunction = { leaveSession(); activity?.finish() },
                positiveButtonText = getString(R.string.remote_support_common_ok), negativeButtonText = getString(R.string.remote_support_common_cancel))
        }
    }

    /** Leaves the session; the screen stays, for the activity to close or to start another session. */
    fun leaveSession() {
        // The view model leaves first, then the shared renderer is cleared so that nothing reads
        // the old session's screen.
        viewModel.leaveSession()
        renderer = null
    }

    /**
     * Ids 1 to 9 only need to be distinct; they are matched in onMenuItemClicked.
     */
    companion object {
        private const val MENU_KEYBOARD = 1
        private const val MENU_CHAT = 2
        private const val MENU_FILES = 3
        private const val MENU_TOOLS = 4
        private const val MENU_MONITORS = 5
        private const val MENU_VIEW = 6
        private const val MENU_INVITE = 7
        private const val MENU_SESSION = 8
        private const val MENU_LEAVE = 9

        /** The remote screen's view of the running session, which the picture-in-picture window shows. */
        var renderer: ScreenShareRenderer? = null

        fun newInstance() = StreamFragment()

        /** Closes the picture-in-picture window of the session, if it is open. */
        fun stopFloatingWidgetService() {
            // Uses the application context, so this works without an activity; stopService simply
            // returns false when the service is not running.
            val context = StreamApplication.assistApplicationContext
            context.stopService(Intent(context, PictureInPictureHeadServiceImpl::class.java))
        }
    }
}
