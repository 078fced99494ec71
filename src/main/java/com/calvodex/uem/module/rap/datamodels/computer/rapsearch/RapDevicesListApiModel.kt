package com.calvodex.uem.module.rap.datamodels.computer.rapsearch

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.module.rap.datamodels.computer.FeatureCode
import kotlinx.serialization.Serializable

/**
 * A remote access device list; each item holds a computer or a mobile device.
 */
@Serializable(with = DeviceDataWrapperSerializer::class)
data class RapDevicesListApiModel(
    val items: List<DeviceDataWrapper>
) : APIModelParser {
    /**
     * Always valid, even for an empty items list; no field is checked here.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> = Pair(true, null)
}

enum class DataKey { COMPUTER_DATA, MOBILE_DEVICE_DATA }

@Serializable
data class MobileDeviceData(
    val resourceID: String = "",
    val deviceName: String = ""
)

@Serializable
data class LiveTechInfo(
    val techName: String = "",
    val techEmail: String = ""
)

/**
 * The remarks of each remote feature; featureCode names the one to show.
 */
@Serializable
data class RemarksData(
    val featureCode: Int = 1,
    val rdsRemarks: String = "",
    val chatRemarks: String = "",
    val smRemarks: String = "",
    val rsRemarks: String = "",
    val wolRemarks: String = ""
) {
    /**
     * Worked out on every read from featureCode; the default 1 is what getFeatureBasedOnId gets
     * when the field is absent.
     */
    val featureCodeEnum: FeatureCode get() = FeatureCode.getFeatureBasedOnId(featureCode)
}
