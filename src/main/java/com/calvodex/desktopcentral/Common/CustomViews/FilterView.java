package com.calvodex.desktopcentral.Common.CustomViews;

import com.calvodex.desktopcentral.Common.Data.Enums;

import java.io.Serializable;

/** A filter of a list screen as it stands: which filter, whether a value is chosen, and which. */
public class FilterView implements Serializable {
    public Enums.Filters filter;
    public boolean isSelected;
    /**
     * SearchLayout counts from 1 for a filter's first value and uses -1 after Clear all.
     */
    public int selectedPosition;
    public String selectedTitle;

    public FilterView(Enums.Filters filter, boolean isSelected, int selectedPosition, String selectedTitle) {
        this.filter = filter;
        this.isSelected = isSelected;
        this.selectedPosition = selectedPosition;
        this.selectedTitle = selectedTitle;
    }
}
