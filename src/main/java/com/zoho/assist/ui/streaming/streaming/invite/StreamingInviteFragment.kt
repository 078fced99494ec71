/*
 * Builds a centred column in code that shows the session key and the invite text from the
 * activity-scoped StreamScreenViewModel, with an e-mail field and a send button. Both texts are
 * read once when the view is created, so later changes in the view model appear only when the view
 * is rebuilt. The button trims the entered address and checks it with isValidEmail. A valid
 * address goes to inviteCustomer and the field is cleared; an invalid one shows a toast and the
 * text stays.
 */
package com.zoho.assist.ui.streaming.streaming.invite

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zoho.assist.extensions.isValidEmail
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.streaming.view.StreamScreenArgs
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

/**
 * Shown once the session is open and before anyone shares a screen: the session key to give the
 * customer, and an invitation by e-mail.
 */
class StreamingInviteFragment : Fragment() {
    /**
     * Scoped to the activity, so this is the same view model the other stream screens use; it is
     * created on first use and needs the fragment to be attached by then.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[StreamScreenViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val email = EditText(context).apply {
            // With an id, the EditText saves and restores its text across view recreation.
            id = R.id.email_input
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setHint(R.string.remote_support_invite_email_hint)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.remote_support_invite_inviteCustomerTitle) })
            // get() copies the observable key's current value; the TextView does not follow later
            // changes.
            addView(TextView(context).apply { id = R.id.invite_dialog_session_key; text = viewModel.sessionKeyDashes.get() })
            addView(TextView(context).apply { text = viewModel.getInviteText() })
            addView(email)
            addView(Button(context).apply {
                id = R.id.chat_send_button
                setText(R.string.remote_support_invite_send)
                setOnClickListener {
                    // Trimmed first, so surrounding spaces alone do not fail validation or reach
                    // the invitation.
                    val mail = email.text.toString().trim()
                    if (mail.isValidEmail()) {
                        viewModel.inviteCustomer(mail)
                        email.text.clear()
                    } else Toast.makeText(context, R.string.remote_support_common_error_invalid_emailids, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    companion object {
        fun newInstance(args: StreamScreenArgs) = StreamingInviteFragment().apply {
            // The session key is also stored in the fragment's arguments under "session_key".
            arguments = Bundle().apply { putString("session_key", args.sessionKey) }
        }
    }
}
