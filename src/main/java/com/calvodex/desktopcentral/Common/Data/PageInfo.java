package com.calvodex.desktopcentral.Common.Data;

import org.json.JSONObject;

/** Paging of a list answer: page number, page size and the total of all pages. */
public class PageInfo {
    public int page = 1;
    /**
     * The defaults hold when the answer carries no paging: page 1, 25 per page, total 0.
     */
    public int limit = 25;
    public int total = 0;

    /** Legacy API: {"page", "limit", "total"} beside the list. */
    public PageInfo parseJSON(JSONObject response) {
        if (response == null) return this;
        page = response.optInt("page", page);
        limit = response.optInt("limit", limit);
        total = response.optInt("total", total);
        return this;
    }

    /** DC API: {"totalRecords", "metadata": {"page", "limit"}}. */
    public PageInfo parseEmberPageInfo(JSONObject response) {
        if (response == null) return this;
        JSONObject metadata = response.optJSONObject("metadata");
        if (metadata != null) {
            page = metadata.optInt("page", page);
            limit = metadata.optInt("limit", limit);
            total = metadata.optInt("totalRecords", total);
        }
        // A top-level totalRecords overrides the one in metadata.
        total = response.optInt("totalRecords", total);
        return this;
    }

    /** MDM API: {"metadata": {"total_record_count", "page", "limit"}}. */
    public PageInfo parseMDMDevicesPageInfo(JSONObject response) {
        JSONObject metadata = response == null ? null : response.optJSONObject("metadata");
        if (metadata == null) return this;
        // total_record_count first, then total, then the current value.
        total = metadata.optInt("total_record_count", metadata.optInt("total", total));
        page = metadata.optInt("page", page);
        limit = metadata.optInt("limit", limit);
        return this;
    }
}
