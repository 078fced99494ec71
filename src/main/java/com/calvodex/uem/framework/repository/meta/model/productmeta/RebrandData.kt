package com.calvodex.uem.framework.repository.meta.model.productmeta

import kotlinx.serialization.Serializable

/**
 * Product name and logo when the server has been rebranded.
 */
@Serializable
data class RebrandData(
    val productName: String? = null,
    val logoURL: String? = null
)
