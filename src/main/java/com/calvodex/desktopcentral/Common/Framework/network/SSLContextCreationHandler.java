package com.calvodex.desktopcentral.Common.Framework.network;

import javax.net.ssl.SSLSocketFactory;

/** Told the socket factory that trusts the server's certificate, or why none could be made. */
public interface SSLContextCreationHandler {
    /**
     * Receives the factory that the request is then retried with.
     */
    void success(SSLSocketFactory sslSocketFactory);

    void error(String errorResponse);
}
