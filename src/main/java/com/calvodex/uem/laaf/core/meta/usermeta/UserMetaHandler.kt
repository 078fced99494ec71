/*
 * Fetches the product user's metadata, stores it in DataVault, and reports the outcome through an
 * optional callback that receives a Pair of a success flag and an optional error. getUserMeta is
 * the entry point and chooses the route from the product and server type: a second MDM-service
 * pass, getMDMUserMeta, or getCloudAuthorization, which in turn can lead to getMDMUserMeta
 * carrying the authorization it received. Every request runs in a coroutine launched on the
 * caller's scope and finishes only through its parser callbacks. The shared isUpdateDone flag is
 * set true on most success paths and false on several failure paths.
 */
package com.calvodex.uem.laaf.core.meta.usermeta

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.repository.authentication.AuthRepository
import com.calvodex.uem.framework.repository.authentication.model.authorization.Authorization
import com.calvodex.uem.framework.repository.authentication.model.authorization.AuthorizationLegacyModel
import com.calvodex.uem.framework.repository.meta.MetaRepository
import com.calvodex.uem.framework.repository.meta.model.mdmusermeta.UserMetaMDMAPIModel
import com.calvodex.uem.framework.repository.meta.model.usermeta.UserMetaEMSAPIModel
import com.calvodex.uem.framework.sharedmodule.getDefaultRequestTimeout
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A singleton object for getting product user info
 * and it also give additional status info for feature control
 */
object UserMetaHandler {

    /**
     * Written from whichever callback finishes last, so it reflects only the most recent outcome.
     * The EC failure branch of getMDMUserMeta reports success without touching this flag, and the
     * non-fallback failure branch of getUserMeta leaves it unchanged.
     */
    var isUpdateDone = false

    /**
     * Get the Product User meta
     * [enableFallback] - If the user meta call fails on cloud, it will fall back to the authorization API
     * [isMDMService] - If the EC user meta on cloud succeeded, it is fetched again as MDM service with this flag true
     * [userMetaCompletion] - if this is passed by caller then it will notify the caller about the user Meta update
     */
    fun getUserMeta(
        scope: CoroutineScope,
        enableFallback: Boolean = true,
        isMDMService: Boolean = false,
        userMetaCompletion: ((Pair<Boolean, ErrorModel?>) -> Unit)? = null
    ) {
        // The launched job is not returned, so callers learn the result only through
        // userMetaCompletion.
        scope.launch {
            MetaRepository.getUserMeta(
                object : APIResponseParser<UserMetaEMSAPIModel> {
                    override fun onSuccess(response: UserMetaEMSAPIModel) {
                        LogMaster.debug("Meta", "User_Meta_Success")
                        // isMDMService is passed through, so the second, MDM-service pass is
                        // stored with that flag set.
                        DataVault.storeUserData(response, isMDMService)
                        // Example: for EC on CLOUD, the first call has isMDMService false and so
                        // recurses with true. On that second success !isMDMService is false, so
                        // the else branch runs. The chain goes at most one level deep, and the
                        // callback fires once, after the second pass.
                        if((LaaFUtil.supportedProductName == SupportedProducts.EC ||
                                    LaaFUtil.supportedProductName == SupportedProducts.EC_MSP)
                            && ServerType.getCurrentServerType() == ServerType.CLOUD
                            && !isMDMService
                        ) {
                            // enableFallback and the callback are carried into the second pass, so
                            // if that pass fails it goes through the same failure routing below.
                            getUserMeta(scope,
                                enableFallback, true, userMetaCompletion)
                        }
                        else {
                            userMetaCompletion?.invoke(Pair(true, null))
                            isUpdateDone = true
                        }
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        LogMaster.debug(
                            "USER_META_FAILED",
                            errorModel.serverError.actualError
                        )
                        //fallback for getting user meta
                        when (LaaFUtil.supportedProductName) {
                            SupportedProducts.MDM,
                            SupportedProducts.MDM_MSP -> {
                                // MDM products always take this route, whatever enableFallback or
                                // the server type, and no authorization is available to store
                                // here.
                                getMDMUserMeta(scope, null, userMetaCompletion)
                            }
                            else -> {
                                // A description such as "Failed to connect to host" matches
                                // case-insensitively, so a connection failure skips the
                                // authorization fallback and returns the original error.
                                if (enableFallback
                                    && ServerType.getCurrentServerType() == ServerType.CLOUD
                                    && !errorModel.serverError.apiErrorDescription.startsWith("failed to connect to", true)
                                ) {
                                    LogMaster.debug(
                                        "Meta",
                                        "User_Meta_Not_Supported"
                                    )
                                    getCloudAuthorization(scope, userMetaCompletion)
                                } else {
                                    // isUpdateDone is not reset on this path.
                                    userMetaCompletion?.invoke(Pair(false, errorModel))
                                }
                            }

                        }
                    }
                }, getDefaultRequestTimeout(),
                isMDMService
            )
        }
    }

