/*
 * Lists the products that offer a demo request, giving each a display name, the form endpoint to
 * post to, a mobile source tag and the form field key names. ProductParamDetails holds those keys
 * per product, so the same demo input can be sent under the names each endpoint expects.
 */
package com.calvodex.desktopcentral.introduction.demo

enum class DemoProductDetails(
    var productName: String,
    var creatorUrl: String,
    var mobileSource: String,
    var productParamDetails: ProductParamDetails
) {

    /**
     * DC and DC_MSP share one form URL and one set of field keys and differ only in display name
     * and source tag.
     */
    DC(
        "Endpoint Central",
        "https://creator.zoho.com/publishapi/v2/adventnetwebmaster/dcextfroms/form/Demo_Request?privatelink=<DC_DEMO_PRIVATE_LINK>",
        "EndpointCentral_android",
        productParamDetails = ProductParamDetails(
            email = "Email", phone = "Phone", demoDate = "Demo_Date", demoTime = "Demo_Time",
            managedComputers = "Endpoints", countryName = "Country_Name"
        )
    ),

    DC_MSP(
        "Endpoint Central MSP",
        "https://creator.zoho.com/publishapi/v2/adventnetwebmaster/dcextfroms/form/Demo_Request?privatelink=<DC_DEMO_PRIVATE_LINK>",
        "EndpointCentralMsp_android",
        ProductParamDetails(
            email = "Email", phone = "Phone", demoDate = "Demo_Date", demoTime = "Demo_Time",
            managedComputers = "Endpoints", countryName = "Country_Name"
        )
    ),

    /**
     * RAP and PMP use their own forms with different keys, such as DemoDate rather than Demo_Date;
     * PMP also calls its phone field PhoneNumber.
     */
    RAP(
        "Remote Access Plus",
        "https://creator.zoho.com/publishapi/v2/desktopcentral1/remoteaccessplus/form/ReqDemo?privatelink=<RAP_DEMO_PRIVATE_LINK>",
        "RemoteAccessPlus_android",
        ProductParamDetails("Email", "Phone", "DemoDate", "DemoTime", "MangedCom", "")
    ),

    PMP(
        "Patch Manager Plus",
        "https://creator.zoho.com/publishapi/v2/desktopcentral1/patchmanagerplus/form/Demo?privatelink=<PMP_DEMO_PRIVATE_LINK>",
        "PatchManagerPlus_android",
        ProductParamDetails("Email", "PhoneNumber", "DemoDate", "DemoTime", "MangedCom", "")
    );

    /**
     * Each property is a field key name on a product's form, not a user-entered value.
     */
    data class ProductParamDetails(
        var email: String,
        var phone: String,
        var demoDate: String,
        var demoTime: String,
        var managedComputers: String,
        var countryName: String
    )
}
