/*
 * Holds the request paths, success and error codes, and JSON key names used by the device token
 * register and unregister calls.
 */
package com.calvodex.uem.framework.notifications.network

object NotificationAPIConstants {
    // Paths
    const val NOTIFICATION_UNREGISTER_OLDENDPOINT = "notification/unregister"
    const val NOTIFICATION_UNREGISTER_ENDPOINT = "notification/unregister"
    /**
     * The network service appends this path to the server URL after /emsapi/ to form the register
     * address.
     */
    const val NOTIFICATION_REGISTER_ENDPOINT = "notification/register"

    // Status Codes
    const val NOTIFICATION_TOKEN_FETCH_SUCCESS = 6601

    // Errors
    const val NOTIFICATION_TOKEN_FETCH_FAILURE = 9901
    const val NOTIFICATION_SUCCESS_RESPONSE_PARSE_FAILURE = 9902

    // Payload Keys
    const val DEVICE_TOKEN_KEY = "device_token"
    const val DEVICE_NAME_KEY = "device_name"
    const val OSINFO_KEY = "os_info"
    const val MODEL_KEY = "model"
    /**
     * A register response whose status is success and whose value here is present, non-null and
     * non-empty has that value saved to NotificationPersistenceHelper.insId.
     */
    const val INSID_KEY = "insid"
    const val OS_PLATFORM_KEY = "platform"
}
