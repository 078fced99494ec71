package com.calvodex.uem.framework.installreferrer

enum class ReferralResponse {
    OK
}

/**
 * Told the Play install referrer string, or why it could not be read.
 */
interface ReferralListener {
    /**
     * OK is the only ReferralResponse, so success carries no other status.
     */
    fun onReferralReceived(response: ReferralResponse, referrer: String)
    fun onReferralFetchFailed(message: String)
}
