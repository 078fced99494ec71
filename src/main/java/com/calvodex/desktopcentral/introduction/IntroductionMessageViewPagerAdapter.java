/*
 * Feeds the introduction's ViewPager: the page list given at construction sets the page count, and
 * for each position a new fragment is built from that page's image and message.
 */
package com.calvodex.desktopcentral.introduction;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** The introduction's pages, one IntroductionMessageFragment each. */
public class IntroductionMessageViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<ViewPagerModel> pages;

    public IntroductionMessageViewPagerAdapter(FragmentManager fragmentManager, ArrayList<ViewPagerModel> pages) {
        // Only the page on screen reaches RESUMED; neighbouring pages the adapter keeps stay at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        IntroductionMessageFragment fragment = new IntroductionMessageFragment();
        fragment.imageResource = pages.get(position).imageResource;
        fragment.message = pages.get(position).message;
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
