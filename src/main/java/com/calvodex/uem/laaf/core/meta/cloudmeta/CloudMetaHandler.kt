package com.calvodex.uem.laaf.core.meta.cloudmeta

import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.CurrentInstance
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.MAACloudMetaModel
import com.calvodex.uem.framework.repository.appaccount.AppAccountRepository
import com.calvodex.uem.laaf.core.maa.MaaVault
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.meta.usermeta.UserMetaHandler
import com.calvodex.uem.laaf.core.vault.ServerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches cloud meta and stores the multi app account state in ServerData and MaaVault before any
 * completion is reported.
 */
object CloudMetaHandler {
    /**
     * Callback returns Pair of Booleans and ErrorModel
     * First boolean is true. if call is succeeded
     * Second boolean is true. if maa existing user and false. if newUser
     */
    fun getMeta(
        scope: CoroutineScope,
        isDefaultInstanceNeeded: Boolean = true,
        completion: ((Pair<Pair<Boolean, Boolean>, ErrorModel?>) -> Unit)? = null
    ) {
        scope.launch {
            AppAccountRepository.getCloudMetaDetails(
                apiResponseParser = object : APIResponseParser<MAACloudMetaModel> {
                    override fun onSuccess(response: MAACloudMetaModel) {
                        val isMAASupported = response.isMultiAppAccountSupported
                        //Store the maa flag
                        ServerData.maaEnabled = isMAASupported
                        //If maa is not supported then invoke completion block success with false
                        if (!isMAASupported) {
                            // An unsupported response reports (false, false) with no error, so
                            // callers cannot tell it from a failed call by the first flag alone.
                            completion?.invoke(Pair(Pair(false, false), null))
                            return
                        }

                        //if default instance and current instance of response is empty then this is new cloud user
                        if (response.multiAppAccountInfo?.defaultInstance == null && response.currentInstance == null) {
                            completion?.invoke(Pair(Pair(true, false), null))
                            return
                        }

                        /**
                         * since maa supported and we got default instance,
                         * use it as the first current instance  and call the api again
                         * The api will be valid when we have currInstance
                         */
                        if (response.multiAppAccountInfo != null && response.currentInstance == null) {
                            // An absent default ENCODED_ID falls back to an empty string, so the
                            // retry still has a current instance set.
                            MaaVault.currInstance =
                                CurrentInstance(
                                    "",
                                    response.multiAppAccountInfo?.defaultInstance?.ENCODED_ID
                                        ?: "",
                                    "",
                                    false
                                )
                            // The retry reuses the same scope and completion, so the caller gets
                            // exactly one callback from the final attempt. A response that keeps
                            // returning multiAppAccountInfo without a current instance retries
                            // again each time.
                            getMeta(scope, isDefaultInstanceNeeded, completion)
                            return
                        }

                        //This means maa existing cloud user and he has current instance now
                        MaaVault.currInstance = response.currentInstance
                        //If current instance exists then invoke completion block success with true
                        completion?.invoke(Pair(Pair(true, true), null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        //If getMetaDetails failed, invoke completion block failure
                        completion?.invoke(Pair(Pair(false, false), errorModel))
                    }
                }
            )
        }
    }

    /**
     * User meta is fetched only after product meta succeeds; on product failure its result is
     * passed through unchanged.
     */
    fun updateProdAndUserMeta(scope: CoroutineScope, completion : (Pair<Boolean, ErrorModel?>) -> Unit) {
        ProdMetaHandler.getProductMeta(
                    scope,
                    prodMetaCompletion = { productCompletion ->
                        if (productCompletion.first) {
                            // The flag is reset before fetching user meta so getUserMeta runs
                            // again after a product meta refresh.
                            UserMetaHandler.isUpdateDone = false
                            UserMetaHandler.getUserMeta(scope){ userCompletion->
                                completion(userCompletion)
                            }
                        } else {
                            completion(productCompletion)
                        }
                    })
    }

}
