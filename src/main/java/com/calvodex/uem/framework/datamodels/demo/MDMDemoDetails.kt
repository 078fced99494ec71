/*
 * Immutable demo-request form values, all kept as strings; unless passed, consent is the text
 * "false", leadSource "Web Demo", and state and countryChanged are empty.
 */
package com.calvodex.uem.framework.datamodels.demo

data class MDMDemoDetails(
    val name: String,
    val email: String,
    val phone: String,
    val demoDate: String,
    val demoTime: String,
    val noOfDevices: String,
    val gdprCountry: String,
    val state: String = "",
    val consent: String = "false",
    val countryChanged: String = "",
    val productName: String,
    val mobileApp: String,
    val leadSource: String = "Web Demo"
)
