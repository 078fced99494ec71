/*
 * Serializable, mutable domain name and id pair; absent fields decode as empty strings.
 */
package com.calvodex.uem.module.rap.datamodels.common

import kotlinx.serialization.Serializable

@Serializable
data class DomainInfo(
    var domainName: String = "",
    var domainId: String = ""
)
