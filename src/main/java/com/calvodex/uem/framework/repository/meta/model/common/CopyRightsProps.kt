package com.calvodex.uem.framework.repository.meta.model.common

import kotlinx.serialization.Serializable

/**
 * The copyright notice the server shows.
 */
@Serializable
data class CopyRightsProps(
    val companyName: String? = null,
    val copyrightYear: String? = null
)
