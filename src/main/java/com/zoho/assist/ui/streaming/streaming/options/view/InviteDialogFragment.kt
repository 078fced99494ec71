/*
 * Bottom sheet that takes comma-separated email addresses and sends each valid one to the flow
 * chosen by `type`. newInstance stores the session key, listener and type in companion fields that
 * every instance shares, so it must run before the sheet is shown, and later calls overwrite the
 * values for any sheet still open. onViewCreated sets the title by type, shows the view model's
 * session key, installs a comma filter and wires the listeners. The send button validates each
 * address, routes the valid ones and keeps the sheet open while any address is invalid.
 */
package com.zoho.assist.ui.streaming.streaming.options.view

import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.zoho.assist.extensions.isValidEmail
import com.zoho.assist.extensions.onKeyboardListener
import com.zoho.assist.extensions.setOnLongClickToCopyToClipboard
import com.zoho.assist.extensions.splitWithDash
import com.zoho.assist.network.remote.ApiUtil
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.databinding.FragmentInviteDialogBinding
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.asissttechnician.util.hideKeyboard
import com.zoho.asissttechnician.util.hideKeyboardExplicit
import com.zoho.base.BottomSheetDialogBaseFragment

internal class InviteDialogFragment : BottomSheetDialogBaseFragment<FragmentInviteDialogBinding,StreamScreenViewModel>() {
    override var shouldMatchParentHeight = false
    /**
     * Together with isKeyBoardVisible, decides when a keyboard or focus change dismisses the
     * sheet.
     */
    private var isEditTextHavingFocus = false
    private var isKeyBoardVisible = false
    override val viewModelClass = StreamScreenViewModel::class.java

    override fun getBindingVariable(): Int {
        return BR.viewViewModel
    }
    companion object{
        var sessionKey:String? = null
        var clickListener: ((email:String)->Unit)? = null
        /**
         * Used when newInstance has not set a type.
         */
        var type:String = "REMOTE_SUPPORT"
        fun newInstance(key:String?,listener:((email:String)->Unit)?,ty:String): InviteDialogFragment {
            sessionKey = key
            clickListener = listener
            type = ty
            return InviteDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_dialog
    }


    // Uses the activity-scoped view model when attached, resolved once
    private val sharedViewModel: StreamScreenViewModel by lazy {
        activity?.let {
            ViewModelProviders.of(it)[StreamScreenViewModel::class.java]
        } ?: super.viewModel
    }

    /**
     * Returns the activity-scoped model, so bindings and send calls share state with the streaming
     * screen.
     */
    override val viewModel: StreamScreenViewModel
        get() = sharedViewModel

    private var isValidEmailInput = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.emailInput.requestFocus()

        // The label shows the view model's session key, while REMOTE_SUPPORT sends use the
        // companion's sessionKey.
        if (viewModel.sessionKey != null)
            viewDataBinding.inviteDialogSessionKey.text = splitWithDash(viewModel.sessionKey)
        // Only STREAM changes the description and hides the key. DEPLOYMENT changes only the
        // title. Every other value, including the default, gets the customer invite title.
        when(type){
            "STREAM" -> {
                viewDataBinding.inviteDialogTitle.text = getString(R.string.remote_support_invite_inviteTechnicianTitle)
                viewDataBinding.inviteDialogDesc.text = getString(R.string.remote_support_invite_inviteTechnicianDescription)
                viewDataBinding.inviteDialogSessionKey.visibility = View.GONE
            }

            "DEPLOYMENT" -> {
                viewDataBinding.inviteDialogTitle.text = getString(R.string.remote_support_invite_sendDeploymentTitle)
            }

            else -> viewDataBinding.inviteDialogTitle.text = getString(R.string.remote_support_invite_inviteCustomerTitle)
        }
        // Drops any typed text that is contained in ","
        val filter =
            InputFilter { source, _, _, _, _, _ ->
                if (source != null && ",".contains("" + source)) "" else null
            }
        viewDataBinding.emailInput.filters = arrayOf(filter)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        viewDataBinding.emailInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            isEditTextHavingFocus = hasFocus
            // Losing focus while the keyboard is up closes the sheet. An exception from dismiss is
            // logged instead of propagated.
            if(!isEditTextHavingFocus && isKeyBoardVisible){
                context?.let { hideKeyboardExplicit(it) }
                try {
                    dismiss()
                } catch (e: Exception) {
                    Log.d("minimized","Already Dismissed due to App Minimization")
                }
            }
        }

        viewDataBinding.inviteCloseButton.setOnClickListener {
            dismiss()
        }

        viewDataBinding.root.onKeyboardListener(callback = {
            isKeyBoardVisible = it
            if (isEditTextHavingFocus && !it) {
               // Hiding the keyboard while typing closes the sheet without sending.
               dismiss()
            }
        })
        viewDataBinding.chatSendButton.setOnClickListener {
            var isValidInput = true
            var invalidEmailIds: String? = null
            // Each comma-separated part is trimmed and checked on its own. Valid parts are sent as
            // they are reached, even if a later part fails.
            for (email in viewDataBinding.emailInput.text.toString().split(",")) {
                val trimmedEmail = email.trim()
                if (isValidEmail(trimmedEmail)) {
                    // With REMOTE_SUPPORT, a null companion sessionKey skips the address. With
                    // DEPLOYMENT, a null listener skips it. With any other type, nothing is sent,
                    // but the address still counts as valid.
                    when(type){
                        "REMOTE_SUPPORT" -> viewModel.sendMailInvitationToCustomer(
                            trimmedEmail,
                            sessionKey ?: continue,
                            ApiUtil.preferredDepartmentId,
                            viewModel.assistInternalCallbacks?.getTechSessionToken(),
                            viewModel.assistInternalCallbacks?.getTechClientToken()
                        )
                        "DEPLOYMENT" -> clickListener?.invoke(trimmedEmail) ?: continue
                        "STREAM" -> viewModel.inviteTechnician(trimmedEmail)
                    }
                } else {
                    isValidInput = false
                    // Invalid parts are joined in input order as "first , second", and the result
                    // is appended to the error toast.
                    invalidEmailIds = if (invalidEmailIds != null) {
                        "$invalidEmailIds , $trimmedEmail"
                    } else {
                        trimmedEmail
                    }
                }
            }
            invalidEmailIds?.let {
                Toast.makeText(
                    context,
                    getString(R.string.remote_support_common_error_invalid_emailids) + " " + it,
                    Toast.LENGTH_LONG
                ).show()
                Log.e("emailInput","Email Input Causing error")
            }
            // The sheet closes only when every part was valid. Otherwise it stays open, and
            // sending again resends the addresses that were already valid.
            if (isValidInput) {
                activity?.let { a -> hideKeyboard(a) }
                dismiss()
            }

        }
        // The copied text is built once here from the label's current text with dashes removed,
        // after onViewCreated has set the key.
        viewDataBinding.inviteDialogSessionKey.setOnLongClickToCopyToClipboard(getString(R.string.remote_support_common_copied, viewDataBinding.inviteDialogSessionKey.text.toString().replace("-", "")))
    }

}
