/*
 * Fills the public fields from the inventory summary JSON in one call to parseJSON, which changes
 * this object in place and returns it so it can follow construction directly. Missing sections or
 * keys leave the starting values: empty lists and zeros. ComputerByOs and NoComputerByOs are
 * parallel lists in which an OS name and its computer count share an index.
 */
package com.calvodex.desktopcentral.Inventory.Summary.Data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The inventory summary (/api/1.3/inventory/allsummary): computers by OS and software licence counts. */
public class InventorySummaryData {
    public ArrayList<String> ComputerByOs = new ArrayList<>();
    public ArrayList<Integer> NoComputerByOs = new ArrayList<>();
    public int LicenseInCompliance;
    public int OverLicensed;
    public int UnderLicensed;
    public int ExpiredLicense;
    public int TotalSoftware;
    public int ProhibitedSoftware;

    public InventorySummaryData parseJSON(JSONObject response) {
        // A null response and a response without "allsummary" both return before any field is
        // written.
        JSONObject summary = response == null ? null : response.optJSONObject("allsummary");
        if (summary == null) return this;
        JSONArray byOs = summary.optJSONArray("computers_by_os");
        // The null check sits in the loop condition, so a missing "computers_by_os" array adds
        // nothing. Each element adds one name and one count, which keeps the two lists the same
        // length.
        for (int i = 0; byOs != null && i < byOs.length(); i++) {
            JSONObject os = byOs.optJSONObject(i);
            ComputerByOs.add(os.optString("os_name"));
            NoComputerByOs.add(os.optInt("count"));
        }
        JSONObject licenses = summary.optJSONObject("license_compliance");
        if (licenses != null) {
            LicenseInCompliance = licenses.optInt("in_compliance");
            OverLicensed = licenses.optInt("over_licensed");
            UnderLicensed = licenses.optInt("under_licensed");
            ExpiredLicense = licenses.optInt("expired");
        }
        // optInt gives 0 when a key is absent or cannot be read as a number, so a summary without
        // these counts reads as zero rather than failing.
        TotalSoftware = summary.optInt("total_software");
        ProhibitedSoftware = summary.optInt("prohibited_software");
        return this;
    }
}
