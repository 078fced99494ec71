/*
 * Turns the visible pie data sets into one PlotSeries and stores it on the chart's PIE plot
 * object. The slices go in the shape list and the value labels in the sub-shapes. Each data set is
 * sized on its own total of positive y values. Every slice shares the chart's centre and radius,
 * and all of them start at the rotation angle, with the running absoluteAngle marking where each
 * one ends.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PiePlotObject;
import com.zoho.charts.shape.PlotSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the slices of the pie: every visible entry of the pie data sets gets an arc whose angle
 * is its share of the total times 360. All slices start from the rotation angle; absoluteAngle is
 * the running sum, so a slice covers (absoluteAngle - sliceAngle, absoluteAngle] past it.
 */
public class PieShapeGenerator extends TextShapeGenerator {

    /**
     * Shared by every call and reset from each data set's settings before each label is measured.
     */
    private static final Paint LABEL_PAINT = new Paint();

    public static void generatePlotShapes(ZChart chart) {
        // The chart must already hold a PiePlotObject under PIE, or this cast fails.
        PiePlotObject plotObject = (PiePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PIE);
        plotObject.setPieSeries(generatePlotSeries(chart));
    }

    public static PlotSeries generatePlotSeries(ZChart chart) {
        PiePlotOptions options = (PiePlotOptions) chart.getPlotOptions().get(ZChart.ChartType.PIE);
        RectF content = chart.getViewPortHandler().getContentRect();
        PointF center = new PointF(content.centerX(), content.centerY());
        // The pie fits the shorter side of the content rect.
        float radius = Math.min(content.width(), content.height()) / 2f;
        float sliceSpace = Utils.convertDpToPixel(options.sliceSpaceInDp);
        List<IShape> slices = new ArrayList<>();
        List<IShape> labels = new ArrayList<>();
        List<DataSet> dataSets = chart.getData().getDataSetByType(ZChart.ChartType.PIE);
        for (DataSet dataSet : dataSets) {
            if (!dataSet.isVisible() || dataSet.isEmpty()) {
                continue;
            }
            double total = 0;
            List<Entry> entries = dataSet.getValues();
            for (Entry entry : entries) {
                // Only positive values count, so the total is the sum of the slices that can have
                // a nonzero angle.
                if (entry.isVisible && !Double.isNaN(entry.getY()) && entry.getY() > 0) {
                    total += entry.getY();
                }
            }
            float absoluteAngle = 0f;
            for (int index = 0; index < entries.size(); index++) {
                Entry entry = entries.get(index);
                // Zero values pass and get a zero-angle arc, while negative, NaN and hidden
                // entries get no arc at all. For y values 2, 0 and 6, the total is 8, the angles
                // are 90, 0 and 270, and absoluteAngle becomes 90, 90 and 360.
                if (!entry.isVisible || Double.isNaN(entry.getY()) || entry.getY() < 0) {
                    continue;
                }
                // A total of 0 means every slice has angle 0, which avoids dividing by zero.
                float sliceAngle = total > 0 ? (float) (entry.getY() / total * 360d) : 0f;
                absoluteAngle += sliceAngle;
                ArcShape arc = new ArcShape();
                arc.setCenter(center);
                arc.setRadius(radius);
                arc.setStartAngle(options.mRotationAngle);
                arc.setSliceAngle(sliceAngle);
                arc.setAbsoluteAngle(absoluteAngle);
                arc.setInnerArcEnabled(options.mDrawHole);
                arc.setInnerArcRadius(radius * options.mHoleRadiusPercent);
                arc.setSliceSpace(sliceSpace);
                // The colour follows the entry's index in the full list, skipped entries included.
                arc.setColor(dataSet.getColor(index));
                arc.setLabel(ZChart.ChartType.PIE.toString());
                arc.setData(entry);
                slices.add(arc);
                // Zero-angle slices get no label.
                if (dataSet.isDrawValuesEnabled() && sliceAngle > 0) {
                    // Bisects the slice. With rotation 270 and a first slice of 90, absoluteAngle
                    // is 90, so the label sits at 270 + 90 - 45 = 315 degrees, measured clockwise
                    // because screen y grows downward.
                    double middle = Math.toRadians(options.mRotationAngle + absoluteAngle - sliceAngle / 2f);
                    // With a hole, the label sits midway across the ring. A radius of 100 and a
                    // hole of 0.5 give 75; without a hole it would be 60.
                    float labelRadius = options.mDrawHole ? radius * (1 + options.mHoleRadiusPercent) / 2f : radius * 0.6f;
                    LABEL_PAINT.setTextSize(dataSet.getValueTextSize());
                    LABEL_PAINT.setTypeface(dataSet.getValueTypeface());
                    LABEL_PAINT.setColor(dataSet.getValueTextColor());
                    String label = dataSet.getValueFormatter().getFormattedValue(entry, entry.getY());
                    // Anchor (0.5, 0.5) centres the text on the computed point.
                    labels.add(generateShapeForTextAt(label,
                            center.x + labelRadius * (float) Math.cos(middle),
                            center.y + labelRadius * (float) Math.sin(middle),
                            MPPointF.getInstance(0.5f, 0.5f), 0f, Float.NaN, LABEL_PAINT));
                }
            }
        }
        // The slices of all pie data sets end up together in this single series.
        PlotSeries plotSeries = new PlotSeries();
        plotSeries.setShapeList(slices);
        plotSeries.setSubShapes(labels);
        return plotSeries;
    }
}
