/*
 * Checks the geometry of the shapes that a ZChart builds from its data. `chartOf` creates a chart
 * on the Robolectric context and applies any plot options. It then adds one data set whose entries
 * take their index as x, measures the chart and lays it out as an exact 200 by 200 pixel square.
 * The tests then read the shape list of the pie or bar plot object and compare angles, radii,
 * positions and hit tests with values worked out from that size.
 */
package com.zoho.charts.plot.charts

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.charts.shape.ArcShape
import com.zoho.charts.shape.BarPlotObject
import com.zoho.charts.shape.BarShape
import com.zoho.charts.shape.PiePlotObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZChartShapesTest {

    /**
     * The options run before setData, so they are already in place when the data arrives. For
     * example, values 1.0 and 3.0 become the entries (0, 1) and (1, 3).
     */
    private fun chartOf(type: ZChart.ChartType, vararg values: Double, options: (ZChart) -> Unit = {}): ZChart {
        val chart = ZChart(ApplicationProvider.getApplicationContext())
        options(chart)
        val entries = ArrayList<Entry>()
        values.forEachIndexed { index, value -> entries.add(Entry(index.toDouble(), value)) }
        val set = DataSet(entries, "", type)
        set.setDrawValues(false)
        chart.setData(ChartData(set), true)
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 200, 200)
        return chart
    }

    /**
     * Every pie shape is cast to ArcShape, so a shape of any other type fails the test with a
     * ClassCastException.
     */
    private fun pieSlices(chart: ZChart) =
        (chart.plotObjects[ZChart.ChartType.PIE] as PiePlotObject).pieSeries.shapeList.map { it as ArcShape }

    @Test
    fun pieSlicesFollowTheValueShares() {
        // A total of 4 gives shares of 1/4 and 3/4, which is 90° and 270°; the absolute angles add
        // up to 90 and 360. The radius is 100, half of the 200 px square, and the hole is 0.82 ×
        // 100 = 82.
        val chart = chartOf(ZChart.ChartType.PIE, 1.0, 3.0) {
            val options = it.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions
            options.mRotationAngle = 270f
            options.mHoleRadiusPercent = 0.82f
        }
        val (first, second) = pieSlices(chart)

        assertEquals(90f, first.sliceAngle, 0.01f)
        assertEquals(90f, first.absoluteAngle, 0.01f)
        assertEquals(270f, second.sliceAngle, 0.01f)
        assertEquals(360f, second.absoluteAngle, 0.01f)
        assertEquals(270f, first.startAngle, 0f)
        assertEquals(100f, first.radius, 0.01f)
        assertEquals(82f, first.innerArcRadius, 0.01f)
        // the first slice runs from the top to the right, the second one covers the rest
        assertTrue(first.contains(150f, 50f))
        // From the centre (100, 100), the point (150, 50) lies at 315° and falls inside the first
        // slice's 270°–360°. The point (50, 150) lies at 135° and the point (50, 50) at 225°, so
        // both fall in the second slice.
        assertFalse(first.contains(50f, 150f))
        assertTrue(second.contains(50f, 150f))
        assertTrue(second.contains(50f, 50f))
    }

    @Test
    fun aZeroEntryGetsNoAngleAndTheOtherTheWholeRing() {
        // With values 0 and 1 the total is 1, so the shares are 0 and 1, which gives 0° and 360°.
        // The point (100, 10) is 90 px straight above the centre.
        val (empty, full) = pieSlices(chartOf(ZChart.ChartType.PIE, 0.0, 1.0))

        assertEquals(0f, empty.sliceAngle, 0f)
        assertEquals(360f, full.sliceAngle, 0.01f)
        assertTrue(full.contains(100f, 10f))
    }

    @Test
    fun barHeightsAreProportionalToTheValues() {
        val chart = chartOf(ZChart.ChartType.BAR, 2.0, 4.0)
        val bars = (chart.plotObjects[ZChart.ChartType.BAR] as BarPlotObject).barSeries.shapeList.map { it as BarShape }

        assertEquals(2, bars.size)
        // With values 2 and 4 the heights are in the ratio 4 / 2 = 2.
        assertEquals(2f, bars[1].height / bars[0].height, 0.01f)
        // both bars stand on the same baseline, the bottom of the chart
        assertEquals(bars[0].y + bars[0].height, bars[1].y + bars[1].height, 0.01f)
        // The bottom edge of each bar matches the 200 px layout height.
        assertEquals(200f, bars[1].y + bars[1].height, 0.01f)
        // Bars follow their x index from left to right without overlapping.
        assertTrue(bars[0].x + bars[0].width <= bars[1].x)
    }
}
