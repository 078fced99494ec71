/*
 * Shows either a rating sheet or a session feedback sheet in Compose, inside a Material
 * bottom-sheet dialog fragment. The kind, session type and rage-tap flag travel in the arguments
 * Bundle. The callbacks are not put in the Bundle: newInstance parks them in companion fields, and
 * the next onCreate without saved state takes them and clears those fields. A second newInstance
 * call before the first instance is created therefore overwrites the first instance's callbacks.
 * After recreation from saved state there are no callbacks, so a rating sheet dismisses itself.
 */
package com.calvodex.uem.feedbackkit.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.uem.feedbackkit.ui.rating.RateExperienceBottomSheet
import com.calvodex.uem.feedbackkit.ui.session.SessionFeedbackSheet
import com.calvodex.uem.feedbackkit.ui.session.SessionFeedbackType

internal class FeedbackDialogFragment : BottomSheetDialogFragment() {

    private var onRatingSubmitted: ((Int) -> Unit)? = null
    private var onNeverShowAgain: (() -> Unit)? = null

    /**
     * valueOf throws IllegalArgumentException for a stored name that matches no constant, and
     * missing arguments give RATING_EXPERIENCE.
     */
    private val feedbackType: FeedbackType
        get() = arguments?.getString(ARG_FEEDBACK_TYPE)?.let { FeedbackType.valueOf(it) } ?: FeedbackType.RATING_EXPERIENCE

    /**
     * Missing arguments give SUCCESSFUL_SESSION, and an unmatched name throws as valueOf does.
     */
    private val sessionType: SessionFeedbackType
        get() = arguments?.getString(ARG_SESSION_TYPE)
            ?.let { SessionFeedbackType.valueOf(it) }
            ?: SessionFeedbackType.SUCCESSFUL_SESSION

    private val rageTapTriggered: Boolean
        get() = arguments?.getBoolean(ARG_RAGE_TAP_TRIGGERED, false) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callbacks do not survive recreation, so a restored rating sheet is closed.
        if (savedInstanceState != null) {
            // A restored session sheet stays open, but its never-show-again callback is null.
            if (feedbackType == FeedbackType.RATING_EXPERIENCE) {
                dismissAllowingStateLoss()
            }
            // Returning here leaves the pending companion callbacks unclaimed.
            return
        }

        // Take over the callbacks handed in through newInstance.
        onRatingSubmitted = pendingRatingCallback
        onNeverShowAgain = pendingNeverShowAgainCallback
        // Clearing the fields stops the companion from holding these lambdas and whatever they
        // capture.
        pendingRatingCallback = null
        pendingNeverShowAgainCallback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle and not to window
        // detachment.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            // Setting this false removes the sheet from composition at once, before the dialog
            // finishes its own dismissal.
            val visible = remember { mutableStateOf(true) }
            if (visible.value) {
                when (feedbackType) {
                    FeedbackType.RATING_EXPERIENCE -> {
                        // Keyed on the fragment so that the same lambda is reused across
                        // recompositions.
                        val dismiss = remember(this@FeedbackDialogFragment) {
                            {
                                visible.value = false
                                this@FeedbackDialogFragment.dismiss()
                            }
                        }
                        // The lambda reads onRatingSubmitted only when it is called, so after
                        // onDestroy clears it, a submitted rating does nothing.
                        val submitRating = remember(this@FeedbackDialogFragment) {
                            { stars: Int ->
                                onRatingSubmitted?.invoke(stars)
                            }
                        }
                        RateExperienceBottomSheet(
                            onDismiss = dismiss,
                            onFeedbackSubmit = submitRating,
                        )
                    }

                    FeedbackType.SESSION_FEEDBACK -> {
                        val dismiss = remember(this@FeedbackDialogFragment) {
                            {
                                visible.value = false
                                this@FeedbackDialogFragment.dismiss()
                            }
                        }
                        // onNeverShowAgain is passed as it is at composition time, and it is null
                        // for a restored sheet.
                        SessionFeedbackSheet(
                            onDismiss = dismiss,
                            isAbandonSession = sessionType,
                            isRageTapDetected = rageTapTriggered,
                            onClickNeverShowLauncher = onNeverShowAgain,
                            application = requireActivity().application
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the instance callbacks drops the references to the caller's lambdas when the
        // fragment is destroyed.
        onRatingSubmitted = null
        onNeverShowAgain = null
    }

    companion object {
        private const val ARG_FEEDBACK_TYPE = "arg_feedback_type"
        private const val ARG_SESSION_TYPE = "arg_session_type"
        private const val ARG_RAGE_TAP_TRIGGERED = "arg_rage_tap_triggered"

        private var pendingRatingCallback: ((Int) -> Unit)? = null
        private var pendingNeverShowAgainCallback: (() -> Unit)? = null

        /**
         * For example, newInstance(FeedbackType.SESSION_FEEDBACK, isRageTapTriggered = true)
         * stores "SESSION_FEEDBACK", "SUCCESSFUL_SESSION" and true in the arguments.
         */
        fun newInstance(
            feedbackType: FeedbackType = FeedbackType.RATING_EXPERIENCE,
            onRatingSubmitted: ((Int) -> Unit)? = null,
            feedbackAskedFor: SessionFeedbackType = SessionFeedbackType.SUCCESSFUL_SESSION,
            isRageTapTriggered: Boolean = false,
            onNeverShowAgain: (() -> Unit)? = null,
        ): FeedbackDialogFragment {
            // Both fields are overwritten on every call, with null when no callback is given.
            pendingRatingCallback = onRatingSubmitted
            pendingNeverShowAgainCallback = onNeverShowAgain
            return FeedbackDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FEEDBACK_TYPE, feedbackType.name)
                    putString(ARG_SESSION_TYPE, feedbackAskedFor.name)
                    putBoolean(ARG_RAGE_TAP_TRIGGERED, isRageTapTriggered)
                }
            }
        }
    }
}
