package com.calvodex.desktopcentral.Patch.all_systems.data;

/** The missing-patch counts of a computer of the all-systems list, by severity, as the server sends them. */
public class AllSystemsData {
    /**
     * Counts stay strings as sent, and each reads "0" until something sets it.
     */
    public String criticalPatchCount = "0", importantPatchCount = "0", moderatePatchCount = "0", lowPatchCount = "0";
}
