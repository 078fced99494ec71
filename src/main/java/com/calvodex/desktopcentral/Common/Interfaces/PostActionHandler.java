package com.calvodex.desktopcentral.Common.Interfaces;

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;

import org.json.JSONObject;

/** Told the outcome of an action request (scan, shutdown, wake on LAN, ...). */
public interface PostActionHandler {
    void onSuccess(JSONObject json);

    /**
     * Called instead of onSuccess when the action fails.
     */
    void onError(ErrorObject error);
}
