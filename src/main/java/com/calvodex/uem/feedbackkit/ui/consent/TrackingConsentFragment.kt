package com.calvodex.uem.feedbackkit.ui.consent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.feedbackkit.R
import com.calvodex.uem.feedbackkit.util.FeedbackKitPreferences

/**
 * Asks once whether usage data may be sent with the user's identity or anonymously. The choice is
 * handed to the caller; the dialog is not shown again after a choice was made.
 */
class TrackingConsentFragment : DialogFragment() {

    private var onChoice: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onChoice = pendingChoice
        pendingChoice = null
        isCancelable = arguments?.getBoolean(ARG_SHOW_CANCEL, true) ?: true
        // A dialog the system recreates has lost its callback, which a Bundle can't hold, so it is
        // closed without a choice and the consent is asked again on the next show.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.consent_title)
            .setMessage(R.string.consent_message)
            .setPositiveButton(R.string.consent_with_identity) { _, _ -> choose(true) }
            .setNegativeButton(R.string.consent_anonymously) { _, _ ->
                Toast.makeText(requireContext(), R.string.consent_anonymous_toast, Toast.LENGTH_SHORT).show()
                choose(false)
            }
            .create()

    private fun choose(consented: Boolean) {
        FeedbackKitPreferences.setTrackingConsentShown(requireContext())
        onChoice?.invoke(consented)
    }

    override fun onDestroy() {
        super.onDestroy()
        onChoice = null
    }

    companion object {
        const val TAG = "TrackingConsentFragment"
        private const val ARG_SHOW_CANCEL = "arg_show_cancel"
        private var pendingChoice: ((Boolean) -> Unit)? = null

        /**
         * Does nothing when the choice was already made, the dialog is up, or the state is saved.
         * With [showCancel] the dialog can be dismissed without a choice.
         */
        fun show(fragmentManager: FragmentManager, context: Context, showCancel: Boolean, onChoice: (Boolean) -> Unit) {
            if (FeedbackKitPreferences.isTrackingConsentShown(context)) return
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
            pendingChoice = onChoice
            TrackingConsentFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_SHOW_CANCEL, showCancel) }
            }.show(fragmentManager, TAG)
        }
    }
}
