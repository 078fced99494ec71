/*
 * Adapter for a horizontal row of dial cards. onCreateViewHolder fixes each card's width from the
 * root view's width. onBindViewHolder sets the title, redraws the dial and sends taps to
 * onCardClicked with the item's id. drawDial builds a two-slice pie, with the count in the item's
 * colour and the remainder in the default graph colour, and shows it as a ring with the count in
 * the centre.
 */
package com.calvodex.patchmanagerplus.ui.dashboard.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.DashboardCellScanBinding
import com.calvodex.patchmanagerplus.ui.dashboard.data.SingleShadeDialChartModel
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.plotdata.PiePlotOptions

/**
 * Horizontal row of dashboard dials. Each card shows its count as a ring filled in proportion to
 * the total and reports its id when tapped. Cards are sized so that three fit the screen, or all
 * of them when [fitAll] is set.
 */
class DialChartViewAdapter(
    private val list: List<SingleShadeDialChartModel>,
    private val rootView: View,
    private val fitAll: Boolean = false,
    private val onCardClicked: (id: Int) -> Unit
) : RecyclerView.Adapter<DialChartViewAdapter.DialViewHolder>() {

    class DialViewHolder(val binding: DashboardCellScanBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialViewHolder {
        val binding = DashboardCellScanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * rootView is 0 wide until it has been laid out, so the display width is used until then.
         */
        val width = rootView.width.takeIf { it > 0 } ?: parent.resources.displayMetrics.widthPixels
        /**
         * With fitAll the width is split by the item count, so 1080 px and 4 items gives 270 px
         * per card; otherwise it is split by 3, giving 360 px, and further cards scroll.
         * coerceAtLeast(1) avoids dividing by zero for an empty list.
         */
        binding.root.layoutParams.width = width / (if (fitAll) list.size.coerceAtLeast(1) else 3)
        return DialViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: DialViewHolder, position: Int) {
        val item = list[position]
        holder.binding.devicesVulnerabilityTextView.text = item.title
        drawDial(holder.binding, item)
        // The listener is set on every bind because a holder is reused for other positions and
        // must report the current item's id.
        holder.binding.devicesVulnerabilityCell.setOnClickListener { onCardClicked(item.id) }
    }

    private fun drawDial(binding: DashboardCellScanBinding, item: SingleShadeDialChartModel) {
        val resources = binding.root.resources
        // The chart is set up again on every bind with this item's data.
        val chart = binding.devicesVulnerabilityChartView.instantiate()
        binding.devicesVulnerabilityChartView.legend.setEnable(false)
        binding.devicesVulnerabilityChartView.tooltipView.setEnable(false)

        // The remainder slice works like this: a count of 3 out of 10 gives 3 parts in colour and
        // 7 in the default colour. A count above total gives 0 rather than a negative slice.
        val rest = (item.total - item.count).coerceAtLeast(0)
        // When total is 0 the remainder is set to 1 so the pie still has something to draw; with a
        // count of 0 the whole ring shows the default colour.
        val set = DataSet(
            arrayListOf(Entry("", item.count.toDouble()), Entry("", if (item.total == 0) 1.0 else rest.toDouble())),
            "", ZChart.ChartType.PIE
        )
        // Colours apply in entry order: the count slice first, then the remainder.
        set.setColors(
            listOf(
                ResourcesCompat.getColor(resources, item.color, null),
                ResourcesCompat.getColor(resources, R.color.graph_default, null)
            )
        )
        set.setDrawValues(false)
        chart.setData(ChartData(set), true)

        // The options may be absent, so each setting uses ?. and is skipped when they are null.
        val options = chart.plotOptions.get(ZChart.ChartType.PIE) as PiePlotOptions?
        options?.setCenterText(item.count.toString())
        options?.setOuterRingEnabled(false)
        options?.setInnerRingEnabled(false)
        options?.setCenterCircleEnabled(false)
        options?.mRotationAngle = 270f
        options?.mDrawHole = true
        // The hole covers 82% of the radius, leaving a thin ring around the centre text.
        options?.mHoleRadiusPercent = 0.82f
        options?.centerTextColor = ResourcesCompat.getColor(resources, R.color.textPrimary, null)
        options?.centerTextSizeInDp = 16
        options?.centerTextFont = Typeface.DEFAULT_BOLD
    }
}
