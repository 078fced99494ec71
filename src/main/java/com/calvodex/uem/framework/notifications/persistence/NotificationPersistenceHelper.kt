package com.calvodex.uem.framework.notifications.persistence

import com.calvodex.uem.framework.storage.PersistenceHelper

/**
 * Push registration state kept in the app's store: the FCM token, whether the server has it
 * and the service id (insid) the server gave. Before setInstance the reads give their defaults
 * and writes are dropped.
 */
object NotificationPersistenceHelper {
    private const val DEVICE_TOKEN = "NOTIFICATION_FCM_DEVICE_TOKEN"
    private const val DEVICE_TOKEN_REGISTERED = "NOTIFICATION_DEVICE_TOKEN_REGISTERED"
    private const val INS_ID = "NOTIFICATION_INS_ID"

    /**
     * Null until setInstance. Every access goes through ?., so reads fall back to "" or false.
     */
    private var persistenceHelper: PersistenceHelper? = null

    fun setInstance(persistenceHelper: PersistenceHelper) {
        this.persistenceHelper = persistenceHelper
    }

    /**
     * Without these JvmNames the property accessors would clash on the JVM with the explicit
     * getDeviceToken and setDeviceToken below.
     */
    @get:JvmName("deviceToken")
    @set:JvmName("deviceToken")
    var deviceToken: String
        get() = persistenceHelper?.getString(DEVICE_TOKEN, "") ?: ""
        set(value) {
            persistenceHelper?.putString(DEVICE_TOKEN, value)
        }

    fun getDeviceToken(): String = deviceToken

    fun setDeviceToken(token: String) {
        deviceToken = token
    }

    /**
     * These JvmNames keep the setter from clashing with setDeviceTokenRegistered on the JVM.
     */
    @get:JvmName("deviceTokenRegistered")
    @set:JvmName("deviceTokenRegistered")
    var deviceTokenRegistered: Boolean
        get() = persistenceHelper?.getBoolean(DEVICE_TOKEN_REGISTERED, false) ?: false
        set(value) {
            persistenceHelper?.putBoolean(DEVICE_TOKEN_REGISTERED, value)
        }

    fun setDeviceTokenRegistered(registered: Boolean) {
        deviceTokenRegistered = registered
    }

    /**
     * The same flag as deviceTokenRegistered: true once the server has accepted the token.
     */
    val deviceRegistered: Boolean
        get() = deviceTokenRegistered

    /**
     * Empty means the server has given no id yet.
     */
    var insId: String
        get() = persistenceHelper?.getString(INS_ID, "") ?: ""
        set(value) {
            persistenceHelper?.putString(INS_ID, value)
        }
}
