/*
 * Top-level register path variant and platform number, declared outside any object.
 */
package com.calvodex.uem.framework.notifications.network

val NOTIFICATION_REGISTER_LEGACY_ENDPOINT = "notification/register/android"
val OS_PLATFORM_VALUE = 0
