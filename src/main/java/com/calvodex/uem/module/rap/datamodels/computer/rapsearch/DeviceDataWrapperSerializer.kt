/*
 * Converts a RapDevicesListApiModel to and from a JSON array of device entries. It works only with
 * the Json format, because both directions cast to the JSON encoder or decoder. Writing emits one
 * single-field object per item, chosen by the item's key. Reading expects each array element to be
 * a JSON string that holds such an object, and it builds wrappers only for computer entries.
 */
package com.calvodex.uem.module.rap.datamodels.computer.rapsearch

import com.calvodex.uem.framework.helper.Utilities
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

object DeviceDataWrapperSerializer : KSerializer<RapDevicesListApiModel> {

    /**
     * Named DeviceDataWrapperList, with the wrapper's descriptor passed as its type parameter.
     */
    override val descriptor = buildClassSerialDescriptor("DeviceDataWrapperList", DeviceDataWrapper.serializer().descriptor)

    override fun serialize(encoder: Encoder, value: RapDevicesListApiModel) {
        val jsonEncoder = encoder as JsonEncoder
        // mapNotNull drops any item whose key points at a null payload, for example a
        // COMPUTER_DATA item with computerData null, so the array can be shorter than items.
        val jsonObjects = value.items.mapNotNull { deviceDataWrapper ->
            when (deviceDataWrapper.key) {
                DataKey.COMPUTER_DATA -> {
                    deviceDataWrapper.computerData?.let { computerData ->

                        buildJsonObject {
                            put("computerData", Json.encodeToJsonElement(RapComputerData.serializer(), computerData))
                        }
                    }
                }

                DataKey.MOBILE_DEVICE_DATA -> {
                    deviceDataWrapper.mobileDeviceData?.let { mobileDeviceData ->
                        buildJsonObject {
                            put("mobileDeviceData", Json.encodeToJsonElement(MobileDeviceData.serializer(), mobileDeviceData))
                        }
                    }
                }
            }
        }
        // Writes the whole array as one JSON element instead of field by field.
        jsonEncoder.encodeJsonElement(buildJsonArray { jsonObjects.forEach { add(it) } })
    }

    override fun deserialize(decoder: Decoder): RapDevicesListApiModel {
        val jsonDecoder = decoder as JsonDecoder
        val jsonElement = jsonDecoder.decodeJsonElement()
        val list = mutableListOf<DeviceDataWrapper>()

        (jsonElement as JsonArray).forEach { deviceDataWrapperElement ->
            // each element arrives as a JSON string holding the wrapper object
            val jsonStr = Utilities.json.decodeFromJsonElement(String.serializer(), deviceDataWrapperElement)
            // The string is parsed a second time. For example, "{\"computerData\":{...}}" becomes
            // an object with a computerData key.
            val wrapperObject = Utilities.json.decodeFromString(JsonObject.serializer(), jsonStr)

            // Entries without computerData, including those holding mobileDeviceData, are skipped
            // and never reach the returned list.
            if (wrapperObject.containsKey("computerData"))
                list.add(DeviceDataWrapper(
                    DataKey.COMPUTER_DATA,
                    computerData = Utilities.json.decodeFromJsonElement(RapComputerData.serializer(), wrapperObject["computerData"]!!))
                )
        }
        return RapDevicesListApiModel(
            items = list
        )
    }
}
