/*
 * Caches license type, edition and expiry state in memory with a persisted fallback, shows an
 * expired-license dialog, and reports the user's license category as a tracking event. Each getter
 * returns the in-memory value when it is set and otherwise the stored one, and each setter writes
 * both.
 */
package com.calvodex.uem.laaf.core.vault

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import org.json.JSONObject

object LicenseData {

    /**
     * Setting null clears the cache and stores an empty string, so the getter then returns that
     * empty string rather than null.
     */
    var serverLicenseType: String? = null
        get() {
            return field ?:
                    Persistence.get("SERVER_LICENSE_TYPE", "")
        }
        set(value) {
            field = value
            Persistence.put("SERVER_LICENSE_TYPE", value ?: "")
        }

    var serverEdition: String? = null
        get() {
            return field ?: Persistence.get("SERVER_EDITION", "")
        }
        set(value) {
            field = value
            Persistence.put("SERVER_EDITION", value ?: "")
        }

    var isLicenseExpired: Boolean? = null
        get() {
            return field ?: Persistence.get("LICENSE_EXPIRED", false)
        }
        internal set(value) {
            field = value
            Persistence.put("LICENSE_EXPIRED", value ?: false)
        }

    fun buildBottomSheetForLicenseExpiration(context: Context, fragmentManager: FragmentManager) {
        val customDialogBuilder = CustomDialog.Builder()
            .setTitle(context.getString(R.string.laaf_license_expired_dialog_title))
            .setMessage(context.getString(R.string.laaf_license_expired_dialog_content))

        // This first build gives alertDialog a value so the OK handler can capture it. The handler
        // reads the variable only when tapped, and by then it holds the shown dialog built after
        // the button was added.
        var alertDialog = customDialogBuilder.build()

        val laaf_common_OK = context.getString(R.string.laaf_common_OK)
        customDialogBuilder.setPositiveButton(laaf_common_OK) {
            alertDialog.dismiss()
        }

        alertDialog = customDialogBuilder.build()

        alertDialog.show(fragmentManager, null)
    }

    /**
     * Reports one category per call: trial for T, free for F, and for R the first edition keyword
     * found, tested in the order Professional, Enterprise, UEM, Tools Addon, Security. Both inputs
     * are compared uppercased.
     */
    fun trackLicense(license: String?, edition: String?) {
        if (license != null) {
            when (license.uppercase()) {
                "T" -> { // Trial user
                    TrackingService.addEvent("User_License_Tracking", "Trial_License_User")
                    return
                }
                "F" -> { // Free user
                    TrackingService.addEvent("User_License_Tracking", "Free_License_User")
                    return
                }
                "R" -> {
                    if (edition != null) {
                        if (edition.uppercase().contains("PROFESSIONAL")) {
                            TrackingService.addEvent("User_License_Tracking", "Professional_License_User")
                            return
                        }
                        if (edition.uppercase().contains("ENTERPRISE")) {
                            TrackingService.addEvent("User_License_Tracking", "Enterprise_License_User")
                            return
                        }
                        // Example: license "r" with edition "uem security" becomes "UEM SECURITY".
                        // It fails the two earlier checks and is reported as UEM_License_User
                        // before Security is ever tested.
                        if (edition.uppercase().contains("UEM")) {
                            TrackingService.addEvent("User_License_Tracking", "UEM_License_User")
                            return
                        }
                        if (edition.uppercase().contains("TOOLSADDON")) {
                            TrackingService.addEvent("User_License_Tracking", "Tools_Addon_License_User")
                            return
                        }
                        if (edition.uppercase().contains("SECURITY")) {
                            TrackingService.addEvent("User_License_Tracking", "Security_Edition_License_User")
                            return
                        }
                    }
                }
            }
        }

        // Reached for a null or other license, an R license with a null edition, or an edition
        // with no keyword. The raw values are appended as JSON, and org.json drops null entries,
        // so two nulls give "Unknown_License{}".
        val trackInfoJsonObject = JSONObject()
        trackInfoJsonObject.put("License", license)
        trackInfoJsonObject.put("Edition", edition)

        TrackingService.addEvent("User_License_Tracking", "Unknown_License" + trackInfoJsonObject)
    }

}
