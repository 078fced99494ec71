/*
 * Serializable payload listing the patches to decline, with a nullable customer list and a
 * required list of custom group IDs.
 */
package com.calvodex.uem.module.pmp.actionmodel.declinepatch

import kotlinx.serialization.Serializable

@Serializable
data class DeclinePatchActionEncodeModel(val customers: List<String>?,
                                         val customGroupID: List<String>,
                                         val patches:List<DeclinePatchModel>)
