/*
 * Holds user metadata decoded with kotlinx.serialization, where every field has a default so
 * missing keys become null, false or an empty list; validateModel then decides whether the decoded
 * model can be used.
 */
package com.calvodex.uem.framework.repository.meta.model.usermeta

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * User Meta data representation for EMS
 */

@Serializable
data class UserMetaEMSAPIModel(
    val adminApprovalNeeded: Boolean? = null,
    val adminUser: Boolean? = null,
    val allRoles: List<String> = emptyList(),
    val dateFormat: String? = null,
    val displayName: String? = null,
    val domainName: String? = null,
    val email: String? = null,
    val loginID: String? = null,
    val name: String? = null,
    val phoneNumber: String? = null,
    val roles: Roles? = null,
    val scope: String? = null,
    val timeFormat: String? = null,
    val userActive: Boolean? = null,
    val userID: String? = null,
    val userLocale: String? = null,
    val userTimeZone: String? = null,
    val userIcon: String? = null,
    val isAccountReactivationRequired: Boolean = false
) : APIModelParser {
    /**
     * Returns a validity flag with an error, where success always carries a null error.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // an account needing reactivation is valid even without roles
        return when {
            // This branch must stay ahead of the roles check, or flagged accounts with no roles
            // would fail.
            this.isAccountReactivationRequired -> Pair(true, null)
            // Only allRoles is checked, not roles; for example, decoding an empty JSON object
            // gives empty allRoles and a false flag, so it fails here.
            this.allRoles.isEmpty() -> ErrorParser.defaultErrorForFailedValidation
            else -> Pair(true, null)
        }
    }
}
