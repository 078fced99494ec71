package com.calvodex.desktopcentral.Inventory.Computers;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the voice assistant's answers open. */
public class ComputerActivity extends TitleOnlyReportActivity {
    /**
     * Android creates activities through this no-argument constructor, which fixes the title.
     */
    public ComputerActivity() {
        super(R.string.dc_mobileapp_common_computers);
    }
}
