/*
 * Shows the remote-control session history as a paged list with search, domain, branch office and
 * custom group filters, and pull-to-refresh. The list is requested directly from onCreateView with
 * no prerequisite step, and there is no total header. Search, refresh and filter changes all write
 * into the shared params map and rerun sendMessage. sendMessage replaces the adapter with one
 * built from the response and the shared pageInfo.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvodex.desktopcentral.Common.CustomViews.FilterTags;
import com.calvodex.desktopcentral.Common.CustomViews.FilterView;
import com.calvodex.desktopcentral.Common.CustomViews.SearchLayout;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.PageInfo;
import com.calvodex.desktopcentral.Common.Framework.ApplyFilter;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Interfaces.ApplyFilterListener;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsHistoryData;
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.history.RdsHistoryListViewAdapter;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RdsHistoryFragment extends Fragment{

	@BindView(R.id.list)
	ListView listView;

	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	private String url = "remotecontrol/history";
	private View filterHeaderView;

	/**
	 * Search, filters and every request share this map, so keys set by one stay for the next.
	 */
	private HashMap<String, String> params = new HashMap<>();
	private PageInfo pageInfo = new PageInfo();
	private ArrayList<FilterView> filters = new ArrayList<>();
	private SearchLayout searchLayout = new SearchLayout();
	private FilterTags tags = new FilterTags();

	public RdsHistoryFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(R.layout.custom_list_layout,container,false);
		// Binding must come before both calls below, since they use listView, progressBar and
		// swipeRefreshLayout.
		ButterKnife.bind(this,v);

		setupListViewHeaders(inflater);

		sendMessage(url, params);
		return v;
	}

	private void setupListViewHeaders(LayoutInflater inflater) {
		View headerView = inflater.inflate(R.layout.search_layout, listView, false);
		ButterKnife.bind(searchLayout, headerView);
		// Searches on computer_name, and each search reruns the request with the updated params.
		searchLayout.setSearchView(params, "computer_name", () -> sendMessage(url, params), 401);
		Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(() -> sendMessage(url, params));

		filters.clear();
		filters.add(new FilterView(Enums.Filters.DOMAIN, false, -1, ""));
		filters.add(new FilterView(Enums.Filters.BRANCH_OFFICE, false,-1, ""));
		filters.add(new FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""));
		searchLayout.setFilterButtonForFragments(this, 401);
		searchLayout.filterViews = filters;
		listView.addHeaderView(headerView);

		// The filter-tag header is only inflated and bound here, and ApplyFilter receives it in
		// setFilters.
		filterHeaderView = inflater.inflate(R.layout.filter_tag_header, listView, false);
		ButterKnife.bind(tags, filterHeaderView);
	}

	private void sendMessage(String url,HashMap<String,String> params){
		if(!swipeRefreshLayout.isRefreshing()) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// The request uses the activity as its context, while display passes getContext() to the
		// adapter.
		NetworkConnection.getInstance(getActivity()).sendRequest(new API() {
			@Override
			public void success(JSONObject json) {
				// pageInfo is parsed first so the adapter built in display sees this page's paging
				// values.
				pageInfo.parseJSON(json);
				RdsHistoryData rdsHistory = new RdsHistoryData();
				display(rdsHistory.parseJSON(json),url,false);
				progressBar.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
			}
			@Override
			public void error(ErrorObject error) {
				// On failure, an empty list with the error flag set replaces the current one.
				display(new ArrayList<>(),url,true);
				progressBar.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
			}
		}, url, params, "", "");
	}

	private void display(ArrayList<RdsHistoryData> data, String url, boolean error) {
		RdsHistoryListViewAdapter rdsHistoryAdapter = new RdsHistoryListViewAdapter(getContext(), data, url, error, pageInfo);
		listView.setAdapter(rdsHistoryAdapter);
		listView.setDividerHeight(1);
		// Dividers are hidden for an empty list, for example after an error.
		if(data.size() == 0) {
			listView.setDividerHeight(0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-cancelled result with data, whatever its request code, is read as carrying a
		// filterTags list.
		if(data != null && resultCode != 0) {
			ArrayList<FilterView> selectedFilters = (ArrayList<FilterView>) data.getSerializableExtra("filterTags");
			setFilters(selectedFilters);
		}
	}

	public void setFilters(ArrayList<FilterView> filters) {
		ApplyFilter applyFilter = new ApplyFilter();
		applyFilter.applyFilter(getActivity(), searchLayout, filters, params, listView, tags, filterHeaderView, new ApplyFilterListener() {
			@Override
			public void onApplyFilter() {
				sendMessage(url, params);
			}

			@Override
            public void onFilterRefresh(Intent data) {
                // Refresh loops back through onActivityResult with RESULT_OK (-1), which reapplies
                // the filters from data.
                onActivityResult(10, -1, data);
            }
		}, 2);
	}
	
}
