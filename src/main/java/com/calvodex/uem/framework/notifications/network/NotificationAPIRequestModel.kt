/*
 * Defines the two POST request descriptions for device token register and unregister. The network
 * service appends each endpoint after the server URL and /emsapi/, and merges each Accept header
 * with the caller's headers.
 */
package com.calvodex.uem.framework.notifications.network

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.Api

internal object NotificationAPIRequestModel {
    val registerAPI =
        Api(
            endpoint = NotificationAPIConstants.NOTIFICATION_REGISTER_ENDPOINT,
            httpMethod = Enums.RequestMethod.POST,
            headers = hashMapOf(
                "Accept" to "application/registrationResponse.v1+json"
            )
        )

    /**
     * Differs from registerAPI only in endpoint and Accept media type.
     */
    val unregisterAPI =
        Api(
            endpoint = NotificationAPIConstants.NOTIFICATION_UNREGISTER_ENDPOINT,
            httpMethod = Enums.RequestMethod.POST,
            headers = hashMapOf(
                "Accept" to "application/unRegistrationResponse.v1+json"
            )
        )
}
