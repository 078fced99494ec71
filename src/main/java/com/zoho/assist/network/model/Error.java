package com.zoho.assist.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error of a remote-support API reply: its code (for example "4004", an invalid session key) and
 * message.
 */
public class Error {
    /**
     * Kept as text, unlike ConfigError's Integer code; null when the reply has none.
     */
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
