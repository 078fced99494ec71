package com.calvodex.desktopcentral.Common.Framework.network;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Handles a server whose certificate the device does not trust: the discovery service is asked
 * for the server's certificate (over a connection that accepts any certificate, for that one call
 * only), and a socket factory that trusts that certificate is built from it. Counts the retries of
 * each request kind, so a request is retried with the new factory at most twice.
 */
public class SSLCertificateHandlerUtil {
    private static final SSLCertificateHandlerUtil INSTANCE = new SSLCertificateHandlerUtil();
    /**
     * Retry counts by request kind. A kind that is not in the map counts as zero.
     */
    private final HashMap<String, Integer> counters = new HashMap<>();

    public static SSLCertificateHandlerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, since every request uses the one shared instance.
     */
    public synchronized int getCounter(String request) {
        Integer count = counters.get(request);
        return count == null ? 0 : count;
    }

    public synchronized void setCounter(String request, int count) {
        counters.put(request, count);
    }

    /**
     * Removing the entry brings the next getCounter back to zero.
     */
    public synchronized void resetCounter(String request) {
        counters.remove(request);
    }

    public synchronized void resetCounter(String request, boolean afterFailure) {
        counters.remove(request);
    }

    public void setJSONBodyForDiscoveryService(JSONObject body) {
        try {
            // Asks the discovery service for the server certificate, for an Android client.
            body.put("MsgRequestType", "ServerCertificate");
            body.put("DevicePlatform", "android");
        } catch (Exception ignored) {
        }
    }

    /** The discovery service's answer holds the server certificate (Base64 DER) under "ServerCertificate". */
    public void handleResponse(JSONObject response, SSLContextCreationHandler handler) {
        try {
            JSONObject message = response.optJSONObject("MsgResponse");
            // The certificate may be nested under "MsgResponse" or sit at the top level.
            String certificate = (message != null ? message : response).optString("ServerCertificate", "");
            if (certificate.isEmpty()) {
                handler.error("No server certificate in the discovery answer");
                return;
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Base64.DEFAULT also accepts line breaks. Bytes that are not a certificate throw and
            // end in error.
            Certificate cert = factory.generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, which must happen before an entry is
            // added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", cert);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust rests on this one certificate only, not on the system's authorities.
            trustManagers.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            // No client keys are given, and a null random means the default source.
            context.init(null, trustManagers.getTrustManagers(), null);
            handler.success(context.getSocketFactory());
        } catch (Exception e) {
            // Any failure reaches the handler as the exception's text, and success is never called
            // then.
            handler.error(e.toString());
        }
    }

    /** Only for the discovery call that fetches the certificate itself. */
    public SSLSocketFactory acceptAllCertificates() {
        try {
            TrustManager[] trustAll = {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustAll, new java.security.SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }
}
