package com.calvodex.desktopcentral.Inventory.Hardware;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the voice assistant's answers and the notifications open. */
public class HardwareActivity extends TitleOnlyReportActivity {
    /**
     * Android creates activities through this no-argument constructor, which fixes the title.
     */
    public HardwareActivity() {
        super(R.string.dc_mobileapp_zia_hardware);
    }
}
