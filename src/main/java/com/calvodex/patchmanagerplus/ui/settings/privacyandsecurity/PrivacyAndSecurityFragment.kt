/*
 * Shows privacy and security settings and keeps them in sync with PrivacySecurityUtil: on view
 * creation each stored flag is read into its switch, and each switch writes its new state straight
 * back. App lock is only shown as an ON or OFF label here, and tapping it opens the app lock
 * settings activity. onResume then re-reads the lock status and the PII flag so the screen shows
 * changes made elsewhere. checkedChangeNotifier gates the app lock click while that refresh runs.
 */
package com.calvodex.patchmanagerplus.ui.settings.privacyandsecurity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.databinding.FragmentPrivacyAndSecurityBinding
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.core.vault.DataVault

class PrivacyAndSecurityFragment : Fragment() {

    private lateinit var binding: FragmentPrivacyAndSecurityBinding
    /**
     * False only during onResume's refresh; only the app lock click listener checks it.
     */
    private var checkedChangeNotifier = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrivacyAndSecurityBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "PRIVACY_SETTINGS_SCREEN")
        // Runs before onViewCreated, so the app lock label is filled before the listeners and
        // switches are set up.
        updateAppLockStatus()
        (requireContext() as PMPRootActivity).setDetailToolBarText(rawText = getString(R.string.settings_privacy_security))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the switches are seeded, so any isChecked assignment below
        // that changes a switch fires its listener and writes the value just read back to storage.
        setListeners()
        binding.crashStatsSwitch.isChecked = PrivacySecurityUtil.crashTrackingStatus
        binding.usageStatsSwitch.isChecked = PrivacySecurityUtil.usageTrackingStatus
        binding.screenCaptureSwitch.isChecked = PrivacySecurityUtil.enableScreenCaptureStatus
        binding.copyToClipboardSwitch.isChecked = PrivacySecurityUtil.enableCopyToClipboardStatus
        binding.piiTrackingSwitch.isChecked = PrivacySecurityUtil.isPiiTrackingEnabled()
    }

    override fun onResume() {
        super.onResume()

        // Ignore the app lock option while the state is being refreshed
        checkedChangeNotifier = false
        updateAppLockStatus()
        // The PII listener does not check checkedChangeNotifier, so if the stored value changed
        // elsewhere this assignment fires it, which stores the value again and refreshes the
        // feedback identity.
        binding.piiTrackingSwitch.isChecked = PrivacySecurityUtil.isPiiTrackingEnabled()
        checkedChangeNotifier = true
    }

    private fun setListeners() {
        binding.applockOption.setOnClickListener {
            if (checkedChangeNotifier) {
                // The label update right after this reflects the status at launch time; onResume
                // refreshes it when the fragment comes back.
                AppLocker.startAppLockSettingsActivity(activity as Activity)
                updateAppLockStatus()
            }
        }

        binding.crashStatsSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            PrivacySecurityUtil.crashTrackingStatus = isChecked
        }

        binding.usageStatsSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            PrivacySecurityUtil.usageTrackingStatus = isChecked
        }

        binding.screenCaptureSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            PrivacySecurityUtil.enableScreenCaptureStatus = isChecked
        }
        binding.copyToClipboardSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            PrivacySecurityUtil.enableCopyToClipboardStatus = isChecked
        }
        // Besides storing the flag, the PII toggle calls DataVault.getUserEmail and then asks
        // FeedbackKit to refresh its identity.
        binding.piiTrackingSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            PrivacySecurityUtil.piiTrackingStatus = isChecked
            DataVault.getUserEmail(requireContext())
            FeedbackKit.refreshIdentity()
        }
    }

    /**
     * Picks the ON or OFF string from PrivacySecurityUtil.applockStatus; with no context the label
     * text becomes null.
     */
    private fun updateAppLockStatus() {
        if (PrivacySecurityUtil.applockStatus) {
            binding.appLockStatus.text = context?.getString(R.string.common_ON)
        } else {
            binding.appLockStatus.text = context?.getString(R.string.common_OFF)
        }
    }

}
