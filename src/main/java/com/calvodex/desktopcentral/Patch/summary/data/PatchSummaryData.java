/*
 * Reads the patch summary response into two nested holders. parseJSON fills them in place and
 * returns this. Both holders are created along with the outer object, so callers can read
 * patchSummary and systemSummary without null checks even when the response lacks those sections.
 * Absent sections or keys leave the counts at zero.
 */
package com.calvodex.desktopcentral.Patch.summary.data;

import org.json.JSONObject;

/** The patch summary (/api/1.3/patch/summary): patch counts and system health counts. */
public class PatchSummaryData {
    public PatchSummary patchSummary = new PatchSummary();
    public SystemSummary systemSummary = new SystemSummary();

    public PatchSummaryData parseJSON(JSONObject response) {
        // A null response or one without "summary" returns before any count is touched.
        JSONObject summary = response == null ? null : response.optJSONObject("summary");
        if (summary == null) return this;
        JSONObject patches = summary.optJSONObject("patch_summary");
        // Each section is read only when it is present. A response with just "system_summary"
        // fills the system counts and leaves the patch counts as they were.
        if (patches != null) {
            patchSummary.installedPatches = patches.optInt("installed_patches");
            patchSummary.missingPatches = patches.optInt("missing_patches");
            patchSummary.applicablePatches = patches.optInt("applicable_patches");
        }
        JSONObject systems = summary.optJSONObject("system_summary");
        if (systems != null) {
            // optInt turns a missing or unreadable count into 0, so one bad key does not stop the
            // others from being read.
            systemSummary.highlyVulnerableSystems = systems.optInt("highly_vulnerable_systems");
            systemSummary.moderatelyVulnerableSystems = systems.optInt("moderately_vulnerable_systems");
            systemSummary.healthySystems = systems.optInt("healthy_systems");
            systemSummary.healthUnknownSystems = systems.optInt("health_unknown_systems");
        }
        return this;
    }

    public static class PatchSummary {
        public int installedPatches;
        public int missingPatches;
        public int applicablePatches;
    }

    public static class SystemSummary {
        public int highlyVulnerableSystems;
        public int moderatelyVulnerableSystems;
        public int healthySystems;
        public int healthUnknownSystems;
    }
}
