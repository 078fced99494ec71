/*
 * Wraps a default TLS socket factory so that each socket it creates gets a fixed protocol list
 * before use; all five createSocket overloads delegate and then pass the result through
 * enableTls12, and the cipher suites come straight from the delegate.
 */
package com.zoho.assist.network

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * A socket factory that turns TLS 1.2 on, which old Android versions (API 19 and below) support but
 * leave off; it trusts what the system trusts.
 */
class CustomSSLFactory : SSLSocketFactory() {
    /**
     * Built once per factory: null key managers mean no client certificate, and when
     * getTrustManager finds none, a null trust array lets SSLContext fall back to its default
     * trust.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        init(null, getTrustManager()?.let { arrayOf(it) }, null)
    }.socketFactory

    /**
     * Overwrites the socket's enabled list with exactly TLSv1, TLSv1.1 and TLSv1.2; a socket that
     * is not an SSLSocket comes back unchanged.
     */
    private fun enableTls12(socket: Socket): Socket {
        (socket as? SSLSocket)?.enabledProtocols = arrayOf("TLSv1", "TLSv1.1", "TLSv1.2")
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean) = enableTls12(delegate.createSocket(s, host, port, autoClose))
    override fun createSocket(host: String?, port: Int) = enableTls12(delegate.createSocket(host, port))
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) = enableTls12(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress?, port: Int) = enableTls12(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int) =
        enableTls12(delegate.createSocket(address, port, localAddress, localPort))

    companion object {
        /** The system's trust manager, or null when it has none. */
        fun getTrustManager(): X509TrustManager? =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
                .trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    }
}
