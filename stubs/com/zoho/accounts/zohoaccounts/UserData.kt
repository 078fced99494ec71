// A stand-in for the signed-in user of the cloud sign-in SDK (com.zoho.accounts), not the real SDK.
package com.zoho.accounts.zohoaccounts

import android.content.Context
import com.zoho.accounts.zohoutil.coillib.ImageErrorCodes
import com.zoho.accounts.zohoutil.coillib.ImageLoadingLibrary

data class UserData(val email: String?, val displayName: String?, val token: String) {
    /** The stand-in holds no photos. */
    fun getPhoto(context: Context, callback: ImageLoadingLibrary.PhotoFetchCallback) {
        callback.photoFetchInitiated(null)
        callback.photoFetchFailed(ImageErrorCodes.NO_PHOTO)
    }
}
