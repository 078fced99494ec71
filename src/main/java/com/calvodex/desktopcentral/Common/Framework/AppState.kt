/*
 * Holds the current customer in memory for the whole process, loading it from stored customer data
 * the first time it is asked for.
 */
package com.calvodex.desktopcentral.Common.Framework

import android.content.Context

import com.calvodex.desktopcentral.msp.data.CustomerModel

object AppState {
    private var currentCustomer: CustomerModel? = null

    fun setCurrentCustomer(customer: CustomerModel) {
        this.currentCustomer = customer
    }

    /**
     * When nothing is set, the first stored customer is cached and returned; an empty list returns
     * null and leaves the cache empty, so the next call queries again.
     */
    fun getCurrentCustomer(context: Context): CustomerModel? {
        if (currentCustomer == null) {
            val customerList = CustomerModel().getCustomerData(context)
            if (customerList.size>0) {
                setCurrentCustomer(customerList[0])
                return customerList[0]
            }
        }
        return currentCustomer
    }

}
