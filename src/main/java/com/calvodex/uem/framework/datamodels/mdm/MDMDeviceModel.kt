/*
 * MDMDeviceModel holds one managed device's fields and turns server JSON into new instances of
 * itself. parseJSON reads a "devices" array into a list of models carrying summary fields.
 * parseDetailsJSON reads one device object, including its nested os, network, security and sims
 * sections, into a single model. Neither parser reads or changes the instance it is called on, so
 * any instance can serve as the entry point. Fields start as "-", false or a DEFAULT enum, keys
 * that are looked for but absent become "" or false, and parse errors are logged through Kermit
 * and swallowed, so callers get an empty or partly filled result instead of an exception.
 */
package com.calvodex.uem.framework.datamodels.mdm

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.helper.mdm.MDMEnumTypes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

class MDMDeviceModel {
    //    Bools
    var isActivationLockEnabled: Boolean = false
    var isDeviceRooted: Boolean = false
    var isGooglePlayProtect: Boolean = false
    var isKioskEnabled: Boolean = false
    var isLostModeEnabled: Boolean = false
    var isPasscodeComplaint: Boolean = false
    var isPasscodeComplaintProfile: Boolean = false
    var isPasscodeEnabled: Boolean = false
    var isRoamingEnabled: Boolean = false
    var isSharedDevice: Boolean = false
    var isStorageEncrypted: Boolean = false
    var isSuperVised: Boolean = false
    // Strings
    var deviceId = "-"
    var deviceName = "-"
    var deviceType: MDMEnumTypes.DeviceType = MDMEnumTypes.DeviceType.DEFAULT
    var deviceModelCode = "-"
    var username = "-"
    var userEmail: String = "-"
    var platformType: MDMEnumTypes.DevicePlatformType = MDMEnumTypes.DevicePlatformType.DEFAULT
    var customerId = "-"
    //    Device detail parsed response
    var deviceModelName = "-"
    var imeiNo = "-"
    var productName = "-"
    var manufacturer = "-"
    /**
     * The ...Inmillis fields keep the raw server text, while lastScanTime and lastContactTime hold
     * that same text after Utilities.convertStringToTimeStamp.
     */
    var lastScanTimeInmillis: String? = "-"
    var lastScanTime: String? = "-"
    var lastContactTimeInmillis: String? = "-"
    var lastContactTime: String? = "-"
    var osVersion = "-"
    var buildVersion = "-"
    var serialNo = "-"
    var phoneNo = "-"
    var subscriberNetwork = "-"
    var bluetoothMac = "-"
    var wifiMac = "-"
    var hardwareEncryptionCaps = "-"
    var efrpStatus = "-"
    var totalDeviceCapacity = "-"
    var availableDeviceCapacity = "-"
    /**
     * Each parser fills imeiArray on the fresh models it builds: the list parser from the "imei"
     * array, the detail parser from each "sims" entry.
     */
    var imeiArray: MutableList<String> = mutableListOf()

