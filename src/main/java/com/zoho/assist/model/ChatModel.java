package com.zoho.assist.model;

/** One chat message of the session: who sent it, its text, its time and its direction. */
public class ChatModel {
    public enum ChatMode { SENT, RECEIVED }

    private final String sender;
    private final String message;
    private final String time;
    private final ChatMode mode;

    /**
     * All fields are final, so a message never changes once built; time stays a string and is not
     * parsed here.
     */
    public ChatModel(String sender, String message, String time, ChatMode mode) {
        this.sender = sender;
        this.message = message;
        this.time = time;
        this.mode = mode;
    }

    public String getSender() { return sender; }
    public String getMessage() { return message; }
    public String getTime() { return time; }
    public ChatMode getMode() { return mode; }
}
