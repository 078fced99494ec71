package com.zoho.assist.adapters;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.model.ChatModel;

import java.util.List;

/** The session's chat messages: received ones at the start of the row, sent ones at the end. */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    private final List<ChatModel> messages;

    public ChatAdapter(List<ChatModel> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(24, 12, 24, 12);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChatHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        ChatModel message = messages.get(position);
        holder.text.setText(message.getSender() + " (" + message.getTime() + "): " + message.getMessage());
        holder.text.setGravity(message.getMode() == ChatModel.ChatMode.SENT ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ChatHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
