// A stand-in for the Zoho Accounts SDK's token and error codes, not the real SDK.
package com.zoho.accounts.zohoaccounts

class IAMToken(val token: String, val status: IAMErrorCodes = IAMErrorCodes.OK)

@Suppress("EnumEntryName")
enum class IAMErrorCodes(val description: String) {
    OK("Success"),
    user_cancelled("Sign-in was cancelled: the stand-in sign-in service has no account"),
    no_user("No signed-in user")
}
