/*
 * Holds paging limit and page for a response, each decoding as zero when absent.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.common

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val limit: Int = 0,
    val page: Int = 0
)
