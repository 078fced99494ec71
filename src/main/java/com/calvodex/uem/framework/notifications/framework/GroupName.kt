package com.calvodex.uem.framework.notifications.framework

/**
 * The group under which posted notifications collapse in the drawer.
 */
class GroupName(val id: String) {
    companion object {
        val PRODUCT = GroupName("PRODUCT_NOTIFICATION_GROUP")
        val MARKETING = GroupName("MARKETING_NOTIFICATION_GROUP")

        /**
         * Type "PATCH" gives PATCH_NOTIFICATION_GROUP; the type is used as given.
         */
        fun createGroup(type: String): GroupName = GroupName("${type}_NOTIFICATION_GROUP")
    }
}
