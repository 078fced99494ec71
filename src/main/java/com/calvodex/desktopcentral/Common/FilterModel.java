package com.calvodex.desktopcentral.Common;

import java.io.Serializable;

/**
 * One filter of a list screen: its title, the query parameter it sets and either its fixed
 * choices (display values and the API values they send) or the endpoint that lists them.
 */
public class FilterModel implements Serializable {
    public int title;
    public String key;
    public String url = "";
    /**
     * Empty, not null, for a filter whose choices come from url.
     */
    public String[] displayValues = new String[0];
    public String[] apiValues = new String[0];

    /**
     * ApplyFilter sends apiValues[i - 1] for display position i; position 0 chooses nothing.
     */
    public FilterModel(int title, String key, String[] displayValues, String[] apiValues) {
        this.title = title;
        this.key = key;
        this.displayValues = displayValues;
        this.apiValues = apiValues;
    }

    public FilterModel(int title, String key, String url) {
        this.title = title;
        this.key = key;
        this.url = url;
    }
}
