/*
 * Serializable holder for a list of logged-on user strings, which is empty when absent from the
 * input.
 */
package com.calvodex.uem.module.rap.datamodels.common

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class LoggedOnUserModel(
    val loggedOnUser: List<String> = emptyList()
) :APIModelParser{
    /**
     * Every instance passes validation with no error, whatever the list holds, even when empty.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> = Pair(true,null)

}
