/*
 * Holds the string keys for reading push payload maps. Type and message each have an old and a new
 * spelling, so a reader can check both. The task-status keys sit under the "prod" type value, and
 * the marketing image and URL keys sit under "mktg".
 */
package com.calvodex.uem.framework.notifications.constants

object NotificationPayloadKeyConstants {
    const val OLD_NTYPE_KEY = "n_type" // Old nType-Key
    const val NEW_NTYPE_KEY = "nType" // New nType-Key
    const val OLD_MSG_KEY = "message" // Old msg-Key
    const val NEW_MSG_KEY = "msg" // New msg-Key
    const val SUMMARY_KEY = "summary"
    const val TITLE_KEY = "title"
    const val VERSION_KEY = "version"
    const val MODULE_ID_KEY = "moduleId"
    const val PAYLOAD_KEY = "payload"
    /**
     * This key and ADDINFO_KEY differ only in the case of one letter, and map lookups are
     * case-sensitive, so they match different entries.
     */
    const val TEMP_ADDINFO_KEY = "addinfo"
    const val ADDINFO_KEY = "addInfo"
    const val NOTIFICATION_TYPE_KEY = "notificationType"

    /*
     ** Task status related payload keys
     */
    const val PRD_NTYPE = "prod"
    const val PRD_SEVERITY_KEY = "Severity"
    const val PRD_EXCEPTION_KEY = "isException"
    const val PRD_DESC_KEY = "Description"
    const val PRD_LINK_KEY = "Link"
    const val PRD_TASK_ID_KEY = "taskId"
    const val PRD_COLLECTION_ID_KEY = "collectionId"
    const val PRD_ISKNOWN_KEY = "is_known"

    /*
     ** Mktg Payload key
     */
    const val MKTG_NTYPE = "mktg"
    const val MKTG_IMG_URL_KEY = "img_url"
    const val MKTG_CONTENT_URL_KEY = "url"
}
