/*
 * Holds string constants naming license user types and editions, plus an Unknown_License value.
 */
package com.calvodex.uem.laaf.core.tracking.event

object LicenseEvents {

    const val FREE_LICENSE_USER = "Free_License_User"
    const val REGISTERED_LICENSE_USER = "Registered_License_User"
    const val TRIAL_LICENSE_USER = "Trial_License_User"

    /**
     * Edition labels; each const val is inlined into callers at compile time, so changing a value
     * means recompiling every caller.
     */
    const val TOOLS_ADD_ON_EDITION = "Tools_Add_On_Edition"
    const val SECURITY_EDITION = "Security_Edition"
    const val PROFESSIONAL_EDITION = "Professional_Edition"
    const val UEM_EDITION = "UEM_Edition"
    const val ENTERPRISE_EDITION = "Enterprise_Edition"
    const val UNKNOWN_LICENSE = "Unknown_License"
}
