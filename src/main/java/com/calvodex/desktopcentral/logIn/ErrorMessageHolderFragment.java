/*
 * Shows one title and message pair in a layout chosen for tablet or phone.
 * ErrorMessageViewPagerAdapter writes titleString and messageString directly after construction.
 * The fragment copies them into its saved state, so a re-created instance built with the empty
 * constructor gets them back in onCreate before onCreateView puts them on screen.
 */
package com.calvodex.desktopcentral.logIn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.patchmanagerplus.R;

public class ErrorMessageHolderFragment extends Fragment {

    /**
     * Both fields are plain fields not kept in arguments; they are kept in the saved instance state
     * so the text survives re-creation of the fragment.
     */
    String titleString;
    String messageString;

    /**
     * The framework uses this empty public constructor on re-creation, which is why the text
     * cannot arrive through constructor arguments.
     */
    public ErrorMessageHolderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, when the fields still hold the values the adapter assigned.
        if (savedInstanceState != null) {
            titleString = savedInstanceState.getString("titleString");
            messageString = savedInstanceState.getString("messageString");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("titleString", titleString);
        outState.putString("messageString", messageString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        // Both layouts must contain the title and message ids looked up below, since the casts and
        // setText calls assume they exist.
        if (Utilities.isTablet(getResources())) {
            view = inflater.inflate(R.layout.server_setting_error_message_for_tablet, container, false);
        } else {
            view = inflater.inflate(R.layout.server_settings_error_message, container, false);
        }
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(titleString);
        TextView msg = (TextView)view.findViewById(R.id.message);
        msg.setText(messageString);
        return view;
    }
}
