package com.calvodex.desktopcentral.Common.Interfaces;

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;

import org.json.JSONObject;

/** Told the outcome of a NetworkConnection request: the parsed response, or the error it maps to. */
public interface API {
    void success(JSONObject response);

    /**
     * Called instead of success when the request fails.
     */
    void error(ErrorObject error);
}
