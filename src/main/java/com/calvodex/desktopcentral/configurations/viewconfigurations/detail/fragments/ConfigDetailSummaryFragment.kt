/*
 * Shows a configuration's summary screen: an optional execution-status chart in a ListView and a
 * flat list of target-scope rows in a RecyclerView. onCreateView reads the detail model, graph
 * model and show-graph flag from the arguments, or from the saved state when there are no
 * arguments, then builds both lists. onSaveInstanceState writes the same three keys back, so a
 * recreated fragment can rebuild its lists. Chart taps become a preselected exec-status FilterView
 * that is passed to the host activity, which onAttach stores as the listener.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.desktopcentral.Common.Adapters.ZChartSummaryViewAdapter
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.SummaryGraphViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.adapter.ConfigDetailSummaryAdapter
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.listener.ConfigSummaryChartListener
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSummaryGraphModel
import com.calvodex.patchmanagerplus.R

class ConfigDetailSummaryFragment : Fragment() {
    private var configDetailData: ConfigDetailModel? = null
    private var configGraphData: ConfigSummaryGraphModel? = null
    /**
     * Nullable because arguments?.getBoolean yields null when the fragment has no arguments
     * bundle; onCreateView relies on that to detect a missing bundle.
     */
    private var showSummaryGraph: Boolean? = false
    /**
     * Taken from the parent container in onCreateView; while it is null the detail RecyclerView
     * gets no adapter.
     */
    private var containerViewContext: Context? = null

    private var graphListView: ListView? = null
    private var detailRecyclerView: RecyclerView? = null
    /**
     * Stays null if the host does not implement the listener, and then chart taps do nothing.
     */
    private var chartClickListener: ConfigSummaryChartListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.config_detail_summary_layout, container, false)

        graphListView = view.findViewById(R.id.graphListView)
        detailRecyclerView = view.findViewById(R.id.detailRecyclerView)

        // If container is null this stays null and setupTotalTargetsListView skips attaching its
        // adapter.
        containerViewContext = container?.context

        configDetailData = arguments?.getSerializable("CONFIG_DETAILS") as? ConfigDetailModel
        configGraphData =
            arguments?.getSerializable("CONFIG_SUMMARY_GRAPH_DATA") as? ConfigSummaryGraphModel
        showSummaryGraph = arguments?.getBoolean("SHOW_CONFIG_SUMMARY_GRAPH", false)

        // All three are null only when arguments is null, because getBoolean on a non-null bundle
        // always returns a value. So the saved state is read only when no arguments bundle was
        // supplied.
        if (configDetailData == null && configGraphData == null && showSummaryGraph == null) {
            if (savedInstanceState != null) {
                configDetailData =
                    savedInstanceState.getSerializable("CONFIG_DETAILS") as? ConfigDetailModel
                configGraphData =
                    savedInstanceState.getSerializable("CONFIG_SUMMARY_GRAPH_DATA") as? ConfigSummaryGraphModel
                showSummaryGraph =
                    savedInstanceState.getBoolean("SHOW_CONFIG_SUMMARY_GRAPH", false)
            }
        }

        // With the flag true but no graph data, the ListView stays visible with no adapter; any
        // other flag value hides it.
        if (showSummaryGraph == true) {
            configGraphData?.let { setupGraphListView(it) }
        } else {
            graphListView?.visibility = View.GONE
        }

        // Built separately from the graph, so the detail rows appear whether or not the chart is
        // shown.
        configDetailData?.let { setupTotalTargetsListView(it) }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("CONFIG_DETAILS", configDetailData)
        outState.putSerializable("CONFIG_SUMMARY_GRAPH_DATA", configGraphData)
        // A null flag is stored as false, so a restored fragment hides the chart.
        outState.putBoolean("SHOW_CONFIG_SUMMARY_GRAPH", showSummaryGraph ?: false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface throws ClassCastException here; it is
            // logged and the listener stays null.
            chartClickListener = context as ConfigSummaryChartListener
        } catch (e: Exception) {
            Log.d(
                "Err-ChartClick",
                "Config Summary ChartClickListener is not implemented properly in activity"
            )
        }
    }


    /**
     * Wraps the graph data in a single SummaryGraphViewModel; the adapter renders one chart row
     * per model in the list.
     */
    private fun setupGraphListView(graphData: ConfigSummaryGraphModel) {
        val summaryGraphModelList: ArrayList<SummaryGraphViewModel> = ArrayList()
        val graphTitle = getString(R.string.dc_mobileapp_config_graph_totalTargets)
        val viewTitle = getString(R.string.dc_mobileapp_config_graph_execStatusSummary)
        // The total is the sum of all slice values, for example values 3, 5 and 2 give 10.
        val totalValues = graphData.graphValues.sum()
        val graphViewModel = SummaryGraphViewModel(
            graphData.graphColors, graphData.graphValues, graphData.graphTitles, viewTitle,
            graphTitle, FilterView(Enums.Filters.CONFIG_DETAIL_EXEC_STATUS, false, -1, ""),
            totalValues
        ) { position ->
            // Build an exec status filter preselected with the tapped chart slice
            val configStatus = Enums.setConfigurationGraphStatus(graphData.graphTitles[position])

            // Scans the filter's display values for the title of the status mapped from the tapped
            // slice's title. For example, display values A, B, C and status title B give
            // isSelected true, selectedPosition 1 and selectedTitle B. With no match the filter
            // stays unselected at position -1 with an empty title.
            var filterList: Array<String> =
                Enums.Filters.CONFIG_DETAIL_EXEC_STATUS.filterModel.displayValues
            var passableFilterModel =
                FilterView(Enums.Filters.CONFIG_DETAIL_EXEC_STATUS, false, -1, "")

            // map is used only for its side effects, and its result is discarded.
            filterList.map {
                if (it == configStatus.title) {
                    passableFilterModel.isSelected = true
                    passableFilterModel.selectedPosition = filterList.indexOf(it)
                    passableFilterModel.selectedTitle =
                        Enums.Filters.CONFIG_DETAIL_EXEC_STATUS.filterModel.displayValues[passableFilterModel.selectedPosition]
                }
            }
            chartClickListener?.onChartItemStatusClicked(passableFilterModel)
        }
        summaryGraphModelList.add(graphViewModel)
        graphListView?.adapter = ZChartSummaryViewAdapter(summaryGraphModelList)
        // Removes the ListView's divider lines below the chart row.
        graphListView?.dividerHeight = 0;
    }

    /**
     * Flattens every target scope into one ordered list of header, value and separator rows for
     * ConfigDetailSummaryAdapter. Rows are added in display order, so the order of steps here is
     * the order on screen.
     */
    private fun setupTotalTargetsListView(configDetailData: ConfigDetailModel) {
        val itemList: ArrayList<DetailViewListItem> = ArrayList()

        // The target-scope title is added once, and only when the first scope has main targets,
        // even if later scopes have some.
        if (!configDetailData.targetScopeList.isNullOrEmpty() && configDetailData.targetScopeList[0] != null) {
            if (!configDetailData.targetScopeList[0].mainTarget.isNullOrEmpty()) {
                val targetScopeTitleModel = DetailViewListItem(
                    false, "", getString(R.string.dc_mobileapp_config_targetScope),
                    "", true
                )
                itemList.add(targetScopeTitleModel)
            }
        }
        for (itemPosition in configDetailData.targetScopeList.indices) {
            val targetScopeData = configDetailData.targetScopeList[itemPosition]

            // A scope without main targets adds no rows, not even include or exclude rows; only
            // the separator after it is still added.
            if (!targetScopeData.mainTarget.isNullOrEmpty()) {
                for (mainTargetItemPosition in targetScopeData.mainTarget.indices) {
                    val targetTitle: String =
                        if (targetScopeData.mainTarget[mainTargetItemPosition].dispValue.isNotEmpty()) {
                            targetScopeData.mainTarget[mainTargetItemPosition].dispValue
                        } else {
                            "-"
                        }

                    // The first argument is true only for the last main-target row of this scope.
                    // The label is the string resource named by the target's type.
                    val mainTargetItemModel = DetailViewListItem(
                        mainTargetItemPosition == targetScopeData.mainTarget.size - 1,
                        targetTitle,
                        getString(targetScopeData.mainTarget[mainTargetItemPosition].type.targetType),
                        "", false
                    )
                    itemList.add(mainTargetItemModel)
                }

                // When there are include items, a section title is followed by one row per item.
                // Otherwise a single row with the value "--" stands for the empty section. An
                // empty dispValue is shown as "-".
                if (!targetScopeData.includeItems.isNullOrEmpty()) {
                    val includeListItemTitle = DetailViewListItem(
                        getString(R.string.dc_mobileapp_config_applyTo),
                        true
                    )
                    itemList.add(includeListItemTitle)

                    for (includeItemPosition in targetScopeData.includeItems.indices) {
                        val itemValue: String =
                            if (targetScopeData.includeItems[includeItemPosition].dispValue.isEmpty()) {
                                "-"
                            } else {
                                targetScopeData.includeItems[includeItemPosition].dispValue
                            }

                        val includeItem = DetailViewListItem(
                            includeItemPosition == targetScopeData.includeItems.size - 1,
                            itemValue,
                            getString(targetScopeData.includeItems[includeItemPosition].type.targetType),
                            "",
                            false
                        )
                        itemList.add(includeItem)
                    }
                } else {
                    val includeItem = DetailViewListItem(
                        true,
                        "--",
                        getString(R.string.dc_mobileapp_config_applyTo),
                        "",
                        false
                    )
                    itemList.add(includeItem)
                }

                // Mirrors the include block for excluded items, using the same title and
                // placeholder pattern.
                if (!targetScopeData.excludeItems.isNullOrEmpty()) {
                    val excludeListItemTitle = DetailViewListItem(
                        getString(R.string.dc_mobileapp_config_excItems),
                        true
                    )
                    itemList.add(excludeListItemTitle)

                    for (excItemPosition in targetScopeData.excludeItems.indices) {
                        val itemValue: String =
                            if (targetScopeData.excludeItems[excItemPosition].dispValue.isEmpty()) {
                                "-"
                            } else {
                                targetScopeData.excludeItems[excItemPosition].dispValue
                            }

                        val excItem = DetailViewListItem(
                            excItemPosition == targetScopeData.excludeItems.size - 1,
                            itemValue,
                            getString(targetScopeData.excludeItems[excItemPosition].type.targetType),
                            "",
                            false
                        )
                        itemList.add(excItem)
                    }
                } else {
                    val excItem = DetailViewListItem(
                        true,
                        "--",
                        getString(R.string.dc_mobileapp_config_excItems),
                        "",
                        false
                    )
                    itemList.add(excItem)
                }
            }

            // Separators go only between scopes. For example, three scopes give two separators and
            // none after the last.
            if (itemPosition != configDetailData.targetScopeList.lastIndex) {
                val listSeparator = DetailViewListItem(
                    false,
                    "",
                    "",
                    "",
                    true
                )

                itemList.add(listSeparator)
            }
        }

        // Runs only when onCreateView found a container context; the list built above is then
        // discarded unused.
        containerViewContext?.let {
            detailRecyclerView?.layoutManager = LinearLayoutManager(containerViewContext)
            detailRecyclerView?.adapter = ConfigDetailSummaryAdapter(itemList)
        }
    }
}
