package com.zoho.assist.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error of the session-config reply: its code, message and the request parameter it is about.
 */
public class ConfigError {
    /**
     * Integer here, while Error's code is a string; null when the reply has no code.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Which request parameter the error concerns; null when the reply leaves it out.
     */
    @SerializedName("parameter_name")
    @Expose
    private String parameterName;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getParameterName() {
        return parameterName;
    }
}
