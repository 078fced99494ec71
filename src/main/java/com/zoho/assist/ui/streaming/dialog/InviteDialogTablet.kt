/*
 * Shows a tablet dialog for entering comma-separated email addresses and sending each valid one as
 * an invite to a customer, a technician or a deployment, depending on the type. newInstance stores
 * the session key, listener and type in companion fields that every instance reads, so it must be
 * called before the dialog is shown. onViewCreated fills the title and session key from the type
 * and the activity-scoped StreamScreenViewModel, then wires the listeners. Addresses already sent
 * are tracked per instance, so pressing send again skips them.
 */
package com.zoho.assist.ui.streaming.dialog

import android.app.Dialog
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.zoho.assist.extensions.isValidEmail
import com.zoho.assist.extensions.onKeyboardListener
import com.zoho.assist.extensions.setOnLongClickToCopyToClipboard
import com.zoho.assist.extensions.splitWithDash
import com.zoho.assist.network.remote.ApiUtil
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.databinding.FragmentInviteDialogBinding
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.asissttechnician.util.hideKeyboard
import com.zoho.asissttechnician.util.hideKeyboardExplicit
import com.zoho.asissttechnician.util.logInfo

class InviteDialogTablet : DialogFragment() {

    companion object {
        /**
         * Shared by all instances: each newInstance call overwrites the value for every dialog,
         * and it is only read when the send button is pressed.
         */
        var sessionKey: String? = null
        var clickListener: ((sessionKey:String) -> Unit)? = null
        /**
         * Selects the title in onViewCreated and the send action in the click listener; any value
         * other than the three handled ones falls back to the customer title.
         */
        var type:String = "REMOTE_SUPPORT"

        /**
         * Writes its arguments into the shared companion fields rather than the fragment's
         * arguments, then returns a new, empty instance.
         */
        fun newInstance(key: String?, listener: ((sessionKey:String) -> Unit)?,ty: String): InviteDialogTablet {

            logInfo(this, "InviteDialog")
            this.sessionKey = key
            this.clickListener = listener
            this.type = ty
            return InviteDialogTablet()
        }


    }

