/*
 * Relative endpoint paths that CommonAPIModels wraps in Api objects and callers join to a base
 * URL. Most have no leading slash, while the MAA paths and the client login route start with one.
 */
package com.calvodex.uem.framework.network.apimodels

object CommonEndpoints {
    const val DISCOVER = "desktop/discover"

    const val AUTHENTICATION = "desktop/authentication"

    const val AUTHORIZATION = "desktop/authorization"

    const val SERVER_INFO = "desktop/serverinfo"


    const val USER_META = "uac/userMeta"

    const val LOGIN_META = "login/loginMeta"

    const val PRODUCT_META = "productMeta"

    const val USER_IMG = "personalization/userImage"

    const val QR_REGISTER = "mobileApp/register"

    const val OTP_VALIDATE = "desktop/authentication/otpValidate"

    const val SERVER_PROPERTIES = "desktop/serverproperties"

    // MAA
    const val MAA_MULTI_APP_ACCOUNT = "/multiAppAccount"

    const val MAA_CLOUD_META = "/cloudMeta"

    /**
     * A client route fragment that no Api model here wraps.
     */
    const val CLIENT_LOGIN_WEBVIEW_URL = "/client#/login"


    // MDM
     const val MDM_PRODUCT_META = "mdm/productmeta"

     const val MDM_USER_META = "mdm/usermeta"

     const val DC_CUSTOMERS = "customers"

     const val MDM_CUSTOMERS = "mdm/customers"
}
