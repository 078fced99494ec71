package com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch

import kotlinx.serialization.Serializable

@Serializable
data class CustomGroup(
    val category: String = "",
    val id: String = "",
    val image: String = "",
    val name: String = ""
)
