package com.calvodex.uem.framework.model.datamodels.commondata.msp

import kotlinx.serialization.Serializable

/**
 * One customer of an MSP server, with the id its MDM service knows it by.
 */
@Serializable
data class DCCustomerInfo(
    val customerID: String = "",
    val customerName: String = "",
    val customerEmail: String = "",
    val description: String = "",
    val customerLogo: String = "",
    val mdmCustomerID: String = ""
)
