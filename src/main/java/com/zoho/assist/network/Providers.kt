package com.zoho.assist.network

import com.zoho.assist.network.remote.RemoteAssistDataSource

/** Hands out the data sources that the screens use. */
object Providers {
    /**
     * Returns whatever getInstance gives; nothing is cached here.
     */
    fun provideAssistRepository(): AssistDataSource = RemoteAssistDataSource.getInstance()
}
