/*
 * Shows a title-less dialog with the session key, the agent participant's name and how long the
 * session has run so far. Start time and participant come from the activity-scoped
 * StreamScreenViewModel, and the key comes from the technician held on that view model class. The
 * text is filled once when the view is created, so the duration does not update while the dialog
 * stays open. onStart then sizes the window to three quarters of the screen width.
 */
package com.zoho.assist.ui.streaming.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.assist.extensions.splitWithDash
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

import java.util.concurrent.TimeUnit

class SessionInfoDialogTablet : DialogFragment() {
    var shouldMatchParentHeight: Boolean = false

    companion object{
        /**
         * create a new Instance for SessionInfoDialogTablet
         **/
        fun newInstance(): SessionInfoDialogTablet{
            return SessionInfoDialogTablet()
        }


    }
    val viewModelClass: Class<StreamScreenViewModel> = StreamScreenViewModel::class.java
    /**
     * Scoped to the host activity, so it is the same instance as the streaming screen's; it stays
     * null if first read while the fragment has no activity.
     */
    val viewModel: StreamScreenViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(viewModelClass)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title feature must be requested before the window gets its content, which is why
            // it happens as soon as the dialog is built.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()
        // Use the display width percentage to set dialog width
        val width = (context?.getDeviceResolution()?.x ?: 1200) * 3 / 4
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_session_info_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentTime = System.currentTimeMillis()
        // Throws if the view model could not be obtained.
        val sessionDuration = currentTime - viewModel!!.sessionStartTime

        view.findViewById<TextView>(R.id.info_dialog_session_key).text = StreamScreenViewModel.technician.sessionKey.splitWithDash()
        view.findViewById<TextView>(R.id.info_dialog_customer_name).text = viewModel?.agentParticipantDetails?.participantName
        view.findViewById<TextView>(R.id.info_dialog_duration).text = formatSessionDuration(sessionDuration)

        setupClickListeners()
        setUpObserver()
    }

    /**
     * Minutes are the remainder after whole hours, and seconds are dropped; e.g. 5,400,000 ms
     * gives 1 hour and 90 − 60 = 30 minutes, while 2,700,000 ms gives 0 hours and uses the
     * minutes-only string with 45.
     */
    private fun formatSessionDuration(durationInMillis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(durationInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(durationInMillis))
        return if (hours > 0) {
            getString(R.string.remote_support_time_x_hrs_y_mins, hours, minutes)
        } else {
            getString(R.string.remote_support_time_x_mins, minutes)
        }
    }

    private fun setUpObserver() {
    }

    private fun setupClickListeners(){
    }
}
