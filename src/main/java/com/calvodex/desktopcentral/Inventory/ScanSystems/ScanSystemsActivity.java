package com.calvodex.desktopcentral.Inventory.ScanSystems;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the summaries open (with their "filterTags"). */
public class ScanSystemsActivity extends TitleOnlyReportActivity {
    /**
     * Keep this public and without arguments; Android instantiates the activity through it.
     */
    public ScanSystemsActivity() {
        super(R.string.dc_common_SCAN_SYSTEMS);
    }
}
