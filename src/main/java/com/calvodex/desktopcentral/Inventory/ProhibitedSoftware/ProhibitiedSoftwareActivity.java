package com.calvodex.desktopcentral.Inventory.ProhibitedSoftware;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the voice assistant's answers and the notifications open. */
public class ProhibitiedSoftwareActivity extends TitleOnlyReportActivity {
    /**
     * Android creates activities by reflection, so this public no-argument constructor has to
     * stay.
     */
    public ProhibitiedSoftwareActivity() {
        super(R.string.laaf_msp_prohibited_software);
    }
}
