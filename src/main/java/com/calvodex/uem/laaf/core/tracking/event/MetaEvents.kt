/*
 * Holds string constants for authorization, login, user and product metadata steps with init,
 * success, not-supported and failed outcomes, plus MDM variants, license expiry, server discovery,
 * server info and a different-product login. There is no logic, so only the string values matter.
 */
package com.calvodex.uem.laaf.core.tracking.event

object MetaEvents {

    const val AUTHORIZATION_SUCCESS = "Authorization_Success"
    const val AUTHORIZATION_FAILED = "Authorization_Failed"
    const val LOGIN_META_FAILED = "Login_Meta_Failed"
    const val LOGIN_META_SUCCESS = "Login_Meta_Success"
    const val LOGIN_META_INIT = "Login_Meta_Init"
    const val USER_META_INIT = "User_Meta_Init"
    const val USER_META_SUCCESS = "User_Meta_Success"
    const val USER_META_NOT_SUPPORTED = "User_Meta_Not_Supported"
    const val USER_META_FAILED = "User_Meta_Failed"
    const val PROD_META_INIT = "Prod_Meta_Init"
    const val PROD_META_SUCCESS = "Prod_Meta_Success"
    const val PROD_META_NOT_SUPPORTED = "Prod_Meta_Not_Supported"
    const val PROD_META_FAILED = "Prod_Meta_Failed"
    const val LICENSE_EXPIRED = "License_Expired"
    /**
     * MDM variants have only success and failed values, with no init or not-supported
     * counterparts.
     */
    const val MDM_USER_META_SUCCESS = "MDM_User_Meta_Success"
    const val MDM_USER_META_FAILED = "MDM_User_Meta_Failed"
    const val MDM_PROD_META_SUCCESS = "MDM_Prod_Meta_Success"
    const val MDM_PROD_META_FAILED = "MDM_Prod_Meta_Failed"
    const val SERVER_DISCOVER_INIT = "Server_Discover_Init"
    const val SERVER_DISCOVER_SUCCESS = "Server_Discover_Success"
    const val SERVER_DISCOVER_FAILED = "Server_Discover_Failed"
    /**
     * Server info has success and failed values but no init value.
     */
    const val SERVER_INFO_SUCCESS = "Server_Info_Success"
    const val SERVER_INFO_FAILED = "Server_Info_Failed"
    const val DIFFERENT_PROD_LOGIN_DETECTED = "Different_Product_Login_Detected"
}
