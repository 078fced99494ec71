package com.calvodex.desktopcentral.Common.tracking

/** Told what the install referrer gave: the server type of its utm_source, or that none could be read. */
interface ReferrerListener {
    fun onReferrerReceived(referrerServerType: String)

    /**
     * Called instead of onReferrerReceived when no referrer could be read.
     */
    fun onReferrerFetchFailed()
}
