/*
 * Shows a full-width dialog that the user cannot cancel, which reports whether the remote Mac has
 * granted accessibility and screen-recording access to the app. The state comes from the host
 * activity's StreamScreenViewModel. The view is inflated in onCreateView. onViewCreated then
 * builds a "click here" link, wires the buttons and starts observing the permission state, so
 * every step that uses binding relies on that order. The link opens a help page in a Custom Tab,
 * and the send button posts the same address as a chat message.
 */
package com.zoho.assist.ui.streaming.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders

import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.databinding.MacOsAccessibilityPermissionsBinding
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.model.chat.ChatType
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

class MacOsPermissionsDialog : DialogFragment() {

    val viewModelClass = StreamScreenViewModel::class.java

    var shouldMatchParentHeight: Boolean = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before the dialog's content is set, so this is done
        // here, before any view is attached.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do nothing, so in this class only closeIcon calls dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart, once the dialog window exists, so the width fills the screen and
        // the height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private val moreInfoURL = "https://help.vendor.example/kb/unable-to-control-mac-devices-above-10.14.html"

    lateinit var binding: MacOsAccessibilityPermissionsBinding
    /**
     * The ViewModel is scoped to the activity, so this dialog shares it with the stream screen. It
     * is cached on first access, and if the fragment is not attached then, it stays null.
     */
    val viewModel: StreamScreenViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(viewModelClass) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mac_os_accessibility_permissions,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "?" fills the string's placeholder as a marker. For example, "Need help? %s" would
        // become "Need help? ?", and indexOf would find the first "?", so no question mark may
        // come before the placeholder.
        val moreInfoString =
            String.format(
                requireActivity().getString(R.string.remote_support_mac_permissions_more_info),
                "?"
            )

        val spannableString = SpannableStringBuilder(moreInfoString)

        val boldSpan = StyleSpan(Typeface.BOLD)
        val linkColor =
            ForegroundColorSpan(ContextCompat.getColor(StreamApplication.assistApplicationContext, R.color.colorPrimary))
        // A ClickableSpan is underlined by default. This one turns the underline off, and the
        // colour comes from linkColor.
        val noUnderlineSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openMoreInfoURL(requireContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // Each span covers only the one marker character. In "More info ?", that is index 10 to
        // 11.
        spannableString.setSpan(
            boldSpan,
            spannableString.toString().indexOf("?"),
            spannableString.toString().indexOf("?") + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            linkColor,
            spannableString.toString().indexOf("?"),
            spannableString.toString().indexOf("?") + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            noUnderlineSpan,
            spannableString.toString().indexOf("?"),
            spannableString.toString().indexOf("?") + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The spans are set before the replace, and they are INCLUSIVE_INCLUSIVE, so they stretch
        // over the whole inserted "click here" text.
        spannableString.replace(
            spannableString.toString().indexOf("?"),
            spannableString.toString().indexOf("?") + 1,
            requireActivity().getString(R.string.remote_support_mac_permissions_click_here)
        )
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        binding.moreInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.moreInfo.text = spannableString

        setupClickListeners()
        setPermissionStatuses()
    }

    private fun setupClickListeners() {
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        binding.sendLink.setOnClickListener {
            // One ChatModel carries the help address as the message, the current time and the SENT
            // type, and both ViewModel calls get it. If viewModel is null, the tap does nothing.
            val chat = ChatModel(StreamScreenViewModel.selfParticipantDetails, moreInfoURL, System.currentTimeMillis(), ChatType.SENT)
            viewModel?.addNewChat(chat)
            viewModel?.loadRecentChat(chat)
        }
    }

    private fun setPermissionStatuses() {
        // Using viewLifecycleOwner stops the observer when the view is destroyed. Null values are
        // skipped, and each true status hides the info view and plays the granted animation again
        // on every emission.
        viewModel?.macOsPermissionLiveData?.observe(viewLifecycleOwner) {
            it?.run {
                if (appTrusted) {
                    binding.accessibilityPermissionInfo.visibility = View.INVISIBLE
                    binding.accessibilityPermissionGranted.visibility = View.VISIBLE
                    binding.accessibilityPermissionGranted.playAnimation()
                } else {
                    binding.accessibilityPermissionInfo.visibility = View.VISIBLE
                    binding.accessibilityPermissionGranted.visibility = View.INVISIBLE
                }
                if (appCaptured) {
                    binding.screenRecordingPermissionInfo.visibility = View.INVISIBLE
                    binding.screenRecordingPermissionGranted.visibility = View.VISIBLE
                    binding.screenRecordingPermissionGranted.playAnimation()
                } else {
                    binding.screenRecordingPermissionInfo.visibility = View.VISIBLE
                    binding.screenRecordingPermissionGranted.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * An exception thrown while building or launching the tab shows a short error toast instead of
     * crashing.
     */
    private fun openMoreInfoURL(context: Context) {
        try {
            val builder = CustomTabsIntent.Builder()

            // hide the URL bar on scroll and tint the toolbar
            builder.enableUrlBarHiding()
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))

            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(context, Uri.parse(moreInfoURL))

        } catch (ex: Exception) {
            Toast.makeText(
                context,
                getString(R.string.remote_support_common_error_somethingWentWrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    companion object {
        var type: String = "REMOTE_SUPPORT"
        var appTrustedPermission: Boolean? = null
        var appCapturedPermission: Boolean? = null
        var clickListener: ((type: String) -> Unit)? = null
        /**
         * The arguments are stored in companion fields, not in fragment arguments. Every instance
         * shares them, each call overwrites them, and they are not kept in the saved Bundle.
         */
        fun newInstance(
            appTrusted: Boolean?,
            appCaptured: Boolean?,
            listener: ((type: String) -> Unit)?,
            ty: String
        ) : MacOsPermissionsDialog {
            appTrustedPermission = appTrusted
            appCapturedPermission = appCaptured
            clickListener = listener
            type = ty
            return MacOsPermissionsDialog()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val existingFragment = manager.findFragmentByTag(tag)
        // If show is called twice with the same tag, only one dialog is added. A fragment that is
        // found but not yet added still falls through to super.show.
        if (existingFragment != null && existingFragment.isAdded) {
            // Fragment with the same tag is already added, do not add again
            return
        }
        super.show(manager, tag)
    }
}
