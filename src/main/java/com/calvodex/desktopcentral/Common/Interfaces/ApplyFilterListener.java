package com.calvodex.desktopcentral.Common.Interfaces;

import android.content.Intent;

/** Told by ApplyFilter when the filters of a list screen change. */
public interface ApplyFilterListener {
    void onApplyFilter();

    /**
     * Unlike onApplyFilter, this one carries an Intent with it.
     */
    void onFilterRefresh(Intent data);
}
