/*
 * Carries two boolean permission flags, appTrusted and appCaptured, as one model value.
 */
package com.zoho.assist.ui.streaming.model.session

import com.zoho.base.BaseModel

data class MacOsPermissionsResponse(
    val appTrusted:Boolean,
    val appCaptured:Boolean):BaseModel
