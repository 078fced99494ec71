package com.calvodex.desktopcentral.Common.Framework

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.calvodex.desktopcentral.Common.CustomViews.FilterTags
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.CustomViews.SearchLayout
import com.calvodex.desktopcentral.Common.Interfaces.ApplyFilterListener

/**
 * Applies the filters a list screen got (from its filter button, a summary screen or a removed
 * tag): their API values go into the screen's query parameters, the chosen ones show as tags in
 * the filter header, and the screen fetches its list again.
 */
class ApplyFilter {
    /**
     * Values of one filter join with commas. The filter header is a list header while a filter is
     * chosen; [maxHeader] is the number of headers the list has with it.
     */
    fun applyFilter(context: Context?, searchLayout: SearchLayout, filters: ArrayList<FilterView>?, params: HashMap<String, String>,
                    listView: ListView?, tags: FilterTags, filterHeaderView: View?, listener: ApplyFilterListener, maxHeader: Int) {
        val given = filters ?: ArrayList()
        // Every filter the screen offers, once each. All their keys are cleared first, so a filter
        // no longer chosen leaves no parameter behind.
        val offered = (searchLayout.filterViews + given).map { it.filter }.distinct()
        // A view counts as chosen only with a position above 0, or with a title taken from a
        // server list.
        val selected = given.filter { it.isSelected && (it.selectedPosition > 0 || it.selectedTitle.isNotEmpty()) }
        offered.forEach { params.remove(it.filterModel.key) }
        // Two choices of one filter with API values "a" and "b" set key=a,b.
        selected.groupBy { it.filter }.forEach { (filter, chosen) ->
            params[filter.filterModel.key] = chosen.joinToString(",") { apiValue(it) }
        }
        // An offered filter with no choice keeps one unselected view, so the search row still
        // offers it.
        searchLayout.filterViews = ArrayList(offered.flatMap { filter ->
            selected.filter { it.filter == filter }.ifEmpty { listOf(FilterView(filter, false, -1, "")) }
        })
        // Removing a tag sends every other view back through onFilterRefresh; !== drops only that
        // one view.
        if (context != null) tags.setTags(context, selected) { removed ->
            listener.onFilterRefresh(Intent().putExtra("filterTags", ArrayList(searchLayout.filterViews.filter { it !== removed })))
        }
        if (listView != null && filterHeaderView != null) {
            // Removed first so the header is never added twice. It is added back only while
            // something is chosen and the list has fewer headers than maxHeader.
            listView.removeHeaderView(filterHeaderView)
            if (selected.isNotEmpty() && listView.headerViewsCount < maxHeader) listView.addHeaderView(filterHeaderView, null, false)
        }
        listener.onApplyFilter()
    }

    /** Display value i + 1 of a filter is its API value i; values listed by the server are sent as shown. */
    private fun apiValue(view: FilterView): String {
        val apiValues = view.filter.filterModel.apiValues
        // Position 2 with apiValues ["x", "y"] sends "y"; position 0 or a position past the array
        // sends the title.
        return if (view.selectedPosition in 1..apiValues.size) apiValues[view.selectedPosition - 1] else view.selectedTitle
    }
}