    val viewModelClass = StreamScreenViewModel::class.java
    /**
     * Scoped to the hosting activity, so the dialog shares the stream screen's view model; it
     * stays null if the fragment has no activity when first read.
     */
    val viewModel: StreamScreenViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(viewModelClass)
        }
    }
    lateinit var binding: FragmentInviteDialogBinding
    private var isEditTextHavingFocus = false
    private var isKeyBoardVisible = false
    var shouldMatchParentHeight = false
    private var isValidEmailInput = true
    /**
     * Holds trimmed addresses already dispatched by this instance, so a repeated send does not
     * invite the same address twice.
     */
    private val sentEmailIds = mutableSetOf<String>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must be requested before the dialog gets its content, so it is done here before the
        // dialog is returned.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val deviceWidth = context?.getDeviceResolution()?.x ?: 1200
        // Sets the width to three quarters of the screen width, for example 1600 gives 1200; if
        // the resolution can't be read, 1200 is assumed, which gives 900.
        dialog?.window?.setLayout((3 * deviceWidth) / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailInput.requestFocus()

        // The view model's key is displayed here, but the send action uses the companion
        // sessionKey passed to newInstance.
        if (viewModel?.sessionKey != null) {
            binding.inviteDialogSessionKey.setText(viewModel?.sessionKey.splitWithDash())
        }

        when (type) {
            "REMOTE_SUPPORT" -> {
                binding.inviteDialogTitle.setText(getString(R.string.remote_support_invite_inviteCustomerTitle))
            }
            "DEPLOYMENT" -> {
                binding.inviteDialogTitle.setText(
                    getString(R.string.remote_support_invite_sendDeploymentTitle)
                )
            }
            "STREAM" -> {
                binding.inviteDialogTitle.setText(
                    getString(R.string.remote_support_invite_inviteTechnicianTitle)
                )
                binding.inviteDialogDesc.setText(
                    getString(R.string.remote_support_invite_inviteTechnicianDescription)
                )
                // Technician invites do not show the session key.
                binding.inviteDialogSessionKey.visibility = View.GONE
            }
            else -> {
                binding.inviteDialogTitle.setText(getString(R.string.remote_support_invite_inviteCustomerTitle))
            }
        }

        // Drops input that is contained in ",", such as a typed comma
        var filter = object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                if (source != null && "," .contains(source)) {
                    return ""
                }
                return null
            }
        }
        binding.emailInput.filters = arrayOf(filter)
        binding.viewViewModel = viewModel
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Losing focus while the keyboard is up is taken as the app being minimized: the keyboard
        // is hidden and the dialog closed, and the try catches a dismiss that fails because the
        // dialog is already gone.
        binding.emailInput.setOnFocusChangeListener { v, hasFocus ->
            isEditTextHavingFocus = hasFocus
            //handling minimize of app while dialog is open and keyboard is active
            if (hasFocus.not() && isKeyBoardVisible) {
                context?.hideKeyboardExplicit()
                try {
                    dismiss()
                } catch (e: Exception) {
                    Log.d("minimized", "Already Dismissed due to App Minimization")
                }
            }
        }

        binding.inviteCloseButton.setOnClickListener {
            dismiss()
        }

        // Closes the dialog when the keyboard is hidden while the email field has focus; the focus
        // flag is kept current by the focus listener above.
        binding.root.onKeyboardListener { isKeyBoardVisible ->
            this.isKeyBoardVisible = isKeyBoardVisible
            if (isEditTextHavingFocus && isKeyBoardVisible.not()) {
                dismiss()
            }
        }

        binding.chatSendButton.setOnClickListener {
            var isEmailValidationSuccess = true
            var invalidEmailIds: String? = null
            binding.emailInput.text.toString().split(",").forEach {
                val emailId = it.trim()
                if (emailId.isValidEmail()) {
                    if (emailId in sentEmailIds) return@forEach
                    when (type) {
                        "REMOTE_SUPPORT" -> {
                            // With no session key, the address is skipped and not recorded, so it
                            // is tried again on the next send.
                            val sessionKey = sessionKey ?: return@forEach
                            viewModel?.sendMailInvitationToCustomer(emailId,sessionKey, ApiUtil.preferredDepartmentId,viewModel?.assistInternalCallbacks?.getTechSessionToken(),viewModel?.assistInternalCallbacks?.getTechClientToken())
                        }

                        "STREAM" -> {
                            viewModel?.inviteTechnician(emailId)
                        }

                        "DEPLOYMENT" -> {
                            clickListener?.invoke(emailId)
                        }
                    }
                    // Also runs for a type matched by no branch, so such addresses are recorded
                    // without anything being sent.
                    sentEmailIds.add(emailId)
                } else {
                    isEmailValidationSuccess = false
                    if (invalidEmailIds == null) {
                        invalidEmailIds = emailId
                    } else {
                        // Builds the message text, for example "bad , worse" for two invalid
                        // entries.
                        invalidEmailIds += " , $emailId"
                    }
                }
            }
            if (invalidEmailIds != null) {
                Toast.makeText(
                    context,
                    "${getString(R.string.remote_support_common_error_invalid_emailids)} $invalidEmailIds",
                    Toast.LENGTH_LONG
                ).show()
                Log.e("emailInput", "Email Input Causing error")
            }
            // Valid addresses in the same input have already been sent and recorded, so a
            // corrected retry sends only the new ones.
            if (isEmailValidationSuccess.not()) {
                return@setOnClickListener
            }
            activity?.hideKeyboard()
            dismiss()
        }
        // The copy text is built once, at setup, from the dashed key shown in the view, with the
        // dashes removed.
        binding.inviteDialogSessionKey.setOnLongClickToCopyToClipboard(
            getString(
                R.string.remote_support_common_copied, binding.inviteDialogSessionKey.text.toString().replace("-", "")
            )
        )
    }
}
