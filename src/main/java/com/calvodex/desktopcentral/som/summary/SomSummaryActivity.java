/*
 * Shows an agent summary screen with two cards. The first card is a status graph built from five
 * agent install counts, and the second is a bar chart of five agent last-contact ranges. onCreate
 * draws the graph with zero counts and then calls getSummary, which requests "som/summary". On
 * success, the response is parsed into summaryData, and setGraphData and createZBarChart redraw
 * both cards from it. Tapping a status segment or a non-zero bar opens SomComputerActivity with a
 * list of FilterView tags. In that list, only the tapped category is marked as selected.
 */
package com.calvodex.desktopcentral.som.summary;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.calvodex.desktopcentral.Common.CustomViews.FilterView;
import com.calvodex.desktopcentral.Common.CustomViews.GraphLayout;
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Interfaces.ChartClickListener;
import com.calvodex.desktopcentral.Common.Model.GraphModel;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.som.computer.SomComputerActivity;
import com.calvodex.desktopcentral.som.summary.data.SomSummaryData;
import com.calvodex.desktopcentral.som.summary.data.UEMValueFormatter;
import com.calvodex.patchmanagerplus.R;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.Description;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.container.ChartContainer;
import com.zoho.charts.plot.formatter.DefaultAxisValueFormatter;
import com.zoho.charts.plot.formatter.SIUnitFormat;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IPlotObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import static com.calvodex.desktopcentral.Common.Data.Enums.Filters.AGENT_INSTALL_STATUS;
import static com.calvodex.desktopcentral.Common.Data.Enums.Filters.AGENT_LAST_CONTACT;
import static com.calvodex.desktopcentral.Common.Data.Enums.Filters.BRANCH_OFFICE;
import static com.calvodex.desktopcentral.Common.Data.Enums.Filters.DOMAIN;
import static com.calvodex.desktopcentral.Common.Data.Enums.Filters.LIVE_STATUS_WITH_UNKNOWN;

/**
 * Implements SingleChart.PreRenderCallBack so the bar chart can be given this activity through
 * setPreRenderCallBack. All three callbacks are left empty.
 */
public class SomSummaryActivity extends BaseDrawerActivity implements SingleChart.PreRenderCallBack {

    /**
     * Receives its views through ButterKnife.bind in onCreate before setGraphLayout is first
     * called. It is then redrawn in place by setGraphData.
     */
    private GraphLayout graphLayout = new GraphLayout();
    private CardView first_card;
    private CardView second_card;

    /**
     * Holds the parsed result that setGraphData and createZBarChart read. Until the first
     * successful response, it is a freshly constructed SomSummaryData.
     */
    private SomSummaryData summaryData = new SomSummaryData();
    /**
     * Used only as the object whose parseJSON is called. Its return value replaces summaryData.
     */
    private SomSummaryData somSummaryData = new SomSummaryData();
    private ProgressBar progressBar;

    private TextView agentInContactLabel;

    private ListView listView;

    /**
     * Must equal the number of entries in values, getChartTitles() and getChartFilters(), which is
     * five in each.
     */
    int noOfGraphs = 5;
    /**
     * Holds the five install counts in the same order as getChartTitles and getChartFilters:
     * installed, install failed, yet to install, uninstalled, uninstall failed. setGraphData
     * clears it and refills it.
     */
    ArrayList<Integer> values = new ArrayList<>();

    /**
     * Passed into each GraphModel. It receives the FilterView of the tapped status segment and
     * builds the tag list from four unselected filters (domain, branch office, last contact, live
     * status) plus the tapped one. That list is sent as "filterTags", and HAS_BACK_ACTIVITY_KEY is
     * set to true.
     */
    ChartClickListener chartClickListener = (filter) -> {
            ArrayList<FilterView> filters = new ArrayList<>();
            FilterView domainFilterView = new FilterView(DOMAIN, false, -1, "");
            filters.add(domainFilterView);

            FilterView branchFilterView = new FilterView(BRANCH_OFFICE, false, -1, "");
            filters.add(branchFilterView);

            FilterView agentContactView = new FilterView(AGENT_LAST_CONTACT, false, -1, "");
            filters.add(agentContactView);

            FilterView liveFilterView = new FilterView(LIVE_STATUS_WITH_UNKNOWN, false, -1, "");

            filters.add(liveFilterView);

            filters.add(filter);
            Intent intent = new Intent(this, SomComputerActivity.class);
            intent.putExtra("filterTags", filters);
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
            startActivity(intent);
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the inherited somCurrentPosition to 0 each time this activity is created.
        somCurrentPosition = 0;
        getLayoutInflater().inflate(R.layout.som_summary, frameLayout);
        titleText.setText(getString(R.string.dc_mobileapp_som_summary_title));
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);

