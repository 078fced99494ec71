package com.calvodex.patchmanagerplus.ui.onboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.settings.theme.ThemeManager
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.builder.UserEntryBuilder
import com.calvodex.uem.laaf.login.LoginDelegate
import com.calvodex.uem.laaf.login.PreLoginInfo
import com.calvodex.uem.laaf.ui.onboarding.model.OnboardingItem
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

/**
 * Entry for a user without a session: hands over to the LaaF login screens with this product's
 * onboarding pages, and opens the main screen once LaaF reports a successful login.
 */
class OnBoardActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras and data of the launch (deep link, feedback shortcut) are passed on to the main
        // screen after login.
        val launchExtras = intent.extras
        val launchData = intent.data
        val appContext = applicationContext

        UserEntryBuilder.Builder()
            .setSupportedProduct(SupportedProducts.PMP)
            .setPreLoginInfo(
                PreLoginInfo(
                    onBoardingItems = getOnboardingItems(),
                    showCloudLogin = true,
                    showOPLogin = true,
                    isNightMode = ThemeManager.isNightMode(this),
                    appBanner = R.drawable.banner
                )
            )
            .setLoginDelegate(object : LoginDelegate {
                override fun onLoginFailed(showError: Boolean, reason: String?) {
                    LogMaster.error("OnBoardActivity", "Login failed: $reason")
                }

                override fun onLoginSuccess() {
                    val rootIntent = Intent(appContext, PMPRootActivity::class.java).apply {
                        launchExtras?.let { putExtras(it) }
                        launchData?.let { data = it }
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    appContext.startActivity(rootIntent)
                }
            })
            .build()
            .launch(this, application)
        finish()
    }

    private fun getOnboardingItems() = listOf(
        OnboardingItem(R.drawable.onboard_icon1, getString(R.string.onboard_item_1_title), getString(R.string.onboard_item_1_content)),
        OnboardingItem(R.drawable.onboard_icon2, getString(R.string.onboard_item_2_title), getString(R.string.onboard_item_2_content)),
        OnboardingItem(R.drawable.onboard_icon3, getString(R.string.onboard_item_3_title), getString(R.string.onboard_item_3_content)),
        OnboardingItem(R.drawable.onboard_icon4, getString(R.string.onboard_item_4_title), getString(R.string.onboard_item_4_content)),
        OnboardingItem(R.drawable.onboard_icon5, getString(R.string.onboard_item_5_title), getString(R.string.onboard_item_5_content)),
        OnboardingItem(R.drawable.onboard_icon6, getString(R.string.onboard_item_6_title), getString(R.string.onboard_item_6_content)),
        OnboardingItem(R.drawable.onboard_icon7, getString(R.string.onboard_item_7_title), getString(R.string.onboard_item_7_content))
    )
}
