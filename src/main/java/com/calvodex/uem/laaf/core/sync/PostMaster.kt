/*
 * Supplies the network layer, through AppDataProvider, with auth headers, extra request
 * parameters, the server name and the build number. initialize must be called first, since
 * getHeadersWithAuthData reads the lateinit appContext to fetch a token. On a cloud server the
 * token comes asynchronously from the IAM OAuth2 SDK; otherwise it comes from SessionManager.
 * getTokenAsync turns the callback into a suspending Result. Headers and parameters then add a
 * customer or instance identifier, depending on whether DataVault reports MSP or MAA mode.
 */
package com.calvodex.uem.laaf.core.sync

import android.content.Context
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.authentication.AppDataProvider
import com.calvodex.uem.laaf.core.maa.MaaVault
import com.calvodex.uem.laaf.core.msp.CustomerVault
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.util.environment.ServerType
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object PostMaster : AppDataProvider {

    private const val TAG = "LaaFPostMaster"
    private const val AUTHORIZATION = "Authorization"

    private lateinit var appContext: Context

    fun initialize(context: Context) {
        appContext = context
    }

    /**
     * This guards against use before initialize, which would otherwise fail later when appContext
     * is read.
     */
    fun getInstance(): PostMaster {
        if (!::appContext.isInitialized)
            throw IllegalStateException("PostMaster must be initialized before use")
        return this
    }

    override fun isCloudServer(): Boolean {
        return DataVault.isCloudConnection()
    }

    override suspend fun getHeadersWithAuthData(
        endpoint: String,
        isMDMService: Boolean,
        isLegacyAPI: Boolean,
        isMSPCustomerIdNeeded: Boolean,
        isProbeIDNeeded: Boolean
    ): Map<String, String> {
        // A failed token fetch becomes null here. The request then carries only the Accept header
        // and no Authorization.
        val token = getTokenAsync(appContext).getOrNull()
        if (token == null) {
            LogMaster.error(TAG, "Empty map set in request as token is null")
            return mapOf("Accept" to "*/*")
        }
        // An empty token is also sent without Authorization, but unlike null it is not logged.
        if (token.isEmpty())
            return mapOf("Accept" to "*/*")

        val headers = mutableMapOf(AUTHORIZATION to token, "Accept" to "*/*")
        // Take MSP with isMDMService=false, isLegacyAPI=true and isMSPCustomerIdNeeded=true. No
        // customer header is added; getAdditionalParams sends customerid as a parameter instead.
        // If this check fails, the MAA branch is still tried.
        if (DataVault.isMSP() && (isMDMService || !isLegacyAPI) && isMSPCustomerIdNeeded) {
            if (CustomerVault.doesCustomerValueExists(isMDMService)) {
                headers[CustomerVault.getCustomerHeader(isMDMService)] =
                    CustomerVault.getCustomerIdValue(isMDMService)
            }
        } else if (DataVault.isMAA() && MaaVault.doesInstanceValueExists(isMDMService)) {
            // The MDM call uses MDM_ENCODED_ID and other calls use ENCODED_ID. Either one falls
            // back to an empty string when there is no current instance.
            headers[MaaVault.getHeader(isMDMService)] =
                if (isMDMService) MaaVault.currInstance?.MDM_ENCODED_ID
                    ?: "" else MaaVault.currInstance?.ENCODED_ID ?: ""
        }
        return headers
    }

    override fun getServerBuildNumber(): String {
        // An error is logged only when the build number is null.
        return ServerData.serverBuildNumber ?: "".also { LogMaster.error(TAG, "Server Build is empty") }
    }

    override fun getServerName(isMDMService: Boolean): String {
        // The MDM server name is used only for MDM calls on a cloud connection. All other calls
        // use serverNameWithPort.
        return (if (isMDMService && isCloudServer()) ServerData.mdmServerName
            ?: "".also { LogMaster.error(TAG, "MDM Server Name is empty") } else ServerData.serverNameWithPort
            ?: "".also { LogMaster.error(TAG, "Server Name is empty") })
    }

    override fun getAdditionalParams(
        endpoint: String,
        isMDMService: Boolean,
        isLegacyAPI: Boolean,
        isMSPCustomerIdNeeded: Boolean
    ): MutableMap<String, String>  {
        // The customer ID goes in as a parameter only for MSP, legacy, non-MDM calls that need it.
        // This is the case the header logic in getHeadersWithAuthData leaves out.
        val params : HashMap<String, String> = if (DataVault.isMSP() && isMSPCustomerIdNeeded && isLegacyAPI && !isMDMService) {
            if (CustomerVault.doesCustomerValueExists(false)) {
                hashMapOf("customerid" to (CustomerVault.currCustomer?.customerID ?: ""))
            } else {
                hashMapOf()
            }
        } else {
            hashMapOf()
        }

        // MDM calls always get service=mdm, whatever the MSP outcome above.
        if (isMDMService)
            params["service"] = "mdm"

        return params
    }

    /**
     * This resumes with failure when the callback delivers null, so the caller can treat a null
     * token and a failed SDK fetch the same way.
     */
    private suspend fun getTokenAsync(context: Context): Result<String> = suspendCoroutine { cont ->
        getAuthToken(context) { token ->
            if (token != null)
                cont.resume(Result.success(token))
            else
                cont.resume(Result.failure(Exception("Token Null")))
        }
    }

    private fun getAuthToken(context: Context, tokenFetchCallback: (String?) -> Unit) {
        // The cloud type is read from ServerType here, while isCloudServer asks DataVault.
        if(ServerType.getCurrentServerType() == ServerType.CLOUD) {
            IAMOAuth2SDK.getInstance(context)
                .getToken(object : IAMTokenCallback() {
                    override fun onTokenFetchInitiated() {
                        LogMaster.info(TAG, "IAM Token Fetch Initiated")
                    }

                    override fun onTokenFetchComplete(iamToken: IAMToken?) {
                        if (iamToken != null) {
                            // The SDK token is prefixed with its auth scheme to form the
                            // Authorization value.
                            tokenFetchCallback("Zoho-oauthtoken ${iamToken.token}")
                        } else {
                            LogMaster.error(TAG, "IAM Token null response received")
                            tokenFetchCallback(null)
                        }
                    }

                    override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                        LogMaster.error(TAG, "IAM Token fetch failed. Reason: ${errorCode?.description}")
                        tokenFetchCallback(null)
                    }
                })
            // The return stops a cloud fetch from also sending the session token through the
            // callback.
            return
        }
        // Non-cloud servers pass the stored session token straight through. A null token here ends
        // as a Result failure.
        tokenFetchCallback(SessionManager.getEncryptedAuthToken())
    }
}
