/*
 * Binds a list of summary models to card rows, each showing a ring-shaped pie chart, a title, a
 * center total and a legend list. getView reuses a row's Holder from the view tag or inflates a
 * new one. It builds chart entries and a per-slice label map from the model's values, applies the
 * pie styling in setCenterText, and sends both legend taps and slice taps to the model's click
 * listener as a slice index. It then sets card margins by position and sizes the legend list to
 * its full content height.
 */
package com.calvodex.desktopcentral.Common.Adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.calvodex.desktopcentral.Common.Data.SummaryGraphViewModel
import com.calvodex.desktopcentral.Common.Utilities
import com.zoho.chatbotclient.view.adapter.ChatbotGraphLegendListViewAdapter
import com.calvodex.desktopcentral.som.summary.data.UEMValueFormatter
import com.calvodex.patchmanagerplus.R
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.handlers.ChartEventListener
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.shape.ArcShape
import com.zoho.charts.shape.IShape

import java.util.ArrayList
import java.util.HashMap

class ZChartSummaryViewAdapter(private val viewModels: List<SummaryGraphViewModel>) : BaseAdapter() {
    lateinit var holder: Holder
    override fun getCount(): Int {
        return viewModels.size
    }
    override fun getItem(position: Int): Any {
        return viewModels[position]
    }
    override fun getItemId(position: Int): Long {
        return 0
    }
    /**
     * Each call rebinds every part of the row, because a recycled view still holds the previous
     * model's chart, legend and margins. parent must be non-null, since it supplies both the
     * inflater and the legend adapter's context.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        // This new Holder is used only for a freshly inflated row; a recycled row swaps it for the
        // one stored in its tag.
        var holder: Holder = Holder()
        val inflater: LayoutInflater = parent!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dashboard_view, parent, false)
            holder.cardView = convertView.findViewById(R.id.card)
            holder.pieChart = convertView.findViewById(R.id.chart)
            holder.title = convertView.findViewById(R.id.title)
            holder.centerText = convertView.findViewById(R.id.center_text)
            holder.listView = convertView.findViewById(R.id.first_list)
            // These 2 px dividers are also counted by setListViewHeightBasedOnChildren when it
            // works out the list height.
            holder.listView?.dividerHeight = 2
            convertView.tag = holder
        } else {
            holder = convertView.tag as Holder
        }

        holder.title?.text = viewModels[position].chartTitle
        // Keys are slice indices as Doubles, matching the x position of each entry built below.
        val labelMap = HashMap<Double, String>()
        holder.centerText?.text = viewModels[position].centerTextTitle
        var mPieEntries = ArrayList<Entry>()

        for (i in 0 until viewModels[position].values.size) {
            // Each entry's label is its index as a string and its value is truncated to Int, so
            // 4.7 plots as 4.
            mPieEntries.add(Entry(i.toString() + "", viewModels[position].values[i].toInt()))
            // For example, a value of 2 out of a total of 100 gives 2%, so that slice has an empty
            // label, while 5 gives 5% and is labelled "5". When total is 0 the division gives NaN
            // or infinity, neither of which is below 3, so every slice keeps its label.
            val percentage = percentageCalculator(viewModels[position].values[i].toInt().toFloat(),
                    viewModels[position].total.toFloat())

            // Slices below 3% of the total get no value label
            if (percentage < 3) {
                labelMap[i.toDouble()] = ""
            } else {
                labelMap[i.toDouble()] = viewModels[position].values[i].toString() + ""
            }
        }
        val dataSet = DataSet(mPieEntries, viewModels[position].chartTitle, ZChart.ChartType.PIE)
        // The formatter receives the label map, so slices under 3% get an empty value label.
        dataSet.valueFormatter = UEMValueFormatter(labelMap)
        dataSet.setDrawValues(true)
        dataSet.colors = viewModels[position].color
        val data = ChartData(dataSet)
        data.valueTextColor = Color.parseColor("#FFFFFF")
        data.valueTextSize = 12f
        val chart = holder.pieChart?.instantiate()
        chart?.setData(data, true)
        holder.pieChart?.tooltipView?.setEnable(false)
        holder.pieChart?.legend?.setEnable(false)
        chart?.getXAxis()?.setEnabled(false)
        // The chart's center shows the model total, and the same call applies the ring styling.
        setCenterText(holder.pieChart!!, viewModels[position].total.toString() + "")

        // The legend adapter gets the same entries and colours as the chart, so each legend row
        // lines up with its slice by index.
        holder.listView!!.adapter = ChatbotGraphLegendListViewAdapter(parent.context, mPieEntries, viewModels[position].color, viewModels[position].valueTitles) { index ->
            viewModels[position].summaryChartClickListener.onSummaryChartClickListener(index)
        }
        val eventListener = chart?.tapEventListener
        // A tapped slice is reported as the index of its entry, 0 if none matches
        eventListener?.handler = ChartEventListener.Handler(fun(_: MotionEvent,
                                     shape: IShape?,
                                     _: ChartContainer,
                                     _: EventRecognizer): Unit {
            val arcShape = shape as ArcShape?
            if (arcShape != null) {
                val entry = arcShape.data as Entry
                var index = 0
                for (i in 0 until mPieEntries.size) {
                    if (mPieEntries[i] == entry) {
                        index = i
                        break
                    }
                }
                viewModels[position].summaryChartClickListener.onSummaryChartClickListener(index)
            }
        })

        // The margins are set on every bind because a recycled card may move between the last and
        // other positions. Only the last card gets a 15 dp bottom margin; all other cards get 0.
        if (position == viewModels.size - 1) {
            val cardRelativeLayoutParams =   holder.cardView!!
                    .layoutParams as RelativeLayout.LayoutParams
            cardRelativeLayoutParams.setMargins(
                    Utilities.convertDpToPx(7f).toInt(),
                    Utilities.convertDpToPx(10f).toInt(),
                    Utilities.convertDpToPx(7f).toInt(),
                    Utilities.convertDpToPx(15f).toInt())
            holder.cardView!!.layoutParams = cardRelativeLayoutParams
        } else {
            val cardRelativeLayoutParams =    holder.cardView!!
                    .layoutParams as RelativeLayout.LayoutParams
            cardRelativeLayoutParams.setMargins(
                    Utilities.convertDpToPx(7f).toInt(),
                    Utilities.convertDpToPx(10f).toInt(),
                    Utilities.convertDpToPx(7f).toInt(),
                    Utilities.convertDpToPx(0f).toInt())
            holder.cardView!!.layoutParams = cardRelativeLayoutParams
        }
        // Must run after the legend adapter is set, since the height is measured from that
        // adapter's rows.
        setListViewHeightBasedOnChildren(  holder.listView!!)
        // A model with a zero total has its chart replaced with the result of
        // summaryDummyGraphConversion, passing black as the colour.
        if (viewModels[position].total == 0) {
            holder.pieChart = Utilities.summaryDummyGraphConversion(holder.pieChart,"#000000")
        }
        holder.pieChart?.refreshDrawableState()
        return convertView

    }

    class Holder {
        var cardView: CardView? = null
        var pieChart: ChartContainer? = null
        var title: TextView? = null
        var centerText: TextView? = null
        var listView: ListView? = null
    }
    private fun setCenterText(chart: ChartContainer, text: String) {
        // If no pie options are registered for the chart, every setting below is skipped.
        val piePlotOptions = chart.chart.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions?
        piePlotOptions?.setCenterText(text)
        piePlotOptions?.setOuterRingEnabled(false)
        piePlotOptions?.setInnerRingEnabled(false)
        piePlotOptions?.setCenterCircleEnabled(false)
        // A hole at 65% of the radius turns the pie into a ring, and the center text sits inside
        // that hole.
        piePlotOptions?.mDrawHole=true
        piePlotOptions?.mHoleRadiusPercent=0.65f
        piePlotOptions?.centerTextSizeInDp=20
        // Rotating by 270 degrees starts the first slice at the top instead of at the right.
        piePlotOptions?.mRotationAngle=270f
        piePlotOptions?.setDrawEntryLabel(false)
        piePlotOptions?.setmXValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        piePlotOptions?.setmYValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        piePlotOptions?.centerTextColor = Color.parseColor("#000000")
    }

    /**
     * Sets the list's height to the sum of its measured rows plus its dividers.
     */
    private fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter ?: return
        // UNSPECIFIED mode lets each row measure to its natural size rather than being limited by
        // the list's current width.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.UNSPECIFIED)
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val view = listAdapter.getView(i, null, listView)
            view.layoutParams = ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += view.measuredHeight
        }
        val params = listView.layoutParams
        // For example, 3 rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124. With no rows the
        // result is -2, the value of WRAP_CONTENT.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
    }
    private fun percentageCalculator(firstValue: Float, secondValue: Float): Float {
        // Returns the percentage of firstValue in secondValue; there is no check for a zero
        // divisor.
        return (firstValue / secondValue * 100)
    }


}
