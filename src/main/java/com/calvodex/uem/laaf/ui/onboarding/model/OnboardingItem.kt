package com.calvodex.uem.laaf.ui.onboarding.model

/**
 * POJO class - Represents a view item in the on-boarding viewPager
 *
 * @property icon to display
 * @property title of the item
 * @property content maybe image content or description
 *
 */
data class OnboardingItem(
    val icon: Int,
    val title: String? = null,
    val content: String
)
