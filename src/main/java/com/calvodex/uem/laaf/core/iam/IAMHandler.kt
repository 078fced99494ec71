/*
 * Rewrites stored server host names through IAMOAuth2SDK.transformURL after a data-center change.
 * The one-argument overload always rewrites ServerData.serverName, and rewrites mdmServerName as
 * well only for EC and EC_MSP products. The two-argument overload transforms a single given name.
 */
package com.calvodex.uem.laaf.core.iam

import android.content.Context
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

object IAMHandler {
    fun transformServerURLForDataCenterChange(context: Context) {
        ServerData.serverName = transformServerURLForDataCenterChange(context, ServerData.serverName)
        // For any other product, mdmServerName keeps its old value.
        if (LaaFUtil.supportedProductName == SupportedProducts.EC || LaaFUtil.supportedProductName == SupportedProducts.EC_MSP ) {
            ServerData.mdmServerName = transformServerURLForDataCenterChange(context, ServerData.mdmServerName)
        }
    }
    fun transformServerURLForDataCenterChange(context: Context, serverName: String?) =
        IAMOAuth2SDK.getInstance(context.applicationContext).transformURL(serverName)
}
