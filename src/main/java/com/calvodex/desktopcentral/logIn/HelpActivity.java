/*
 * Shows a help page with two actions: one closes the page and one opens ContactUsWithoutDrawer. On
 * tablets the content box is inset from the screen edges by a share of the screen size, so it
 * covers a smaller area than on phones.
 */
package com.calvodex.desktopcentral.logIn;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.supportandsettings.ContactUsWithoutDrawer;
import com.calvodex.patchmanagerplus.R;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView gotIt;
        TextView contactSupport;
        if(Utilities.isTablet(getResources())){
            setContentView(R.layout.help_page_for_tablet);
            // Margins are 20% of the width on each side and 30% of the height at the top and
            // bottom, truncated to int. An 800 by 1280 configuration gives 160 and 384, leaving
            // 60% of the width and 40% of the height for the box.
            Configuration config = getResources().getConfiguration();
            int width = config.screenWidthDp;
            int height = config.screenHeightDp;
            int horizontalMargin = (int) (width * 0.2);
            int verticalMargin = (int) (height * 0.3);
            RelativeLayout relativeLayout = findViewById(R.id.size_reducer_layout);
            // The cast holds only while size_reducer_layout sits inside a RelativeLayout in the
            // tablet layout. setLayoutParams is called again so the new margins take effect.
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            relativeLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            relativeLayout.setLayoutParams(relativeLayoutParams);
        }else {
            setContentView(R.layout.help_page);
        }
        gotIt = findViewById(R.id.got_it);
        contactSupport = findViewById(R.id.contact_support);

        // Finishing returns to whichever screen started this one.
        gotIt.setOnClickListener(v -> finish());
        contactSupport.setOnClickListener(v -> startActivity(new Intent(this, ContactUsWithoutDrawer.class)));
    }
}
