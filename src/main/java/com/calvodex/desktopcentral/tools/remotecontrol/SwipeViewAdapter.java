/*
 * Supplies the remote-control tab pages and their titles. At construction it decides between three
 * tabs (computers, settings, history), used when the user has admin permission and demo mode is
 * off, and two tabs (computers, history) otherwise. getCount, getItem and getPageTitle each test
 * the same condition, so the tab count, the fragments and the titles stay aligned. Saved pager
 * state is dropped, and failures while restoring are logged rather than thrown.
 */
package com.calvodex.desktopcentral.tools.remotecontrol;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvodex.desktopcentral.tools.remotecontrol.fragments.RdsComputerFragment;
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.RdsHistoryFragment;
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.RdsSettingsFragment;
import com.calvodex.desktopcentral.tools.remotecontrol.utils.RdsUtils;
import com.calvodex.patchmanagerplus.R;

public class SwipeViewAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;
    private boolean hasRdsAdminPermission;
    private boolean isDemoMode;
    public SwipeViewAdapter(FragmentManager supportFragmentManager, Context context, boolean isDemoMode) {
        // With this behavior, only the visible fragment reaches the resumed state. The other pages
        // stay at started.
        super(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.isDemoMode = isDemoMode;
        // Permission is checked once here. A later change takes effect only when a new adapter is
        // built.
        hasRdsAdminPermission = RdsUtils.checkRdsAdminPermission(context);
        if(hasRdsAdminPermission && !isDemoMode) {
            tabTitles = new String[] { context.getString(R.string.dc_mobileapp_common_computers), context.getString(R.string.dc_mobileapp_common_settings), context.getString(R.string.dc_mobileapp_common_history) };
        } else {
            tabTitles = new String[] { context.getString(R.string.dc_mobileapp_common_computers), context.getString(R.string.dc_mobileapp_common_history) };
        }
    }

    @Override
    public int getCount() {
        // Always equals the length of tabTitles chosen in the constructor.
        return hasRdsAdminPermission && !isDemoMode ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position){
        // Position 1 is settings in the three-tab layout and history in the two-tab layout.
        // Position 2 exists only in the three-tab layout.
        switch(position) {
            case 0:
                return new RdsComputerFragment();
            case 1:
                if(hasRdsAdminPermission && !isDemoMode)
                    return new RdsSettingsFragment();
                else
                    return new RdsHistoryFragment();
            case 2:
                return new RdsHistoryFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position){
        // Stays in range because the pager asks only for positions below getCount.
        return tabTitles[position];
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no adapter state across recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Exceptions from the superclass restore are logged at debug level and swallowed, so
        // restoring the pager goes on.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            Log.d("Ex-RemotecontSwipeAdap", e.toString());
        }
    }
}
