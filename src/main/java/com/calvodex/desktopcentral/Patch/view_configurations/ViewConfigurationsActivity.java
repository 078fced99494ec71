package com.calvodex.desktopcentral.Patch.view_configurations;

import com.calvodex.desktopcentral.Common.Framework.TitleOnlyReportActivity;
import com.calvodex.patchmanagerplus.R;

/** A title-only report screen that the voice assistant's answers and the notifications open. */
public class ViewConfigurationsActivity extends TitleOnlyReportActivity {
    /**
     * Activities are built by reflection, which requires this public constructor with no
     * arguments.
     */
    public ViewConfigurationsActivity() {
        super(R.string.dc_mobileapp_config_viewConfig_title);
    }
}
