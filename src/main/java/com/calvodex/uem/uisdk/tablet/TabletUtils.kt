/*
 * Holds device-size checks: a resource-based tablet flag and an estimate of the physical screen
 * diagonal.
 */
package com.calvodex.uem.uisdk.tablet

import android.content.Context
import android.content.res.Resources
import com.calvodex.uem.uisdk.R
import kotlin.math.pow
import kotlin.math.sqrt

object TabletUtils {
       fun isTablet(resources : Resources):Boolean{
        return resources.getBoolean(R.bool.isTablet)
    }

    fun Context.isMobileDeviceWithBigScreen(): Boolean {
        return this.screenSizeInInches() >= 5
    }

    private fun Context.screenSizeInInches() : Double {
        val displayMetrics  = this.resources.displayMetrics
        val screenWidth  = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // Diagonal in pixels divided by dpi; for example, 1080×2340 at 440 dpi gives about 2577 /
        // 440 ≈ 5.86 inches, which passes the 5-inch check.
        return sqrt(screenWidth.toDouble().pow(2.0) + screenHeight.toDouble().pow(2.0)) / displayMetrics.densityDpi
    }
}
