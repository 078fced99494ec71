package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

/**
 * The product meta reply as ProductMetaModel reads it.
 */
@Serializable
data class ProductMetaModelData(
    val productCode: String = "",
    val buildNumber: String = "",
    val licenseType: String = "",
    val productEdition: String = "",
    val addonsEnabled: List<String> = emptyList(),
    val productTitle: String = "",
    val productDisplayName: String = "",
    val isLicenseExpired: Boolean = false,
    val isDemoMode: Boolean = false,
    val isProbe: Boolean = false
)
