/*
 * Sends the user at launch to the root screen if a session is logged in, or to onboarding
 * otherwise. It forwards the launching intent's extras and data, then finishes itself so it does
 * not stay on the back stack.
 */
package com.calvodex.patchmanagerplus.ui.splashscreen

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.databinding.ActivitySplashScreenBinding
import com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity
import com.calvodex.uem.laaf.core.session.SessionManager

class SplashScreenActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        launchLandingPage(savedInstanceState == null)
    }

    override fun onResume() {
        super.onResume()
        // setHideOverlayWindows exists only from API 31 (S); it hides non-system overlay windows
        // while this screen is showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.setHideOverlayWindows(true)
        }
    }


    private fun launchLandingPage(isFreshLaunch: Boolean) {
        val intent: Intent = if (SessionManager.isUserLoggedIn(this)) {
            Intent(this, PMPRootActivity::class.java)
        } else {
            Intent(this, OnBoardActivity::class.java)
        }

        // Preserve extras and data from the intent that launched this activity.
        getIntent().extras?.let { intent.putExtras(it) }
        getIntent().data?.let { intent.data = it }

        // A restored instance (savedInstanceState not null) drops the feedback-screen request so
        // that it is not delivered again.
        if (!isFreshLaunch) {
            intent.removeExtra("open_feedback_screen")
        }
        startActivity(intent)
        finish()
    }
}
