/*
 * Pairs each supported on-premises product name with its cloud counterpart and carries server and
 * sign-up URLs, both defaulting to the values on the product name. The companion holds one
 * process-wide selected product, which setProduct must assign before getCurrentProduct is called.
 */
package com.calvodex.uem.laaf.util.supportedproducts

import com.calvodex.uem.framework.helper.Enums

enum class SupportedProducts(
    val product: Enums.ProductName,
    val cloudVersion: Enums.ProductName,
    val defaultServerURL: String? = product.defaultServerUrl,
    val signUpURL: String? = product.signUpUrl
    ) {
    EC(Enums.ProductName.EC, Enums.ProductName.EC_CLOUD),
    EC_MSP(Enums.ProductName.EC_MSP, Enums.ProductName.EC_MSP_CLOUD),
    PMP(Enums.ProductName.PMP, Enums.ProductName.PMP_CLOUD),
    RAP(Enums.ProductName.RAP, Enums.ProductName.RAP_CLOUD),
    /**
     * The named argument overrides only the sign-up URL; the default server URL still comes from
     * the product name.
     */
    MDM(Enums.ProductName.MDM, Enums.ProductName.MDM_CLOUD, signUpURL = "https://www.product.example/mobile-device-management/?source=mobile_app"),

    MDM_MSP(Enums.ProductName.MDM_MSP, Enums.ProductName.MDM_MSP_CLOUD, signUpURL = "https://www.product.example/mobile-device-management-msp/?source=mobile_app");

    // Read on each use: the demo server address is a setting (Enums.ProductName.demoUrl).
    val demoServerURL: String? get() = product.demoUrl

    companion object {
        /**
         * Being lateinit, reading it before setProduct throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var currentProduct: SupportedProducts
        fun setProduct(supportedProducts: SupportedProducts) {
            this.currentProduct = supportedProducts
        }
        fun getCurrentProduct(): SupportedProducts {
            return this.currentProduct
        }
    }
}
