// A stand-in for the Zoho Accounts SDK's photo loader callbacks, not the real SDK.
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
