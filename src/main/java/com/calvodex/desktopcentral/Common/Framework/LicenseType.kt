/*
 * Answers license checks by reading the stored server license type from shared preferences.
 */
package com.calvodex.desktopcentral.Common.Framework

import android.content.Context

import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.patchmanagerplus.R

object LicenseType {

    private const val REGISTERED = "R"
    private const val TRIAL = "T"
    private const val FREE = "F"

    /**
     * A missing value defaults to an empty string, which matches neither "F" nor "T", so both
     * checks return false.
     */
    fun isFreeUser(context: Context): Boolean {
        val licenseType = SharedPrefHelper.getInstance(context).getString(context.getString(R.string.server_license_type), "")
        return licenseType.equals(FREE)
    }

    fun isTrialUser(context: Context): Boolean {
        val licenseType = SharedPrefHelper.getInstance(context).getString(context.getString(R.string.server_license_type), "")
        return licenseType.equals(TRIAL)
    }

}
