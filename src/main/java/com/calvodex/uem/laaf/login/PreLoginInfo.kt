/*
 * Mutable holder for state gathered before login: onboarding items, which login options to show,
 * migration, demo and night-mode flags, a banner and force-sign-out cases. Only toShowDemo
 * defaults to true.
 */
package com.calvodex.uem.laaf.login

import com.calvodex.uem.laaf.core.session.op.ForceSignOutCases
import com.calvodex.uem.laaf.ui.onboarding.model.OnboardingItem

data class PreLoginInfo(
    var onBoardingItems: List<OnboardingItem>? = null,
    var showCloudLogin: Boolean = false,
    var showOPLogin: Boolean = false,
    var isMigrationFromOldAppNeeded: Boolean = false,
    var toShowDemo: Boolean = true,
    var isNightMode: Boolean = false,
    var appBanner: Int? = null,
    var forceSignOutCases: ForceSignOutCases = ForceSignOutCases()
)
