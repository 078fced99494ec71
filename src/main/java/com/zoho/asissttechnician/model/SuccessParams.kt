/*
 * Mutable holder of session settings, filled by assigning properties after construction; all but
 * liveSupport may be null.
 */
package com.zoho.asissttechnician.model

class SuccessParams {
    var role: String? = null
    var clientId: String? = null
    var agentStatus: String? = null
    var licenseType: String? = null
    var topic: String? = null
    /**
     * Defaults to true, unlike the nullable fields around it.
     */
    var liveSupport: Boolean = true
    /**
     * Starts as "auto" rather than null, so an unset value reads as auto.
     */
    var setRequestControl: String? = "auto"
    var docsAuthToken: String? = null
    var docsLogsFileId: String? = null
    var sessionNotesDigest: String? = null
    var features: String? = null
    /**
     * Nullable so an unset value stays distinct from false.
     */
    var isChromebook: Boolean? = null

    override fun toString(): String {
        return "SuccessParams(role=$role, clientId=$clientId, agentStatus=$agentStatus, licenseType=$licenseType, topic=$topic, liveSupport=$liveSupport, setRequestControl=$setRequestControl, docsAuthToken=$docsAuthToken, docsLogsFileId=$docsLogsFileId, sessionNotesDigest=$sessionNotesDigest, features=$features, isChromebook=$isChromebook)"
    }
}
