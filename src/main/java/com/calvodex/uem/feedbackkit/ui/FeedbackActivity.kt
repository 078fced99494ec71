/*
 * Reads a feedback kind from the launching intent, maps it to a FeedbackScreenType and hosts
 * FeedbackScreen in a full-size Compose surface; when the screen asks to be dismissed, the
 * activity finishes.
 */
package com.calvodex.uem.feedbackkit.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.calvodex.uem.feedbackkit.ui.uninstall.FeedbackScreen
import com.calvodex.uem.feedbackkit.ui.uninstall.FeedbackScreenType

class FeedbackActivity : ComponentActivity() {

    companion object {
        const val EXTRA_FEEDBACK_TYPE = "feedback_type"
        const val TYPE_ONBOARDING = "onboarding"
        const val TYPE_INACTIVITY = "inactivity"
        const val TYPE_UNINSTALL = "uninstall"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips hiding when the theme supplies no platform action bar.
        actionBar?.hide()

        // Only the onboarding and inactivity strings are matched, so TYPE_UNINSTALL, a missing
        // extra or any unknown string all lead to UNINSTALL_FEEDBACK.
        val screenType = when(intent.getStringExtra(EXTRA_FEEDBACK_TYPE)){
            TYPE_ONBOARDING -> FeedbackScreenType.ONBOARDING_FEEDBACK
            TYPE_INACTIVITY -> FeedbackScreenType.INACTIVITY_FEEDBACK
            else -> FeedbackScreenType.UNINSTALL_FEEDBACK
        }

        setContent {
            // Only the horizontal and top safe-drawing insets are padded, so the bottom edge is
            // left unpadded.
            Surface(modifier = Modifier.fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))) {
                FeedbackScreen(onDismiss = { finish() }, type = screenType)
            }
        }
    }
}
