/*
 * Lists the string keys for fields of a notification payload, from the message, title and type
 * through product-specific and marketing fields.
 */
package com.calvodex.desktopcentral.notifications.constants

object NotificationPayloadKeyConstants {
    const val PAYLOAD_KEY = "payload"
    const val NOTIFICATION_TYPE_KEY = "notificationType"
    const val MODULE_ID_KEY = "moduleId"
    /**
     * OLD_MSG_KEY and NEW_MSG_KEY are different spellings, "message" and "msg". A lookup by one
     * will not find a value stored under the other, and the same holds for "n_type" and "nType".
     */
    const val OLD_MSG_KEY = "message"
    const val NEW_MSG_KEY = "msg"
    const val TITLE_KEY = "title"
    const val OLD_NTYPE_KEY = "n_type"
    const val NEW_NTYPE_KEY = "nType"
    const val PRD_TASK_ID_KEY = "taskId"
    const val PRD_COLLECTION_ID_KEY = "collectionId"
    const val PRD_EXCEPTION_KEY = "isException"

    const val PRD_ISKNOWN_KEY = "is_known"
    const val VERSION_KEY = "version"
    /**
     * These three keys start with a capital letter, unlike the rest. String keys match
     * case-sensitively, so "severity" would not find a value stored under "Severity".
     */
    const val PRD_SEVERITY_KEY = "Severity"
    const val PRD_LINK_KEY = "Link"
    const val PRD_DESC_KEY = "Description"
    const val ADDINFO_KEY = "addInfo"
    const val SUMMARY_KEY = "summary"
    const val MKTG_CONTENT_URL_KEY = "url"
    const val MKTG_IMG_URL_KEY = "img_url"
}
