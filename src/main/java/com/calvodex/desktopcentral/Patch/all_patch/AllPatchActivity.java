package com.calvodex.desktopcentral.Patch.all_patch;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the summaries open (with their "filterTags"). */
public class AllPatchActivity extends TitleOnlyReportActivity {
    /**
     * Must stay public and argument-free, since Android constructs activities by reflection.
     */
    public AllPatchActivity() {
        super(R.string.dc_mobileapp_patch_all_patches);
    }
}
