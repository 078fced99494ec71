/*
 * Models a response whose JSON key "unapprovepatch" holds an UnApprovePatch; if the key is absent,
 * the property is null.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.unapprovepatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(

    @SerialName("unapprovepatch")
    val unApprovePatch: UnApprovePatch ?= null
)
