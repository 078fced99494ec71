/*
 * Activity that passes itself to IAMOAuth2SDK.handleRedirection on creation, letting the SDK
 * handle the redirection it was opened for.
 */
package com.calvodex.uem.laaf.core.iam

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class CloudRedirectionHandler: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IAMOAuth2SDK.getInstance(this@CloudRedirectionHandler).handleRedirection(this@CloudRedirectionHandler)
    }
}
