/*
 * Holds the data for one summary chart card in public fields, all set once by the constructor. The
 * constructor stores the lists and the listener as given, without copying them. The listener is
 * how a tap on the card reaches the screen that built it.
 */
package com.calvodex.desktopcentral.Common.Data;

import com.calvodex.desktopcentral.Common.CustomViews.FilterView;

import java.util.ArrayList;

/** One summary card: a pie of values (labelled valueTitles, coloured color) around a total. */
public class SummaryGraphViewModel {
    public ArrayList<Integer> color;
    public ArrayList<Integer> values;
    public ArrayList<String> valueTitles;
    public String chartTitle;
    public String centerTextTitle;
    public FilterView filter;
    /**
     * The total is passed in separately and is not computed from values.
     */
    public int total;
    public SummaryChartClickListener summaryChartClickListener;

    public SummaryGraphViewModel(ArrayList<Integer> color, ArrayList<Integer> values, ArrayList<String> valueTitles,
                                 String chartTitle, String centerTextTitle, FilterView filter, int total,
                                 SummaryChartClickListener summaryChartClickListener) {
        this.color = color;
        this.values = values;
        this.valueTitles = valueTitles;
        this.chartTitle = chartTitle;
        this.centerTextTitle = centerTextTitle;
        this.filter = filter;
        this.total = total;
        this.summaryChartClickListener = summaryChartClickListener;
    }

    /** Told the index of the tapped slice or legend row. */
    public interface SummaryChartClickListener {
        void onSummaryChartClickListener(int position);
    }
}
