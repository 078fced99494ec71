/*
 * Serializable customer record in which every property is a String with a default, so payloads
 * missing any key still decode.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.msp

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
    val added_time: String = "",
    val customer_email: String = "",
    val customer_id: String = "",
    val customer_name: String = "",
    val device_count: String = "",
    val no_of_devices: String = "",
    val updated_time: String = "",
)
