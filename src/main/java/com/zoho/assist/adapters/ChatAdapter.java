package com.zoho.assist.adapters;

import android.view.Gravity;
import android.widget.TextView;

import com.zoho.assist.model.ChatModel;

import java.util.List;

/** The session's chat messages: received ones at the start of the row, sent ones at the end. */
public class ChatAdapter extends TextRowAdapter<ChatModel> {
    public ChatAdapter(List<ChatModel> messages) {
        super(messages);
    }

    @Override
    void bind(TextView text, ChatModel message) {
        // The row reads "sender (time): message", and a null part shows as "null".
        text.setText(message.getSender() + " (" + message.getTime() + "): " + message.getMessage());
        // Only SENT goes to the end of the row; any other mode, null included, goes to the start.
        text.setGravity(message.getMode() == ChatModel.ChatMode.SENT ? Gravity.END : Gravity.START);
    }
}
