/*
 * Reports whether the software deployment module is available; the context is unused and the
 * answer is always false.
 */
package com.calvodex.desktopcentral.softwaredeployment

import android.content.Context

class SoftwareDeploymentUtility {

    companion object {

        @JvmStatic
        fun checkForSwDeployModule(context: Context) : Boolean {
            return false
        }
    }
}
