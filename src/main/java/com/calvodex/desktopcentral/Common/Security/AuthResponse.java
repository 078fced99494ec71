package com.calvodex.desktopcentral.Common.Security;

/** Told whether the user passed the extra authentication before a sensitive action. */
public interface AuthResponse {
    void success();

    void error(String error);
}
