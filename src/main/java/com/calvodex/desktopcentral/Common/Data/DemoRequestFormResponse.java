/*
 * Turns the raw text reply of a demo request submission into a status. The status starts as
 * "failure" and becomes "Success" only when the reply's "message" equals the expected confirmation
 * text; after that, the "data" part is examined for an "ID". Any parse error is logged and leaves
 * the status as it was.
 */
package com.calvodex.desktopcentral.Common.Data;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class DemoRequestFormResponse {

    private final String statusValue = "Data Added Successfully";
    public JSONObject messageResponse = new JSONObject();
    public String status = "failure";

    public void parseJSONForDemoFormResponse(String response) {
        try {
            JSONObject createLeadAPIResponse = new JSONObject(response);
            if (createLeadAPIResponse.has("message")) {
                String message = createLeadAPIResponse.getString("message");
                // The match is exact and case-sensitive, so any other message, or none at all,
                // keeps the status "failure".
                if (message.equals(statusValue)) {
                    status = "Success";
                    trackCreatorId(createLeadAPIResponse);
                }
            }
        } catch (Exception ex) {
            Log.d("DemoRequestFormHandler", "response: " + ex.getStackTrace().toString());
        }
    }

    private void trackCreatorId(JSONObject response) {
        try {
            if(response.has("data")) {
                // "data" is read as a string and parsed again, so it must hold an object or an
                // object's text; otherwise the exception is logged without undoing the success
                // status.
                JSONObject detailsObject = new JSONObject(response.getString("data"));
                if(detailsObject.has("ID")) {
                    HashMap<String, String> creatorId = new HashMap<>();
                    creatorId.put("creatorId", detailsObject.getString("ID"));
                    creatorId.put("response", detailsObject.toString());
                }
            }
        } catch (Exception e) {
            Log.d("DemoRequestFormHandler", "creatorIdException: " + e.getStackTrace().toString());
        }
    }
}
