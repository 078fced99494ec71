package com.calvodex.desktopcentral.Inventory.ScanSystems;

import android.os.Bundle;

import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.patchmanagerplus.R;

/**
 * A report screen of the older app that the summaries open (with their "filterTags"); its list is
 * not in this tree, so it shows its title only.
 */
public class ScanSystemsActivity extends BaseDrawerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getString(R.string.dc_common_SCAN_SYSTEMS));
    }
}
