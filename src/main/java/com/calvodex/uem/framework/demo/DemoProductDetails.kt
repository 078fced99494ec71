/*
 * Defines, for each product, the fixed details used to submit a demo request: a form endpoint URL,
 * a source tag made of a product prefix and the current platform name, and the names of the
 * request parameters. Callers pick an entry and read these values. No method here sends anything.
 */
package com.calvodex.uem.framework.demo

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.sharedmodule.platformName

/**
 * All four properties are var, so a change made through one entry is seen by every later reader of
 * that entry for the life of the process.
 */
enum class DemoProductDetails(var productName: String, var creatorUrl: String, var mobileSource: String, var productParamDetails: ProductParamDetails) {

    /**
     * mobileSource is built from platformName only once, when the enum is first initialized, e.g.
     * "RemoteAccessPlus_" followed by that name.
     */
    RAP(productName = Enums.ProductName.RAP.productName, "https://creator.zoho.com/publishapi/v2/desktopcentral1/remoteaccessplus/form/ReqDemo?privatelink=RAP_PRIVATE_LINK_PLACEHOLDER", "RemoteAccessPlus_${platformName}", ProductParamDetails("Email", "Phone", "DemoDate", "DemoTime", "MangedCom", "")),
    PMP(productName = Enums.ProductName.PMP.productName, "https://creator.zoho.com/publishapi/v2/desktopcentral1/patchmanagerplus/form/Demo?privatelink=PMP_PRIVATE_LINK_PLACEHOLDER", "PatchManagerPlus_${platformName}", ProductParamDetails("Email", "PhoneNumber", "DemoDate", "DemoTime", "MangedCom", "")),
    EC(productName = Enums.ProductName.EC.productName, "https://creator.zoho.com/publishapi/v2/adventnetwebmaster/dcextfroms/form/Demo_Request?privatelink=EC_PRIVATE_LINK_PLACEHOLDER", "EndpointCentral_${platformName}", ProductParamDetails("Email", "Phone", "Demo_Date", "Demo_Time", "Endpoints", "")),
    /**
     * Uses the same URL and parameter names as EC. Only productName and mobileSource differ.
     */
    EC_MSP(productName = Enums.ProductName.EC_MSP.productName, "https://creator.zoho.com/publishapi/v2/adventnetwebmaster/dcextfroms/form/Demo_Request?privatelink=EC_PRIVATE_LINK_PLACEHOLDER", "EndpointCentralMsp_${platformName}", ProductParamDetails("Email", "Phone", "Demo_Date", "Demo_Time", "Endpoints", "")),
    MDM(productName = Enums.ProductName.MDM.productName, "https://creator.zoho.com/publishapi/v2/desktopcentral1/mdmp-htmlforms/form/Req_Demo?privatelink=MDM_PRIVATE_LINK_PLACEHOLDER", "MDMAdmin_${platformName}", ProductParamDetails("Email", "Phone", "DemoDate", "DemoTime", "NumOfDevices", "")),
    MDM_MSP(productName = Enums.ProductName.MDM_MSP.productName, "https://creator.zoho.com/publishapi/v2/desktopcentral1/mdm-msp/form/Req_Demo?privatelink=MDM_MSP_PRIVATE_LINK_PLACEHOLDER", "MDMAdminMSP_${platformName}", ProductParamDetails("Email", "Phone", "DemoDate", "DemoTime", "NumOfDevices", "")),
    ;

    /**
     * Holds parameter names, not user input: PMP uses "PhoneNumber" where the others use "Phone",
     * and countryName is empty in every entry.
     */
    data class ProductParamDetails(var email: String, var phone: String, var demoDate: String, var demoTime: String, var managedComputers: String, var countryName: String)

}
