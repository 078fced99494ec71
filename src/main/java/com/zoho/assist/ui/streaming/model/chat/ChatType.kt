package com.zoho.assist.ui.streaming.model.chat

/** Whether a chat message was sent by this technician or received from another participant. */
enum class ChatType { SENT, RECEIVED }
