package com.calvodex.patchmanagerplus.util.scope

import com.calvodex.patchmanagerplus.ui.notification.NotificationFCMEnums
import com.calvodex.uem.laaf.core.scope.enhancement.FirebaseCred
import com.calvodex.uem.laaf.core.vault.DataVault

/**
 * Returns the Firebase details of the current product, chosen by whether the connection is cloud or on-premise.
 */
class FirebaseInfo: FirebaseCred {

    /**
     * The product entry is looked up again on each call, so a change to
     * DataVault.isCloudConnection between calls can yield values from different products.
     */
    override val APIKey: String get() {
        return NotificationFCMEnums.getCurrentProductEnum(DataVault.isCloudConnection()).apiKey
    }

    override val projectId: String get() {
        return NotificationFCMEnums.getCurrentProductEnum(DataVault.isCloudConnection()).projectId
    }

    override val appId: String get() {
        return NotificationFCMEnums.getCurrentProductEnum(DataVault.isCloudConnection()).appId
    }
}
