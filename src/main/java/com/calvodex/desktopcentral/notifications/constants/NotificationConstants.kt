/*
 * Holds one fixed model per kind of push notification. Each model pairs a numeric module id and
 * key with a settings-title string resource and the text templates for the in-app and external
 * notification. getNotificationConstant resolves an incoming module id by scanning
 * notificationConstantsArray in order and returning the first model whose id matches. Any id not
 * found there, including -1, falls back to a private model whose title is "Unknown" and whose
 * external templates are empty. The models are built once, when the object is first accessed, and
 * every caller shares the same instances, whose fields are all read-only.
 */
package com.calvodex.desktopcentral.notifications.constants

import com.calvodex.patchmanagerplus.R

/**
 * This file contains the list of modules and their notification templates.
 * To support a new type of notification, add a model for it
 * and add the same model reference to the array.
 **/
object NotificationConstants {

    /**
     * The %s in both title templates is a single format slot at the start of the title; the
     * message template has no slot and reads the same every time.
     */
    val CONFIG_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 1,
        moduleKey = "CONFIG_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_CONFIG_PUSH_NOTIFICATION,
        titleTemplate = "%s: Status on deployed configuration",
        externalNotificationTitleTemplate = "%s: Status on deployed configuration",
        externalNotificationMessageTemplate = "Click here for status details.",
    )

    val SW_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 2,
        moduleKey = "SW_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_SW_PUSH_NOTIFICATION,
        titleTemplate = "%s: Status on deployed software",
        externalNotificationTitleTemplate = "%s: Status on deployed software",
        externalNotificationMessageTemplate = "Click here for status details.",
    )

    /**
     * Here the slot moves into the message template ("%s."), while both titles are fixed text, so
     * the varying value belongs in the message rather than the title.
     */
    val INV_SCHEDULE_SCAN_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 3,
        moduleKey = "INV_SCHEDULE_SCAN_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_INV_SCHEDULE_SCAN_PUSH_NOTIFICATION,
        titleTemplate = "Scheduled inventory scan completed",
        externalNotificationTitleTemplate = "Scheduled inventory scan completed",
        externalNotificationMessageTemplate = "%s.",
    )

    /**
     * The internal and external title templates differ in wording here, so code that shows one
     * cannot assume it reads the same as the other.
     */
    val MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 4,
        moduleKey = "MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION,
        titleTemplate = "%s: Status on manual patch deployment",
        externalNotificationTitleTemplate = "%s: Status on patch deployed manually",
        externalNotificationMessageTemplate = "Click here for status details.",
    )

    val PATCH_DB_CLEANUP_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 5,
        moduleKey = "PATCH_DB_CLEANUP_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_PATCH_DB_CLEANUP_PUSH_NOTIFICATION,
        titleTemplate = "Patch database size limit has exceeded",
        externalNotificationTitleTemplate = "Patch database size limit has exceeded",
        externalNotificationMessageTemplate = "Click here for more details.",
    )

    /**
     * Like the inventory-scan model, this one carries its only slot in the external message, not
     * in either title.
     */
    val PATCH_DB_SYNC_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 6,
        moduleKey = "PATCH_DB_SYNC_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_PATCH_DB_SYNC_PUSH_NOTIFICATION,
        titleTemplate = "Patch database sync completed",
        externalNotificationTitleTemplate = "Patch database sync completed",
        externalNotificationMessageTemplate = "%s.",
    )

    /**
     * The external title ("Patch has been tested") again differs from the internal one ("Status on
     * tested patches").
     */
    val PATCH_TEST_APPROVE_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 7,
        moduleKey = "PATCH_TEST_APPROVE_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_PATCH_TEST_APPROVE_PUSH_NOTIFICATION,
        titleTemplate = "%s: Status on tested patches",
        externalNotificationTitleTemplate = "%s: Patch has been tested",
        externalNotificationMessageTemplate = "Click here for more details.",
    )

    val APD_FAILURE_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 8,
        moduleKey = "APD_FAILURE_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_APD_FAILURE_PUSH_NOTIFICATION,
        titleTemplate = "%s: APD task has failed",
        externalNotificationTitleTemplate = "%s: APD task has failed",
        externalNotificationMessageTemplate = "Click here for more details.",
    )

    val APD_STATUS_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 9,
        moduleKey = "APD_STATUS_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_APD_STATUS_PUSH_NOTIFICATION,
        titleTemplate = "%s: Status of APD task",
        externalNotificationTitleTemplate = "%s: Status on APD task",
        externalNotificationMessageTemplate = "Click here for status details.",
    )

    val APD_EXPIRY_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 10,
        moduleKey = "APD_EXPIRY_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_APD_EXPIRY_PUSH_NOTIFICATION,
        titleTemplate = "%s: APD task has expired",
        externalNotificationTitleTemplate = "%s: APD task has expired",
        externalNotificationMessageTemplate = "Click here for more details.",
    )

    /**
     * Only this model sets alternateTitle; every other model keeps the constructor's empty-string
     * default.
     */
    val SCHEDULE_DB_BK_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 11,
        moduleKey = "SCHEDULE_DB_BK_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_SCHEDULE_DB_BK_PUSH_NOTIFICATION,
        titleTemplate = "Database backup has failed",
        externalNotificationTitleTemplate = "Database backup has failed",
        externalNotificationMessageTemplate = "Click here for more details.",
        alternateTitle = "Backup couldn't be stored at the specified location"
    )

    /**
     * The internal title is fixed text, but the external title carries the %s slot, so only the
     * external notification shows the varying value.
     */
    val SERVER_MAINTENANCE_PUSH_NOTIFICATION = NotificationConstantsModel(
        moduleId = 12,
        moduleKey = "SERVER_MAINTENANCE_PUSH_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_SERVER_MAINTENANCE_PUSH_NOTIFICATION,
        titleTemplate = "Scheduled server maintenance is yet to begin",
        externalNotificationTitleTemplate = "Server maintenance will begin in %s",
        externalNotificationMessageTemplate = "Click here for more details.",
    )

    /**
     * Ids run from 1 to 13 without gaps in declaration order, so this model holds the highest id
     * in use.
     */
    val PATCH_SECURITY_FEED_NOTIFICATION = NotificationConstantsModel(
        moduleId = 13,
        moduleKey = "PATCH_SECURITY_FEED_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_PATCH_SECURITY_FEED_NOTIFICATION,
        titleTemplate = "Security News",
        externalNotificationTitleTemplate = "Security News",
        externalNotificationMessageTemplate = "Click here for more details.",
    )


    /**
     * Fallback returned by getNotificationConstant. It is private and left out of
     * notificationConstantsArray, so its -1 id never matches inside the loop and callers can only
     * receive it as the default.
     */
    private val UNKNOWN_NOTIFICATION = NotificationConstantsModel(
        moduleId = -1,
        moduleKey = "UNKNOWN_NOTIFICATION",
        settingsTitle = R.string.dc_mobileapp_notificationSettings_title_UNKNOWN_NOTIFICATION,
        titleTemplate = "Unknown",
        externalNotificationTitleTemplate = "",
        externalNotificationMessageTemplate = "",
    )
    /**
     * This order is the scan order of getNotificationConstant. If two models ever shared a
     * moduleId, the one listed first would win.
     */
    val notificationConstantsArray = arrayOf(
        CONFIG_PUSH_NOTIFICATION,
        SW_PUSH_NOTIFICATION,
        INV_SCHEDULE_SCAN_PUSH_NOTIFICATION,
        MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION,
        PATCH_DB_CLEANUP_PUSH_NOTIFICATION,
        PATCH_DB_SYNC_PUSH_NOTIFICATION,
        PATCH_TEST_APPROVE_PUSH_NOTIFICATION,
        APD_FAILURE_PUSH_NOTIFICATION,
        APD_STATUS_PUSH_NOTIFICATION,
        APD_EXPIRY_PUSH_NOTIFICATION,
        SCHEDULE_DB_BK_PUSH_NOTIFICATION,
        SERVER_MAINTENANCE_PUSH_NOTIFICATION,
        PATCH_SECURITY_FEED_NOTIFICATION,
    )

    @JvmStatic
    fun getNotificationConstant(moduleId: Int): NotificationConstantsModel {
        // Linear scan over 13 entries. For example, moduleId 11 returns
        // SCHEDULE_DB_BK_PUSH_NOTIFICATION on the eleventh check, while 0 or 99 pass every entry
        // and fall through to the fallback.
        for (model in notificationConstantsArray) {
            if (model.moduleId == moduleId)
                return model
        }
        return UNKNOWN_NOTIFICATION
    }
}
