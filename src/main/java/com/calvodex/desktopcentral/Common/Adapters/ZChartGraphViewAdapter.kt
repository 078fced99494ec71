/*
 * Draws one donut chart per index of the GraphModel, each comparing a single value against a
 * shared total. onBindViewHolder reads the parallel colors, values and titles lists at the bound
 * position and hands them to setGraph. setGraph builds a two-slice pie through graphConversion and
 * writes a percentage from getCenterText into the TextView. Tapping a chart looks up the
 * FilterView at the holder's current adapter position, marks it selected and passes it to the
 * model's chartClickListener.
 */
package com.calvodex.desktopcentral.Common.Adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.patchmanagerplus.util.zchart.PieChartHelper
import com.calvodex.desktopcentral.Common.Model.GraphModel
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.patchmanagerplus.R
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.handlers.ChartEventListener
import com.zoho.charts.plot.plotdata.PiePlotOptions

open class ZChartGraphViewAdapter(
    private val graphModel: GraphModel,
    private val isAnimationRequired: Boolean = false
) :
    RecyclerView.Adapter<ZChartGraphViewAdapter.ViewHolder>() {
    private val MIN_GRAPH_SIZE = 150

    /**
     * The views are looked up once when the holder is created, so binding a recycled holder only
     * reassigns their contents.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pieChart: ChartContainer? = itemView.findViewById(R.id.pie_chart)
        var centerText: TextView? = itemView.findViewById(R.id.center_text)
        var title: TextView? = itemView.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.zchart_graph_cell, parent, false)
        return ViewHolder(view)
    }

    /**
     * The count comes from noOfGraphs, so colors, values, titles and filters must each hold at
     * least that many entries, or binding or tapping throws IndexOutOfBoundsException.
     */
    override fun getItemCount() = graphModel.noOfGraphs

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        setGraph(
            context = holder.pieChart!!.context,
            pieChart = holder.pieChart!!,
            centerText = holder.centerText!!,
            total = graphModel.total,
            graphColor = graphModel.colors[position],
            graphData = graphModel.values[position],
            position = position
        )

        // Each bind assigns a new handler, replacing the one left by the item this recycled holder
        // showed before. The handler reads holder.adapterPosition when the tap happens rather than
        // capturing the bound position, so it uses the item's place in the list at tap time.
        holder.pieChart!!.chart!!.tapEventListener!!.handler =
            ChartEventListener.Handler { _, _, _, _ ->
                graphModel.chartClickListener?.let {
                    // The filter entry at this index is cast to FilterView, so an entry of another
                    // type throws ClassCastException. It is flagged selected before the listener
                    // receives it.
                    val selectedItem = (graphModel.filters[holder.adapterPosition] as FilterView).apply {
                        isSelected = true
                    }
                    graphModel.chartClickListener.onChartClickListener(
                        selectedItem
                    )
                }
            }

        holder.title?.text = graphModel.titles[position]
    }

    /**
     * Used to setup the chart container
     */
    open fun setGraph(
        context: Context,
        pieChart: ChartContainer,
        centerText: TextView,
        total: Int,
        graphColor: Int,
        graphData: Int,
        position: Int
    ) {
        // The chart's hole label is set to the raw count inside graphConversion, while the
        // TextView below gets the percentage of the total.
        graphConversion(context, pieChart, total, graphColor, graphData)
        centerText.text = getCenterText(graphModel.values[position], total)
    }

    /**
     * Creates chart based on the provided parameters
     */
    private fun graphConversion(
        context: Context,
        pieChart: ChartContainer,
        total: Int,
        graphColor: Int,
        graphData: Int
    ) {
        val value = graphData
        val entries = ArrayList<Entry>()

        // With a zero total there is nothing to divide, so a 0 slice and a 1 slice are drawn and
        // the whole ring shows in the remainder color instead of an empty chart.
        if (total == 0) {
            entries.add(Entry("", 0.0))
            entries.add(Entry("", 1.0))
        } else {
            // For example, value 30 and total 120 give slices of 30 and 90, so the colored arc
            // covers a quarter of the ring.
            entries.add(Entry("", value.toDouble()))
            entries.add(Entry("", (total - value).toDouble()))
        }

        // Colors are matched to entries in order. graphColor is a color resource ID resolved
        // through the context and paints the value slice, while the second, fixed color paints the
        // remainder.
        val colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(context, graphColor))
        colors.add(Color.parseColor("#F5F5F2"))

        // The chart must be instantiated first, because the legend, tooltip and plotOptions are
        // read from the container after this call.
        val chart = pieChart.instantiate()
        pieChart.legend.isEnable = false
        pieChart.tooltipView.isEnable = false

        val dataSet = DataSet(entries, graphModel.graphTitle, ZChart.ChartType.PIE)
        dataSet.isHighlightEnabled = true//slice bump
        dataSet.setDrawValues(false)//disable value
        val chartData = ChartData(dataSet)
        dataSet.colors = colors
        chart.setData(chartData, true)

        // The options are fetched after setData. If no PIE options exist, every safe call below is
        // skipped and the chart keeps its default styling.
        val options = pieChart.chart.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions?

        options?.setCenterText("$value")
        options?.setOuterRingEnabled(false)
        options?.setInnerRingEnabled(false)
        options?.setCenterCircleEnabled(false)//border circle
        options?.mRotationAngle = 270f
        options?.mDrawHole = true
        options?.mHoleRadiusPercent = 0.82f
        options?.centerTextColor =
            ResourcesCompat.getColor(pieChart.context.resources, graphColor, null)
        options?.centerTextSizeInDp = 25
        options?.centerTextFont = Typeface.DEFAULT_BOLD

        // Animation runs only when the constructor flag is set, which is false by default.
        if (isAnimationRequired) {
            PieChartHelper.performInitialAnimation(
                pieChart.chart,
                null,
                700
            )
        }
    }

    /**
     * Used to adjust the size of the chart container
     */
    private fun setGraphSize(pieChart: ChartContainer, resources: Resources) {
        val dp = resources.configuration.screenWidthDp
        val width = if (Utilities.isTablet(resources)) dp - 285 else dp
        val size = Math.min((width / 3), MIN_GRAPH_SIZE)
        pieChart.layoutParams.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), resources.displayMetrics)
                .toInt()
        pieChart.layoutParams.width =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), resources.displayMetrics)
                .toInt()
    }

    /**
     * Calculate the percentage of the values
     */
    private fun getCenterText(data: Int, total: Int): String {
        // For example, 2 of 3 gives 66.67 and formats as "67%". A 0 of 0 total gives NaN, which
        // the check below turns into "0%".
        val value = data.toDouble() / total * 100
        var centerText = ""
        centerText = if (value == 100.00) {
            String.format("%.0f", value) + "%"
        } else {
            val percentText = String.format("%.0f", value)
            if (percentText == "NaN") {
                "0%"
            } else {
                "$percentText%"
            }
        }
        return centerText
    }
}
