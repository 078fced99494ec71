/*
 * Sets up a GraphLayout's bound title and RecyclerView so a GraphModel shows as a grid of ZChart
 * pie graphs, one column per graph. setGraphLayout fills the layout's own views.
 * setChartsForMspRecycler sets up a RecyclerView the caller passes in and gives each graph its own
 * total. GraphLayout_ViewBinding must bind graphTitle and graphRecycler before setGraphLayout is
 * called.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvodex.desktopcentral.Common.Adapters.ZChartGraphViewAdapter;
import com.calvodex.desktopcentral.Common.Model.GraphModel;
import com.calvodex.patchmanagerplus.R;
import com.zoho.charts.plot.container.ChartContainer;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * A titled row of small pie graphs (layout graph_layout, bound with ButterKnife), or the graphs of
 * an MSP customer card, where each graph has its own total.
 */
public class GraphLayout {
    @BindView(R.id.graph_title)
    TextView graphTitle;
    @BindView(R.id.graph_recycler)
    RecyclerView graphRecycler;

    public void setGraphLayout(Context context, GraphModel graphModel, boolean isAnimationRequired) {
        graphTitle.setText(graphModel.graphTitle);
        // A null or empty title is hidden so no blank line is left above the graphs.
        graphTitle.setVisibility(graphModel.graphTitle == null || graphModel.graphTitle.isEmpty() ? View.GONE : View.VISIBLE);
        // GridLayoutManager rejects a span count below 1, so a noOfGraphs of 0 becomes one column.
        // With noOfGraphs 3, three graphs share one row.
        graphRecycler.setLayoutManager(new GridLayoutManager(context, Math.max(1, graphModel.noOfGraphs)));
        graphRecycler.setAdapter(new ZChartGraphViewAdapter(graphModel, isAnimationRequired));
    }

    /** MSP customer cards: graph i is drawn against totals[i]. */
    public void setChartsForMspRecycler(Context context, GraphModel graphModel, ArrayList<Integer> totals, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, graphModel.noOfGraphs)));
        // MSP cards are drawn without animation.
        recyclerView.setAdapter(new ZChartGraphViewAdapter(graphModel, false) {
            @Override
            public void setGraph(Context context, ChartContainer pieChart, TextView centerText, int total, int graphColor, int graphData, int position) {
                // The total passed in is replaced by totals.get(position). With totals [10, 4],
                // the graph at position 1 is drawn against 4. totals needs an entry for every
                // position drawn.
                super.setGraph(context, pieChart, centerText, totals.get(position), graphColor, graphData, position);
            }
        });
    }
}