        first_card = findViewById(R.id.first_card);
        second_card = findViewById(R.id.os_card);

        progressBar = findViewById(R.id.progress_bar);
        agentInContactLabel = findViewById(R.id.agent_in_contact_label);

        if(Utilities.isTablet(getResources())) {
            agentInContactLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) agentInContactLabel.getLayoutParams();
            params.setMargins((int)Utilities.convertDpToPx(100), (int)Utilities.convertDpToPx(70), (int)Utilities.convertDpToPx(70), (int)Utilities.convertDpToPx(70));
            agentInContactLabel.setLayoutParams(params);
        }
        // Inflated without attaching it to a parent. It becomes part of the screen only through
        // first_card.addView below.
        View view = getLayoutInflater().inflate(R.layout.graph_layout, listView, false);
        view.findViewById(R.id.bottomPadding).setVisibility(View.GONE);
        view.findViewById(R.id.topPadding).setVisibility(View.GONE);
        ButterKnife.bind(graphLayout, view);
        // Starts with five zero counts and a total of 100. This lets the status graph be laid out
        // before the network response arrives.
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
        GraphModel graphModel = new GraphModel(noOfGraphs, getString(R.string.dc_mobileapp_common_agent_install_status), getChartTitles(), values, Utilities.getSomGraphColors(),getChartFilters(), 100 , chartClickListener);
        graphLayout.setGraphLayout(this, graphModel, true);
        first_card.addView(view);
        getSummary();
    }

    public void getSummary(){
        // Hides both cards and the last-contact label while the request is pending. On error, only
        // the progress bar is hidden, so the cards stay invisible until a later successful call.
        first_card.setVisibility(View.INVISIBLE);
        second_card.setVisibility(View.INVISIBLE);
        agentInContactLabel.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        NetworkConnection.getInstance(this).sendRequest(new API() {
            @Override
            public void success(JSONObject response) {
                // The parse runs before the views are made visible. setGraphData must run before
                // createZBarChart, because both read the new summaryData.
                summaryData = somSummaryData.parseJSON(response);
                first_card.setVisibility(View.VISIBLE);
                second_card.setVisibility(View.VISIBLE);
                setGraphData();
                createZBarChart();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void error(com.calvodex.desktopcentral.Common.Data.Error.ErrorObject error) {
                progressBar.setVisibility(View.GONE);
            }
        }, "som/summary");
    }

    /**
     * Replaces the contents of the shared values list rather than creating a new list. It then
     * builds a new GraphModel whose total comes from summaryData.total instead of the 100 used in
     * onCreate.
     */
    public void setGraphData(){
        values.clear();
        values.add(summaryData.installed);
        values.add(summaryData.installationFailed);
        values.add(summaryData.yetToInstall);
        values.add(summaryData.uninstalled);
        values.add(summaryData.uninstallationFailed);
        GraphModel graphModel = new GraphModel(noOfGraphs, getString(R.string.dc_mobileapp_common_agent_install_status),getChartTitles(), values, Utilities.getSomGraphColors(),getChartFilters(), summaryData.total, chartClickListener);
        graphLayout.setGraphLayout(this, graphModel, true);
    }

    /**
     * Position i here must describe the same status as position i in values and getChartFilters.
     * The graph pairs all three lists by index.
     */
    private ArrayList<String> getChartTitles(){
        ArrayList<String> agentInstallStatusList = new ArrayList<>();
        agentInstallStatusList.add(getString(R.string.dc_mobileapp_dashboard_installed));
        agentInstallStatusList.add(getString(R.string.dc_mobileapp_som_install_failure));
        agentInstallStatusList.add(getString(R.string.dc_mobileapp_dashboard_yet_to_install));
        agentInstallStatusList.add(getString(R.string.dc_mobileapp_dashboard_uninstalled));
        agentInstallStatusList.add(getString(R.string.dc_mobileapp_som_uninstall_failed));
        return agentInstallStatusList;
    }

    /**
     * Each filter is marked selected and carries an AGENT_INSTALL_STATUS index and its display
     * value. The indexes are not in list order: the first entry uses 2, and the second uses 5. The
     * inline comments record which status each index is meant to select.
     */
    private ArrayList<FilterView> getChartFilters() {
        ArrayList<FilterView> agentInstallStatusFilters = new ArrayList<>();
        agentInstallStatusFilters.add(new FilterView(AGENT_INSTALL_STATUS, true, 2, AGENT_INSTALL_STATUS.filterModel.displayValues[2])); /*installed*/
        agentInstallStatusFilters.add(new FilterView(AGENT_INSTALL_STATUS, true, 5, AGENT_INSTALL_STATUS.filterModel.displayValues[5])); /*install fail*/
        agentInstallStatusFilters.add(new FilterView(AGENT_INSTALL_STATUS, true, 1, AGENT_INSTALL_STATUS.filterModel.displayValues[1])); /*yet to install*/
        agentInstallStatusFilters.add(new FilterView(AGENT_INSTALL_STATUS, true, 3, AGENT_INSTALL_STATUS.filterModel.displayValues[3])); /*uninstalled*/
        agentInstallStatusFilters.add(new FilterView(AGENT_INSTALL_STATUS, true, 4, AGENT_INSTALL_STATUS.filterModel.displayValues[4])); /*uninstall fail*/
        return agentInstallStatusFilters;
    }

    /**
     * Left empty. The chart calls it only because this activity is registered as its
     * PreRenderCallBack.
     */
    @Override
    public void onPreDraw(ZChart zChart, Canvas canvas, Paint paint) {

    }

    @Override
    public void onPostDraw(ZChart zChart, Canvas canvas, Paint paint) {

    }

    @Override
    public void onShapesPrepared(ZChart chart, HashMap<ZChart.ChartType, IPlotObject> hashMap) {

    }

    /**
     * Builds the last-contact bar chart from five counts in summaryData, one bar per range label.
     * It also toggles the last-contact label and installs a tap handler that opens the computer
     * list filtered by the tapped range.
     */
    public void createZBarChart(){
        HashMap<Double, String> labelMap = new HashMap<>();
        ArrayList<Float> SemiIdealValues = new ArrayList<>();
        SemiIdealValues.add(summaryData.equalsThree);
        SemiIdealValues.add(summaryData.fourToSeven);
        SemiIdealValues.add(summaryData.eightToFifteen);
        SemiIdealValues.add(summaryData.sixteenToThirty);
        SemiIdealValues.add(summaryData.greaterThirty);
        ArrayList<String> labels = new ArrayList<>();
        labels.add("3");
        labels.add("4 - 7");
        labels.add("8 - 15");
        labels.add("16 - 30");
        labels.add("> 30");
        ArrayList<Entry> values = new ArrayList<>();
        Float total = 0.0f;
        // The loop totals the counts, creates one Entry per label, and maps each count to its
        // rounded text. For example, 4.6 maps to "5". Equal counts share one map key with the same
        // text. If a count is null, unboxing throws, and the catch stores "0" under key 0.
        for (int i = 0; i < 5; i++) {
            total = total + SemiIdealValues.get(i);
            values.add(new Entry(labels.get(i), SemiIdealValues.get(i)));
            try {
                labelMap.put((double) (SemiIdealValues.get(i)), String.valueOf(Math.round(SemiIdealValues.get(i))));
            }catch (Exception e){
                labelMap.put((double)0, "0");
            }
        }
        // When every range is zero, the label is shown instead of relying on empty bars. The
        // no-data text is set only when summaryData.installed is also 0 or less. Otherwise, the
        // label keeps whatever text it already has.
        if(total == 0.0f) {
            if(summaryData.installed <= 0)
            {
                agentInContactLabel.setText(R.string.dc_mobileapp_som_agents_nodata_label);
                agentInContactLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            agentInContactLabel.setVisibility(View.VISIBLE);
        } else {
            agentInContactLabel.setVisibility(View.GONE);
        }

        // Supplies five colors, one for each bar in entry order.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#49ae48"));
        colors.add(Color.parseColor("#1273D7"));
        colors.add(Color.parseColor("#f1ad43"));
        colors.add(Color.parseColor("#ffd200"));
        colors.add(Color.parseColor("#f65854"));

        DataSet dataSet = new DataSet(values, "", ZChart.ChartType.BAR);
        // Formats each bar's value through labelMap, so a bar is labelled with its rounded count
        // rather than the raw float.
        dataSet.setValueFormatter(new UEMValueFormatter(labelMap, true));
        dataSet.setHighlightEnabled(true);
        dataSet.setColors(colors);

        ArrayList<DataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        ChartData data = new ChartData(dataSets);
        data.setValueTextSize(12);

        final ChartContainer container = findViewById(R.id.chart);
        // Calls container.instantiate() on every successful summary load, so each refresh
        // configures a new chart object.
        final ZChart chart = (ZChart) container.instantiate();
        chart.setPreRenderCallBack(this);
        container.legend.setEnable(false);
        container.tooltipView.setEnable(false);
        Description description = new Description();
        description.setText("");

        chart.setDescription(description);

        chart.animateY(1000);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // The data is set before the axes and plot options are read. preparePlotOptions depends on
        // getPlotOptions() containing a BAR entry, and returns early if it does not.
        chart.setData(data, true);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setAxisLineColor(R.color.black);

        final YAxis yAxisLeft = chart.createYAxis(YAxis.AxisDependency.LEFT);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawZeroLine(true);
        yAxisLeft.setValueFormatter(new DefaultAxisValueFormatter(new SIUnitFormat()));
        yAxisLeft.setAxisLineColor(R.color.black);

        // Check to ensure onClick only on values greater than 0
        chart.tapEventListener.handler = (motionEvent, object, zChart, eventRecognizer) -> {
            BarShape barShape = (BarShape) object;
            if( barShape != null) {
                Entry entry = (Entry) barShape.getData();
                // Skips empty bars. The filter list is built the same way as in
                // chartClickListener, but here AGENT_LAST_CONTACT is the selected filter and the
                // install-status filter is unselected.
                if(entry.isValidEntry() && entry.getY() > 0) {
                    int chartIndex = -1;
                    for (int i=0; i<values.size(); i++) {
                        if (values.get(i) == entry) {
                            chartIndex = i;
                            break;
                        }
                    }
                    ArrayList<FilterView> filters = new ArrayList<>();
                    FilterView domainFilterView = new FilterView(DOMAIN, false, -1, "");
                    filters.add(domainFilterView);
                    FilterView branchFilterView = new FilterView(BRANCH_OFFICE, false, -1, "");
                    filters.add(branchFilterView);
                    FilterView installFilterView = new FilterView(AGENT_INSTALL_STATUS, false, -1, "");
                    filters.add(installFilterView);
                    // The range index is shifted by one into AGENT_LAST_CONTACT's values. For
                    // example, the "4 - 7" bar at index 1 selects index 2. If no entry matched,
                    // chartIndex stays -1, and index 0 is used.
                    FilterView agentLastContactView = new FilterView(AGENT_LAST_CONTACT, true, chartIndex + 1, AGENT_LAST_CONTACT.filterModel.displayValues[chartIndex + 1]);
                    filters.add(agentLastContactView);
                    FilterView liveFilterView = new FilterView(LIVE_STATUS_WITH_UNKNOWN, false, -1, "");
                    filters.add(liveFilterView);
                    Intent intent = new Intent(this, SomComputerActivity.class);
                    intent.putExtra("filterTags", filters);
                    intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
                    startActivity(intent);
                }
            }
        };
        preparePlotOptions(chart, labelMap);
    }
    /**
     * Adjusts bar spacing and draws values above the bars. It reuses the same labelMap so that
     * stack sums use the same rounded text as the bar values.
     */
    private void preparePlotOptions(ZChart zChart, HashMap<Double, String> labelMap) {
        if (zChart.getPlotOptions().get(ZChart.ChartType.BAR) == null)
            return;
        BarPlotOptions barPlotOptions = (BarPlotOptions) zChart.getPlotOptions().get(ZChart.ChartType.BAR);
        barPlotOptions.barSpacePx = 50;
        barPlotOptions.setDrawValueAboveBar(true);
        barPlotOptions.stackSumValueFormatter = new UEMValueFormatter(labelMap, true);
        barPlotOptions.stackSumValueTextSizeInPx = 20;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-selects this screen's drawer group and item each time the activity returns to the
        // foreground. It also re-registers the activity for error snackbars, as onCreate does.
        expandItem(1);
        setItemSelectedInNavDrawer(101, false);
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isRootNavigationActivity() {
        return true;
    }

    @Override
    protected void onCustomerChanged() {
        // Delegates to restartOnCustomerChanged when the inherited drawer reports a change of
        // customer.
        restartOnCustomerChanged();
    }
}
