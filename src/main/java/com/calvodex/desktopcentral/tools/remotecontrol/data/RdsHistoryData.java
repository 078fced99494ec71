/*
 * Maps each object of the "history" array to one session. The name and the technician are copied
 * as text, and both times go from millisecond longs through Utilities.timeStampConversion. A null
 * response or a missing array gives an empty list, and non-object entries are skipped.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.data;

import com.calvodex.desktopcentral.Common.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One remote control session of remotecontrol/history ({"history": [{"resource_name",
 * "technician", "start_time", "end_time"}]}, the keys of uem.module.rap's RCHistoryModel; times
 * in ms).
 */
public class RdsHistoryData {
    /**
     * The "-" times only remain on instances not built by parseJSON, which always converts,
     * passing 0 for an absent time.
     */
    public String computerName = "", technician = "", startTime = "-", endTime = "-";

    public ArrayList<RdsHistoryData> parseJSON(JSONObject response) {
        ArrayList<RdsHistoryData> sessions = new ArrayList<>();
        JSONArray array = response == null ? null : response.optJSONArray("history");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            RdsHistoryData data = new RdsHistoryData();
            data.computerName = item.optString("resource_name");
            data.technician = item.optString("technician");
            data.startTime = Utilities.timeStampConversion(item.optLong("start_time"));
            data.endTime = Utilities.timeStampConversion(item.optLong("end_time"));
            sessions.add(data);
        }
        return sessions;
    }
}
