/*
 * Carries a remote session reply: its protocol, response text and success flag.
 */
package com.zoho.assist.ui.streaming.model.session

import com.zoho.base.BaseModel

data class RemoteSessionResponse(
    val protocol: String,
    val response: String,
    val success: Boolean):BaseModel
