/*
 * Supplies the pages of a pager that explains why a server connection failed; each page is an
 * ErrorMessageHolderFragment filled from string resources. With showSSLCertificateError set, there
 * are four pages and the certificate-related set 4 leads, followed by sets 1 to 3. Otherwise three
 * pages show sets 1 to 3 in order. The context passed to the constructor is kept only to resolve
 * those strings.
 */
package com.calvodex.desktopcentral.logIn;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calvodex.patchmanagerplus.R;

public class ErrorMessageViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private boolean showSSLCertificateError;

    public ErrorMessageViewPagerAdapter(FragmentManager fm, boolean showSSLCertificateError, Context context){

        // With this behavior only the page on screen reaches the resumed state. As a state adapter
        // it also destroys off-screen fragments and keeps their saved state, which the holder
        // fragment relies on to restore its text.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.showSSLCertificateError = showSSLCertificateError;
    }

    /**
     * The count keeps getItem within range: positions 0 to 3 with the flag, 0 to 2 without.
     */
    @Override
    public int getCount() {
        if (showSSLCertificateError) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Each call builds a new fragment and assigns its fields before returning it, since the
     * fragment reads them only when its view is created. For example, with the flag set, position
     * 1 yields title_1 and msg_1; without it, position 1 yields title_2 and msg_2.
     */
    @Override
    public Fragment getItem(int position) {
        ErrorMessageHolderFragment fragment;
        if (showSSLCertificateError) {
            if (position == 0) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_4);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_4);
                return fragment;
            } else if (position == 1) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_1);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_1);
                return fragment;
            } else if (position == 2) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_2);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_2);
                return fragment;
            } else if (position == 3) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_3);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_3);
                return fragment;
            }
        } else {
            if (position == 0) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_1);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_1);
                return fragment;
            } else if (position == 1) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_2);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_2);
                return fragment;
            } else if (position == 2) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_3);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_3);
                return fragment;
            } else if (position == 3) {
                fragment = new ErrorMessageHolderFragment();
                fragment.titleString = context.getString(R.string.dc_mobileapp_server_connect_error_title_4);
                fragment.messageString = context.getString(R.string.dc_mobileapp_server_connect_error_msg_4);
                return fragment;
            }
        }
        // Reached only for positions outside the handled cases, so no fragment is returned.
        return null;
    }

}
