package com.calvodex.desktopcentral.Common.Data;

import org.json.JSONObject;

/**
 * The envelope of the legacy API (/api/1.x): {"status", "message_response"} on success,
 * {"status": "error", "error_code", "error_description"} on failure. Text that is not JSON
 * (no response, "NO_CACHE") reads as an error with no code.
 */
public class HeaderMessage {
    public String status = "";
    public String errorCode = "";
    public String errorDescription = "";
    public JSONObject messageResponse = new JSONObject();

    public HeaderMessage parseJSON(String response) {
        try {
            // A null or non-JSON response throws here and leaves status "error" with an empty code
            // and description.
            JSONObject root = new JSONObject(response);
            status = root.optString("status", "");
            errorCode = root.optString("error_code", "");
            errorDescription = root.optString("error_description", "");
            JSONObject body = root.optJSONObject("message_response");
            // A missing or non-object message_response keeps the body already held, an empty
            // object at first.
            if (body != null) messageResponse = body;
        } catch (Exception e) {
            status = "error";
        }
        return this;
    }

    /** MDM API answers are read as the newer APIs' (EmberReqRespHandler); an empty body (202, 204) is a success. */
    public HeaderMessage parseJSON(String response, boolean isMDMApi) {
        if (!isMDMApi) return parseJSON(response);
        if (response == null || response.trim().isEmpty()) {
            status = "success";
            return this;
        }
        EmberReqRespHandler answer = new EmberReqRespHandler().parseJSON(response);
        // Uses the legacy status words, so callers check both kinds of answer the same way.
        status = answer.isSuccess ? "success" : "error";
        errorCode = answer.errorCode;
        errorDescription = answer.errorMsg;
        messageResponse = answer.messageResponse;
        return this;
    }
}
