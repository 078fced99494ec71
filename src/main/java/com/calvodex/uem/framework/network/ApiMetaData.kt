/*
 * Status metadata for an API response; an instance built with no arguments reports an error status
 * with all strings empty.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.helper.Enums

data class ApiMetaData(
    val status: Enums.StatusType = Enums.StatusType.error,
    val error_description: String = "",
    val error_code: String="",
    val message_version: String = ""
)
