/*
 * Shows a dialog with an agent uninstall OTP from a view model, a shimmer loader while waiting,
 * and an error message on failure. onViewCreated shows the loader, then collects the view model's
 * otpContent flow, a pair whose first item holds the OTP and its validUntil and whose second holds
 * an error. On success the OTP is shown and a CountDownTimer runs until validUntil. When the timer
 * finishes, the loader returns and the view model is asked for a new OTP, which arrives through
 * the same flow. onDestroyView cancels the timer.
 */
package com.calvodex.patchmanagerplus.ui.action.uninstallotp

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
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.databinding.DialogAgentUninstallOtpBinding
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.helper.Utilities.toCheckedLong
import com.calvodex.uem.uisdk.base.AlertDialogUtils
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AgentUninstallOTPDialogFragment : DialogFragment() {

    private var _binding: DialogAgentUninstallOtpBinding? = null
    /**
     * Valid only after onCreateView assigns _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Kept so onDestroyView can cancel it; each successful value from the flow assigns a new
     * timer.
     */
    private var countDownTimer: CountDownTimer? = null
    private val viewModel by viewModels<AgentUninstallOTPViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAgentUninstallOtpBinding.inflate(inflater)
        AlertDialogUtils.roundedCorner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays up until the first non-null value arrives from the flow.
        toShowLoader(true)

        lifecycleScope.launch {
            // collectLatest drops work on an older value when a newer one arrives; a null value is
            // skipped, so the loader keeps showing.
            viewModel.otpContent.collectLatest {
                if (it != null) {
                    // A non-null first item means success; otherwise the run block treats second
                    // as the error and falls back to error_internal when there is no server
                    // message.
                    it.first?.let {
                        TrackingService.addEvent("Agent_Uninstall_OTP", "Otp_Fetch_Success")
                        toShowLoader(false)
                        binding.agentUninstallOtp.text = it.otp
                        startTimer(it.validUntil)
                    }
                        ?: kotlin.run {
                        val actualError = it.second?.serverError?.actualError ?: getString(R.string.error_internal)
                        ActionMonitor.addErrorEvent(
                            TrackingService, "Agent_Uninstall_OTP", "Otp_Fetch_Failed",
                            actualError
                        )
                        val actualError2 = it.second?.serverError?.actualError ?: getString(R.string.error_internal)
                        handleError(actualError2)
                    }
                }
            }
        }

        // The share icon is drawn at the end side only when clipboard copying is enabled; the
        // click listener checks the same flag, so a tap does nothing otherwise.
        binding.agentUninstallOtp.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (PrivacySecurityUtil.enableCopyToClipboardStatus) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.share_icon
            ) else null,
            null
        )
        binding.agentUninstallOtp.setOnClickListener {
                if (PrivacySecurityUtil.enableCopyToClipboardStatus) {
                    TrackingService.addEvent("Agent_Uninstall_OTP", "Otp_Share_Clicked")
                    shareOTP(requireContext(), binding.agentUninstallOtp.text.toString())
                }
        }
    }

    private fun startTimer(timerString: String?) {
        timerString?.let {
            try {
                // validUntil is read as an epoch time in milliseconds, e.g. validUntil
                // 1,000,090,000 and now 1,000,000,000 give 90,000 ms, a 90-second countdown
                // ticking each second; any exception thrown here shows the internal error instead.
                val timeInMillis = it.toCheckedLong().minus(System.currentTimeMillis())
                countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
                    override fun onTick(millis: Long) {
                        updateCountDown(millis)
                    }

                    // The OTP has expired, so fetch a fresh one
                    override fun onFinish() {
                        // Hides the expired OTP and its timer until the new value arrives through
                        // otpContent.
                        toShowLoader(true)
                        viewModel.getAgentUninstallOTP()
                    }
                }.start()
            } catch (e: Exception) {
                val errorMessage = getString(R.string.error_internal)
                handleError(errorMessage)
            }
        } ?: kotlin.run {
            val errorMessage = getString(R.string.error_internal)
            handleError(errorMessage)
        }
    }

    private fun shareOTP(context: Context, otp: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, otp)
            type = "text/plain"
        }
        // The chooser lets the user pick the app that receives the OTP as plain text.
        val shareIntent = Intent.createChooser(sendIntent, "Share OTP via")
        context.startActivity(shareIntent)
    }

    /**
     * Hides the OTP, timer and loader so that only the error text is left visible.
     */
    private fun handleError(errorMsg: String) {
        binding.run {
            agentUninstallOtp.visibility = View.GONE
            timerContent.visibility = View.GONE
            timerPlaceholder.visibility =View.GONE
            shimmerLoader.visibility = View.GONE
            agentUninstallOtpError.text = errorMsg
        }
    }

    private fun updateCountDown(millis: Long) {
        // Example: millis 3,725,000 gives 3725 seconds, hours 1, minutes (3725 % 3600) / 60 = 2,
        // seconds 5, shown as "01:02:05"; hours are not wrapped at 24.
        val seconds = (millis / 1000).toInt()
        val hours = seconds / 3600
        val minutes = ((millis / 1000) % 3600).toInt() / 60
        val remainingSeconds = seconds % 60
        val formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, remainingSeconds)
        binding.timerContent.text = formattedTime
    }

    /**
     * true shows only the shimmer and starts its animation; false shows the OTP and timer and
     * stops it.
     */
    private fun toShowLoader(showLoader: Boolean) {
        if (showLoader) {
            binding.run {
                agentUninstallOtp.visibility = View.GONE
                timerContent.visibility = View.GONE
                timerPlaceholder.visibility = View.GONE
                shimmerLoader.visibility = View.VISIBLE
                shimmerLoader.startShimmerAnimation()
            }
        } else {
            binding.run {
                agentUninstallOtp.visibility = View.VISIBLE
                timerContent.visibility = View.VISIBLE
                timerPlaceholder.visibility = View.VISIBLE
                shimmerLoader.visibility = View.GONE
                shimmerLoader.stopShimmerAnimation()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops later ticks and onFinish from touching the binding or starting a new
        // fetch after the view is gone.
        countDownTimer?.cancel()
    }
}
