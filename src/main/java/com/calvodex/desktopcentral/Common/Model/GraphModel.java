package com.calvodex.desktopcentral.Common.Model;

import com.calvodex.desktopcentral.Common.CustomViews.FilterView;
import com.calvodex.desktopcentral.Common.Interfaces.ChartClickListener;

import java.util.ArrayList;

/**
 * A row of small pie graphs: graph i shows values[i] of total in colors[i], titled titles[i];
 * tapping it hands filters[i] to the listener.
 */
public class GraphModel {
    /**
     * titles, values, colors and filters each need at least noOfGraphs entries, read by the same
     * index.
     */
    public int noOfGraphs;
    public String graphTitle;
    public ArrayList<String> titles;
    public ArrayList<Integer> values;
    public ArrayList<Integer> colors;
    public ArrayList<? extends FilterView> filters;
    /**
     * The whole that each value is a share of: a value of 3 with a total of 12 fills a quarter of
     * its pie.
     */
    public int total;
    public ChartClickListener chartClickListener;

    public GraphModel(int noOfGraphs, String graphTitle, ArrayList<String> titles, ArrayList<Integer> values,
                      ArrayList<Integer> colors, ArrayList<? extends FilterView> filters, int total,
                      ChartClickListener chartClickListener) {
        this.noOfGraphs = noOfGraphs;
        this.graphTitle = graphTitle;
        this.titles = titles;
        this.values = values;
        this.colors = colors;
        this.filters = filters;
        this.total = total;
        this.chartClickListener = chartClickListener;
    }
}
