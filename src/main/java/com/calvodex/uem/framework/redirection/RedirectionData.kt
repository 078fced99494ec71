/*
 * Holds the lookup tables that link each product, in on-premise and cloud form, to a short product
 * code, its application ids and its iOS App Store link. The product code is the shared key.
 * getSearchKeyAndProductCode turns a search word and a cloud flag into a code,
 * getProductCodeAndNameMap turns a product name into a code, and productData turns a code into the
 * entries to match against. For example, "Patch" with isCloud true gives "PMPODEE", and
 * productData["PMPODEE"] lists PMP_CLOUD with the release, development and inhouse PMP ids.
 * Nothing changes after initialisation, and each table is rebuilt on every call.
 */
package com.calvodex.uem.framework.redirection

import com.calvodex.uem.framework.helper.Enums

/**
 * As a Kotlin object this has a single instance, and its vals are read from Enums once, on first
 * access.
 */
object RedirectionData {
    /**
     * Every product below follows one pattern: a release id, a ".development" id and an id under
     * "com.calvodex.inhouse". All three must be listed in getProductData for that product to
     * be matched in any build.
     */
    const val DC_APPLICATION_ID = "com.calvodex.desktopcentral"
    /**
     * The development id is the release id with ".development" appended, and in productData it
     * shares the same name, link and flag as the release id.
     */
    const val DC_APPLICATION_ID_DEV = "com.calvodex.desktopcentral.development"
    /**
     * The debug id moves the product segment after "com.calvodex.inhouse" instead of adding a
     * suffix, so it cannot be built by appending text to the release id.
     */
    const val DC_APPLICATION_ID_DEBUG = "com.calvodex.inhouse.desktopcentral"
    /**
     * The enum entry stays private and only its productName and iosAppstoreUrl are exposed. These
     * are read at object initialisation, which is why they are val and not const.
     */
    private val ecProduct = Enums.ProductName.EC
    val DC = ecProduct.productName
    val DC_APP_STORE_LINK = ecProduct.iosAppstoreUrl

    /**
     * This product follows the same three-id pattern as the one above, and its productData entries
     * pass true as the last argument, as every MSP entry does.
     */
    private val ecMSPProduct = Enums.ProductName.EC_MSP
    const val DC_MSP_APPLICATION_ID = "com.calvodex.desktopcentralmsp"
    const val DC_MSP_APPLICATION_ID_DEV = "com.calvodex.desktopcentralmsp.development"
    const val DC_MSP_APPLICATION_ID_DEBUG = "com.calvodex.inhouse.desktopcentralmsp"
    val DC_MSP = ecMSPProduct.productName
    val DC_MSP_APP_STORE_LINK = ecMSPProduct.iosAppstoreUrl

    private val pmpProduct = Enums.ProductName.PMP
    const val PMP_APPLICATION_ID = "com.calvodex.patchmanagerplus"
    const val PMP_APPLICATION_ID_DEV = "com.calvodex.patchmanagerplus.development"
    const val PMP_APPLICATION_ID_DEBUG = "com.calvodex.inhouse.patchmanagerplus"
    val PMP = pmpProduct.productName
    val PMP_APP_STORE_LINK = pmpProduct.iosAppstoreUrl

    private val rapProduct = Enums.ProductName.RAP
    const val RAP_APPLICATION_ID = "com.calvodex.remoteaccessplus"
    const val RAP_APPLICATION_ID_DEV = "com.calvodex.remoteaccessplus.development"
    const val RAP_APPLICATION_ID_DEBUG = "com.calvodex.inhouse.remoteaccessplus"
    val RAP = rapProduct.productName
    val RAP_APP_STORE_LINK = rapProduct.iosAppstoreUrl

    private val mdmProduct = Enums.ProductName.MDM
    /**
     * MDM ids sit under "com.calvodex.uem", so the debug id keeps the "uem" segment:
     * "com.calvodex.inhouse.uem.mdm".
     */
    const val MDM_APPLICATION_ID = "com.calvodex.uem.mdm"
    const val MDM_APPLICATION_ID_DEV = "com.calvodex.uem.mdm.development"
    const val MDM_APPLICATION_ID_DEBUG = "com.calvodex.inhouse.uem.mdm"
    val MDM = mdmProduct.productName
    val MDM_APP_STORE_LINK = mdmProduct.iosAppstoreUrl

