package com.calvodex.desktopcentral.Common.Framework;

import android.os.Bundle;

/** A report screen of the older app whose list is not in this tree: it shows its title only. */
public abstract class TitleOnlyReportActivity extends BaseDrawerActivity {
    private final int title;

    protected TitleOnlyReportActivity(int title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title is a string resource id. It is set only after super.onCreate has run.
        titleText.setText(getString(title));
    }
}
