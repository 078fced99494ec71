package com.calvodex.desktopcentral.Patch.scan_systems;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the voice assistant's answers open. */
public class PatchScanSystemsActivity extends TitleOnlyReportActivity {
    /**
     * The system instantiates activities reflectively, so keep this constructor public and
     * argument-free.
     */
    public PatchScanSystemsActivity() {
        super(R.string.dc_mobileapp_zia_patch_scan_systems);
    }
}