    private val mdmMSPProduct = Enums.ProductName.MDM_MSP
    const val MDM_MSP_APPLICATION_ID = "com.calvodex.uem.mdmmsp"
    const val MDM_MSP_APPLICATION_ID_DEV = "com.calvodex.uem.mdmmsp.development"
    const val MDM_MSP_APPLICATION_ID_DEBUG = "com.calvodex.inhouse.uem.mdmmsp"
    val MDM_MSP = mdmMSPProduct.productName
    val MDM_MSP_APP_STORE_LINK = mdmMSPProduct.iosAppstoreUrl

    /**
     * Cloud variants get only a name. In productData they reuse the on-premise application ids and
     * App Store link, so an application id alone cannot tell cloud from on-premise; only the
     * product code key does.
     */
    val DC_CLOUD = Enums.ProductName.EC_CLOUD.productName
    val DC_MSP_CLOUD = Enums.ProductName.EC_MSP_CLOUD.productName
    val PMP_CLOUD = Enums.ProductName.PMP_CLOUD.productName
    val RAP_CLOUD = Enums.ProductName.RAP_CLOUD.productName
    val MDM_CLOUD = Enums.ProductName.MDM_CLOUD.productName
    val MDM_MSP_CLOUD = Enums.ProductName.MDM_MSP_CLOUD.productName

    /**
     * This is a getter, so each read builds a new HashMap, and changes made to a returned map are
     * lost on the next read. Each of the twelve codes maps to exactly three entries (release,
     * development and debug id) that share one name, link and flag. The last argument is true only
     * for the four MSP codes.
     */
    val productData get() = hashMapOf(
        "DCEE" to listOf(
            ProductRedirectData(DC, DC_APPLICATION_ID, DC_APP_STORE_LINK, false),
            ProductRedirectData(DC, DC_APPLICATION_ID_DEV, DC_APP_STORE_LINK, false),
            ProductRedirectData(DC, DC_APPLICATION_ID_DEBUG, DC_APP_STORE_LINK, false)
        ),
        "DCODEE" to listOf(
            ProductRedirectData(DC_CLOUD, DC_APPLICATION_ID, DC_APP_STORE_LINK, false),
            ProductRedirectData(DC_CLOUD, DC_APPLICATION_ID_DEV, DC_APP_STORE_LINK, false),
            ProductRedirectData(DC_CLOUD, DC_APPLICATION_ID_DEBUG, DC_APP_STORE_LINK, false)
        ),

        "DCMSP" to listOf(
            ProductRedirectData(DC_MSP, DC_MSP_APPLICATION_ID, DC_MSP_APP_STORE_LINK, true),
            ProductRedirectData(DC_MSP, DC_MSP_APPLICATION_ID_DEV, DC_MSP_APP_STORE_LINK, true),
            ProductRedirectData(DC_MSP, DC_MSP_APPLICATION_ID_DEBUG, DC_MSP_APP_STORE_LINK, true)
        ),
        "DCODMSP" to listOf(
            ProductRedirectData(DC_MSP_CLOUD, DC_MSP_APPLICATION_ID, DC_MSP_APP_STORE_LINK, true),
            ProductRedirectData(DC_MSP_CLOUD, DC_MSP_APPLICATION_ID_DEV, DC_MSP_APP_STORE_LINK, true),
            ProductRedirectData(DC_MSP_CLOUD, DC_MSP_APPLICATION_ID_DEBUG, DC_MSP_APP_STORE_LINK, true)
        ),

        "PMP" to listOf(
            ProductRedirectData(PMP, PMP_APPLICATION_ID, PMP_APP_STORE_LINK, false),
            ProductRedirectData(PMP, PMP_APPLICATION_ID_DEV, PMP_APP_STORE_LINK, false),
            ProductRedirectData(PMP, PMP_APPLICATION_ID_DEBUG, PMP_APP_STORE_LINK, false)
        ),
        "PMPODEE" to listOf(
            ProductRedirectData(PMP_CLOUD, PMP_APPLICATION_ID, PMP_APP_STORE_LINK, false),
            ProductRedirectData(PMP_CLOUD, PMP_APPLICATION_ID_DEV, PMP_APP_STORE_LINK, false),
            ProductRedirectData(PMP_CLOUD, PMP_APPLICATION_ID_DEBUG, PMP_APP_STORE_LINK, false)
        ),

        "RAP" to listOf(
            ProductRedirectData(RAP, RAP_APPLICATION_ID, RAP_APP_STORE_LINK, false),
            ProductRedirectData(RAP, RAP_APPLICATION_ID_DEV, RAP_APP_STORE_LINK, false),
            ProductRedirectData(RAP, RAP_APPLICATION_ID_DEBUG, RAP_APP_STORE_LINK, false)
        ),
        "RAPODEE" to listOf(
            ProductRedirectData(RAP_CLOUD, RAP_APPLICATION_ID, RAP_APP_STORE_LINK, false),
            ProductRedirectData(RAP_CLOUD, RAP_APPLICATION_ID_DEV, RAP_APP_STORE_LINK, false),
            ProductRedirectData(RAP_CLOUD, RAP_APPLICATION_ID_DEBUG, RAP_APP_STORE_LINK, false)
        ),

        "MDMP" to listOf(
            ProductRedirectData(MDM, MDM_APPLICATION_ID, MDM_APP_STORE_LINK, false),
            ProductRedirectData(MDM, MDM_APPLICATION_ID_DEV, MDM_APP_STORE_LINK, false),
            ProductRedirectData(MDM, MDM_APPLICATION_ID_DEBUG, MDM_APP_STORE_LINK, false)
        ),
        "MDMODEE" to listOf(
            ProductRedirectData(MDM_CLOUD, MDM_APPLICATION_ID, MDM_APP_STORE_LINK, false),
            ProductRedirectData(MDM_CLOUD, MDM_APPLICATION_ID_DEV, MDM_APP_STORE_LINK, false),
            ProductRedirectData(MDM_CLOUD, MDM_APPLICATION_ID_DEBUG, MDM_APP_STORE_LINK, false)
        ),

        "MDMPMSP" to listOf(
            ProductRedirectData(MDM_MSP, MDM_MSP_APPLICATION_ID, MDM_MSP_APP_STORE_LINK, true),
            ProductRedirectData(MDM_MSP, MDM_MSP_APPLICATION_ID_DEV, MDM_MSP_APP_STORE_LINK, true),
            ProductRedirectData(MDM_MSP, MDM_MSP_APPLICATION_ID_DEBUG, MDM_MSP_APP_STORE_LINK, true)
        ),
        "MDMODMSP" to listOf(
            ProductRedirectData(MDM_MSP_CLOUD, MDM_MSP_APPLICATION_ID, MDM_MSP_APP_STORE_LINK, true),
            ProductRedirectData(
                MDM_MSP_CLOUD,
                MDM_MSP_APPLICATION_ID_DEV,
                MDM_MSP_APP_STORE_LINK,
                true
            ),
            ProductRedirectData(
                MDM_MSP_CLOUD,
                MDM_MSP_APPLICATION_ID_DEBUG,
                MDM_MSP_APP_STORE_LINK,
                true
            )
        )
    )

