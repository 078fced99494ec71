package com.zoho.assist.dc.listener_implementation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the on-premise gateway's host name with the platform's default verifier: the name or
 * address that the server gave in the session's settings must be one that its certificate carries.
 */
public class DCHostNameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
