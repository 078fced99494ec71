package com.calvodex.desktopcentral.Inventory.ProhibitedSoftware;

import android.os.Bundle;

import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.patchmanagerplus.R;

/**
 * A report screen of the older app that the voice assistant's answers and the notifications open;
 * its list is not in this tree, so it shows its title only.
 */
public class ProhibitiedSoftwareActivity extends BaseDrawerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getString(R.string.laaf_msp_prohibited_software));
    }
}
