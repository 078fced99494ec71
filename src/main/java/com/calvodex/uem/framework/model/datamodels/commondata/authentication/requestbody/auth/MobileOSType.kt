/*
 * The mobile OS that a request names; QRAuthEncodeHelper turns it into a lowercase string.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication.requestbody.auth

enum class MobileOSType {
    ANDROID,
    IOS
}
