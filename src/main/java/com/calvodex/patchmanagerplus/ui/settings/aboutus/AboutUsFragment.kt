/*
 * Shows the About Us screen: it logs the navigation, sets the host activity's detail toolbar
 * title, fills in the app version and wires a rate-us link to the app's store listing. The binding
 * exists only after onCreateView, so anything that reads binding must run after it.
 */
package com.calvodex.patchmanagerplus.ui.settings.aboutus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvodex.administrator.desktopcentral.BuildConfig
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentAboutusBinding
import com.calvodex.uem.framework.log.LogMaster

class AboutUsFragment : Fragment() {

    /**
     * Holds the inflated layout; it is set in onCreateView and read through binding.
     */
    private var _binding: FragmentAboutusBinding? = null

    /**
     * Returns a non-null reference to [_binding].
     *
     * @throws NullPointerException if [_binding] is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to
        // container itself.
        _binding = FragmentAboutusBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "ABOUT_US_SCREEN")
        (requireContext() as PMPRootActivity).setDetailToolBarText(rawText = getString(R.string.settings_about_us))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version string resource is used as a format pattern that receives
        // BuildConfig.VERSION_NAME; with no context the text is set to null.
        binding.versionTv.text =
            context?.getString(R.string.common_version)?.let { String.format(it, BuildConfig.VERSION_NAME) }

        binding.rateUsTv.setOnClickListener {
            // The market URI is tried first; if no activity can handle it, the https store page
            // for the same package id is opened instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${context?.packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No store app available, open the store page in a browser instead
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")
                    )
                )
            }
        }
    }

}
