package com.calvodex.uem.module.rap.datamodels.computer

import kotlinx.serialization.Serializable

/**
 * Paging of a legacy computers list.
 */
@Serializable
data class PageDetails(
    val total: Long = 0,
    val limit: Int = 0,
    val page: Int = 0
)

/**
 * The legacy remote control computers response, read for its paging and status fields.
 */
@Serializable
data class RapComputersCollectionModel(
    val message_response: PageDetails = PageDetails(),
    val status: String = "",
    val error_description: String = "",
    val error_code: String = "",
    val message_version: String = ""
)