    /**
     * Only the values depend on isCloud, and the six keys stay the same. The keys overlap as text,
     * since "Central MSP" contains both "Central" and "MSP", and HashMap iteration does not follow
     * the order written here. Every code returned here is a key of productData.
     */
    fun getSearchKeyAndProductCode(isCloud: Boolean) = hashMapOf(
        "Central MSP" to if (isCloud) "DCODMSP" else "DCMSP",
        "Central" to if (isCloud) "DCODEE" else "DCEE",
        "Patch" to if (isCloud) "PMPODEE" else "PMP",
        "Remote" to if (isCloud) "RAPODEE" else "RAP",
        "Mobile" to if (isCloud) "MDMODEE" else "MDMP",
        "MSP" to if (isCloud) "MDMODMSP" else "MDMPMSP"
    )

    /**
     * This is the inverse of the name field in productData, mapping each of the twelve names back
     * to its code, for example RAP_CLOUD to "RAPODEE". If two names from Enums were equal,
     * hashMapOf would keep only the later pair.
     */
    fun getProductCodeAndNameMap() = hashMapOf(
        DC to "DCEE",
        DC_CLOUD to "DCODEE",
        DC_MSP to "DCMSP",
        DC_MSP_CLOUD to "DCODMSP",
        PMP to "PMP",
        PMP_CLOUD to "PMPODEE",
        RAP to "RAP",
        RAP_CLOUD to "RAPODEE",
        MDM to "MDMP",
        MDM_CLOUD to "MDMODEE",
        MDM_MSP to "MDMPMSP",
        MDM_MSP_CLOUD to "MDMODMSP"
    )

}
