/*
 * Turns a product metadata JSON string into a ProductMetaModel carrying server build, license,
 * edition and product identity values. parseJSON reads the text into a JsonElement, maps that
 * through ProductMetaModelData using Utilities.json, and copies the fields onto a new instance.
 * The object parseJSON is called on is left unchanged, so callers must use the returned model. A
 * mapping failure is logged and yields null.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Each property defaults to an empty string, an empty list or false, so a fresh instance means
 * that no product information is present.
 */
class ProductMetaModel(
    var serverBuildNumber: String = "",
    var serverLicenseType: String = "",
    var productType: String = "",
    var addonsEnabled: List<String> = emptyList(),
    var supportMail: String = "",
    var isLicenseExpired: Boolean = false,
    var isDemoMode: Boolean = false,
    var isSummaryServer: Boolean = false,
    var isProbe: Boolean = false,
    var productCode: String = "",
    var productTitle: String = "",
    var productDisplayName: String = "",
    var isMSP: Boolean = false,
    var serverBaseLanguage: String = "",
    var isAnalyticsEnabled: Boolean = false,
    var serverIp: String = "",
    var secIp: String = "",
    var isSGSConfigured: Boolean = false,
) : APIModel() {

    override fun parseJSON(jsonString: String): APIModel? {
        // Results go into a new object rather than this one, so repeated calls share no state.
        val productMetaModel = ProductMetaModel()

        // Malformed JSON is not caught here; only mapping failures return null
        val json = Json
        // This first step uses the default Json settings, not Utilities.json.
        val parsedJson = json.decodeFromString(JsonElement.serializer(), jsonString)

        try {
            val metaModel = Utilities.json.decodeFromJsonElement(
                ProductMetaModelData.serializer(),
                parsedJson
            )
            // MSP status is computed from the product code instead of being read from the payload.
            productMetaModel.isMSP = Utilities.checkIsMsp(metaModel.productCode)
            productMetaModel.serverBuildNumber = metaModel.buildNumber
            // These language, network and feature values are set to empty or false whatever the
            // payload holds.
            productMetaModel.serverBaseLanguage = ""
            productMetaModel.serverLicenseType = metaModel.licenseType
            productMetaModel.isAnalyticsEnabled = false
            productMetaModel.secIp = ""
            productMetaModel.serverIp = ""
            productMetaModel.productType = metaModel.productEdition
            productMetaModel.isSGSConfigured = false
            productMetaModel.addonsEnabled = metaModel.addonsEnabled
            productMetaModel.productCode = metaModel.productCode
            productMetaModel.productTitle = metaModel.productTitle
            productMetaModel.productDisplayName = metaModel.productDisplayName
            productMetaModel.isLicenseExpired = metaModel.isLicenseExpired
            productMetaModel.isDemoMode = metaModel.isDemoMode
            productMetaModel.supportMail = productMetaModel.supportMail
            productMetaModel.isSummaryServer = productMetaModel.isSummaryServer
            productMetaModel.isProbe = metaModel.isProbe
            return productMetaModel
        } catch (e: Exception) {
            LogMaster.error("SerializationError in ProductMetaModel", e.message ?: e.toString())
            return null
        }
    }

}
