/*
 * Copies the counts of the "summary" object into a new SomSummaryData and returns it, leaving the
 * receiver unchanged. The installation-state counts are read as ints. The five last-contact
 * buckets are read as doubles and kept as floats.
 */
package com.calvodex.desktopcentral.som.summary.data;

import org.json.JSONObject;

/**
 * The agent summary of som/summary: computers per agent installation status, and computers per
 * last-contact bucket (the keys are the agent-contact filter's values).
 */
public class SomSummaryData {

    public int total;
    public int installed;
    public int installationFailed;
    public int yetToInstall;
    public int uninstalled;
    public int uninstallationFailed;
    public float equalsThree;
    public float fourToSeven;
    public float eightToFifteen;
    public float sixteenToThirty;
    public float greaterThirty;

    /** Reads {"summary": {...}}; a response without it gives all counts 0. */
    public SomSummaryData parseJSON(JSONObject response) {
        SomSummaryData data = new SomSummaryData();
        JSONObject summary = response.optJSONObject("summary");
        // A missing "summary" object returns the new instance as it is, with every count and
        // bucket still 0.
        if (summary == null) {
            return data;
        }
        // optInt gives 0 for a missing key or a value it cannot read as a number, so a partial
        // summary still parses.
        data.total = summary.optInt("total_computers");
        data.installed = summary.optInt("installed");
        data.installationFailed = summary.optInt("installation_failed");
        data.yetToInstall = summary.optInt("yet_to_install");
        data.uninstalled = summary.optInt("uninstalled");
        data.uninstallationFailed = summary.optInt("uninstallation_failed");
        // Each bucket is read as a double with a default of 0 and then narrowed, so 12 becomes
        // 12.0f.
        data.equalsThree = (float) summary.optDouble("equal_3_day", 0);
        data.fourToSeven = (float) summary.optDouble("4_day_to_7_day", 0);
        data.eightToFifteen = (float) summary.optDouble("8_day_to_15_day", 0);
        data.sixteenToThirty = (float) summary.optDouble("16_day_to_30_day", 0);
        data.greaterThirty = (float) summary.optDouble("greater_30_day", 0);
        return data;
    }
}
