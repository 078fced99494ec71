package com.calvodex.desktopcentral.Inventory.Software;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the summaries open (with their "filterTags"). */
public class SoftwareActivity extends TitleOnlyReportActivity {
    /**
     * The system builds activities reflectively, which needs this public no-argument constructor.
     */
    public SoftwareActivity() {
        super(R.string.dc_mobileapp_total_softwares);
    }
}
