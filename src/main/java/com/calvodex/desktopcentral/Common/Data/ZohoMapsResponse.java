/*
 * Parses the maps search answer into its JSON object and status string. Text that is not JSON
 * leaves status empty, and messageResponse keeps its previous value.
 */
package com.calvodex.desktopcentral.Common.Data;

import org.json.JSONObject;

/** The answer of the maps search API: {"status": "SUCCESS", ...}. */
public class ZohoMapsResponse {
    public String status = "";
    public JSONObject messageResponse = new JSONObject();

    public ZohoMapsResponse parseJSON(String response) {
        try {
            messageResponse = new JSONObject(response);
            status = messageResponse.optString("status", "");
        } catch (Exception e) {
            status = "";
        }
        return this;
    }
}