    /**
     * To get the user meta from DC server (This is fall back, if EMS URL fails.)
     */
    private fun getMDMUserMeta(
        scope: CoroutineScope,
        authorization: Authorization?,
        userMetaCompletion: ((Pair<Boolean, ErrorModel?>) -> Unit)?
    ) {
        scope.launch {
            // The request and its callbacks are wrapped in Dispatchers.IO, unlike the other two
            // requests here.
            withContext(Dispatchers.IO) {
                // This request uses a fixed 60000 ms timeout instead of getDefaultRequestTimeout.
                MetaRepository.getMDMUserMeta(
                    object : APIResponseParser<UserMetaMDMAPIModel> {
                        override fun onSuccess(response: UserMetaMDMAPIModel) {
                            LogMaster.debug("Meta", "MDM_User_Meta_Success")
                            // authorization is null when this was reached from getUserMeta's MDM
                            // branch, and non-null when reached from getCloudAuthorization.
                            DataVault.storeUserData(response, authorization)
                            userMetaCompletion?.invoke(Pair(true, null))
                            isUpdateDone = true
                        }

                        override fun onFailure(errorModel: ErrorModel) {
                            when (LaaFUtil.supportedProductName) {
                                SupportedProducts.EC,
                                SupportedProducts.EC_MSP -> {
                                    // For EC products a failure here still counts as success. The
                                    // authorization from the earlier step is stored if present;
                                    // with a null authorization nothing is stored, yet success is
                                    // still reported.
                                    authorization?.let {
                                        DataVault.storeUserData(it)
                                    }
                                    userMetaCompletion?.invoke(Pair(true, null))
                                }

                                else -> {
                                    LogMaster.debug(
                                        "MDM_USER_META_FAILED",
                                        errorModel.serverError.actualError
                                    )
                                    isUpdateDone = false
                                    userMetaCompletion?.invoke(Pair(false, errorModel))
                                }
                            }
                        }

                    }, requestTimeout = 60000L)
            }
        }
    }

    /**
     * When EMS URL API call fails on cloud (fall back)
     */
    private fun getCloudAuthorization(
        scope: CoroutineScope,
        userMetaCompletion: ((Pair<Boolean, ErrorModel?>) -> Unit)?
    ) {
        scope.launch {
            AuthRepository.sendAuthorization(
                apiResponse = object : APIResponseParser<AuthorizationLegacyModel> {
                    override fun onSuccess(response: AuthorizationLegacyModel) {
                        // A null response or a missing authorization both lead to the error branch
                        // below.
                        val authorization = response.response?.authorization
                        if (authorization != null) {
                            LogMaster.debug("Meta", "Authorization_Success")
                            // EC products still need the MDM user meta, so the authorization is
                            // handed on and stored there. Other products finish here with the
                            // authorization alone.
                            when (LaaFUtil.supportedProductName) {
                                SupportedProducts.EC,
                                SupportedProducts.EC_MSP -> {
                                    //fallback for getting user meta
                                    getMDMUserMeta(
                                        scope,
                                        authorization,
                                        userMetaCompletion
                                    )
                                }
                                else -> {
                                    DataVault.storeUserData(authorization)
                                    userMetaCompletion?.invoke(Pair(true, null))
                                    isUpdateDone = true
                                }
                            }
                        } else {
                            val error = Enums.Error.UNKNOWN_ERROR
                            // UNKNOWN_ERROR is an enum entry, so this assignment changes the
                            // shared instance that every other user of that entry sees.
                            error.actualError = "Laaf1011: No User Data found"
                            isUpdateDone = false
                            userMetaCompletion?.invoke(Pair(false, ErrorModel(error)))
                        }

                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        LogMaster.debug(
                            "AUTHORIZATION_FAILED",
                            errorModel.serverError.actualError
                        )
                        // Any authorization failure ends the chain here; no further fallback is
                        // tried.
                        isUpdateDone = false
                        userMetaCompletion?.invoke(Pair(false, errorModel))
                    }
                }
            )
        }
    }

    /**
     * Joins the sets and drops duplicates, keeping the order of first occurrence because toSet
     * preserves insertion order. Example: {1, 2} and {2, 3} give {1, 2, 3}; with no arguments the
     * result is an empty set.
     */
    fun<T> mergeSets(vararg sets: Set<T>): Set<T> {
        return sets.flatMap { it }.toSet()
    }

    /**
     * Only resets the flag; requests still in flight can set it again when their callbacks run.
     */
    fun clearUserMetaBoolean() {
        isUpdateDone = false
    }
}
