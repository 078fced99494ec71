/*
 * Describes each app build (release, development and debug bundle ids, on-premises and cloud) by
 * its bundle id, display name, product code, a match substring and a cloud flag. The two companion
 * lookups scan the entries in declaration order and return the first match, or a caller-supplied
 * default when nothing matches. Because bundle ids and search strings repeat across entries,
 * declaration order decides which entry each lookup can ever return.
 */
package com.calvodex.uem.framework.helper

/**
 * isCloud defaults to false, so every entry that omits it counts as on-premises for the name
 * lookup.
 */
enum class ProductBundleEnum (val bundleId:String, val searchString:String, val productName:String, val prodCode:String, val isCloud:Boolean = false){

    /**
     * Each bundle id here also appears on a cloud entry further down (this one on DC_CLOUD), so a
     * bundle id alone does not tell cloud from on-premises.
     */
    DC(bundleId = "com.calvodex.desktopcentral", searchString = "Central", productName = "CalvoDex Endpoint Central", prodCode = "DCEE"),
    DC_MSP(bundleId = "com.calvodex.desktopcentral.msp", searchString = "Central", productName = "CalvoDex Endpoint Central MSP", prodCode = "DCMSP"),

    PMP(bundleId = "com.calvodex.patchmanagerplus", searchString = "Patch", productName = "CalvoDex Patch Manager Plus", prodCode = "PMP"),
    RAP(bundleId = "com.calvodex.remoteaccessplus", searchString = "Remote", productName = "CalvoDex Remote Access Plus", prodCode = "RAP"),
    MDM(bundleId = "com.calvodex.uem.mdm", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus", prodCode = "MDMP"),
    MDM_MSP(bundleId = "com.calvodex.uem.mdmmsp", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus MSP", prodCode = "MDMPMSP"),

    /**
     * Shares its bundle id with DC above; since DC is declared first,
     * getProductBundleInfoWithBundleId returns DC for that id and never this entry.
     */
    DC_CLOUD(bundleId = "com.calvodex.desktopcentral", searchString = "Central", productName = "CalvoDex Endpoint Central Cloud", prodCode = "DCODEE", isCloud = true),
    DC_MSP_CLOUD(bundleId = "com.calvodex.desktopcentral.msp", searchString = "Central", productName = "CalvoDex EndpointCentral MSP Cloud", prodCode = "DCODMSP", isCloud = true),

    PMP_CLOUD(bundleId = "com.calvodex.patchmanagerplus", searchString = "Patch", productName = "CalvoDex Patch Manager Plus Cloud", prodCode = "PMPODEE", isCloud = true),
    RAP_CLOUD(bundleId = "com.calvodex.remoteaccessplus", searchString = "Remote", productName = "CalvoDex Remote Access Plus Cloud", prodCode = "RAPODEE", isCloud = true),
    MDM_CLOUD(bundleId = "com.calvodex.uem.mdm", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus Cloud", prodCode = "MDMODEE", isCloud = true),
    MDM_MSP_CLOUD(bundleId = "com.calvodex.uem.mdmmsp", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus MSP Cloud", prodCode = "MDMODMSP", isCloud = true),

    /**
     * Same productName and prodCode as the release cloud entries; only the bundle id differs.
     */
    DC_DEV_CLOUD(bundleId = "com.calvodex.desktopcentral.development", searchString = "Central", productName = "CalvoDex Endpoint Central Cloud", prodCode = "DCODEE", isCloud = true),
    DC_MSP_DEV_CLOUD(bundleId = "com.calvodex.desktopcentral.msp.development", searchString = "Central", productName = "CalvoDex EndpointCentral MSP Cloud", prodCode = "DCODMSP", isCloud = true),
    PMP_DEV_CLOUD(bundleId = "com.calvodex.patchmanagerplus.development", searchString = "Patch", productName = "CalvoDex Patch Manager Plus Cloud", prodCode = "PMPODEE", isCloud = true),
    RAP_DEV_CLOUD(bundleId = "com.calvodex.remoteaccessplus.development", searchString = "Remote", productName = "CalvoDex Remote Access Plus Cloud", prodCode = "RAPODEE", isCloud = true),
    MDM_DEV_CLOUD(bundleId = "com.calvodex.uem.mdm.development", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus Cloud", prodCode = "MDMODEE", isCloud = true),
    MDM_MSP_DEV_CLOUD(bundleId = "com.calvodex.uem.mdmmsp.development", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus MSP Cloud", prodCode = "MDMODMSP", isCloud = true),

    /**
     * Declared after DC, which has the same search string and cloud flag, so the name lookup
     * reaches DC first and never returns this entry.
     */
    DC_DEV(bundleId = "com.calvodex.desktopcentral.development", searchString = "Central", productName = "CalvoDex Endpoint Central", prodCode = "DCEE"),
    DC_MSP_DEV(bundleId = "com.calvodex.desktopcentral.msp.development", searchString = "Central", productName = "CalvoDex Endpoint Central MSP", prodCode = "DCMSP"),
    PMP_DEV(bundleId = "com.calvodex.patchmanagerplus.development", searchString = "Patch", productName = "CalvoDex Patch Manager Plus", prodCode = "PMP"),
    RAP_DEV(bundleId = "com.calvodex.remoteaccessplus.development", searchString = "Remote", productName = "CalvoDex Remote Access Plus", prodCode = "RAP"),

    MDM_DEV(bundleId = "com.calvodex.uem.mdm.development", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus", prodCode = "MDMP"),
    MDM_MSP_DEV(bundleId = "com.calvodex.uem.mdmmsp.development", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus MSP", prodCode = "MDMPMSP"),

    /**
     * Debug builds follow the same pattern: one bundle id shared by a non-cloud entry here and a
     * cloud entry below.
     */
    DC_DEBUG(bundleId = "com.calvodex.desktopcentral.debug", searchString = "Central", productName = "CalvoDex Endpoint Central", prodCode = "DCEE"),
    DC_MSP_DEBUG(bundleId = "com.calvodex.desktopcentral.msp.debug", searchString = "Central", productName = "CalvoDex Endpoint Central MSP", prodCode = "DCMSP"),

    PMP_DEBUG(bundleId = "com.calvodex.patchmanagerplus.debug", searchString = "Patch", productName = "CalvoDex Patch Manager Plus", prodCode = "PMP"),
    RAP_DEBUG(bundleId = "com.calvodex.remoteaccessplus.debug", searchString = "Remote", productName = "CalvoDex Remote Access Plus", prodCode = "RAP"),

    MDM_DEBUG(bundleId = "com.calvodex.uem.mdm.debug", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus", prodCode = "MDMP"),
    MDM_MSP_DEBUG(bundleId = "com.calvodex.uem.mdmmsp.debug", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus MSP", prodCode = "MDMPMSP"),
    
    DC_DEBUG_CLOUD(bundleId = "com.calvodex.desktopcentral.debug", searchString = "Central", productName = "CalvoDex Endpoint Central Cloud", prodCode = "DCODEE", isCloud = true),
    DC_MSP_DEBUG_CLOUD(bundleId = "com.calvodex.desktopcentral.msp.debug", searchString = "Central", productName = "CalvoDex EndpointCentral MSP Cloud", prodCode = "DCODMSP", isCloud = true),

    PMP_DEBUG_CLOUD(bundleId = "com.calvodex.patchmanagerplus.debug", searchString = "Patch", productName = "CalvoDex Patch Manager Plus Cloud", prodCode = "PMPODEE", isCloud = true),
    RAP_DEBUG_CLOUD(bundleId = "com.calvodex.remoteaccessplus.debug", searchString = "Remote", productName = "CalvoDex Remote Access Plus Cloud", prodCode = "RAPODEE", isCloud = true),

    MDM_DEBUG_CLOUD(bundleId = "com.calvodex.uem.mdm.debug", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus Cloud", prodCode = "MDMODEE", isCloud = true),
    /**
     * The semicolon ends the entry list before the companion object.
     */
    MDM_MSP_DEBUG_CLOUD(bundleId = "com.calvodex.uem.mdmmsp.debug", searchString = "Mobile", productName = "CalvoDex Mobile Device Manager Plus MSP Cloud", prodCode = "MDMODMSP", isCloud = true);

    companion object {

        /**
         * Returns the first entry whose searchString occurs in productName and whose cloud flag
         * equals isCloud. Since entries share search strings, it can only return DC, PMP, RAP or
         * MDM when isCloud is false, and DC_CLOUD, PMP_CLOUD, RAP_CLOUD or MDM_CLOUD when it is
         * true.
         */
        fun getProductBundleInfoWithProductName(productName: String, defaultValue: ProductBundleEnum, isCloud: Boolean = false): ProductBundleEnum{

            for (pbe in ProductBundleEnum.entries){

                // The match is a case-sensitive substring test. A name containing both "Mobile"
                // and "Central" yields DC, because DC is checked before MDM. An empty name
                // contains none of the search strings.
                if(productName.contains(pbe.searchString) && isCloud == pbe.isCloud) return pbe
            }

            // Reached when no entry matches, including an empty name or a name whose only matching
            // entries have the other cloud flag.
            return defaultValue
        }

        /**
         * Matches on exact, case-sensitive equality. For an id shared by a non-cloud and a cloud
         * entry, the earlier one wins: "com.calvodex.uem.mdm.debug" gives MDM_DEBUG, not
         * MDM_DEBUG_CLOUD.
         */
        fun getProductBundleInfoWithBundleId(bundleId: String, defaultValue: ProductBundleEnum): ProductBundleEnum{

            for (pbe in ProductBundleEnum.entries){

                if(pbe.bundleId == bundleId) return pbe
            }

            // Any id not declared above, such as one with a different suffix, falls back to the
            // default.
            return defaultValue
        }
    }

}
