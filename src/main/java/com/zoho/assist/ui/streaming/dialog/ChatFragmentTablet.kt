/*
 * Shows the streaming session's chat in a dialog. In landscape the dialog is docked to the end
 * edge at half the screen width; otherwise it fills the screen. It shares the host activity's
 * StreamScreenViewModel: sent messages go through that view model's addNewChat, and the list is
 * filled from the class-level StreamScreenViewModel.chatLiveData. onViewCreated sets up the
 * adapter, the observer and the listeners in that order and sets specialKeysToBeHidden, which
 * onDismiss clears again. The same window sizing is applied in both onResume and
 * onConfigurationChanged.
 */
package com.zoho.assist.ui.streaming.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.asissttechnician.util.hideKeyboardExplicit
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.databinding.FragmentChatBinding
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.model.chat.ChatType
import com.zoho.assist.ui.streaming.streaming.options.chat.ChatAdapter
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.BaseLifeCycleDialogFragment

class ChatFragmentTablet: BaseLifeCycleDialogFragment<FragmentChatBinding, StreamScreenViewModel>()  {

    /**
     * Lazy, so the activity's application is read only on first use; requireActivity throws if the
     * fragment is not attached at that point.
     */
    private val chatAdapter: ChatAdapter by lazy {
        ChatAdapter(requireActivity().application)
    }

    companion object {
        fun newInstance(): ChatFragmentTablet = ChatFragmentTablet()
    }

    /**
     * Scopes the view model to the activity so this dialog and its host share one instance; it
     * falls back to the base class lookup when there is no activity.
     */
    private val lazyViewModel: StreamScreenViewModel by lazy {
        (activity?.let { ViewModelProviders.of(it).get(getViewModelClass()) } ?: super.getViewModel())
    }
    override fun getViewModel() = lazyViewModel


    override fun getViewModelClass() = StreamScreenViewModel::class.java

    override fun getBindingVariable() = BR.streamScreenViewModel

    override fun getLayoutId() = R.layout.fragment_chat

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The no-title feature is requested on the new dialog's window before any content is set.
        // Touching outside the window cancels the dialog, which also leads to onDismiss.
        return Dialog(requireContext(), R.style.FullScreenChatDialogStyle).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val dialog: Dialog? = dialog
        if (resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE) {
            dialog?.window?.setGravity(Gravity.END)
            // For example, a 2400 px wide screen gives a 1200 px wide, full-height panel anchored
            // to the end edge.
            dialog?.window?.setLayout((resources.displayMetrics.widthPixels*0.5).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        } else {
            // Portrait fills the screen; the END gravity set in landscape is left as it was.
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Repeats the orientation sizing, so the first showing matches the current orientation and not
     * only later configuration changes.
     */
    override fun onResume() {
        super.onResume()
        val dialog: Dialog? = dialog
        if (resources.configuration.orientation === Configuration.ORIENTATION_LANDSCAPE) {
            dialog?.window?.setGravity(Gravity.END)
            dialog?.window?.setLayout((resources.displayMetrics.widthPixels*0.5).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AppCompatResources is used so a vector drawable also loads on older API levels.
        viewDataBinding.chatCloseButton.background = AppCompatResources.getDrawable(requireContext(),R.drawable.ic_close_black)

        setUpAdapter()

        loadChat()

        setUpClickListeners()

        // Stays true while the chat is open; onDismiss resets it.
        viewModel.specialKeysToBeHidden = true
        // Stops parents from intercepting touches while the field is being touched, for example
        // while it scrolls its own text, and releases them again on ACTION_UP. Returning false
        // lets the field handle the event as usual.
        viewDataBinding.chatEdittext.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)

            when(event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // Posted so that focus is requested only after the view has been attached and laid out.
        viewDataBinding.chatEdittext.post {
            viewDataBinding.chatEdittext.requestFocus()
        }

        // Scroll to the last message whenever the list height changes (e.g. keyboard shown)
        viewDataBinding.chatRecyclerview.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v.height != (oldBottom - oldTop)) {
                // Scrolls to the last item: 12 items scroll to position 11. With no adapter, the
                // fallback of 1 gives position 0.
                requireView().findViewById<RecyclerView>(R.id.chat_recyclerview).smoothScrollToPosition((requireView().findViewById<RecyclerView>(R.id.chat_recyclerview).adapter?.itemCount ?: 1) - 1)
            }
        }
    }

    private fun setUpAdapter() {
        viewDataBinding.chatRecyclerview.adapter = chatAdapter
        viewDataBinding.chatRecyclerview.layoutManager = LinearLayoutManager(activity)
    }

    private fun loadChat() {
        // The observer is registered only while the fragment is attached to an activity.
        activity?.let {
            // Observes with the dialog's view lifecycle as owner, so updates stop once the
            // dialog's view is destroyed.
            StreamScreenViewModel.chatLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Each emission hands the whole list to the adapter. The scroll is posted so
                    // it runs after the adapter change is laid out: 5 messages scroll to index 4,
                    // and an empty list is not scrolled.
                    chatAdapter.setResponseState(1, it)
                    viewDataBinding.chatRecyclerview.post {
                        if (it.size > 0) {
                            viewDataBinding.chatRecyclerview.smoothScrollToPosition(it.size - 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * The send button and the keyboard action follow the same steps: trim the text, ignore it if
     * blank, build a SENT ChatModel with the current time, then hide the keyboard.
     */
    fun setUpClickListeners() {
        viewDataBinding.chatSendButton.setOnClickListener {
            // For example, "  hi " is sent as "hi", while input that is only spaces becomes "" and
            // nothing is sent.
            val message = viewDataBinding.chatEdittext.text.toString().trim()
            if (message != "") {
                viewModel.addNewChat(
                    ChatModel(
                        StreamScreenViewModel.selfParticipantDetails,
                        message,
                        System.currentTimeMillis(),
                        ChatType.SENT
                    )
                )
                activity?.let {
                    hideKeyboardExplicit(it)
                }
            }
            // Runs even when nothing was sent, so whitespace-only input is cleared as well.
            viewDataBinding.chatEdittext.setText("")
        }

        viewDataBinding.chatEdittext.setOnEditorActionListener { _, actionId, event ->
            if ((event?.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val message = viewDataBinding.chatEdittext.text.toString().trim()
                if (message != "") {
                    viewModel.addNewChat(
                        ChatModel(
                            StreamScreenViewModel.selfParticipantDetails,
                            message,
                            System.currentTimeMillis(),
                            ChatType.SENT
                        )
                    )
                    activity?.let {
                        hideKeyboardExplicit(it)
                    }
                }
                viewDataBinding.chatEdittext.setText("")
            }
            // The action is not consumed, so the TextView's own editor-action handling still runs
            // afterwards.
            false
        }

        viewDataBinding.chatCloseButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Runs however the dialog closes, whether by the close button, an outside touch or Back, so
     * the flag is always restored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.specialKeysToBeHidden = false
    }

}
