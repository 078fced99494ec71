package com.zoho.assist.ui.streaming.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput

import com.zoho.assist.ui.streaming.CommonUtils
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.model.chat.ChatType
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

/**
 * Handles the inline reply typed into a chat notification, records it as a sent chat message and
 * dismisses the notification.
 */
class DirectReplyBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Receive the input string from the notification's intent
        val remoteInput: Bundle = RemoteInput.getResultsFromIntent(intent) ?: return

        // Falls back to id 1 when the intent carries no "Notif_id" extra, so that id is the one
        // cancelled.
        val notificationId = intent.getIntExtra("Notif_id", 1)
        // The reply is read as plain text, styled or not; if the reply key is missing, nothing is
        // recorded.
        val inputString = remoteInput.getCharSequence("KEY_TEXT_REPLY")?.toString() ?: return
        try {
            // Add sent message to chat
            addNewChat(
                ChatModel(
                StreamScreenViewModel.selfParticipantDetails,
                inputString, System.currentTimeMillis(),
                ChatType.SENT
            ))

            // Clear the notification
            val nm = NotificationManagerCompat.from(context)
            nm.cancel(notificationId)
            CommonUtils.clearNotifications(context)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends to the shared chat list and posts the whole list, so observers see every message,
     * not just this one.
     */
    fun addNewChat(chatModel: ChatModel) {
        StreamScreenViewModel.chatList.add(chatModel)
        StreamScreenViewModel.chatLiveData.postValue(StreamScreenViewModel.chatList)
        if (chatModel.chatType === ChatType.SENT) {
            // Only sent messages go to the technician; a null message is sent as an empty string.
            StreamScreenViewModel.technician.sendChatMessage(chatModel.message ?: "")
        }
    }
}
