// A stand-in for the token and error codes of the cloud sign-in SDK (com.zoho.accounts), not the real SDK.
package com.zoho.accounts.zohoaccounts

class IAMToken(val token: String, val status: IAMErrorCodes = IAMErrorCodes.OK)

@Suppress("EnumEntryName")
enum class IAMErrorCodes(val description: String) {
    OK("Success"),
    user_cancelled("Sign-in was cancelled: the stand-in sign-in service has no account"),
    no_user("No signed-in user")
}
