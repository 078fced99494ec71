package com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch

import kotlinx.serialization.Serializable

@Serializable
data class DeclineReason(
    val id: String = "",
    val name: String = ""
)
