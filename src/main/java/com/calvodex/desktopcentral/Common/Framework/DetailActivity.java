/*
 * Builds one ListView for each entry of the shared detail list and hands them to a ViewPager by
 * position, then fills each list with its rows in unWrap. currentPosition holds the page index:
 * the page listener and the arrow items both move it, and showTitle reads it to set the title.
 */
package com.calvodex.desktopcentral.Common.Framework;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter;
import com.calvodex.desktopcentral.Common.Data.DetailViewData;
import com.calvodex.desktopcentral.DCApplication;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

/**
 * Pages through the details that the opening screen left in DCApplication.dataHolder, one list
 * each, starting at the extra "ComputerPosition"; "menuId" names the actions menu (0: none) and
 * "navigationDrawerPosition" the drawer entry to mark.
 */
public class DetailActivity extends BaseDrawerActivity {
    /**
     * Replaced in onCreate by the application's dataHolder, and its size fixes the page count.
     */
    protected ArrayList<DetailViewData> detailViewData = new ArrayList<>();
    /**
     * Parallel to detailViewData: list i shows entry i, so unWrap needs both lists to be the same
     * size.
     */
    protected ArrayList<ListView> listView = new ArrayList<>();
    protected int currentPosition;
    private int menuId;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataHolder must hold DetailViewData entries, since this unchecked cast does not check
        // them.
        detailViewData = (ArrayList<DetailViewData>) ((DCApplication<?>) getApplicationContext()).dataHolder;
        currentPosition = getIntent().getIntExtra("ComputerPosition", 0);
        menuId = getIntent().getIntExtra("menuId", 0);
        getLayoutInflater().inflate(R.layout.dc_detail_pager, frameLayout);
        ViewPager pager = findViewById(R.id.dc_detail_pager);
        for (int i = 0; i < detailViewData.size(); i++) {
            ListView list = new ListView(this);
            // A distinct id for each list keeps each list's saved view state apart.
            list.setId(View.generateViewId());
            listView.add(list);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listView.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page's view itself as its key, so identity decides
                // the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(listView.get(position));
                return listView.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showTitle();
            }
        });
        unWrap();
        // false jumps straight to the page without scrolling, and the page listener fires only
        // when the item actually changes.
        pager.setCurrentItem(currentPosition, false);
        // Needed for the start page: with ComputerPosition 0 the pager is already on page 0, so
        // onPageSelected never fires and no title would otherwise be set.
        showTitle();
        setItemSelectedInNavDrawer(getIntent().getIntExtra("navigationDrawerPosition", -1), false);
    }

    private void showTitle() {
        // With no entries, currentPosition 0 is not below size 0, so the title stays as it was.
        if (currentPosition < detailViewData.size()) titleText.setText(detailViewData.get(currentPosition).title);
    }

    /** Puts each page's rows into its list. */
    public void unWrap() {
        for (int i = 0; i < detailViewData.size(); i++) {
            // Relies on onCreate having built one list for each of these same entries.
            listView.get(i).setAdapter(new DetailViewAdapter(this, detailViewData.get(i).detailViewListItems));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuId 0 means no actions, and returning true either way keeps the menu shown.
        if (menuId != 0) getMenuInflater().inflate(menuId, menu);
        return true;
    }

    /** The arrows go to the previous and the next page, as swiping does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ViewPager pager = findViewById(R.id.dc_detail_pager);
        // Moves relative to currentPosition, which onPageSelected keeps in step with swipes, so
        // the title follows through the same listener.
        if (item.getItemId() == R.id.backward) pager.setCurrentItem(currentPosition - 1);
        else if (item.getItemId() == R.id.forward) pager.setCurrentItem(currentPosition + 1);
        return super.onOptionsItemSelected(item);
    }
}
