package com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.qr

import com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.auth.MobileOSType
import kotlinx.serialization.Serializable

/**
 * The body that registers this app with the temporary code from a sign-in QR code.
 */
@Serializable
data class QRAuthEncodeModel(
    val authCode: String,
    val deviceId: String,
    val osType: String,
    val deviceName: String,
    val scope: String? = null
)

object QRAuthEncodeHelper {
    /**
     * An exhaustive when, so a new MobileOSType value will not compile until it gets a string
     * here.
     */
    fun getPlatformStringFromEnum(mobileOSType: MobileOSType): String = when (mobileOSType) {
        MobileOSType.ANDROID -> "android"
        MobileOSType.IOS -> "ios"
    }
}
