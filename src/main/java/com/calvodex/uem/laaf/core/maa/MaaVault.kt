package com.calvodex.uem.laaf.core.maa

import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.CurrentInstance

/**
 * Holds the multi-app-account instance the cloud session works in; requests carry its encoded id
 * under the header from getHeader, and an unset or empty id counts as no instance.
 */
object MaaVault {
    private const val HEADER_KEY = "X-Instance"
    private const val MDM_HEADER_KEY = "X-INSTANCE"
    var currInstance: CurrentInstance? = null
        internal set
    var instanceImageUrl: String? = null
        internal set

    /**
     * The MDM service gets the upper-case header name, and every other service gets the mixed-case
     * one.
     */
    fun getHeader(isMDMService: Boolean): String {
        return if (isMDMService) MDM_HEADER_KEY else HEADER_KEY
    }

    fun doesInstanceValueExists(isMDMService: Boolean): Boolean {
        // Each service checks its own encoded id, so an instance can count as present for one
        // service and absent for the other.
        val id = if (isMDMService) currInstance?.MDM_ENCODED_ID else currInstance?.ENCODED_ID
        return !id.isNullOrEmpty()
    }
}
