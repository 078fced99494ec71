/*
 * Shows an agent-uninstall one-time password in a dialog: a shimmer loader is displayed while the
 * view model's otpContent flow is collected, then a response either shows the code with a
 * countdown or shows an error text. The resource id in the arguments goes to the view model
 * factory and also picks the device-specific or general tracking event names. When the countdown
 * finishes, the loader returns and getAgentUninstallOTP is called again, so a later emission
 * passes through the same collector. Views are reached only through the binding set in
 * onCreateView, and onDestroyView cancels the running timer.
 */
package com.calvodex.uem.somcore.agentuninstallotp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.apptics.event_tracker.addEventWithErrorMsg
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.somcore.R
import com.calvodex.uem.somcore.databinding.DialogAgentUninstallOtpBinding
import com.calvodex.uem.somcore.sombuilder.BuilderData
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Dialog fragment for displaying agent uninstall OTP with shimmer loading and countdown timer.
 * Supports both device specific and general OTP retrieval.
 */
class AgentUninstallOTPFragment : DialogFragment() {

    companion object {
        const val TAG = "AgentUninstallOTPFragment"
        private const val ARG_RESOURCE_ID = "arg_resource_id"

        /**
         * Creates a new instance of [AgentUninstallOTPFragment].
         *
         * @param resourceId Optional resource ID for device specific OTP. Empty string for general OTP.
         * @return New fragment instance.
         */
        fun newInstance(resourceId: String): AgentUninstallOTPFragment {
            // The id is kept in the fragment arguments so it is still there when the system
            // recreates the fragment; a blank id selects the general OTP.
            return AgentUninstallOTPFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_RESOURCE_ID, resourceId)
                }
            }
        }
    }

    /**
     * The factory is built lazily on first access; missing arguments become an empty string, which
     * the view model receives as the general case.
     */
    private val viewModel: AgentUninstallOTPViewModel by viewModels {
        AgentUninstallOTPViewModelFactory(
            requireActivity().application,
            arguments?.getString(ARG_RESOURCE_ID).orEmpty()
        )
    }
    private var countDownTimer: CountDownTimer? = null
    private var _binding: DialogAgentUninstallOtpBinding? = null
    /**
     * Throws if used before onCreateView has set the binding, so every view helper below must run
     * only after the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogAgentUninstallOtpBinding.inflate(inflater)
        AlertDialogUtils.roundedCorner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toShowLoader(true)

        // Track OTP fetch initiation
        val resourceId = arguments?.getString(ARG_RESOURCE_ID).orEmpty()
        // Any blank id, such as "   ", counts as general, the same as an empty one.
        val isDeviceSpecific = resourceId.isNotBlank()
        val initEvent = if (isDeviceSpecific) {
            "device_specific_agent_uninstall_otp_fetch_init"
        } else {
            "agent_uninstall_otp_fetch_init"
        }
        TrackingService.addEvent(
            "som_computers",
            initEvent
        )
        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier emission when a newer one arrives. The
            // first emission, null, comes before any answer and shows nothing.
            viewModel.otpContent.collectLatest { response ->
                if (response != null) {
                    // The response is a pair: first holds the OTP and its expiry, second holds
                    // error details; a non-null first is treated as success whatever second holds.
                    if (response.first != null) {
                        // Track OTP fetch success
                        val successEvent = if (isDeviceSpecific) {
                            "device_specific_agent_uninstall_otp_fetch_success"
                        } else {
                            "agent_uninstall_otp_fetch_success"
                        }
                        TrackingService.addEvent(
                            "som_computers",
                            successEvent
                        )

                        toShowLoader(false)
                        // Clears any error text left from an earlier failed attempt before the new
                        // code is shown.
                        binding.agentUninstallOtpError.text = null
                        binding.agentUninstallOtp.text = response.first!!.otp
                        startTimer(response.first!!.validUntil)
                    } else {
                        // Track OTP fetch failure
                        val failureEvent = if (isDeviceSpecific) {
                            "device_specific_agent_uninstall_otp_fetch_failure"
                        } else {
                            "agent_uninstall_otp_fetch_failure"
                        }
                        // The message falls back to the internal error string when the description
                        // is null or empty; for example "" becomes null through ifEmpty and so
                        // takes the fallback.
                        TrackingService.addEventWithErrorMsg(
                            "som_computers",
                            failureEvent,
                            response.second?.serverError?.apiErrorDescription?.ifEmpty { null }
                                ?: getString(R.string.somcore_error_internal)
                        )

                        val errorMsg = response.second?.serverError?.apiErrorDescription?.ifEmpty { null }
                            ?: getString(R.string.somcore_error_internal)
                        handleError(errorMsg)
                    }
                }
            }
        }

        // The share icon is drawn at the end of the OTP text only when copy-to-clipboard is
        // allowed; the click listener checks the same flag again on every click.
        binding.agentUninstallOtp.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (BuilderData.enableCopyToClipboardStatusAllowed.invoke())
                ContextCompat.getDrawable(requireContext(), R.drawable.share_icon) else null,
            null
        )
        binding.agentUninstallOtp.setOnClickListener {
            if (BuilderData.enableCopyToClipboardStatusAllowed.invoke()) {
                LogMaster.info(TAG, "OTP_SHARE_CLICKED")
                shareOTP(requireContext(), binding.agentUninstallOtp.text.toString())
            }
        }
    }

    internal fun startTimer(timerString: String?) {
        // A missing expiry is treated as a failure, so the OTP view is hidden instead of being
        // shown with no timer.
        if (timerString == null) {
            handleError(getString(R.string.somcore_error_internal))
            return
        }

        try {
            // The parsed value is compared with System.currentTimeMillis, so it is used as epoch
            // milliseconds; a value that cannot be parsed goes to the catch below.
            val expiryTime = Utilities.toCheckedLong(timerString)
            // Example: expiry 1,000,090,000 and now 1,000,000,000 give 90,000 ms, so the countdown
            // ticks once a second for about 90 seconds.
            val timeDiff = expiryTime - System.currentTimeMillis()

            // Handle invalid or expired timer
            if (timeDiff <= 0) {
                LogMaster.info(TAG, "OTP time is invalid (negative/expired). Showing OTP without timer.")
                // Hide timer components but keep OTP visible
                binding.timerContent.visibility = View.GONE
                binding.timerPlaceholder.visibility = View.GONE
                // On this path no refetch is scheduled; the code stays on screen until the dialog
                // is reopened.
                return
            }

            // Start countdown timer
            countDownTimer = object : CountDownTimer(timeDiff, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    updateCountDown(millisUntilFinished)
                }

                override fun onFinish() {
                    // OTP expired - automatically fetch a new one
                    toShowLoader(true)
                    // The loader stays visible until the next emission from otpContent reaches the
                    // collector.
                    viewModel.getAgentUninstallOTP()
                }
            }.start()

        } catch (exp: Exception) {
            // Any exception during parsing or timer setup ends in the same internal error message.
            handleError(getString(R.string.somcore_error_internal))
        }
    }

    /**
     * Handles sharing of OTP using the Android share chooser.
     *
     * @param context The context to use for starting the share activity.
     * @param otp The OTP string to be shared.
     */
    private fun shareOTP(context: Context, otp: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, otp)
        }
        // The chooser lets the user pick the target app each time instead of opening a default
        // one.
        context.startActivity(Intent.createChooser(shareIntent, "Share OTP via"))
    }

    internal fun handleError(errorMsg: String) {
        // The shimmer is also hidden, so only the error text stays visible after a failure.
        binding.agentUninstallOtp.visibility = View.GONE
        binding.timerContent.visibility = View.GONE
        binding.timerPlaceholder.visibility = View.GONE
        binding.shimmerLoader.visibility = View.GONE
        binding.agentUninstallOtpError.text = errorMsg
    }

    internal fun updateCountDown(timeRemaining: Long) {
        // Example: 3,725,400 ms gives 3725 s, which is 1 h, 2 min and 5 s and shows as "01:02:05";
        // hours are not wrapped at 24, so 90,000 s shows as "25:00:00".
        val timeElapsed = timeRemaining / 1000
        val hours = timeElapsed.toInt() / 3600
        val minutes = ((timeElapsed % 3600) / 60).toInt()
        val seconds = timeElapsed.toInt() % 60
        val timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        binding.timerContent.text = timeText
    }

    /**
     * Switches the view between the loading shimmer and the OTP with its timer; calling it with
     * false starts no countdown, which startTimer does.
     */
    internal fun toShowLoader(show: Boolean) {
        if (show) {
            binding.agentUninstallOtp.visibility = View.GONE
            binding.timerContent.visibility = View.GONE
            binding.timerPlaceholder.visibility = View.GONE
            binding.shimmerLoader.visibility = View.VISIBLE
            binding.shimmerLoader.startShimmerAnimation()
        } else {
            binding.agentUninstallOtp.visibility = View.VISIBLE
            binding.timerContent.visibility = View.VISIBLE
            binding.timerPlaceholder.visibility = View.VISIBLE
            binding.shimmerLoader.visibility = View.GONE
            binding.shimmerLoader.stopShimmerAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onTick and onFinish from reaching binding views or the view model
        // after the view has been destroyed.
        countDownTimer?.cancel()
    }
}