    //    List parsing response
    fun parseJSON(jsonString: String): List<MDMDeviceModel> {
        // Devices are appended one by one, so a failure partway through still returns the ones
        // already completed.
        val deviceList: MutableList<MDMDeviceModel> = mutableListOf()
        val rootObject: JsonObject
        // A string that isn't a JSON object fails here and returns the empty list at once.
        try {
            rootObject = Json.decodeFromString(jsonString)
        } catch (e: Exception) {
            Logger.e("ParseErr-string_to_json_conversion\n$e")
            return deviceList
        }

        try {
            // A missing or non-array "devices" key makes this cast throw, which the outer catch
            // turns into an empty list.
            val deviceDataArr = rootObject["devices"] as JsonArray

            for (deviceData in deviceDataArr) {
                // An element that isn't an object throws here and ends the loop, keeping only
                // earlier devices.
                val dataJsonObj = deviceData as JsonObject
                val deviceDataModel = MDMDeviceModel()
                // An absent key yields ""; a nested object or array as the value makes
                // jsonPrimitive throw and stops the loop.
                deviceDataModel.deviceId = dataJsonObj["device_id"]?.jsonPrimitive?.content ?: ""

                deviceDataModel.deviceName =
                    dataJsonObj["device_name"]?.jsonPrimitive?.content ?: ""

                // The raw code, or "" when absent, is handed to MDMEnumTypes to pick the enum
                // value.
                deviceDataModel.deviceType =
                    MDMEnumTypes.DeviceType.setDeviceTypeByCode(dataJsonObj["device_type"]?.jsonPrimitive?.content ?: "")

                // The list response's "product_name" lands in deviceModelCode, while the detail
                // parser stores the same key in productName.
                deviceDataModel.deviceModelCode =
                    dataJsonObj["product_name"]?.jsonPrimitive?.content ?: ""

                deviceDataModel.deviceModelName =
                    dataJsonObj["model"]?.jsonPrimitive?.content ?: ""

                // boolean throws when the primitive's content isn't a boolean literal, ending the
                // loop like any other parse error.
                deviceDataModel.isKioskEnabled =
                    dataJsonObj["is_kiosk_enabled"]?.jsonPrimitive?.boolean ?: false

                // The list response uses "platform_type_id"; the detail parser reads
                // "platform_type".
                deviceDataModel.platformType =
                    MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(dataJsonObj["platform_type_id"]?.jsonPrimitive?.content ?: "")

                // A JSON null here is a JsonNull, not Kotlin null, so the check passes and the
                // cast below throws; without "user" the username stays "-".
                if (dataJsonObj["user"] != null) {
                    val nestedObjectJsonObj = dataJsonObj["user"] as JsonObject
                    deviceDataModel.username =
                        nestedObjectJsonObj["user_name"]?.jsonPrimitive?.content ?: ""
                }
                // Email comes from top-level "user_mail" here, but from "user_email" inside "user"
                // in the detail parser.
                deviceDataModel.userEmail = dataJsonObj["user_mail"]?.jsonPrimitive?.content ?: ""

                deviceDataModel.customerId =
                    dataJsonObj["customer_id"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.serialNo =
                    dataJsonObj["serial_number"]?.jsonPrimitive?.content ?: ""

                // For ["111","222"] imeiNo becomes "111,222" and imeiArray ["111","222"]; an empty
                // array leaves imeiNo at "-".
                if (dataJsonObj["imei"] != null) {
                    val imeiJsonArray = dataJsonObj["imei"] as JsonArray
                    // Joins IMEIs with commas, replacing the leading "-" from the default.
                    for ((index, imei) in imeiJsonArray.withIndex()) {
                        if (index == 0)
                            deviceDataModel.imeiNo = ""
                        else
                            deviceDataModel.imeiNo += ","
                        deviceDataModel.imeiNo += imei.jsonPrimitive.content
                        // Adds to deviceDataModel's imeiArray; content strips the JSON quotes.
                        deviceDataModel.imeiArray.add(imei.jsonPrimitive.content)
                    }
                }
                // A device is added only after all its fields parse, so a model that fails midway
                // is dropped.
                deviceList.add(deviceDataModel)
            }
        } catch (e: Exception) {
            // Logging here returns whatever was appended before the failure.
            Logger.e("ParseErr-MDMDevicesData\n$e")
        }
        return deviceList
    }

    //    Device detail API parsing
    fun parseDetailsJSON(jsonString: String, deviceType: MDMEnumTypes.DeviceType): MDMDeviceModel {
        // Fields assigned before an exception keep their values; the rest keep the class defaults.
        val deviceDataModel = MDMDeviceModel()
        try {
            // Decode failures fall into the same catch, returning a model with every field at its
            // default.
            val rootObject: JsonObject = Json.decodeFromString(jsonString)

            deviceDataModel.deviceId = rootObject["device_id"]?.jsonPrimitive?.content ?: ""
            deviceDataModel.deviceName = rootObject["device_name"]?.jsonPrimitive?.content ?: ""
            deviceDataModel.isKioskEnabled = rootObject["is_kiosk_enabled"]?.jsonPrimitive?.boolean ?: false

            if (rootObject["user"] != null) {
                val userObject = rootObject["user"] as JsonObject
                deviceDataModel.username = userObject["user_name"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.userEmail = userObject["user_email"]?.jsonPrimitive?.content ?: ""
            }
            // The type comes from the caller's argument, not from the JSON.
            deviceDataModel.deviceType = deviceType
            deviceDataModel.deviceModelName = rootObject["model_name"]?.jsonPrimitive?.content ?: ""
            deviceDataModel.productName = rootObject["product_name"]?.jsonPrimitive?.content ?: ""
            deviceDataModel.manufacturer = rootObject["manufacturer"]?.jsonPrimitive?.content ?: ""
            // imeiNo holds the single top-level "imei" value unchanged, whereas imeiArray is built
            // from the sims list below.
            deviceDataModel.imeiNo = rootObject["imei"]?.jsonPrimitive?.content ?: ""
            deviceDataModel.isSuperVised = rootObject["is_supervised"]?.jsonPrimitive?.boolean ?: false
            deviceDataModel.isLostModeEnabled = rootObject["is_lost_mode_enabled"]?.jsonPrimitive?.boolean ?: false
            // When the key is absent the field keeps its default false.
            if (rootObject["is_activation_lock_enabled"] != null) {
                deviceDataModel.isActivationLockEnabled = rootObject["is_activation_lock_enabled"]?.jsonPrimitive?.boolean ?: false
            }
            deviceDataModel.isSharedDevice = rootObject["is_multiuser"]?.jsonPrimitive?.boolean ?: false

            // Both timestamp pairs read one key twice; an absent key stores "" and passes "" to
            // the converter.
            deviceDataModel.lastScanTimeInmillis =
                rootObject["last_scan_time"]?.jsonPrimitive?.content ?: ""

            deviceDataModel.lastScanTime =
                Utilities.convertStringToTimeStamp(rootObject["last_scan_time"]?.jsonPrimitive?.content ?: "")

            deviceDataModel.lastContactTimeInmillis =
                rootObject["last_contact_time"]?.jsonPrimitive?.content ?: ""

            deviceDataModel.lastContactTime =
                Utilities.convertStringToTimeStamp(rootObject["last_contact_time"]?.jsonPrimitive?.content ?: "")

            deviceDataModel.platformType =
                MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(rootObject["platform_type"]?.jsonPrimitive?.content ?: "")

            // Without an "os" object, osVersion and buildVersion keep "-".
            if (rootObject["os"] != null) {
                val osJsonObj = rootObject["os"] as JsonObject
                deviceDataModel.osVersion = osJsonObj["os_version"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.buildVersion = osJsonObj["build_version"]?.jsonPrimitive?.content ?: ""
            }
            deviceDataModel.serialNo = rootObject["serial_number"]?.jsonPrimitive?.content ?: ""

            if (rootObject["network"] != null) {
                val networkJsonObj = rootObject["network"] as JsonObject

                deviceDataModel.phoneNo = networkJsonObj["phone_number"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.subscriberNetwork = networkJsonObj["subscriber_carrier_network"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.bluetoothMac = networkJsonObj["bluetooth_mac"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.wifiMac = networkJsonObj["wifi_mac"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.isRoamingEnabled = networkJsonObj["data_roaming_enabled"]?.jsonPrimitive?.boolean ?: false
            }

            // Without a "security" object, these flags stay false and the two text fields keep
            // "-".
            if (rootObject["security"] != null) {
                val networkJsonObj = rootObject["security"] as JsonObject

                deviceDataModel.isDeviceRooted = networkJsonObj["device_rooted"]?.jsonPrimitive?.boolean ?: false
                deviceDataModel.isPasscodeComplaint = networkJsonObj["passcode_complaint"]?.jsonPrimitive?.boolean ?: false
                deviceDataModel.isPasscodeComplaintProfile = networkJsonObj["passcode_complaint_profiles"]?.jsonPrimitive?.boolean ?: false
                deviceDataModel.isPasscodeEnabled = networkJsonObj["passcode_present"]?.jsonPrimitive?.boolean ?: false
                deviceDataModel.isStorageEncrypted = networkJsonObj["storage_encryption"]?.jsonPrimitive?.boolean ?: false
                deviceDataModel.isGooglePlayProtect = networkJsonObj["play_protect"]?.jsonPrimitive?.boolean ?: false
                deviceDataModel.hardwareEncryptionCaps = networkJsonObj["hardware_encryption_caps"]?.jsonPrimitive?.content ?: ""
                deviceDataModel.efrpStatus = networkJsonObj["efrp_status"]?.jsonPrimitive?.content ?: ""
            }

            // For sims [{"imei":"111"},{}] imeiArray becomes ["111"]; entries lacking "imei" are
            // skipped, but a non-object entry throws.
            if (rootObject["sims"] != null) {
                val simsJsonArr = rootObject["sims"] as JsonArray
                for (sim in simsJsonArr) {
                    val imeiJsonObject = sim as JsonObject
                    if (imeiJsonObject["imei"] != null) {
                        // Like the list parser, this fills the returned model's imeiArray, and
                        // content here strips the quotes.
                        deviceDataModel.imeiArray.add(imeiJsonObject["imei"]!!.jsonPrimitive.content)
                    }
                }
            }

            // Capacities are stored as the server's text, with no numeric conversion.
            deviceDataModel.totalDeviceCapacity = rootObject["device_capacity"]?.jsonPrimitive?.content ?: ""
            deviceDataModel.availableDeviceCapacity = rootObject["available_device_capacity"]?.jsonPrimitive?.content ?: ""

        } catch (e: Exception) {
            Logger.e("ParseErr-MDMDeviceDetailParsing\n$e")
        }
        // The model is returned even after a logged failure, so callers can't tell a partial parse
        // from a complete one.
        return deviceDataModel
    }
}
