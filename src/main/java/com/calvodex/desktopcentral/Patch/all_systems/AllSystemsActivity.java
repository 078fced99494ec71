package com.calvodex.desktopcentral.Patch.all_systems;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the summaries open (with their "filterTags"). */
public class AllSystemsActivity extends TitleOnlyReportActivity {
    /**
     * Android needs this public no-argument constructor to create the activity.
     */
    public AllSystemsActivity() {
        super(R.string.dc_mobileapp_patch_all_systems);
    }
}
