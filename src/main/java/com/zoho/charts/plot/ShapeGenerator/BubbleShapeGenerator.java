/*
 * Builds the marker shapes and data-label text shapes for the visible bubble data sets of a chart,
 * and stores them on the chart's bubble plot object. generatePlotSeries turns each entry's size
 * value into a pixel diameter in two steps. The first interpolator maps the range
 * getMinSize..getMaxSize to a percentage, and the second maps that percentage to the configured
 * minimum and maximum shape size. Screen positions come from the chart's x and y transformers
 * applied to its final data values. XBounds finds the entry indices inside the visible x range,
 * widened by half of the largest bubble.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.BubbleDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BubblePlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Interpolator;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BubbleShapeGenerator extends TextShapeGenerator {
    /**
     * Shared by every call. It is reconfigured for each data set, used to measure labels, and
     * handed to generateShapeForTextAt.
     */
    private static final Paint TEXT_PAINT = new Paint();
    private static final FSize TEXT_SIZE = FSize.getInstance(0,0);

    /**
     * Expects the plot object map to hold a BubblePlotObject under BUBBLE, and replaces its series
     * with a newly generated one.
     */
    public static void generatePlotShapes(ZChart chart) {
        BubblePlotObject bubbleObject = (BubblePlotObject) chart.getPlotObjects().get(ZChart.ChartType.BUBBLE);
        PlotSeries bubbleSeries = generatePlotSeries(chart);
        bubbleObject.setBubbleSeries(bubbleSeries);
    }

    /**
     * Returns a series with an empty shape list when no bubble set has entries; labels are
     * attached as sub shapes only when shape generation finishes without an exception.
     */
    public static PlotSeries generatePlotSeries(ZChart chart) {
        PlotSeries bubbleSeries = new PlotSeries();
        List<IShape> bubbleShapeList = new ArrayList<>();
        boolean hasBubbleData = false;
        // Hidden sets count here; the loop stops at the first set that has any entries.
        for (DataSet bubbleSet : chart.getData().getDataSetByType(ZChart.ChartType.BUBBLE)) {
            if (!bubbleSet.isEmpty()) {
                hasBubbleData = true;
                break;
            }
        }
        if(hasBubbleData) {
            List<DataSet> sets = chart.getData().getDataSets();
            BubblePlotOptions options = (BubblePlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BUBBLE);
            int index = options.sizeIndex;
            final HashMap<Integer, HashMap<Integer, HashMap<Integer, Double>>> yValues = chart.getFinalYDataValues();
            double minimumSizeDataValue = getMinSize(chart.getData().getDataSetByType(ZChart.ChartType.BUBBLE), index);
            double maximumSizeDataValue = getMaxSize(chart.getData().getDataSetByType(ZChart.ChartType.BUBBLE), index);
            // With linear interpolators, sizes from 0 to 50 and shape sizes of 10 to 40 px, a size
            // value of 25 gives 0.5 and then a 25 px bubble.
            Interpolator dataValueToSizeInterpolator = InterpolatorInstanciator.getInterpolator(minimumSizeDataValue, maximumSizeDataValue);
            Interpolator<Float> percentToShapeSizeInterpolator = InterpolatorInstanciator.getInterpolator(options.minimumShapeSizeInPixel, options.maximumShapeSizeInPixel);
            boolean dataLabelOverlappingDisabled = chart.isDataLabelOverlappingDisabled();
            boolean isRotated = chart.isRotated();
            // An exception stops all remaining sets. Markers already added stay in the list, but
            // the label list is never attached.
            try {
                // data labels are kept apart from the markers and set as sub shapes
                List<IShape> dataLabelList = new ArrayList<>();
                // Copied so the widening does not change the chart's content rect. With a content
                // left of 100 and a maximum size of 40, the left edge becomes 80, so bubbles
                // centred just outside are still drawn.
                RectF bubbleViewPortRect = new RectF(chart.getViewPortHandler().getContentRect());
                bubbleViewPortRect.left = bubbleViewPortRect.left - options.maximumShapeSizeInPixel/2f;
                bubbleViewPortRect.right = bubbleViewPortRect.right + options.maximumShapeSizeInPixel/2f;
                for (int s = 0; s < sets.size(); s++) {
                    DataSet entries = sets.get(s);
                    if(entries.chartType != ZChart.ChartType.BUBBLE || !entries.isVisible() || entries.isEmpty()){
                        continue;
                    }
                    // Keyed by axis index, then by data set index. Element 0 of each value becomes
                    // the x array and element 1 the y array.
                    HashMap<Integer, Double> xValues = yValues.get(entries.getAxisIndex()).get(s);
                    double[] xDataValues = Utils.collectionToDoubleArray(xValues.values(), 0);
                    double[] yDataValues = Utils.collectionToDoubleArray(xValues.values(), 1);
                    if(xDataValues.length == 0 || yDataValues.length == 0) {
                        continue;
                    }
                    HashMap<Entry, String> dataPointLabels = ScreenPxMapper.getEntryLabelMapForType(entries);
                    // A missing label map becomes empty, so lookups return null and the label is
                    // skipped.
                    dataPointLabels = dataPointLabels == null ? new HashMap<Entry, String>(0) : dataPointLabels;
                    BubbleDataSetOption option = (BubbleDataSetOption) entries.getDataSetOption();
                    float[] ptsPixels = chart.getXTransformer().getPixelForValue(xDataValues);
                    float[] ptsPixelsY = chart.getYTransformer(entries.getAxisIndex()).getPixelForValue(yDataValues);
                    // Every label of this set uses the same (0.5, 0.5) offset.
                    MPPointF textOffset = MPPointF.getInstance(0.5f, 0.5f);
                    MPPointF labelPos = MPPointF.getInstance();
                    // The paint is set up before any label of this set is measured, so
                    // measurements use this set's text size and typeface.
                    TEXT_PAINT.setTextSize(entries.getValueTextSize());
                    TEXT_PAINT.setTypeface(entries.getValueTypeface());
                    TEXT_PAINT.setColor(entries.getValueTextColor());
                    TEXT_PAINT.setTextAlign(Paint.Align.LEFT);
                    float xOffset = Utils.convertDpToPixel(entries.getValueOffset().x);
                    float yOffset = Utils.convertDpToPixel(entries.getValueOffset().y);
                    ValueFormatter formatter = entries.getValueFormatter();
                    // Advances only for visible entries, so the pixel arrays are read as one point
                    // per visible entry, in entry order.
                    int xIndex = -1;
                    for (int e = 0; e < entries.getEntryCount(); e++) {
                        Entry entry = entries.getEntryForIndex(e);
                        if(!entry.isVisible){
                            continue;
                        }
                        xIndex++;
                        float ptx = ptsPixels[xIndex];
                        float pty = ptsPixelsY[xIndex];
                        // Drops NaN points and centres on or beyond the widened left or right
                        // edge; the vertical position is not checked.
                        if(Double.isNaN(ptx) || Double.isNaN(pty) || ptx <= (bubbleViewPortRect.left) || ptx >= bubbleViewPortRect.right){
                            continue;
                        }
                        // Writes the marker position into labelPos from ptx, pty and the rotation
                        // flag.
                        Utils.getXYPixelForChart(chart.isRotated(), labelPos, ptx, pty);
                        // The cast needs the element at sizeIndex to be a Double.
                        double entryDataValues = (double) entry.objectData.get(options.sizeIndex);
                        float shapeSize = 0f;
                        if(!Double.isNaN(entryDataValues)){
                            double percentage = dataValueToSizeInterpolator.getPercentage(entryDataValues);
                            shapeSize = percentToShapeSizeInterpolator.interpolate(percentage);
                        }else {
                            shapeSize = percentToShapeSizeInterpolator.interpolate(0);
                        }
                        // The shared shape properties are changed for each entry, so the size must
                        // be set before createMarker reads it.
                        option.getShapeProperties().setSize(FSize.getInstance(shapeSize,shapeSize));
                        MarkerShape markerShape = MarkerShapeCreator.createMarker(option.getShapeProperties(), labelPos.x, labelPos.y, 0f);
                        if(entries.isDrawValuesEnabled()) {
                            String label;
                            // With overlapping disabled, the precomputed label map decides: a null
                            // entry hides the label. Otherwise the Y value is formatted.
                            if(dataLabelOverlappingDisabled)
                                 label = dataPointLabels.get(entry);
                             else
                                 label = formatter.getFormattedValue(entry, entry.getY());
                            if (label != null) {
                                Utils.calcTextSize(TEXT_PAINT,label,TEXT_SIZE);
                                // A label is kept if long labels are allowed or it fits inside the
                                // bubble. For a 30 px bubble, 24x12 text is kept and 36x12 text is
                                // dropped.
                                if(options.showLongDataLabels || (TEXT_SIZE.width < shapeSize && TEXT_SIZE.height < shapeSize)) {
                                    TextShape textShape = generateLabels(isRotated, xOffset, yOffset, ptx, pty, textOffset, label);
                                    dataLabelList.add(textShape);
                                }
                            }
                        }
                        markerShape.setData(entry);
                        markerShape.setGradient(options.gradient);
                        bubbleShapeList.add(markerShape);
                    }
                }
                bubbleSeries.setSubShapes(dataLabelList);
            }catch (Exception e){
                Log.e("generating line", e.getMessage());
            }
        }
        bubbleSeries.setShapeList(bubbleShapeList);
        return bubbleSeries;
    }

    /**
     * When rotated, the screen axes swap: pty plus yOffset becomes the x coordinate, ptx plus
     * xOffset the y coordinate, and the text is turned 90 degrees.
     */
    public static TextShape generateLabels(boolean isRotated, float xOffset, float yOffset, float ptx, float pty, MPPointF textOffset, String label) {
        if (isRotated) {
            return generateShapeForTextAt(label, pty + yOffset, ptx + xOffset, textOffset, 90, Float.NaN, TEXT_PAINT);
        } else {
            return generateShapeForTextAt(label, ptx + xOffset, pty + yOffset, textOffset, 0, Float.NaN, TEXT_PAINT);
        }
    }

    /**
     * Scans visible entries of visible sets and skips NaN values. The minimum starts at 0, so the
     * result is never above 0. With all-positive data it stays 0, and the smallest bubble stands
     * for 0, not for the smallest value.
     */
    private static double getMinSize(List<DataSet> sets, int index) {
        double minSize = 0;
        double maxSize = -Double.MAX_VALUE;
        for (DataSet dataSet : sets) {
            if(!dataSet.isVisible()){
                continue;
            }
            for (Entry entry : dataSet.getValues()) {
                if (!entry.isVisible){
                    continue;
                }
                double value = (double) entry.objectData.get(index);
                if(Double.isNaN(value)){
                    continue;
                }
                if (value > maxSize){
                    maxSize = value;
                }
                if (value < minSize) {
                    minSize = value;
                }
            }
        }
        return minSize;
    }

    /**
     * Same scan as getMinSize. Returns -Double.MAX_VALUE when no visible entry has a non-NaN
     * value.
     */
    private static double getMaxSize(List<DataSet> sets, int index) {
        double maxSize = -Double.MAX_VALUE;
        for (DataSet dataSet : sets) {
            if(!dataSet.isVisible()){
                continue;
            }
            for (Entry entry : dataSet.getValues()) {
                if (!entry.isVisible){
                    continue;
                }
                double value = (double) entry.objectData.get(index);
                if(Double.isNaN(value)){
                    continue;
                }
                if (value > maxSize){
                    maxSize = value;
                }
            }
        }
        return maxSize;
    }



    /**
     * Holds the first and last enabled-entry indices of a data set that may be visible, plus their
     * difference.
     */
    protected static class XBounds{

        public int min;

        public int max;

        public int range;

        public void set(ZChart chart, DataSet dataSet) {
            BubblePlotOptions options = (BubblePlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BUBBLE);
            // Half of the largest bubble, converted from pixels to x-axis units, so entries whose
            // bubbles only reach into the view are included.
            double width = chart.getXTransformer().getDomainRangeForPixelRange(options.maximumShapeSizeInPixel) / 2;
            double from = chart.getXAxis().getCurrentAxisMin() - width;
            double to   = chart.getXAxis().getCurrentAxisMax() + width;

            // If the widened start ends up above the end, the two are swapped so that from is
            // always the lower bound.
            if (from > to)
            {
                double space = from;

                from = to;
                to = space;
            }

            // get the entries at both ends of the visible range
            Entry entryFrom = dataSet.getEntryForXValue(from, Double.NaN, DataSet.Rounding.DOWN);
            // Rounds up at the upper end, so the range takes in the nearest entry at or past the
            // edge.
            Entry entryTo = dataSet.getEntryForXValue(to, Double.NaN, DataSet.Rounding.UP);

            // An end with no entry falls back to index 0, so range can be 0 or negative.
            min = entryFrom == null ? 0 : dataSet.getEnabledEntryIndex(entryFrom);
            max = entryTo == null ? 0 : dataSet.getEnabledEntryIndex(entryTo);
            range = max - min;
        }
    }
}
