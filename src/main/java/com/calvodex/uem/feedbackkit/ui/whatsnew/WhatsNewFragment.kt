/*
 * Shows a bottom sheet of feature entries for one version and marks that version as seen when the
 * sheet is destroyed. show passes the feature list through the companion's pendingFeatures field
 * and the version through the arguments bundle. onCreate moves the list into the instance and
 * clears the field, so show must run before each sheet's onCreate. onDestroy reads the version
 * back and calls WhatsNewKit.markAsSeen.
 */
package com.calvodex.uem.feedbackkit.ui.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the "What's new" sheet for one app version; closing it marks that version as seen.
 */
class WhatsNewFragment : BottomSheetDialogFragment() {

    private var features: List<WhatsNewFeature> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The features cannot go into the arguments bundle, so a recreated sheet has nothing to
        // show and closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // Taking the list and then emptying the shared field keeps a later sheet from showing a
        // stale list.
        features = pendingFeatures
        pendingFeatures = emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so it is released with
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Both callbacks only close the sheet; the seen mark comes from onDestroy.
                WhatsNewSheetContent(features = features, onDismiss = { dismiss() }, onAction = { dismiss() })
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        arguments?.getString(ARG_VERSION)?.let { version ->
            context?.let { WhatsNewKit.markAsSeen(it, version) }
        }
    }

    companion object {
        const val TAG = "WhatsNewFragment"
        private const val ARG_VERSION = "arg_version"
        private var pendingFeatures: List<WhatsNewFeature> = emptyList()

        fun show(fragmentManager: FragmentManager, features: List<WhatsNewFeature>, currentVersion: String) {
            // Returns without showing after state is saved, or while a sheet tagged TAG exists, so
            // two quick calls show one sheet.
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
            pendingFeatures = features
            WhatsNewFragment().apply {
                arguments = Bundle().apply { putString(ARG_VERSION, currentVersion) }
            }.show(fragmentManager, TAG)
        }
    }
}
