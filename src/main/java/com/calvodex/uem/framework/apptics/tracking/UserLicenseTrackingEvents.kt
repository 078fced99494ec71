/*
 * Nine license-category strings: one for an unknown license plus eight edition or plan values such
 * as enterprise, free and trial. Every value except Unknown_License ends in _User, and all are
 * compile-time constants.
 */
package com.calvodex.uem.framework.apptics.tracking

object UserLicenseTrackingEvents {
    const val UNKNOWN_LICENSE = "Unknown_License"
    const val ENTERPRISE_LICENSE_USER = "Enterprise_License_User"
    const val PROFESSIONAL_LICENSE_USER = "Professional_License_User"
    const val STANDARD_LICENSE_USER = "Standard_License_User"
    const val FREE_LICENSE_USER = "Free_License_User"
    const val SECURITY_EDITION_LICENSE_USER = "Security_Edition_License_User"
    const val TOOLS_ADDON_LICENSE_USER = "Tools_Addon_License_User"
    const val UEM_LICENSE_USER = "UEM_License_User"
    const val TRIAL_LICENSE_USER = "Trial_License_User"

}
