/*
 * Builds one RdsComputerData for each object in the "computers" array and returns them in array
 * order. A null response or a missing array gives an empty list. Most text fields default to empty
 * through optString. Remarks and installation status default to "--", and rcResourceId falls back
 * to resourceId. The meeting state and live state texts are mapped to enums. The three times
 * arrive as longs and are stored as text made by Utilities.timeStampConversion. All fields are
 * public and mutable.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.data;

import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A computer of the remote control list (remotecontrol/computers), with the keys of
 * uem.module.rap's RcComputersInfo. statusId is the state of its remote session and loginId the
 * user who started it; the list and detail screens change statusId after connect or disconnect.
 * Serializable: the detail screen gets the list as an extra.
 */
public class RdsComputerData implements Serializable {
    /**
     * These defaults only last on instances not built by parseJSON, which sets every field, even
     * when a key is absent.
     */
    public String resourceId = "", rcResourceId = "", resourceName = "", loginId = "", agentLoggedOnUsers = "";
    public String domainNetbiosName = "", branchOfficeName = "", rcRemarks = "--", remarksArgs = "";
    public String meetingStartupTime = "-", meetingRequestTime = "-", agentLastContactTime = "-";
    public String installationStatus = "--", agentVersion = "", osPlatform = "", osPlatformName = "", osName = "";
    public String osVersion = "", servicePack = "", ipAddress = "", macAddress = "";
    public Enums.RdsConnectionStatus statusId = Enums.RdsConnectionStatus.YETTOSTART;
    public Enums.ComputerLiveStatus computerLiveStatus = Enums.ComputerLiveStatus.UNKNOWN;

    /** The "computers" array of the answer; an entry that is not an object is skipped. */
    public ArrayList<RdsComputerData> parseJSON(JSONObject response) {
        ArrayList<RdsComputerData> computers = new ArrayList<>();
        // A null response is accepted here and leads to an empty list rather than an exception.
        JSONArray array = response == null ? null : response.optJSONArray("computers");
        // The array check sits in the loop condition, so a missing array ends the loop before its
        // first pass.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            RdsComputerData data = new RdsComputerData();
            data.resourceId = item.optString("resource_id");
            // When "resource_id_string" is absent, rcResourceId copies resourceId; {"resource_id":
            // "301"} alone sets both to "301".
            data.rcResourceId = item.optString("resource_id_string", data.resourceId);
            data.resourceName = item.optString("resource_name");
            data.loginId = item.optString("login_id");
            data.agentLoggedOnUsers = item.optString("agent_logged_on_users");
            // A missing "meeting_status" reaches setRdsConnectionStatus as an empty string, so the
            // default YETTOSTART is always replaced by whatever that mapping returns.
            data.statusId = Enums.setRdsConnectionStatus(item.optString("meeting_status"));
            data.computerLiveStatus = Enums.setComputerStatus(item.optString("computer_live_status"));
            data.domainNetbiosName = item.optString("domain_netbios_name");
            data.branchOfficeName = item.optString("branch_office_name");
            // Remarks keep "--" when absent, while their arguments become an empty string.
            data.rcRemarks = item.optString("remarks", "--");
            data.remarksArgs = item.optString("remarks_args");
            // optLong gives 0 for a missing time, so these fields always hold the conversion's
            // output and never the "-" default.
            data.meetingStartupTime = Utilities.timeStampConversion(item.optLong("meeting_startup_time"));
            data.meetingRequestTime = Utilities.timeStampConversion(item.optLong("meeting_request_time"));
            data.agentLastContactTime = Utilities.timeStampConversion(item.optLong("agent_last_contact_time"));
            // Same as the remarks: an absent status stays "--" rather than empty.
            data.installationStatus = item.optString("installation_status", "--");
            data.agentVersion = item.optString("agent_version");
            data.osPlatform = item.optString("os_platform");
            data.osPlatformName = item.optString("os_platform_name");
            data.osName = item.optString("os_name");
            data.osVersion = item.optString("os_version");
            data.servicePack = item.optString("service_pack");
            data.ipAddress = item.optString("ip_address");
            data.macAddress = item.optString("mac_address");
            computers.add(data);
        }
        return computers;
    }
}
