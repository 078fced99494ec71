package com.zoho.chatbotclient.util

/** How an assistant message reads: a plain reply, or the outcome of an action. */
enum class MessageType {
    NEUTRAL, SUCCESS, FAILURE;

    /**
     * Case is ignored, so "Success" and "SUCCESS" both match. An empty or unknown type falls back
     * to NEUTRAL.
     */
    companion object {
        /** The server's "message_type" ("success", "failure"); any other text is NEUTRAL. */
        fun getMessageType(type: String): MessageType =
            entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: NEUTRAL
    }
}
