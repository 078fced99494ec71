// A stand-in for the token callback of the cloud sign-in SDK (com.zoho.accounts), not the real SDK.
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
