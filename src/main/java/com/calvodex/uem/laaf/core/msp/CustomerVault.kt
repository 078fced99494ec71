/*
 * Holds the customer currently chosen and the Activity class to launch after a choice, and
 * supplies the header name and ID value for requests; the flag on each lookup picks the MDM header
 * and MDM customer ID over the plain ones.
 */
package com.calvodex.uem.laaf.core.msp

import android.app.Activity
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomerInfo

object CustomerVault {
    const val INTENT_KEY = "start_from_landing"
    const val PARAM_KEY = "customerid"
    private const val HEADER_KEY = "X-Customer"
    private const val MDM_HEADER_KEY = "X-CUSTOMER"
    var currCustomer: DCCustomerInfo? = null
        internal set
    internal var activityToInvoke: Class<out Activity>? = null

    fun onCustomerChosen(activity: Class<out Activity>) {
        activityToInvoke = activity
    }

    fun getCustomerHeader(isMDMService: Boolean): String {
        return if(isMDMService) MDM_HEADER_KEY else HEADER_KEY
    }

    fun doesCustomerValueExists(isMDMService: Boolean): Boolean {
        return if(isMDMService) {
            // A null customer or a null ID becomes an empty string, so both count as absent.
            currCustomer?.mdmCustomerID?:"" != ""
        } else {
            currCustomer?.customerID?:"" != ""
        }
    }
    fun getCustomerIdValue(isMDMService: Boolean): String {
        return if(isMDMService) {
            currCustomer?.mdmCustomerID?:""
        } else {
            currCustomer?.customerID?:""
        }
    }
}
