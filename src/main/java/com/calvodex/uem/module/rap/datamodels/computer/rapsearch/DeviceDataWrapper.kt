/*
 * Holds one device entry; its key tells which of the two optional payloads to read.
 */
package com.calvodex.uem.module.rap.datamodels.computer.rapsearch

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDataWrapper(
    val key: DataKey,
    val computerData: RapComputerData? = null,
    val mobileDeviceData: MobileDeviceData? = null
)
