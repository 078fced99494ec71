/*
 * Builds the Api request descriptions for the SOM endpoints from a table of private relative
 * paths, pairing each with an HTTP method and, for the newer endpoints, versioned media types in
 * Accept and Content-Type headers. Each factory call constructs a new Api and a new header map, so
 * no two calls share state. Legacy and newer variants of install, uninstall and remove sit side by
 * side, and SOMSupportedActions uses the legacy ones plus approve and decline. Two factories
 * splice a resource id into the path, and several leave the method to Api's default.
 */
package com.calvodex.uem.framework.som.apimodel

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.framework.network.networkutils.HeaderConstants

object SOMApiModel {
    private const val ACTIONS = "actions"

    /**
     * ACTIONS_PREFIX and DEVICE_AGENT_UNINSTALL_OTP_PREFIX hold the same text but each feeds its
     * own builder, so changing one does not move the other endpoint.
     */
    private const val ACTIONS_PREFIX = "som/computers/"
    private const val APPROVAL_COMPUTERS_INFO = "som/approval/computers-info"
    private const val APPROVAL_SETTINGS = "som/approval/approval-settings"
    private const val COMPUTERSINFO = "som/computersInfo" // API new one
    private const val DEVICE_AGENT_UNINSTALL_OTP_PREFIX = "som/computers/"
    private const val DEVICE_AGENT_UNINSTALL_OTP_SUFFIX = "/totp"
    /**
     * The newer and legacy install paths differ only in the case of "agent"; normalizing case
     * would make both factories hit the same path.
     */
    private const val INSTALL_AGENT_DC_API = "som/computers/installAgent"
    private const val INSTALL_AGENT_LEGACY_API = "som/computers/installagent" // Legacy API
    private const val REMOVE_AGENT_LEGACY_API = "som/computers/removecomputer" // Legacy API
    private const val SOM_APPROVAL_APPROVE = "som/approval/approve"
    private const val SOM_APPROVAL_DECLINE = "som/approval/decline"
    /**
     * Shared by the legacy GET list and the newer DELETE remove, so only the HTTP method tells
     * those two requests apart.
     */
    private const val SOM_COMPUTERS = "som/computers" // Delete API new one
    private const val SOM_SECURITY_SETTINGS_API = "som/agents/security-settings"
    private const val SOM_SUMMARY_LEGACY_API = "som/summary" // Legacy API support
    private const val UNINSTALL_AGENT_DC_API = "som/computers/actionRequest/unInstallAgent"
    private const val UNINSTALL_AGENT_LEGACY_API = "som/computers/uninstallagent" //legacy APi
    private const val AGENT_UNINSTALL_OTP = "som/agents/totp"

    fun getSOMSummaryLegacyAPIModel(): Api {
        return Api(endpoint = SOM_SUMMARY_LEGACY_API, httpMethod = Enums.RequestMethod.GET)
    }


    fun installAgentLegacyAPIModel(): Api {
        return Api(
            endpoint = INSTALL_AGENT_LEGACY_API,
            httpMethod = Enums.RequestMethod.POST,
        )
    }

    fun uninstallAgentLegacyAPIModel(): Api {
        return Api(
            endpoint = UNINSTALL_AGENT_LEGACY_API,
            httpMethod = Enums.RequestMethod.POST,
        )
    }

    fun removeAgentLegacyAPIModel(): Api {
        return Api(
            endpoint = REMOVE_AGENT_LEGACY_API,
            httpMethod = Enums.RequestMethod.POST,
        )
    }

    // For new API related to Install Agent
    fun installAgentDCAPIModel(): Api {
        // Accept names the versioned media type wanted in the response and Content-Type the one of
        // the request body; the legacy factories above pass no headers argument at all.
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/somComputerInstallStatus.v1+json",
            HeaderConstants.primitiveHeaders.contentType to "application/computerIdsToInstallAgent.v1+json"
        )
        return Api(endpoint = INSTALL_AGENT_DC_API, httpMethod = Enums.RequestMethod.POST, headers = customHeaders)
    }

    fun unInstallAgentDCAPIModel(): Api {
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/somComputerUnInstallStatus.v1+json",
            HeaderConstants.primitiveHeaders.contentType to "application/computerIdsToUnInstallAgent.v1+json"
        )
        return Api(endpoint = UNINSTALL_AGENT_DC_API, httpMethod = Enums.RequestMethod.POST, headers = customHeaders)
    }

    fun removeAgentDCAPIModel(): Api {
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/somComputerDeletedStatus.v1+json",
            HeaderConstants.primitiveHeaders.contentType to "application/computerIdsToDelete.v1+json"
        )
        return Api(endpoint = SOM_COMPUTERS, httpMethod = Enums.RequestMethod.DELETE, headers = customHeaders)
    }

    fun getSOMSecuritySettings(): Api {
        return Api(endpoint = SOM_SECURITY_SETTINGS_API, httpMethod = Enums.RequestMethod.GET)
    }

    fun getAgentUninstallOTP(): Api {
        return Api(endpoint = AGENT_UNINSTALL_OTP, httpMethod = Enums.RequestMethod.GET)
    }

    fun getDeviceAgentUninstallOTP(resourceId: String): Api {
        // Endpoint and method are passed positionally; for resourceId "42" the path is
        // som/computers/42/totp.
        return Api("$DEVICE_AGENT_UNINSTALL_OTP_PREFIX$resourceId$DEVICE_AGENT_UNINSTALL_OTP_SUFFIX", Enums.RequestMethod.GET)
    }

    fun getDeviceActionsListAPIModel(resourceID: String): Api {
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/resourceActions.v1+json",
        )
        // No method is passed, so Api's default applies; resourceID "42" gives
        // som/computers/42/actions, with the slash before actions added here because the prefix
        // ends in one and the id does not.
        return Api("$ACTIONS_PREFIX$resourceID/$ACTIONS", headers = customHeaders)
    }

    fun getComputersListLegacyAPIModel(): Api {
        return Api(endpoint = SOM_COMPUTERS, httpMethod = Enums.RequestMethod.GET)
    }

    fun getComputersListDCApiModel(): Api {
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/somComputersInfo.v1+json",
        )
        // Only Accept is set, and the method is left to Api's default.
        return Api(endpoint = COMPUTERSINFO, headers = customHeaders)

    }

    // Approve or Decline API
    fun getApprovalSettingsApiModel() = Api(endpoint = APPROVAL_SETTINGS)

    /**
     * Like the settings factory above, this one passes only an endpoint, leaving method and
     * headers to Api's defaults.
     */
    fun getApprovalComputersApiModel() = Api(endpoint = APPROVAL_COMPUTERS_INFO)

    /**
     * Approve and decline post to sibling paths under som/approval with mirrored header pairs;
     * SOMSupportedActions stores one instance from each of these factories.
     */
    fun approveDeviceApiModel(): Api {
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/computerApproveStatus.v1+json",
            HeaderConstants.primitiveHeaders.contentType to "application/computerIdsToApprove.v1+json",
        )
        return Api(endpoint = SOM_APPROVAL_APPROVE, httpMethod = Enums.RequestMethod.POST, headers = customHeaders)
    }

    fun declineDeviceApiModel(): Api {
        val customHeaders = hashMapOf(
            HeaderConstants.primitiveHeaders.accept to "application/computerDeclineStatus.v1+json",
            HeaderConstants.primitiveHeaders.contentType to "application/computerIdsToDecline.v1+json",
        )
        return Api(endpoint = SOM_APPROVAL_DECLINE, httpMethod = Enums.RequestMethod.POST, headers = customHeaders)
    }

}
