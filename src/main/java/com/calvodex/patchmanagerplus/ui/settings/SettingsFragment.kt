/*
 * Shows a settings screen with the signed-in user's name, email and profile icon above a list of
 * settings entries, and handles taps on those entries. The view model supplies the icon and the
 * list through LiveData observed with the view's lifecycle, while DataVault and
 * PrivacySecurityUtil decide what is shown and whether the email can be copied. Taps arrive
 * through the adapter callback and are routed by item id in handleSelectedItem: to the tablet
 * detail pane or the phone navigation graph, or to the theme chooser, logout, or a
 * device-authenticated OTP dialog. The view binding exists only between onCreateView and
 * onDestroyView, and onResume reapplies the screen-capture policy.
 */
package com.calvodex.patchmanagerplus.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.constants.AppConstants
import com.calvodex.patchmanagerplus.TabletNavigationDirections
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.databinding.FragmentSettingsBinding
import com.calvodex.patchmanagerplus.ui.settings.theme.ThemeManager
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPFragment
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils.navigateSafely
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils
import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * The !! throws a NullPointerException if the binding is read before onCreateView or after
     * onDestroyView has cleared it.
     */
    private val binding get() = _binding!!

    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var settingsListAdapter: SettingsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter and attaches
        // nothing to the container.
        _binding = FragmentSettingsBinding.inflate(layoutInflater)
        // The cast that follows assumes the host is PMPRootActivity and throws ClassCastException
        // under any other activity.
        LogMaster.info("SCREEN_NAVIGATION", "SETTINGS_SCREEN")
        (activity as PMPRootActivity).setMasterToolBarText(rawText = getString(R.string.title_settings))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isTablet = TabletUtils.isTablet(resources)
        // The adapter can report a null selection, and such a tap is ignored.
        settingsListAdapter = SettingsListAdapter(isTablet) {
            if (it != null) {
                handleSelectedItem(selectedItemId = it)
            }
        }

        binding.userNameTv.text = DataVault.getUserName(requireContext())
        val userEmail = DataVault.getUserEmail(requireContext())
        // The email line is hidden when the value is null or empty, or when the app is connected
        // to the demo server.
        if (!userEmail.isNullOrEmpty() && !DataVault.isDemoServer()) {
            binding.emailTv.text = userEmail
        } else {
            binding.emailTv.visibility = View.GONE
        }

        val emailTextView = binding.emailTv
        // The long-press copy is wired only off the demo server and while the clipboard setting
        // allows it; returning true consumes the long press.
        if (!DataVault.isDemoServer() && PrivacySecurityUtil.enableCopyToClipboardStatus) {
            emailTextView.setOnLongClickListener {
                LogMaster.info("Settings", "User email copied")
                copyToClipboard(emailTextView.text.toString())
                return@setOnLongClickListener true
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so Glide
        // never targets a released ImageView. The circular placeholder shows until the load
        // completes.
        viewModel.userIcon.observe(viewLifecycleOwner) {
            Glide.with(requireContext())
                    .load(it)
                    .placeholder(R.drawable.user_thumbnail_circle)
                    .fitCenter()
                    .circleCrop()
                    .into(binding.profileIcon)
        }
        // Runs on the fragment's lifecycleScope, which is cancelled when the fragment is destroyed
        // rather than when only its view is.
        lifecycleScope.launch {
            viewModel.updateUserIcon()
        }

        binding.detailsList.adapter = settingsListAdapter

        viewModel.settingsList.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole list with a fresh mutable copy.
            settingsListAdapter.keyValueList = it.toMutableList()
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("user_email", text))

        // Confirm the copy to the user
        SnackBarBuilder.buildSnackBar(binding.root,
                "Copied!",
                SnackBarType.SUCCESS)
    }

    private fun handleSelectedItem(selectedItemId: Int) {
        val isTablet = TabletUtils.isTablet(resources)
        // On tablets the target is the activity's secondary controller for the detail pane. If
        // that controller is null, the safe calls below skip navigation silently.
        val navController = if (isTablet) (activity as PMPRootActivity).secondaryNavController else findNavController()

        // Destinations depend on tablet or phone layout
        val serverSettingsDestination by lazy {
            if (TabletUtils.isTablet(resources)) TabletNavigationDirections.openServerSettingsFragment()
            else SettingsFragmentDirections.actionNavigationSettingsToServerSettingsFragment()
        }
        val privacyAndSecurityDestination by lazy {
            if (TabletUtils.isTablet(resources)) TabletNavigationDirections.openPrivacyAndSecurityFragment()
            else SettingsFragmentDirections.actionNavigationSettingsToPrivacyAndSecurityFragment()
        }
        val contactUsDestination by lazy {
            if (TabletUtils.isTablet(resources)) TabletNavigationDirections.openContactUsFragment()
            else SettingsFragmentDirections.actionNavigationSettingsToContactSupport()
        }
        val aboutUsDestination by lazy {
            if (TabletUtils.isTablet(resources)) TabletNavigationDirections.openAboutUsFragment()
            else SettingsFragmentDirections.actionNavigationSettingsToAboutUsFragment()
        }

        // An id that matches none of these branches does nothing.
        when (selectedItemId) {
            AppConstants.Settings.SERVER_SETTINGS -> {
                navController?.navigateSafely(serverSettingsDestination)
            }
            AppConstants.Settings.PRIVACY_AND_SECURITY -> {
                navController?.navigateSafely(privacyAndSecurityDestination)
            }
            AppConstants.Settings.THEME -> {
                ThemeManager.showThemeChooser(requireContext())
            }
            AppConstants.Settings.CONTACT_SUPPORT -> {
                (activity as PMPRootActivity).setDetailToolBarText(rawText = getString(R.string.settings_contact_support))
                navController?.navigateSafely(contactUsDestination)
            }
            AppConstants.Settings.ABOUT_US -> {
                navController?.navigateSafely(aboutUsDestination)
            }
            AppConstants.Settings.LOGOUT -> {
                com.calvodex.uem.framework.log.LogMaster.info("Settings", "Logout clicked")
                // Starts logout with a listener built from the current activity and false as the
                // third argument.
                com.calvodex.uem.laaf.core.session.SessionManager.logout(
                        requireActivity(), Util.logoutListener(
                        requireActivity()
                ), false
                )
            }
            AppConstants.Settings.OTP_AUTHENTICATOR -> {
                com.calvodex.uem.framework.log.LogMaster.info("Settings", "OTP authenticator clicked")
                // Gates the uninstall OTP behind device authentication, passing the demo-server
                // flag and whether an app lock is configured. The first callback opens app-lock
                // settings, the second records a tracking event and shows the OTP fragment, and
                // the third reports the failure on this screen and logs it.
                AuthManager.authenticateUser(requireActivity(),
                        LocalPersistenceService.getInstance(),
                        DataVault.isDemoServer(),
                        true,
                        AppLocker.isAppLockConfigured(),
                        {
                            AppLocker.startAppLockSettingsActivity(requireActivity())
                        },
                        {
                            TrackingService.addEvent(
                                    "som_computers",
                                    "agent_uninstall_otp_fetch_init"
                            )
                            // The OTP fragment is shown on parentFragmentManager under this
                            // class's simple name as its tag.
                            UiUtils.verifiedShow(
                                    AgentUninstallOTPFragment(),
                                    parentFragmentManager,
                                    SettingsFragment::class.java.simpleName
                            )
                        },
                        { errorType ->
                            SecurityUiHelper.handleAuthError(
                                    errorType.errorMsg,
                                    binding.root
                            )
                            com.calvodex.uem.framework.log.LogMaster.error(
                                    "Settings-AgentUninstallOTP",
                                    "Device Lock Authentication failed for Agent Uninstall OTP"
                            )
                        })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so a screen-capture setting changed on another screen takes
        // effect when the user comes back.
        SecurityUiHelper.setScreenCaptureEnabled(
                requireActivity(),
                PrivacySecurityUtil.enableScreenCaptureStatus
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed view hierarchy, so the
        // fragment does not keep the views alive.
        _binding = null
    }
}
