package com.calvodex.desktopcentral.mdm.inventory.devices.model

import com.calvodex.desktopcentral.mdm.MDMUtility
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.tools.rowsOf
import java.io.Serializable
import org.json.JSONObject

/**
 * A mobile device of the MDM server: the fields of the device list (mdm/devices) and, once
 * parseDetailsJSON has run, those of its detail (mdm/devices/{id}) and its last known location.
 * The keys are those that uem.framework's MDMDeviceModel reads. Serializable, because the detail
 * fragment and the map screens get it as an argument or extra.
 */
class MDMDeviceModel : Serializable {
    var deviceId = ""
    var deviceName = ""
    var deviceType = MDMEnumTypes.DeviceType.DEFAULT
    var deviceModelCode = ""
    var username = ""
    var userEmail = ""
    var platformType = MDMEnumTypes.DevicePlatformType.DEFAULT

    /**
     * Detail fields start as "-", the text for a value not given. optString with this fallback
     * keeps it when the key is missing.
     */
    var deviceModelName = "-"
    var imeiNo = "-"
    var productName = "-"
    var manufacturer = "-"
    var lastScanTime = "-"
    var lastContactTime = "-"
    var osVersion = "-"
    var buildVersion = "-"
    var serialNo = "-"
    var phoneNo = "-"
    var subscriberNetwork = "-"
    var bluetoothMac = "-"
    var wifiMac = "-"
    var totalDeviceCapacity = "-"
    var availableDeviceCapacity = "-"
    var isActivationLockEnabled = false
    var isSuperVised = false
    var isSharedDevice = false
    var isRoamingEnabled = false
    var isDeviceRooted = false
    var isPasscodeComplaint = false
    var isPasscodeComplaintProfile = false
    var isPasscodeEnabled = false
    var isStorageEncrypted = false
    var isGooglePlayProtect = false

    /** Whether a last known location came with the detail; only then are the three below set. */
    var isLocation = false
    var latitude: Double? = null
    var longitude: Double? = null
    var locatedTime = 0L

    /** The "devices" array of a list answer; an entry that is not an object is skipped. */
    fun parseJSON(json: JSONObject): ArrayList<MDMDeviceModel> = json.rowsOf("devices") { item ->
        MDMDeviceModel().apply {
            deviceId = item.optString("device_id")
            deviceName = item.optString("device_name")
            // setDeviceType returning null for an unknown type keeps the DEFAULT set above.
            deviceType = MDMEnumTypes.DeviceType.setDeviceType(item.optString("device_type")) ?: deviceType
            deviceModelCode = item.optString("product_name")
            // The list answer names this key platform_type_id, while the detail answer names it
            // platform_type.
            platformType = MDMEnumTypes.DevicePlatformType.setPlatformType(item.optString("platform_type_id"))
            // user_name is nested under "user". With no user object the name stays empty.
            username = item.optJSONObject("user")?.optString("user_name") ?: ""
            userEmail = item.optString("user_mail")
        }
    }

    /**
     * Fills this model from a detail answer. Type, user name and e-mail come from the list entry;
     * locationJSON ({"latitude", "longitude", "located_time"}) counts only when isLocation is set.
     */
    fun parseDetailsJSON(json: JSONObject, deviceType: MDMEnumTypes.DeviceType, username: String, userEmail: String,
                         isLocation: Boolean, locationJSON: JSONObject?): MDMDeviceModel {
        // A missing os, network or security object becomes an empty one, so each read below falls
        // back to its default instead of failing.
        val os = json.optJSONObject("os") ?: JSONObject()
        val network = json.optJSONObject("network") ?: JSONObject()
        val security = json.optJSONObject("security") ?: JSONObject()
        // A detail answer without device_id or device_name empties these, because optString
        // without a fallback gives "".
        deviceId = json.optString("device_id")
        deviceName = json.optString("device_name")
        this.deviceType = deviceType
        this.username = username
        this.userEmail = userEmail
        platformType = MDMEnumTypes.DevicePlatformType.setPlatformType(json.optString("platform_type"))
        deviceModelName = json.optString("model_name", deviceModelName)
        productName = json.optString("product_name", productName)
        manufacturer = json.optString("manufacturer", manufacturer)
        imeiNo = json.optString("imei", imeiNo)
        serialNo = json.optString("serial_number", serialNo)
        // Absent flags read as false and overwrite any earlier value, unlike the string fields,
        // which keep theirs.
        isSuperVised = json.optBoolean("is_supervised")
        isActivationLockEnabled = json.optBoolean("is_activation_lock_enabled")
        isSharedDevice = json.optBoolean("is_multiuser")
        // A missing or non-positive time shows "-" rather than a formatted zero.
        lastScanTime = time(json.optLong("last_scan_time"))
        lastContactTime = time(json.optLong("last_contact_time"))
        totalDeviceCapacity = json.optString("device_capacity", totalDeviceCapacity)
        availableDeviceCapacity = json.optString("available_device_capacity", availableDeviceCapacity)
        osVersion = os.optString("os_version", osVersion)
        buildVersion = os.optString("build_version", buildVersion)
        phoneNo = network.optString("phone_number", phoneNo)
        subscriberNetwork = network.optString("subscriber_carrier_network", subscriberNetwork)
        bluetoothMac = network.optString("bluetooth_mac", bluetoothMac)
        wifiMac = network.optString("wifi_mac", wifiMac)
        isRoamingEnabled = network.optBoolean("data_roaming_enabled")
        isDeviceRooted = security.optBoolean("device_rooted")
        isPasscodeComplaint = security.optBoolean("passcode_complaint")
        isPasscodeComplaintProfile = security.optBoolean("passcode_complaint_profiles")
        isPasscodeEnabled = security.optBoolean("passcode_present")
        isStorageEncrypted = security.optBoolean("storage_encryption")
        isGooglePlayProtect = security.optBoolean("play_protect")
        // Location is taken only when both hold. Otherwise the location fields keep their earlier
        // values, since isLocation is never cleared here.
        if (isLocation && locationJSON != null) {
            this.isLocation = true
            // Once the location counts, a missing coordinate becomes 0.0, not null.
            latitude = locationJSON.optDouble("latitude", 0.0)
            longitude = locationJSON.optDouble("longitude", 0.0)
            // A missing located_time gives 0.
            locatedTime = locationJSON.optLong("located_time")
        }
        return this
    }

    /**
     * For example, 0 from a missing key and -5 both give "-". Only a positive value is formatted.
     */
    private fun time(millis: Long) = if (millis > 0) MDMUtility.timeStamp(millis) else "-"
}
