/*
 * Stores the server product type in shared preferences and answers edition checks from it.
 * Persisting sets the value, removing clears it, and both checks read it back and compare it
 * exactly.
 */
package com.calvodex.desktopcentral.Common.Framework

import android.content.Context

import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.patchmanagerplus.R

object EditionType {
    private const val PROFESSIONAL = "Professional"
    private const val TOOLSADDON = "TOOLSADDON"

    fun persistProductType(context: Context, productType: String) {
        SharedPrefHelper.putString(
            context,
            R.string.server_product_type,
            productType
        )
    }

    /**
     * Writing null clears the entry, so getProductType then returns null and both checks return
     * false.
     */
    fun removeProductType(context: Context) {
        SharedPrefHelper.putString(
            context,
            R.string.server_product_type,
            null
        )
    }

    fun getProductType(context: Context): String? {
        return SharedPrefHelper.getInstance(context)
            .getString(context.getString(R.string.server_product_type), null)
    }

    /**
     * The comparison is exact and case-sensitive, so "professional" does not match.
     */
    fun isProfessional(context: Context): Boolean {
        val productType: String? = getProductType(context)
        return productType != null && productType == PROFESSIONAL
    }

    fun isToolsAddOn(context: Context): Boolean {
        val productType: String? = getProductType(context)
        return productType != null && productType == TOOLSADDON
    }
}
