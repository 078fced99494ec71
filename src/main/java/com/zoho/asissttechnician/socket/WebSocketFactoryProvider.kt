/*
 * Builds a new WebSocketFactory on every invocation, with a 30000 ms connection timeout.
 */
package com.zoho.asissttechnician.socket

import com.neovisionaries.ws.client.WebSocketFactory

internal object WebSocketFactoryProvider : () -> WebSocketFactory {
    override fun invoke(): WebSocketFactory =
        WebSocketFactory().apply {
            setConnectionTimeout(30000)
        }
}
