/*
 * Maps the numeric module ID in a push payload to a fixed category record holding the category
 * label, message templates and call-to-action text. Thirteen known categories are built once when
 * the object is first accessed. notificationsCategoryList holds them for lookup by ID, and a
 * private fallback record covers any ID not in that list. isErrorTypeModule marks five of the
 * categories as error-type by comparing against those records' own IDs. Changing a record's
 * moduleId therefore changes both the lookup and the error check.
 */
package com.calvodex.uem.framework.notifications.constants

import com.calvodex.uem.framework.UEMMobileFWResHub

/**
 * All the records below are built in declaration order during object initialisation.
 * notificationsCategoryList comes after them, so it sees fully built records, and both functions
 * can only run once initialisation is done.
 */
object NotificationsCategory {

    /**
     * Records whose internal message differs from the default one point the internal message at an
     * external template. Here they are the same. Only IDs 4, 7 and 12 differ.
     */
    val CONFIG_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 1,
        moduleName = "CONFIG_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_status_on_configurations,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_config_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_config_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_status_details
    )

    val SW_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 2,
        moduleName = "SW_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_status_on_deployed_software,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_sw_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_sw_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_status_details
    )

    /**
     * The call to action here is a placeholder resource rather than a "click here" string.
     * PATCH_DB_SYNC_PUSH_NOTIFICATION is the only other record set up this way.
     */
    val INV_SCHEDULE_SCAN_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 3,
        moduleName = "INV_SCHEDULE_SCAN_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_scheduled_inventory_scan_status,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_inv_scan_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_inv_scan_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_empty_placeholder
    )

    val MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 4,
        moduleName = "MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_status_on_deployed_patches,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_patch_manual_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_patch_manual_external_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_status_details
    )

    val PATCH_DB_CLEANUP_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 5,
        moduleName = "PATCH_DB_CLEANUP_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_patch_database_size_limit,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_patch_db_cleanup_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_patch_db_cleanup_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details
    )

    val PATCH_DB_SYNC_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 6,
        moduleName = "PATCH_DB_SYNC_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_scheduled_patch_database_update,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_patch_db_sync_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_patch_db_sync_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_empty_placeholder
    )

    val PATCH_TEST_APPROVE_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 7,
        moduleName = "PATCH_TEST_APPROVE_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_status_on_test_and_approval_of_patches,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_patch_test_approve_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_patch_test_approve_external_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details
    )

    val APD_FAILURE_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 8,
        moduleName = "APD_FAILURE_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_download_deployment_failure_of_apd_task,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_apd_failure_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_apd_failure_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details
    )

    val APD_STATUS_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 9,
        moduleName = "APD_STATUS_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_status_on_apd_task,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_apd_status_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_apd_status_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_status_details
    )

    val APD_EXPIRY_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 10,
        moduleName = "APD_EXPIRY_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_expiry_of_apd_task,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_apd_expiry_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_apd_expiry_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details
    )

    /**
     * This is the only record that passes alternateNotificationTitle. Every other record takes
     * whatever default NotificationsCategoryModel gives that parameter.
     */
    val SCHEDULE_DB_BK_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 11,
        moduleName = "SCHEDULE_DB_BK_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_scheduled_database_backup_status,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_db_backup_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_db_backup_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details,
        alternateNotificationTitle = UEMMobileFWResHub.strings.notification_db_backup_alternate_title
    )

    val SERVER_MAINTENANCE_PUSH_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 12,
        moduleName = "SERVER_MAINTENANCE_PUSH_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_server_maintenance,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_server_maintenance_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.notification_server_maintenance_external_title_template,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details
    )

    /**
     * The security news record uses the category name resource as its category name, default
     * message and internal message alike.
     */
    val PATCH_SECURITY_FEED_NOTIFICATION = NotificationsCategoryModel(
        moduleId = 13,
        moduleName = "PATCH_SECURITY_FEED_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_security_news,
        defaultNotificationMessage = UEMMobileFWResHub.strings.mobilefw_notification_category_security_news,
        internalNotificationMessage = UEMMobileFWResHub.strings.mobilefw_notification_category_security_news,
        notificationCTA = UEMMobileFWResHub.strings.notification_click_here_for_more_details
    )

    /**
     * The fallback record is private and is left out of notificationsCategoryList, so callers
     * reach it only through getNotificationsCategory. Its ID of -1 is outside the 1 to 13 range of
     * the known records. Its internal message and call to action share one empty-string resource.
     */
    private val UNKNOWN_NOTIFICATION = NotificationsCategoryModel(
        moduleId = -1,
        moduleName = "UNKNOWN_NOTIFICATION",
        categoryName = UEMMobileFWResHub.strings.mobilefw_notification_category_general,
        defaultNotificationMessage = UEMMobileFWResHub.strings.notification_unknown_title_template,
        internalNotificationMessage = UEMMobileFWResHub.strings.mobilefw_common_empty_string,
        notificationCTA = UEMMobileFWResHub.strings.mobilefw_common_empty_string
    )

    /**
     * Scans the list in array order and returns the first record whose moduleId matches. The IDs 1
     * to 13 are unique, so at most one can match. For example, 4 returns
     * MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION. An ID of 0, 14 or -1 finds no match and returns the
     * fallback record. The -1 case holds because the fallback itself is not in the list.
     */
    fun getNotificationsCategory(moduleId: Int): NotificationsCategoryModel {
        notificationsCategoryList.forEach {
            if (it.moduleId == moduleId) {
                return it
            }
        }
        // Every unmatched ID gets the same shared fallback instance.
        return UNKNOWN_NOTIFICATION
    }

    /**
     * True only for IDs 11, 12, 5, 8 and 10, which are database backup, server maintenance, patch
     * database cleanup, APD failure and APD expiry. Any other ID, including unknown ones such as
     * -1, gives false.
     */
    fun isErrorTypeModule(moduleId: Int): Boolean {
        return (moduleId == SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId
                || moduleId == SERVER_MAINTENANCE_PUSH_NOTIFICATION.moduleId
                || moduleId == PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId
                || moduleId == APD_FAILURE_PUSH_NOTIFICATION.moduleId
                || moduleId == APD_EXPIRY_PUSH_NOTIFICATION.moduleId)
    }

    /**
     * Lookup depends on this array. A new category that is declared but not added here resolves to
     * the fallback record. The entries are listed in moduleId order, 1 to 13.
     */
    val notificationsCategoryList: Array<NotificationsCategoryModel> = arrayOf(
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
        PATCH_SECURITY_FEED_NOTIFICATION
    )
}
