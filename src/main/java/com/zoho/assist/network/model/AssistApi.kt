package com.zoho.assist.network.model

/** The remote-support REST service; one interface serves both packages that name it. */
typealias AssistApi = com.zoho.assist.network.remote.AssistApi
