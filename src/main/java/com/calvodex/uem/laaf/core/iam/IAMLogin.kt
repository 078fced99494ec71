/*
 * Starts cloud sign-in. initIAMLogin sets the server type to CLOUD, clears the stored server name
 * and enables CN support on the SDK. It then adds the night-mode flag from
 * BuilderData.preLoginInfo to params and presents the SDK account chooser, which reports results
 * to iamTokenCallback.
 */
package com.calvodex.uem.laaf.core.iam

import androidx.fragment.app.FragmentActivity
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.builder.BuilderData
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.util.environment.ServerType
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import java.util.HashMap

object IAMLogin {

    private const val NIGHT_MODE_KEY = "darkmode"

    private const val TAG = "IAM_LOGIN"
    fun initIAMLogin(
        activity: FragmentActivity,
        iamTokenCallback: IAMTokenCallback,
        params: HashMap<String, String>? = hashMapOf()
    ) {
        LogMaster.debug(TAG, "IAM Login Initiated")

        ServerType.setServerType(ServerType.CLOUD)
        ServerData.serverName = null

        IAMOAuth2SDK.getInstance(activity.applicationContext).isCNSupported(true, true)

        // This writes into the caller's map. If params is null, the night-mode key is skipped and
        // null is passed on.
        params?.put(NIGHT_MODE_KEY, BuilderData.preLoginInfo.isNightMode.toString())
        IAMOAuth2SDK.getInstance(activity.applicationContext).presentAccountChooser(activity, iamTokenCallback, params)
    }

}
