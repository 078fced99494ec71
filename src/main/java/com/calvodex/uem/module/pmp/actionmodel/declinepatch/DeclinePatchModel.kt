/*
 * Serializable entry for one declined patch, holding its id, a reason id and remarks, all required
 * non-null strings.
 */
package com.calvodex.uem.module.pmp.actionmodel.declinepatch

import kotlinx.serialization.Serializable

@Serializable
data class DeclinePatchModel(val id :String,
                             val reasonId:String,
                             val remarks :String)
