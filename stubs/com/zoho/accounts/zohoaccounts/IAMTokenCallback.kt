// A stand-in for the Zoho Accounts SDK's token callback, not the real SDK.
package com.zoho.accounts.zohoaccounts

abstract class IAMTokenCallback {
    open fun onTokenFetchInitiated() {}
    abstract fun onTokenFetchComplete(iamToken: IAMToken?)
    abstract fun onTokenFetchFailed(errorCode: IAMErrorCodes?)
}

abstract class EnhanceTokenCallback {
    open fun onTokenFetchInitiated() {}
    abstract fun onTokenFetchComplete(iamToken: IAMToken?)
    abstract fun onTokenFetchFailed(iamToken: IAMToken?)
}
