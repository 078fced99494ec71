/*
 * Holds the connected server's identity and settings, each cached in memory and backed by
 * Persistence so the values survive restarts, and builds an error dialog from
 * OPLoginBottomSheetData. Getters return the in-memory field when it is non-null and otherwise the
 * stored value or a default, and setters write both. Some setters cascade: setting the product
 * name derives productCode, and clearing the server name clears the port. resetData runs through
 * the setters to wipe the stored state.
 */
package com.calvodex.uem.laaf.core.vault

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.helper.ProductBundleEnum
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.ui.oplogin.OPLoginBottomSheetData
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog

object ServerData {

    var prodName: String? = null
        get() {
            return field
                ?: Persistence.get("PRODUCT_NAME", "")
        }
        /**
         * Changing the product drops ProdMetaHandler's redirect data. A non-null name also looks
         * up the matching product code, with the cloud flag taken from the current server type,
         * while a null name leaves productCode untouched.
         */
        internal set(value) {
            field = value
            ProdMetaHandler.productRedirectData = null
            value?.let {
                productCode = ProductBundleEnum.getProductBundleInfoWithProductName(it, ProductBundleEnum.DC, ServerType.getCurrentServerType() == ServerType.CLOUD).prodCode
            }
            Persistence.put("PRODUCT_NAME", value ?: "")
        }

    var productCode: String? = null
        get() {
            return field
                ?: Persistence.get("PRODUCT_CODE", "")
        }
        internal set(value) {
            field = value
            Persistence.put("PRODUCT_CODE", value ?: "")
        }

    /**
     * Kept only in memory and never persisted, so it reads null after a restart, and resetData
     * does not change it.
     */
    var isCustomScopeAllowed: Boolean? = null

    var serverName: String? = null
        get() {
            return field
                ?: Persistence.get(
                    "SERVER_NAME",
                    SupportedProducts.getCurrentProduct().defaultServerURL
                )
        }
        /**
         * A null or empty value clears the port, but only null falls back to the product's default
         * URL in storage; an empty string is stored as it is.
         */
        internal set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                serverPort = null
            }
            Persistence.put(
                "SERVER_NAME",
                value ?: SupportedProducts.getCurrentProduct().defaultServerURL
            )
        }

    /**
     * Shares the SERVER_NAME key with serverName but keeps its own in-memory field, so setting one
     * does not change the other's cached value.
     */
    var serverNameWithPort: String? = null
        get() {
            val host = field
                ?: Persistence.get(
                    "SERVER_NAME",
                    SupportedProducts.getCurrentProduct().defaultServerURL
                )

            // Cloud and demo setups use the host alone, and any other setup appends the port, so
            // host h with port 8443 gives "h:8443".
            return if (ServerType.getCurrentServerType() == ServerType.CLOUD || DemoHandler.isDemoConfigured()) {
                host
            } else "$host:$serverPort"
        }
        internal set(value) {
            field = value
            // Unlike serverName, only null clears the port here; an empty string leaves the port
            // in place.
            if (value == null) {
                serverPort = null
            }
            Persistence.put(
                "SERVER_NAME",
                value ?: SupportedProducts.getCurrentProduct().defaultServerURL
            )
        }

    var serverPort: String? = null
        get() {
            return field
                ?: Persistence.get("SERVER_PORT", "")
        }
        internal set(value) {
            field = value
            Persistence.put("SERVER_PORT", value ?: "")
        }

    var mdmServerName: String? = null
        get() {
            return field
                ?: Persistence.get(
                    "MDM_SERVER_NAME",
                    SupportedProducts.MDM.defaultServerURL
                )
        }
        internal set(value) {
            field = value
            Persistence.put(
                "MDM_SERVER_NAME",
                value ?: SupportedProducts.MDM.defaultServerURL
            )
        }

    var serverBuildNumber: String? = null
        get() {
            return field
                ?: Persistence.get("SERVER_BUILD", "")
        }
        internal set(value) {
            field = value
            Persistence.put("SERVER_BUILD", value ?: "")
        }

    var serverBaseLanguage: String? = null
        get() {
            return field
                ?: Persistence.get("SERVER_BASE_LANG", "")
        }
        internal set(value) {
            field = value
            Persistence.put("SERVER_BASE_LANG", value ?: "")
        }

    var sgsConfigured: Boolean? = null
        get() {
            return field
                ?: Persistence.get("SGS_CONFIGURED", false)
        }
        internal set(value) {
            field = value
            Persistence.put("SGS_CONFIGURED", value ?: false)
        }

    var maaEnabled: Boolean? = null
        get() {
            return field
                ?: Persistence.get("MAA_ENABLED", false)
        }
        internal set(value) {
            field = value
            Persistence.put("MAA_ENABLED", value ?: false)
        }

    var isMSP: Boolean? = null
        get() {
            return field
                ?: Persistence.get("IS_MSP", false)
        }
        internal set(value) {
            field = value
            Persistence.put("IS_MSP", value ?: false)
        }

    var isLocalAuth: Boolean? = null
        get() {
            return field
                ?: Persistence.get("ISLOCALAUTH", true)
        }
        internal set(value) {
            field = value
            Persistence.put("ISLOCALAUTH", value)
        }

    // Persisted as a string so that an unset (null) value can be told apart
    var isMobileAppCommEnabled: Boolean? = null
        get() {
            // Example: a stored "true" gives true, and a stored "null", which is what setting null
            // writes, gives null through the strict parse. When nothing is stored, the empty check
            // returns null.
            if (field == null) {
                val strVal = Persistence.get("ISMOBILEAPPCOMMENABLED", "")

                if (strVal.isEmpty())
                    return null

                return strVal.toBooleanStrictOrNull()
            }
            return field
        }
        internal set(value) {
            field = value
            Persistence.put("ISMOBILEAPPCOMMENABLED", value.toString())
        }

    /**
     * Order matters: serverNameWithPort = null stores the default URL, then serverName = ""
     * overwrites SERVER_NAME with an empty string, so both name getters afterwards see an empty
     * host. The prodName = null step also clears ProdMetaHandler's redirect data.
     */
    fun resetData() {
        serverNameWithPort = null
        serverName = ""
        serverPort = null
        serverBuildNumber = null
        serverBaseLanguage = null
        sgsConfigured = null
        maaEnabled = null
        isMSP = null
        productCode = null
        prodName = null
        isLocalAuth = null
        isMobileAppCommEnabled = null
        mdmServerName = null
    }

    fun buildBottomSheet(
        bottomSheetError: OPLoginBottomSheetData,
        context: Context,
        fragmentManager: FragmentManager
    ) {
        val messageText = context.getString(bottomSheetError.message)

        // Title and message in bottomSheetError are resource ids resolved through context. The
        // first build only gives alertDialog a value so the OK handler can capture it, and when
        // tapped the handler holds the second dialog, which is the one shown.
        var alertDialog: CustomDialog
        val customDialogBuilder: CustomDialog.Builder = CustomDialog.Builder()
            .setTitle(context.getString(bottomSheetError.title))
            .setMessage(messageText)

        alertDialog = customDialogBuilder.build()

        val laaf_common_OK = context.getString(R.string.laaf_common_OK)
        customDialogBuilder.setPositiveButton(laaf_common_OK) {
            alertDialog.dismiss()
        }

        alertDialog = customDialogBuilder.build()
        alertDialog.show(fragmentManager, null)
    }

}
