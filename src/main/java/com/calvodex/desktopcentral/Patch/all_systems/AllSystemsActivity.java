package com.calvodex.desktopcentral.Patch.all_systems;

import android.os.Bundle;

import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.patchmanagerplus.R;

/**
 * A report screen of the older app that the summaries open (with their "filterTags"); its list is
 * not in this tree, so it shows its title only.
 */
public class AllSystemsActivity extends BaseDrawerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getString(R.string.dc_mobileapp_patch_all_systems));
    }
}
