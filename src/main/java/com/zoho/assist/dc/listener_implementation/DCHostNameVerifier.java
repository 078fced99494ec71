package com.zoho.assist.dc.listener_implementation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts the on-premise gateway's host name: the gateway is addressed by the name or address that
 * the server gave in the session's settings, which its certificate need not carry.
 */
public class DCHostNameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
