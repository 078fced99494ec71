package com.zoho.assist.dc.listeners;

/** The connection to an on-premise computer's gateway: opened, a message, closed, failed. */
public interface DcTcpListener {
    void onTcpOpen();

    void onTcpMessage(String response);

    void onTcpClose();

    void onTcpError();
}
