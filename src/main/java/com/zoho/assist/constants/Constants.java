package com.zoho.assist.constants;

import android.content.Context;
import android.net.Uri;

import com.zoho.assist.network.remote.ApiUtil;
import com.zoho.assist.util.PreferencesUtil;

/** The gateway that the support session connects to, kept across reconnections. */
public class Constants {
    private static final String CONNECTION_URL = "connection_url";

    /** The gateway last set, else the host of the remote-support service. */
    public static String getConnectionUrl(Context context) {
        // The default is only the host of the service's base address, without scheme, port or
        // path.
        return PreferencesUtil.getFromPreferences(context, CONNECTION_URL, Uri.parse(ApiUtil.INSTANCE.getApiBaseURL()).getHost());
    }

    public static void setConnectionUrl(Context context, String url) {
        PreferencesUtil.saveValueToPreferences(context, CONNECTION_URL, url);
    }
}
