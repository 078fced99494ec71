package com.calvodex.uem.framework.repository.meta.model.mdmusermeta

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a response missing any key still decodes; absent lists become
 * empty rather than null.
 */
@Serializable
data class UserMetaMDMAPIModel(
        val email_id: String? = null,
        val user_name: String? = null,
        val language_code: String? = null,
        val country: String? = null,
        val customer_id: List<String> = emptyList(),
        val mapped_roles: List<String> = emptyList(),
        val user_icon: String? = null
) : APIModelParser {

    /**
     * Verify that at least one mapped role is present.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // An empty mapped_roles fails validation, since getMDMUserRoles would then yield three
        // empty sets.
        if (mapped_roles.isEmpty()) {
            return ErrorParser.defaultErrorForFailedValidation
        }
        return Pair(true, null)
    }


    /**
     * Parses the role to determine the user's privileges on the unified endpoint management server.
     * @return Triple<Set<String>, Set<String>, Set<String>>: The user roles are categorized based on permissions, as viewer, modifier and admin levels.
     */
    fun getMDMUserRoles(): Triple<Set<String>, Set<String>, Set<String>> {
        val viewerRoles = mutableSetOf<String>()
        val modifierRoles = mutableSetOf<String>()
        val adminRoles = mutableSetOf<String>()
        mapped_roles.forEach { role ->
            when {
                // Checks run in order and the first match wins, so a role containing both "Read"
                // and "Admin" lands only in viewerRoles. Matching is case-sensitive substring;
                // roles matching none of the three are dropped silently.
                role.contains("Read") -> viewerRoles.add(role)
                role.contains("Write") -> modifierRoles.add(role)
                role.contains("Admin") -> adminRoles.add(role)
            }
        }
        return Triple(viewerRoles, modifierRoles, adminRoles)
    }
}
