/*
 * These are the nested serializable parts of the login reply. Every field has a default, so
 * missing keys decode to null, an empty list or 0.
 */
package com.calvodex.uem.framework.repository.authentication.model.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The legacy login reply: the signed-in user, the permissions, the auth token and, when the
 * account uses two-factor authentication, what the second step needs.
 */
@Serializable
data class Authentication(
    val user_data: UserData? = null,
    val user_permissions: UserPermissions? = null,
    val auth_data: AuthData? = null,
    val two_factor_data: TwoFactorData? = null
)

/**
 * JSON keys are mapped onto camelCase names; email uses its own name as the key.
 */
@Serializable
data class UserData(
    @SerialName("user_name") val userName: String? = null,
    val email: String? = null,
    @SerialName("user_id") val userID: String? = null,
    @SerialName("auth_type") val authType: String? = null
)

/**
 * A missing permission array decodes as an empty list, so a missing key cannot be told from an
 * empty one.
 */
@Serializable
data class UserPermissions(
    val read: List<String> = emptyList(),
    val write: List<String> = emptyList(),
    val admin: List<String> = emptyList()
)

@Serializable
data class AuthData(
    @SerialName("auth_token") val authToken: String? = null
)

/**
 * The two Booleans stay null when their keys are absent, which is distinct from false.
 * rememberTokenDays becomes 0 when absent.
 */
@Serializable
data class TwoFactorData(
    @SerialName("is_TwoFactor_Enabled") val isTwoFactorEnabled: Boolean? = null,
    @SerialName("OTP_Validation_Required") val otpValidationRequired: Boolean? = null,
    @SerialName("unique_userID") val uniqueUserID: String? = null,
    @SerialName("remember_token_days") val rememberTokenDays: Int = 0,
    val message: String? = null,
    @SerialName("device_token") val deviceToken: String? = null
)
