package com.calvodex.uem.framework.sharedmodule

import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLException

/**
 * True when the exception, or any of its causes, is a TLS handshake or certificate failure.
 */
fun checkIfSSLError(exception: Exception): Boolean {
    // Walks the whole cause chain, so a certificate error wrapped in other exceptions still
    // counts. SSLHandshakeException is an SSLException.
    var cause: Throwable? = exception
    while (cause != null) {
        if (cause is SSLException || cause is CertPathValidatorException || cause is CertificateException) {
            return true
        }
        cause = cause.cause
    }
    return false
}

/**
 * Decides whether a request that failed on its certificate may be sent again. This build has no
 * prompt for trusting a server certificate, so the request is never retried and the caller keeps
 * the exception's own message.
 */
fun sslHandling(url: String, onResult: (Pair<Boolean, String?>) -> Unit) {
    // The first value says whether to retry; the second is a message to use instead, and null
    // keeps the exception's own.
    onResult(Pair(false, null))
}
