package com.calvodex.desktopcentral.Common.Data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an answer of the newer APIs (/dcapi, /emsapi, /api/v1): the answer itself on success,
 * {"error_code", "error_description"} (or "status": "error") on failure.
 */
public class EmberReqRespHandler {
    public boolean isSuccess = false;
    public String errorCode = "";
    public String errorMsg = "";
    public JSONObject messageResponse = new JSONObject();

    public EmberReqRespHandler parseJSON(String response) {
        return parseJSON(response, false);
    }

    /** A bare JSON array (the customers list) is wrapped as {"customers": [...]} when asked. */
    public EmberReqRespHandler parseJSON(String response, boolean isArrayResponse) {
        try {
            // A null response becomes empty text, which JSONObject rejects, so it reads as a
            // failure.
            String text = response == null ? "" : response.trim();
            // A bare array cannot be read as a JSONObject; it carries no error fields, so it
            // counts as a success.
            if (text.startsWith("[")) {
                messageResponse = new JSONObject().put(isArrayResponse ? "customers" : "messageResponse", new JSONArray(text));
                isSuccess = true;
                return this;
            }
            JSONObject root = new JSONObject(text);
            // snake_case keys are read first, camelCase ones as the fallback.
            errorCode = root.optString("error_code", root.optString("errorCode", ""));
            errorMsg = root.optString("error_description", root.optString("errorMsg", ""));
            isSuccess = errorCode.isEmpty() && !"error".equals(root.optString("status"));
            messageResponse = root;
        } catch (Exception e) {
            isSuccess = false;
            // Text that is not JSON is kept whole as the message; a null response gives "null".
            errorMsg = String.valueOf(response);
        }
        return this;
    }
}
