/*
 * Holds the title and description text shown on a device authentication prompt.
 */
package com.calvodex.uem.framework.security.deviceauthentication.data

data class AuthPromptDetails(val title: String, val description: String)
