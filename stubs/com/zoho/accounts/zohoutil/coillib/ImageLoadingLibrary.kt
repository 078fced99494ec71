// A stand-in for the photo loader callbacks of the cloud sign-in SDK (com.zoho.accounts), not the real SDK.
package com.zoho.accounts.zohoutil.coillib

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

enum class ImageErrorCodes { NO_PHOTO }

object ImageLoadingLibrary {
    interface PhotoFetchCallback {
        fun photoFetchInitiated(photo: Drawable?)
        fun photoFetchComplete(bitmap: Bitmap?, isProfileChanged: Boolean)
        fun photoFetchFailed(error: ImageErrorCodes)
    }
}
