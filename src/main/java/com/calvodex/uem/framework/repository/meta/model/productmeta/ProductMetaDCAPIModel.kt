/*
 * Holds product metadata decoded from an API response and checks that it is usable. Every property
 * has a default, so keys missing from the JSON decode to null. The exception is addonsEnabled,
 * which goes through StringListSerializer and falls back to an empty list. trackingQuickLink is
 * read from the JSON key trackigQuickLink, spelled exactly that way. validateModel looks at only
 * one field: productTitle must be non-empty.
 */
package com.calvodex.uem.framework.repository.meta.model.productmeta

import com.calvodex.uem.framework.helper.serialize.StringListSerializer
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import com.calvodex.uem.framework.repository.meta.model.common.CopyRightsProps
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductMetaDCAPIModel(

    @Serializable(with = StringListSerializer::class)
    val addonsEnabled: List<String> = emptyList(),
    val buildNumber: String? = null,
    val companyName: String? = null,
    val copyRightsProps: CopyRightsProps? = null,
    val dbName: String? = null,
    val dcURL: String? = null,
    val did: String? = null,
    val editionComparisonMatrix: String? = null,
    val extendEvaluation: String? = null,
    val installed_time: String? = null,
    val isDefaultCredActive: Boolean? = null,
    val isDemoMode: Boolean? = null,
    val isFIPSModeEnabled: Boolean? = null,
    val isLicenseExpired: Boolean? = null,
    val isLiveChatEnabled: Boolean? = null,
    val isMETrackConsentGranted: Boolean? = null,
    val isOEMMigrationEnabled: Boolean? = null,
    val isProbe: Boolean? = null,
    val probeName: String? = null,
    val isProductPromoEnabled: Boolean? = null,
    val isSummaryServer: Boolean? = null,
    val isWebSocketGatewayEnabled: Boolean? = null,
    val licenseType: String? = null,
    val mdmServiceURL: String? = null,
    val mdmURL: String? = null,
    val productCode: String? = null,
    val productDisplayName: String? = null,
    val productEdition: String? = null,
    val productTitle: String? = null,
    val rebrandData: RebrandData? = null,
    val securityRecommendations: String? = null,
    val supportMail: String? = null,
    @SerialName("trackigQuickLink")
    val trackingQuickLink: String? = null,
    val trackingCode: String? = null,
    val webURL: String? = null,
    val mdmProductEdition: String? = null,
    val productVersion: String? = null,
    val isDCCloud: Boolean? = null,
    val isMaaEnabled: Boolean? = null,
    val isMultiAppAccountSupported: Boolean? = null
) : APIModelParser {
    // Returns (true, null) only when productTitle holds at least one character. Both "" and null
    // get ErrorParser's default validation failure.
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // For a non-null title the let block yields Unit, so the elvis branch runs only when
        // productTitle is null. An empty title goes to the inner check instead.
        this.productTitle?.isNotEmpty()?.let { valid ->
            if (!valid) {
                return ErrorParser.getDefaultErrorForFailedValidation()
            }
        } ?: return ErrorParser.getDefaultErrorForFailedValidation()

        // Reached only when the title is non-null and non-empty, for example "Console".
        return Pair(true, null)
    }
}
