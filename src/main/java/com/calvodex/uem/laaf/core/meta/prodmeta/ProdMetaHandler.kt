/*
 * Fetches the server's product metadata, stores it, and then decides whether a login may go on.
 * getProductMeta starts a coroutine that asks for product meta and reports the outcome through an
 * optional callback as a pair of success and error. If that request fails, it falls back to the
 * MDM request for MDM products, or to the legacy server-info request unless the connection itself
 * failed. checkIfAllCasesAreSatisfied then reads ServerData and LicenseData and returns the first
 * blocking MetaCheckCase. buildBottomSheetForMetaCheck turns that case into a bottom sheet, and
 * productRedirectData carries the redirect target from the check to the sheet, so the check must
 * run first.
 */
package com.calvodex.uem.laaf.core.meta.prodmeta

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.helper.build.BuildComparator
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.redirection.ProductRedirectData
import com.calvodex.uem.framework.redirection.ProductVerifier
import com.calvodex.uem.framework.repository.meta.MetaRepository
import com.calvodex.uem.framework.repository.meta.model.mdmproductmeta.ProductMetaMDMAPIModel
import com.calvodex.uem.framework.repository.meta.model.productmeta.ProductMetaDCAPIModel
import com.calvodex.uem.framework.repository.meta.model.serverinfo.ServerInfoLegacyModel
import com.calvodex.uem.laaf.core.redirection.Redirect
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.LicenseData
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.ui.oplogin.OPLoginBottomSheetData
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ProdMetaHandler {

    /**
     * Set true after any successful store and false when a failure is reported or
     * clearProdMetaBoolean is called; no other code here changes it.
     */
    private var isUpdateDone = false
    /**
     * Written only by checkIfAllCasesAreSatisfied when the product check fails, and read by
     * buildBottomSheetForMetaCheck; nothing here resets it, so a value from an earlier failed
     * check stays in place.
     */
    var productRedirectData: ProductRedirectData? = null

    /**
     * Returns at once, because the result arrives later through the callback from a launched
     * coroutine; with a null callback only the storing and the flag update take effect.
     */
    fun getProductMeta(scope: CoroutineScope,
                       prodMetaCompletion: ((Pair<Boolean,ErrorModel?>) -> Unit)? = null,
                       useLegacyAPI: Boolean = false) {
        // useLegacyAPI skips the product meta request and goes straight to the server-info
        // request.
        if(useLegacyAPI){
            getServerInfo(scope,prodMetaCompletion)
            return
        }

        scope.launch {
            MetaRepository.getProductMeta(
                APIVersion.EMS_API,
                object : APIResponseParser<ProductMetaDCAPIModel> {
                    override fun onSuccess(response: ProductMetaDCAPIModel) {
                        LogMaster.debug(
                            "Meta",
                            "Prod_Meta_Success"
                        )

                        //store data's in cache
                        DataVault.storeServerData(response)
                        prodMetaCompletion?.invoke(Pair(true,null))
                        isUpdateDone = true
                    }

                    // Failure is routed three ways: MDM products take the MDM request, other
                    // errors take the legacy request, and only connection failures are reported
                    // straight back.
                    override fun onFailure(errorModel: ErrorModel) {
                        MigrationEvents.addErrorEvent(
                            TrackingService,
                            "Meta",
                            "Prod_Meta_Failed",
                            errorModel.serverError.actualError
                        )

                        // For MDM and MDM_MSP this MDM request runs instead of the legacy
                        // fallback or failure report below, and reports the result itself.
                        if(LaaFUtil.supportedProductName == SupportedProducts.MDM || LaaFUtil.supportedProductName == SupportedProducts.MDM_MSP) {
                            getMDMProdMeta(scope,prodMetaCompletion)
                            return
                        }

                        //need to try out legacy API's too...
                        //but it shouldn't come down in case of no internet
                        if(!errorModel.serverError.apiErrorDescription.startsWith("failed to connect to",true)) {
                            LogMaster.debug("Meta","Prod_Meta_Not_Supported")
                            getServerInfo(scope, prodMetaCompletion)
                            return
                        }

                        // Reached only for a product other than MDM or MDM_MSP whose request could
                        // not connect at all.
                        prodMetaCompletion?.invoke(Pair(false,errorModel))
                        isUpdateDone = false
                    }
                },60000
            )
        }
    }

    /**
     * Unlike the other two requests, this one makes the repository call inside Dispatchers.IO; it
     * has no further fallback, so its failure goes straight to the callback.
     */
    private fun getMDMProdMeta(scope: CoroutineScope,prodMetaCompletion: ((Pair<Boolean,ErrorModel?>) -> Unit)? = null){
        scope.launch {
            withContext(Dispatchers.IO) {
                MetaRepository.getMDMProductMeta(
                    object : APIResponseParser<ProductMetaMDMAPIModel> {

                        override fun onSuccess(response: ProductMetaMDMAPIModel) {
                            LogMaster.debug("Meta", "MDM_Prod_Meta_Success")
                            DataVault.storeServerData(response)
                            isUpdateDone = true
                            prodMetaCompletion?.invoke(Pair(true,null))
                        }

                        override fun onFailure(errorModel: ErrorModel) {
                            MigrationEvents.addErrorEvent(
                                TrackingService,
                                "Meta",
                                "MDM_Prod_Meta_Failed",
                                errorModel.serverError.actualError
                            )
                            isUpdateDone = false
                            prodMetaCompletion?.invoke(Pair(false,errorModel))
                        }
                    }
                    ,requestTimeout = 60000
                )
            }
        }
    }

    /**
     * The legacy request is the last fallback: it is reached from useLegacyAPI or from a
     * non-connection failure of product meta, and its own failure is reported without another
     * attempt.
     */
    private fun getServerInfo(scope: CoroutineScope,
                              prodMetaCompletion: ((Pair<Boolean,ErrorModel?>) -> Unit)? = null){
        scope.launch {
            MetaRepository.getServerInfo(
                object : APIResponseParser<ServerInfoLegacyModel> {
                    override fun onSuccess(response: ServerInfoLegacyModel) {
                        LogMaster.debug("Meta", "Server_Info_Success")

                        //store data's in cache
                        DataVault.storeServerData(response)
                        isUpdateDone = true
                        prodMetaCompletion?.invoke(Pair(true,null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        MigrationEvents.addErrorEvent(
                            TrackingService,
                            "Meta",
                            "Server_Info_Failed",
                            errorModel.serverError.actualError
                        )

                        isUpdateDone = false
                        prodMetaCompletion?.invoke(Pair(false,errorModel))
                    }
                },true
                ,60000
            )
        }
    }

    /**
     * Resets only the flag; stored server data and productRedirectData are left as they are.
     */
    fun clearProdMetaBoolean(){ isUpdateDone = false }

    /**
     * Checks run in a fixed order and the first one that fails returns its case; only product
     * redirection and license expiry also log the user out silently, while the two SGS cases leave
     * the session in place.
     */
    fun checkIfAllCasesAreSatisfied(context: Activity): Pair<Boolean, MetaCheckCase?> {
        // A null product code is passed as an empty string rather than skipping the product check.
        ProductVerifier.checkProductWithCode(
            ServerData.productCode ?: "",
            context.packageName
        ).let {
            // A false first value means the product code does not belong to this app; the second
            // value is kept so the redirect sheet can point to the right product.
            if (!it.first) {
                //need to handle product redirection
                productRedirectData = it.second

                MigrationEvents.addErrorEvent(
                    TrackingService,
                    "Meta",
                    "Different_Product_Login_Detected",
                    it.second?.productName
                )

                SessionManager.logout(context, silentLogout = true)
                return Pair(false,MetaCheckCase.PRODUCT_REDIRECTION)
            }
        }

        // The comparison with true means a null expiry flag is treated as not expired.
        if (LicenseData.isLicenseExpired == true) {
            //handle the license expiry cases
            LogMaster.debug("Meta", "License_Expired")
            SessionManager.logout(context, silentLogout = true)

            return Pair(false, MetaCheckCase.LICENSE_EXPIRY)
        }

        // Both flags must be explicit: for example, sgsConfigured true with isMobileAppCommEnabled
        // null does not block here and goes on to the build check.
        if (ServerData.sgsConfigured == true && ServerData.isMobileAppCommEnabled == false){
            LogMaster.debug("Login", "SGS_Detected")
            LogMaster.debug("Login", "SGS_Mob_App_Communication_Disabled")
            return Pair(false,MetaCheckCase.SGS_MOB_COMM_DISABLED)
        }

        // EC products skip the build check entirely, so for them an SGS setup with mobile
        // communication enabled always passes.
        if (LaaFUtil.supportedProductName != SupportedProducts.EC &&
            ServerData.sgsConfigured == true
        ) {
            // A null build number skips the check, and login continues.
            ServerData.serverBuildNumber?.let {
                // Only an explicit false result blocks; a null result from the comparator lets the
                // login go on.
                if(BuildComparator.isTargetBuildGreaterOrSameAsCurrentBuild(it, 113244001L) == false){
                    //server build is older than the minimum supported build
                    LogMaster.debug("Login", "SGS_Detected")
                    return Pair(false,MetaCheckCase.SGS_CONFIGURED)
                }
            }
        }

        // An SGS setup that passed every check is still logged before success is returned.
        if(ServerData.sgsConfigured == true){
            LogMaster.debug("Login", "SGS_Detected")
        }
        return Pair(true,null)
    }

    /**
     * Expects a case returned by checkIfAllCasesAreSatisfied; for redirection it uses the stored
     * productRedirectData and falls back to Redirect.ecRedirectData when none was stored.
     */
    fun buildBottomSheetForMetaCheck(metaCheckCase: MetaCheckCase, activity: Activity,fragmentManager: FragmentManager){
        when(metaCheckCase){
            MetaCheckCase.PRODUCT_REDIRECTION -> Redirect.buildBottomSheetForRedirection(activity,fragmentManager, productRedirectData ?: Redirect.ecRedirectData)
            MetaCheckCase.LICENSE_EXPIRY -> LicenseData.buildBottomSheetForLicenseExpiration(activity,fragmentManager)
            MetaCheckCase.SGS_MOB_COMM_DISABLED -> ServerData.buildBottomSheet(OPLoginBottomSheetData.SGS_MOBILE_APP_DISABLED_ERROR,activity,fragmentManager)
            MetaCheckCase.SGS_CONFIGURED -> ServerData.buildBottomSheet(OPLoginBottomSheetData.SGS_WARNING, activity,fragmentManager)
        }
    }

    /**
     * Each value matches one early return in checkIfAllCasesAreSatisfied and one branch of the
     * when in buildBottomSheetForMetaCheck, so a new value needs both.
     */
    enum class MetaCheckCase{
        PRODUCT_REDIRECTION,
        LICENSE_EXPIRY,
        SGS_MOB_COMM_DISABLED,
        SGS_CONFIGURED
    }
}
