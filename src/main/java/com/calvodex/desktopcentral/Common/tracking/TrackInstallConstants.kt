/*
 * Holds the string values matched against install referrer query parameters. The utm_source values
 * select the server type (cloud or op), and the utm_campaign values are grouped per product family
 * for TrackInstallReferrer's per-product event tables.
 */
package com.calvodex.desktopcentral.Common.tracking

object TrackInstallConstants {
    /**
     * Attribute key under which an unrecognised utm_source value is sent with the Source_Undefined
     * event.
     */
    const val REFERRER_SOURCE: String = "referrer_source"

    const val CLOUD_REFERRER_SOURCE: String = "cloud"

    const val OP_REFERRER_SOURCE: String = "op"

    // PMP AND RAP
    const val FEATURE_STORE_QR: String = "feature_qr"
    const val FEATURE_STORE_ICON: String = "feature_store_icon"
    const val MENUBAR_QR: String = "menubar_qr"
    const val MENUBAR_ICON: String = "menubar_icon"
    const val MOBAPP_QR: String = "mobileapp_qr"
    const val MOBAPP_ICON: String = "mobileapp_icon"


    // DC
    const val DC_DLOAD_ICON: String = "dcdload_storeicon"
    const val DC_FEATURE_STORE_QR: String = "dcapppage_qr"
    const val DC_FEATURE_STORE_ICON: String = "dcapppage_storeicon"
    const val DC_APPPAGE_REF: String = "dcapppage_textref"
    const val DC_TRIALOP_ICON: String = "dctrialop_storeicon"
    const val DC_MENUBAR_QR: String = "pro_userinfo_qr"
    const val DC_MENUBAR_ICON: String = "pro_userinfo_storeicon"
    const val DC_MOBAPP_QR: String = "pro_mobapp_qr"
    const val DC_MOBAPP_ICON: String = "pro_mobapp_storeicon"

    //DCMSP
    const val DC_MSP_FEATURE_STORE_QR: String = "dcmsp_feature_qr"
    const val DC_MSP_FEATURE_STORE_ICON: String = "dcmsp_feature_storeicon"
    /**
     * Differs from DC_MOBAPP_ICON, so the DCMSP table matches pro_mobapp_icon rather than
     * pro_mobapp_storeicon.
     */
    const val DC_MSP_MOBAPP_ICON: String = "pro_mobapp_icon"
}
