/*
 * Shows the start screen's computers in a dialog, filtered by a case-insensitive match of each
 * nickname against the search text. The layout is built in code, a search field above a list. Each
 * change of the text, and each onReceiveData call, rebuilds the filtered list and puts a new
 * adapter into both the list and StartScreen.adapter, so the start screen holds the adapter shown
 * here.
 */
package com.zoho.assist.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.activities.StartScreen;
import com.zoho.assist.adapters.MyComputersAdapter;
import com.zoho.assist.model.MyComputer;
import com.zoho.assist.util.HandlerTimer;

import java.util.ArrayList;

/**
 * The signed-in technician's computers, searchable by name; the start screen's timer refreshes the
 * list while it is shown.
 */
public class MyComputersListFragment extends DialogFragment implements HandlerTimer.Listener {
    public SearchView searchView;
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        searchView = new SearchView(getActivity());
        // The start screen's stored query is restored without submitting it, so a reopened dialog
        // keeps its filter.
        if (StartScreen.searchViewQuery != null) searchView.setQuery(StartScreen.searchViewQuery, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling; the filter already
                // follows each change of the text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                show(text);
                return true;
            }
        });
        list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        layout.addView(searchView);
        layout.addView(list);
        // The restored query is applied here because setQuery ran before the listener was set, so
        // it filtered nothing.
        show(StartScreen.searchViewQuery);
        return layout;
    }

    private void show(String query) {
        // Before the list view exists, or while no computers are loaded, nothing is shown or
        // replaced.
        if (list == null || StartScreen.computers == null) return;
        ArrayList<MyComputer> shown = new ArrayList<>();
        for (MyComputer computer : StartScreen.computers) {
            // A null or empty query shows every computer. Otherwise both sides are lower-cased, so
            // "lab" matches the nickname "Lab-PC". A null nickname is compared as the text "null".
            if (query == null || query.isEmpty() || String.valueOf(computer.getNickName()).toLowerCase().contains(query.toLowerCase())) {
                shown.add(computer);
            }
        }
        StartScreen.adapter = new MyComputersAdapter(getActivity(), shown);
        list.setAdapter(StartScreen.adapter);
    }

    @Override
    public void onReceiveData() {
        // Re-applies the current search text, so refreshed computers stay filtered the same way.
        if (searchView != null) show(searchView.getQuery().toString());
    }
}
