package com.calvodex.desktopcentral.Inventory.ManagedLicenses;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the summaries open (with their "filterTags"). */
public class ManagedLicensesActivity extends TitleOnlyReportActivity {
    /**
     * Android creates activities through this no-argument constructor, which fixes the title.
     */
    public ManagedLicensesActivity() {
        super(R.string.dc_mobileapp_dashboard_compliance_status);
    }
}
