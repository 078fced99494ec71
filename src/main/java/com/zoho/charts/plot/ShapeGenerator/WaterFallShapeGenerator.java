/*
 * Turns waterfall data sets into drawable shapes and collects them into a PlotSeries: one bar per
 * entry, an optional value label on each bar, plus connector lines and stack-total labels.
 * generatePlotSeries reads the chart's precomputed map, keyed per axis and per data set, from
 * entry index to a value pair. It converts each pair into a pixel rectangle through the chart's x
 * and y transformers and colours it as rising, falling or cascade. Unstacked charts get connectors
 * between consecutive bars of a data set during that pass. Stacked charts first sum each x value's
 * positive and negative segments, then a second pass in first-seen x order carries a running base
 * to place total labels and connectors. The static paint, bounds and size fields are shared
 * scratch state rewritten during each call, so their size and style reflect whatever was set last.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.BarDataSetOption;
import com.zoho.charts.model.datasetoption.WaterFallDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All methods are static; the unqualified generateShapeForTextAt calls resolve to the
 * TextShapeGenerator superclass, since no static import supplies them.
 */
public class WaterFallShapeGenerator extends TextShapeGenerator{

    /**
     * Shared paint used both to measure inside labels and to style stack-total labels. Its text
     * size is set at the start of each data set and switched to the stack-sum style before totals
     * are built, so measurements depend on call order.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Scratch rectangle that receives the text bounds of the label being measured in
     * generateLabelInside.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Scratch size filled from LABEL_BOUND; with rotation 0 it equals the bounds' width and
     * height.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);

    /**
     * Replaces the waterfall plot object's series with a freshly built one; the cast assumes the
     * WATERFALL entry of the plot-object map is a WaterFallPlotObject.
     */
    public static void generatePlotShapes(ZChart chart) {
        WaterFallPlotObject plotObject = (WaterFallPlotObject)chart.getPlotObjects().get(ZChart.ChartType.WATERFALL);
        plotObject.setWaterFallSeries(generatePlotSeries(chart));
    }

    /**
     * Builds the bar list and the sub-shape list (connectors and stack totals) in one pass over
     * data sets plus an optional totals pass. If any step throws, the exception is logged and
     * whatever shapes were built up to that point are still returned.
     */
    public static PlotSeries generatePlotSeries(ZChart chart) {

        WaterFallPlotOptions options = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        boolean stacked = options.isStack;
        // Used only to decide whether anything needs drawing; the main loop walks all data sets by
        // index instead, because that index is the key into the y-value map.
        List<DataSet> waterfallDataSets = chart.getData().getDataSetByType(ZChart.ChartType.WATERFALL);

        PlotSeries plotSeries = new PlotSeries();
        List<IShape> shapes = new ArrayList<>();
        List<IShape> otherShapes = new ArrayList<>();

        boolean hasEntries = false;
        for (DataSet waterfallDataSet : waterfallDataSets) {
            if (!waterfallDataSet.isEmpty()) {
                hasEntries = true;
                break;
            }
        }

        // With no non-empty waterfall data set, the series gets an empty shape list and no
        // sub-shape list is set.
        if (!hasEntries) {
            plotSeries.setShapeList(shapes);
            return plotSeries;
        }

        try{
            Transformer transformer = chart.getXTransformer();
            // Starting level for the totals pass: stacked charts always start from 0, unstacked
            // ones from the chart baseline value when one exists.
            double baseValue = (stacked || chart.getBaseLine() == null) ? 0 : chart.getBaseLine().value;
            // Half the bar width in domain units; each bar spans xVal minus and plus this value
            // before conversion to pixels.
            float barWidthDeviation = options.fBarWidth/2f;
            float segmentSpace = options.segmentSpacePx;
            boolean isRotated = chart.isRotated();
            // These hold a text size, not a data value. They record the value text size of the
            // last data set that added a positive or a negative segment, and later size the room
            // reserved for value labels beside the totals.
            double maxValue = 0;
            double maxNegativeValue = 0;
            // Keyed by axis index, then data set index, then entry index. Element 0 of each array
            // is used as the entry's domain value and element 1 as the value at which its bar
            // ends.
            HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues = chart.getFinalYDataValues();
            // Last bar-end value seen per domain value. In percent-stack mode a segment's height
            // is its end minus the previous end at the same x, e.g. ends of 30 then 70 give a
            // second segment of 40.
            Map<Double, Double> Xmin = new HashMap<>();
            // Per-domain-value sums of positive and of negative segment heights. They are filled
            // only outside percent-stack mode, and only when stack sums or connector lines are
            // enabled.
            Map<Double, Double> positiveStackedValues = new HashMap<>();
            Map<Double, Double> negativeStackedValues = new HashMap<>();
            // Insertion order matters: the totals pass walks domain values in the order they were
            // first seen, and each maps to the axis of the first data set that contributed to it.
            Map<Double, Integer> axisOfDomainValue = new LinkedHashMap<>();
            // Domain values that hold a cascade bar; in the totals pass such a value resets the
            // running base instead of adding to it.
            Set<Double> borderValues = new HashSet<>();
            boolean isPercentStack = options.isPercentStack;
            boolean avoidLabelOverlapping = chart.isDataLabelOverlappingDisabled();
            ViewPortHandler viewPortHandler = chart.getViewPortHandler();
            // 4dp gap between a bar edge and its label, also the default margin for stack totals.
            float labelPaddingPx = Utils.convertDpToPixel(4f);
            // NaN never equals anything, so the first entry always counts as a new domain value
            // and clears the label flags.
            double previousXValue = Double.NaN;
            // Per-bar connectors are only for unstacked charts; stacked charts get their
            // connectors from the totals pass instead.
            boolean drawConnectorLine = !options.isStack && options.isConnectorLineEnabled;

            for (int dataSetIndex = 0; dataSetIndex < chart.getData().getDataSetCount(); dataSetIndex++) {
                DataSet dataSet = chart.getData().getDataSetByIndex(dataSetIndex);
                if (dataSet.chartType != ZChart.ChartType.WATERFALL || dataSet.isEmpty()) {
                    continue;
                }

                WaterFallDataSetOption dataSetOption = (WaterFallDataSetOption) dataSet.getDataSetOption();
                double valueTextSize = dataSet.getValueTextSize();
                // Inversion of this data set's value axis decides on which side of a bar its label
                // goes.
                boolean isInverted = chart.isInverted(dataSet.getAxisIndex());
                // Sets the measuring text size that generateLabelInside uses for this data set's
                // labels.
                LABEL_PAINT.setTextSize(dataSet.getValueTextSize());

                // Hidden data sets contribute no bars, sums or connectors.
                if(dataSet.isVisible()){
                    Transformer transformerVal = chart.getYTransformer(dataSet.getAxisIndex());
                    Map<Integer, LinkedHashMap<Integer, double[]>> yVals = finalYDataValues.get(dataSet.getAxisIndex());
                    LinkedHashMap<Integer, double[]> yValMap = yVals.get(dataSetIndex);

                    // Data sets absent from the value map produce no bars.
                    if (yValMap != null) {
                        ValueFormatter formatter = dataSet.getValueFormatter();
                        IShapeRenderer barShapeRenderer = dataSet.getDataSetOption() != null ? dataSet.getDataSetOption().shapeRenderer : null;

                        // Labels already chosen by the overlap-avoidance pass; an entry missing
                        // from this map gets a null label and therefore no label shape.
                        Map<Entry, String> avoidedLabels = ScreenPxMapper.getEntryLabelMapForType(dataSet);
                        if (avoidedLabels == null)
                            avoidedLabels = new HashMap<>(0);

                        // Per-data-set connector state: the pixel where the next connector should
                        // start, and whether any bar of this data set has been processed yet,
                        // including bars dropped as off-screen.
                        float lastConnectorX = -1;
                        float lastConnectorY = -1;
                        boolean xAdded = false;
                        // Track whether a positive or negative segment has already been placed at
                        // the current domain value, so only later segments get the segment gap.
                        boolean positiveLabelAdded = false;
                        boolean negativeLabelAdded = false;

                        // Running total used to draw cascade bars that carry no value of their
                        // own.
                        double sumValue = 0;

                        // Keys are visited in the map's insertion order; negative keys carry no
                        // entry and are ignored.
                        for (int j : yValMap.keySet()) {
                            double[] yValue = yValMap.get(j);
                            if (j >= 0) {
                                Entry entry = dataSet.getEntryForIndex(j);

                                // Entries without data, or with an unresolved domain or end value,
                                // yield no bar and leave all connector state unchanged.
                                if (entry == null || Double.isNaN(yValue[0]) || Double.isNaN(yValue[1])) {
                                    continue;
                                }

                                // A bar is a cascade (total) bar when the configured object-data
                                // slot parses to a non-zero integer, e.g. "1" but not "0". Text
                                // that isn't an integer throws and ends the whole build through
                                // the outer catch.
                                boolean isCascadeInBetween = options.cascadeCategoriesDataIndex >= 0 && Integer.parseInt(entry.objectData.get(options.cascadeCategoriesDataIndex).toString()) != 0;
                                BarShape shape = new BarShape();

                                double xVal = yValue[0], yValue2 = yValue[1];
                                // After the NaN check above, xVal is never NaN here, so this
                                // resets the flags only when the domain value changes.
                                if(Double.isNaN(xVal)||xVal!=previousXValue) {
                                    previousXValue = xVal;
                                    positiveLabelAdded = false;
                                    negativeLabelAdded = false;
                                }

                                double left = xVal - barWidthDeviation;
                                double right = xVal + barWidthDeviation;
                                // A NaN y counts as zero height.
                                double entryY = Double.isNaN(entry.getY()) ? 0 : entry.getY();

                                // A cascade bar with value 0 shows the running total instead, e.g.
                                // after +10 and +5 it spans 15.
                                if (isCascadeInBetween && entryY == 0) {
                                    entryY = sumValue;
                                }

                                // Percent stacks ignore the raw value and derive each segment
                                // height from consecutive end values at the same x.
                                if (isPercentStack) {

                                    if (Xmin.containsKey(entry.getX())){
                                        entryY = yValue2 - Xmin.get(entry.getX());
                                    }
                                    else{
                                        entryY = yValue2;
                                    }

                                } else if (options.showStackSumValue || options.isConnectorLineEnabled){

                                    // Zero goes to the positive side. Only the totals pass reads
                                    // these sums.
                                    if (entryY >= 0) {
                                        Double previousValue = positiveStackedValues.get(entry.getX());
                                        previousValue = previousValue == null ? 0 : previousValue;
                                        positiveStackedValues.put(entry.getX(), previousValue + entryY);
                                        maxValue = valueTextSize;
                                    } else {
                                        Double previousValue = negativeStackedValues.get(entry.getX());
                                        previousValue = previousValue == null ? 0 : previousValue;
                                        negativeStackedValues.put(entry.getX(), previousValue + entryY);
                                        maxNegativeValue = valueTextSize;
                                    }

                                    if (!axisOfDomainValue.containsKey(entry.getX())) {
                                        axisOfDomainValue.put(entry.getX(), dataSet.getAxisIndex());
                                    }
                                }

                                // Updated after use, so the next segment at this x measures from
                                // this one's end.
                                Xmin.put(entry.getX(), yValue2);

                                // y1 is the pixel of the bar's end and y2 the pixel of its start
                                // (end minus height), e.g. end 25 with height 10 gives a bar from
                                // 15 to 25.
                                float x1 = transformer.getPixelForValue(left);
                                float y1 = transformerVal.getPixelForValue(yValue2);
                                float y2 = transformerVal.getPixelForValue(yValue2 - entryY);
                                float x2 = transformer.getPixelForValue(right);

                                // A connector runs from the saved anchor of the previous bar to
                                // this bar's pixel at xVal minus half the width, staying at the
                                // previous bar's end level; on rotated charts the axes trade
                                // places. It is added even if this bar is later dropped as
                                // off-screen.
                                if (drawConnectorLine) {
                                    if (xAdded) {
                                        LineShape connectorLine = new LineShape();
                                        if (chart.isRotated()) {
                                            connectorLine.setStartX(lastConnectorY);
                                            connectorLine.setEndX(lastConnectorY);
                                            connectorLine.setStartY(lastConnectorX);
                                            connectorLine.setEndY(x1);
                                        } else {
                                            connectorLine.setStartX(lastConnectorX);
                                            connectorLine.setEndX(x1);
                                            connectorLine.setStartY(lastConnectorY);
                                            connectorLine.setEndY(lastConnectorY);
                                        }
                                        connectorLine.setColor(options.connectorLineColor);
                                        connectorLine.setStrokeWidth(options.connectorLineStrokeWidth);

                                        otherShapes.add(connectorLine);
                                    }
                                }

                                // Once a previous bar exists, a zero-height bar with the zero line
                                // enabled leaves the anchor alone, so the next connector spans
                                // over it from the last non-zero bar. As the first bar, it anchors
                                // at its own x1. Any other bar moves the anchor to its x2 pixel at
                                // its end level.
                                if (entryY == 0 && options.isZeroLineEnabled) {
                                    if (!xAdded) {
                                        lastConnectorX = x1;
                                        lastConnectorY = y1;
                                    }
                                } else {
                                    lastConnectorY = y1;
                                    lastConnectorX = x2;
                                }

                                // A cascade bar sets the running total to its own height; any
                                // other bar adds its height, whatever its sign.
                                if(isCascadeInBetween){
                                    sumValue = entryY;
                                }
                                else{
                                    if(entry.getY() >= 0) {
                                        sumValue = sumValue + entryY;
                                    }
                                    else{
                                        sumValue = sumValue + entryY;
                                    }
                                }

                                // keep a gap between consecutive segments of the same category
                                if(yValue2 >= 0 && positiveLabelAdded) {
                                    // The gap is segmentSpace, or 1 pixel when the bar is shorter
                                    // than segmentSpace. Positive segments pull in their start
                                    // edge y2, e.g. with segmentSpace 2, y1 100 and y2 110 the bar
                                    // becomes 100 to 108.
                                    float segmentGap = 1f;
                                    if(!(Math.abs(y1 - y2) < segmentSpace))
                                    {
                                        segmentGap = segmentSpace;
                                    }
                                    if(y1<y2)
                                    {
                                        y2 -= segmentGap;
                                    }
                                    else
                                    {
                                        y2 += segmentGap;
                                    }
                                }
                                else if(yValue2 < 0 && negativeLabelAdded){
                                    // Negative segments are trimmed at their end edge y1 instead,
                                    // by the same rule.
                                    float segmentGap = 1f;
                                    if(!(Math.abs(y1 - y2) < segmentSpace))
                                    {
                                        segmentGap = segmentSpace;
                                    }
                                    if(y1<y2)
                                    {
                                        y1 += segmentGap;
                                    }
                                    else
                                    {
                                        y1 -= segmentGap;
                                    }
                                }

                                // Arithmetic swap so x1 is the smaller pixel; the order can be
                                // reversed on an inverted domain axis.
                                if (x1 > x2) {
                                    x1 = x1 + x2;
                                    x2 = x1 - x2;
                                    x1 = x1 - x2;
                                }

                                // calculate height always to be positive number
                                if (y2 < y1) {
                                    y1 = y1 + y2;
                                    y2 = y1 - y2;
                                    y1 = y1 - y2;
                                }

                                // Both are non-negative after the swaps.
                                float barWidth = x2 - x1;
                                float barHeight = y2 - y1;

                                // With x1 no greater than x2 after the swap, these come out as x1
                                // and x2.
                                float barLeft = barWidth < 0 ? x1 + barWidth : x1;
                                float barRight = barWidth < 0 ? x1 : x1 + barWidth;

                                // Bars wholly outside the content area are dropped. xAdded is
                                // still set and the connector anchor has already moved, so
                                // connectors stay continuous across them; the label flags are not
                                // updated for a dropped bar.
                                if (isRotated) {
                                    if (!viewPortHandler.isInBoundsTop(barRight) || !viewPortHandler.isInBoundsBottom(barLeft)) {
                                        xAdded = true;
                                        continue;
                                    }
                                } else {
                                    if (!viewPortHandler.isInBoundsLeft(barRight) || !viewPortHandler.isInBoundsRight(barLeft)) {
                                        xAdded = true;
                                        continue;
                                    }
                                }

                                // On rotated charts the value axis is horizontal, so value pixels
                                // become x and width.
                                if (isRotated) {
                                    shape.setX(y1);
                                    shape.setY(x1);
                                    shape.setWidth(barHeight);
                                    shape.setHeight(barWidth);
                                } else {
                                    shape.setX(x1);
                                    shape.setY(y1);
                                    shape.setWidth(barWidth);
                                    shape.setHeight(barHeight);
                                }

                                shape.setLabel("bar");
                                shape.setData(entry);

                                // A colour of -1 in the option means unset and falls back to the
                                // data set's colour at this entry index.
                                if(isCascadeInBetween){
                                    borderValues.add(xVal);
                                    shape.setColor((dataSetOption!=null) && dataSetOption.cascadeCategoriesColor != -1 ? dataSetOption.cascadeCategoriesColor : dataSet.getColor(j));
                                }
                                else {

                                    // Rising or falling is decided by the raw y, not the derived
                                    // height; a NaN y matches neither branch, and the bar keeps
                                    // its default colour.
                                    if (entry.getY() >= 0) {
                                        shape.setColor((dataSetOption != null) && dataSetOption.risingCategoriesColor != -1 ? dataSetOption.risingCategoriesColor : dataSet.getColor(j));
                                    } else if (entry.getY() < 0) {
                                        shape.setColor((dataSetOption != null) && dataSetOption.fallingCategoriesColor != -1 ? dataSetOption.fallingCategoriesColor : dataSet.getColor(j));
                                    }
                                }

                                String entryFormatter = null;

                                // With overlap avoidance, except for percent stacks, the
                                // precomputed label is used. Otherwise the formatter gets the
                                // derived height, so percent segments and cascade totals are
                                // labelled with their drawn size.
                                if (avoidLabelOverlapping && !isPercentStack)
                                {
                                    entryFormatter = avoidedLabels.get(entry);
                                }
                                else
                                {
                                    entryFormatter = formatter.getFormattedValue(entry,entryY);
                                }

                                // A NaN raw y or a null label text produces no label.
                                if (!Double.isNaN(entry.getY()) && entryFormatter!=null) {
                                    generateLabelForBar(chart, dataSet, isInverted, isRotated, shape, entryY, entryFormatter, labelPaddingPx);
                                }

                                if(barShapeRenderer!=null)
                                {
                                    shape.setRenderer(barShapeRenderer);
                                }
                                shapes.add(shape);

                                // Set only for bars that survived culling, so the gap logic
                                // applies from the second visible segment of a sign at the same x.
                                if (yValue2 >= 0) {
                                    positiveLabelAdded = true;
                                } else {
                                    negativeLabelAdded = true;
                                }
                                xAdded = true;
                            }
                        }
                    }
                }
            }

            // Totals pass for stacked charts. In percent-stack mode the sums were never collected,
            // so the map is empty and nothing is added.
            if (options.isStack && (options.isConnectorLineEnabled || options.showStackSumValue)) {

                float posTotalMargin = labelPaddingPx, negTotalMargin = labelPaddingPx;
                // When value labels sit above bars, each total moves past a line of value text
                // plus two paddings so it clears the value label.
                if(options.isDrawValueAboveBar())
                {
                    LABEL_PAINT.setTextSize((float)maxValue);
                    // Height of a sample glyph at the recorded positive-side text size; the
                    // negative side uses its own recorded size.
                    posTotalMargin = labelPaddingPx * 2 + Utils.calcTextHeight(LABEL_PAINT,"q");
                    LABEL_PAINT.setTextSize((float)maxNegativeValue);
                    negTotalMargin = labelPaddingPx * 2 + Utils.calcTextHeight(LABEL_PAINT,"q");
                }

                // From here the shared paint carries the stack-sum style, which
                // generateStackValueLabel measures and draws with.
                LABEL_PAINT.setTextSize(options.stackSumValueTextSizeInPx);
                LABEL_PAINT.setTypeface(options.stackSumValueTypeFace);
                LABEL_PAINT.setColor(options.stackSumValueTextColor);
                boolean isStackRotated = chart.isRotated();
                List<IShape> labels = new ArrayList<>();
                // Pixel length of half a bar, negated on an inverted x axis, so connectors run
                // from one bar's far edge to the next bar's near edge.
                float barOffsetPixelValue = transformer.getPixelRangeForDomainValue(barWidthDeviation)*(chart.getXAxis().isInverted() ? -1 : 1);

                Iterator<Map.Entry<Double, Integer>> axisIterator = axisOfDomainValue.entrySet().iterator();

                // The first domain value gets totals but no connector; it only establishes the
                // starting level.
                if(axisIterator.hasNext()){

                    Map.Entry<Double, Integer> currentEntry = axisIterator.next();
                    float xPixel = transformer.getPixelForValue(currentEntry.getKey());
                    AxisBase axis = chart.getYAxis(currentEntry.getValue());

                    // A missing side counts as 0 and gets no label.
                    Double posVal = positiveStackedValues.get(currentEntry.getKey());
                    if (posVal == null) {
                        posVal = 0d;
                    } else if (options.showStackSumValue) {
                        String stackSumLabel = options.stackSumValueFormatter.getFormattedValue(null, posVal);
                        // A total label sits at the running base plus this side's sum, or at the
                        // sum alone for a cascade value, which is already an absolute level.
                        labels.add(generateStackValueLabel(stackSumLabel, xPixel, axis.getTransformer().getPixelForValue(borderValues.contains(currentEntry.getKey()) ? (posVal) : (baseValue + posVal)), true, isStackRotated, axis.isInverted(), posTotalMargin));
                    }

                    Double negVal = negativeStackedValues.get(currentEntry.getKey());
                    if (negVal == null) {
                        negVal = 0d;
                    } else if (options.showStackSumValue) {
                        String stackSumLabel = options.stackSumValueFormatter.getFormattedValue(null, negVal);
                        labels.add(generateStackValueLabel(stackSumLabel, xPixel, axis.getTransformer().getPixelForValue(borderValues.contains(currentEntry.getKey()) ? (negVal) : (baseValue + negVal)), false, isStackRotated, axis.isInverted(), negTotalMargin));
                    }

                    // The running base moves by whichever side has the larger magnitude, e.g.
                    // positive 30 and negative -50 move it by -50; a cascade value replaces it
                    // instead. From 0, a value with +40 gives 40, then one with +10 and -25 gives
                    // 15.
                    if(borderValues.contains(currentEntry.getKey())){
                        baseValue = (-negVal > posVal) ? negVal : posVal;
                    }
                    else{
                        baseValue += (-negVal > posVal) ? negVal : posVal;
                    }

                    float prevYPixel = axis.getTransformer().getPixelForValue(baseValue);

                    // Each later value draws a connector at the previous level between the two
                    // bars, then its own level becomes the previous one. Each level is converted
                    // with the axis of its own domain value.
                    while(axisIterator.hasNext()){
                        float prevXPixel = xPixel;
                        currentEntry = axisIterator.next();
                        axis = chart.getYAxis(currentEntry.getValue());
                        xPixel = transformer.getPixelForValue(currentEntry.getKey());

                        posVal = positiveStackedValues.get(currentEntry.getKey());
                        if (posVal == null) {
                            posVal = 0d;
                        } else if (options.showStackSumValue) {
                            String stackSumLabel = options.stackSumValueFormatter.getFormattedValue(null, posVal);
                            labels.add(generateStackValueLabel(stackSumLabel, xPixel, axis.getTransformer().getPixelForValue(borderValues.contains(currentEntry.getKey()) ? (posVal) : (baseValue + posVal)), true, isStackRotated, axis.isInverted(), posTotalMargin));
                        }

                        negVal = negativeStackedValues.get(currentEntry.getKey());
                        if (negVal == null) {
                            negVal = 0d;
                        } else if (options.showStackSumValue) {
                            String stackSumLabel = options.stackSumValueFormatter.getFormattedValue(null, negVal);
                            labels.add(generateStackValueLabel(stackSumLabel, xPixel, axis.getTransformer().getPixelForValue(borderValues.contains(currentEntry.getKey()) ? (negVal) : (baseValue + negVal)), false, isStackRotated, axis.isInverted(), negTotalMargin));
                        }

                        if(borderValues.contains(currentEntry.getKey())){
                            baseValue = (-negVal > posVal) ? negVal : posVal;
                        }
                        else{
                            baseValue += (-negVal > posVal) ? negVal : posVal;
                        }

                        float currYPixel = axis.getTransformer().getPixelForValue(baseValue);

                        LineShape line = new LineShape();
                        if (isStackRotated) {
                            line.setStartX(prevYPixel);
                            line.setEndX(prevYPixel);
                            line.setStartY(prevXPixel + barOffsetPixelValue);
                            line.setEndY(xPixel - barOffsetPixelValue);
                        } else {
                            line.setStartX(prevXPixel + barOffsetPixelValue);
                            line.setEndX(xPixel - barOffsetPixelValue);
                            line.setStartY(prevYPixel);
                            line.setEndY(prevYPixel);
                        }
                        line.setColor(options.connectorLineColor);
                        line.setStrokeWidth(options.connectorLineStrokeWidth);
                        otherShapes.add(line);

                        prevYPixel = currYPixel;
                    }
                }

                // Total labels are appended after every connector, so they come later in the
                // sub-shape list.
                otherShapes.addAll(labels);
            }
        }
        catch (Exception e){
            Log.e("generating bar series", e.getMessage());
        }
        plotSeries.setShapeList(shapes);
        plotSeries.setSubShapes(otherShapes);
        return plotSeries;
    }


    /**
     * Places a stack total: limitPixel is the domain-axis pixel and valuePixel the value-axis
     * pixel. Positive totals on a normal axis, or negative ones on an inverted axis, go margin
     * pixels before the value pixel; the rest go after it.
     */
    private static IShape generateStackValueLabel(String value, float limitPixel, float valuePixel, boolean isPositiveValue, boolean isRotated, boolean isAxisInverted, float margin) {
        float x, y;
        // Pooled point, returned to the pool once the text shape has been built.
        MPPointF shapeOffset = MPPointF.getInstance();
        if (!isRotated) {
            x = limitPixel;
            // Above the point with offset (0.5, 1), or below it with offset (0.5, 0).
            if (!isAxisInverted && isPositiveValue || isAxisInverted && !isPositiveValue) {
                y = valuePixel - margin;
                shapeOffset.x = 0.5f;
                shapeOffset.y = 1f;
            } else {
                y = valuePixel + margin;
                shapeOffset.x = 0.5f;
                shapeOffset.y = 0f;
            }
        } else {
            // max - min and min recover valuePixel and limitPixel, so on rotated charts the value
            // pixel becomes x and the domain pixel becomes y, e.g. limit 120 and value 300 give x
            // 300, y 120 before the margin.
            float max = limitPixel + valuePixel;
            float min = max - valuePixel;
            x = max - min;
            if (!isAxisInverted && isPositiveValue || isAxisInverted && !isPositiveValue) {
                x -= margin;
                shapeOffset.x = 1f;
            } else {
                x += margin;
                shapeOffset.x = 0f;
            }
            y = min;
            shapeOffset.y = 0.5f;
        }

        IShape shape = generateShapeForTextAt(value, x, y, shapeOffset, 0, Float.NaN, LABEL_PAINT);
        MPPointF.recycleInstance(shapeOffset);
        return shape;
    }

    /**
     * Linear search by axis index; returns null when no axis matches.
     */
    private static YAxis getAxisForAxisIndex(List<YAxis> axes, int axisIndex) {
        for (YAxis axis : axes) {
            if (axis.getAxisIndex() == axisIndex) {
                return axis;
            }
        }
        return null;
    }

    /**
     * Does nothing when value drawing is off for the data set. Otherwise the plot option chooses
     * an outside label, or an inside one that may itself fall back to outside; the sign of
     * stackEnd decides the side.
     */
    public static void generateLabelForBar(ZChart chart, DataSet dataSet, boolean isInverted, boolean isRotated, BarShape bar, Double stackEnd, String label, float margin) {

        if (!dataSet.isDrawValuesEnabled())
            return;

        WaterFallPlotOptions options = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        if (options.isDrawValueAboveBar()) {
            generateLabelOutside(dataSet, isInverted, isRotated, bar, stackEnd, label, margin);
        } else {
            generateLabelInside(dataSet, isInverted, isRotated, bar, stackEnd, label, margin);
        }
    }

    /**
     * Puts the label margin pixels beyond the bar and replaces the bar's sub-shapes with a
     * one-element list holding it.
     */
    private static void generateLabelOutside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape bar, Double stackEnd, String label, float margin) {
        List<IShape> labels = new ArrayList<>(1);
        float textSize = dataSet.getValueTextSize();

        float textX, textY;
        MPPointF anchor;

        if (!isRotated) {
            // A non-negative value on a normal axis, or a non-positive one on an inverted axis,
            // goes above the bar's top edge; otherwise it goes below the bottom edge. Zero
            // therefore always goes above.
            if (!isInverted && stackEnd >= 0 || isInverted && stackEnd <= 0) {
                textY = bar.getY() - margin;
                anchor = new MPPointF(0.5f, 1f);
            } else {
                textY = bar.getY() + bar.getHeight() + margin;
                anchor = new MPPointF(0.5f, 0f);
            }
            textX = bar.centerX();
        } else {
            // Rotated: left of the bar's left edge or right of its right edge, centred vertically.
            if (!isInverted && stackEnd >= 0 || isInverted && stackEnd <= 0) {
                textX = bar.getX() - margin;
                anchor = new MPPointF(1f, 0.5f);
            } else {
                textX = bar.getX() + bar.getWidth() + margin;
                anchor = new MPPointF(0f, 0.5f);
            }

            textY = bar.centerY();
        }

        // No rotation; the same angle is also stored on the shape.
        float rotation = 0;
        TextShape labelShape = generateShapeForTextAt(label, textX, textY, anchor, rotation, Float.NaN, LABEL_PAINT);
        labelShape.setRotationAngle(rotation);
        labelShape.setTextSize(textSize);
        labelShape.setTypeface(dataSet.getValueTypeface());
        labelShape.setColor(dataSet.getValueTextColor());
        labels.add(labelShape);

        bar.setSubShapes(labels);
    }

    /**
     * Measures the text with the shared paint, whose size the caller set for this data set, and
     * places the label inside the bar near one edge.
     */
    private static void generateLabelInside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape bar, Double stackEnd, String label, float margin) {
        List<IShape> labels = new ArrayList<>(1);
        float textSize = dataSet.getValueTextSize();

        float rotation;
        LABEL_PAINT.getTextBounds(label, 0, label.length(), LABEL_BOUND);
        Utils.getSizeOfRotatedRectangleByDegrees(LABEL_BOUND.width(),LABEL_BOUND.height(),0,LABEL_SIZE);
        rotation = 0;

        // fall back to an outside label when the bar is too small for the text
        if (!isRotated) {
            // Needs the text extent plus one margin along the value axis, e.g. text 12px tall with
            // a 4px margin needs 16px, so a 14px bar gets an outside label.
            if (Math.abs(bar.getHeight()) < LABEL_SIZE.height + margin){
                generateLabelOutside(dataSet, isInverted, isRotated, bar, stackEnd, label, margin);
                return;
            }
        } else {
            if (Math.abs(bar.getWidth()) < LABEL_SIZE.width + margin){
                generateLabelOutside(dataSet, isInverted, isRotated, bar, stackEnd, label, margin);
                return;
            }
        }

        float textX, textY;
        MPPointF anchor;

        if (!isRotated) {
            // Strict signs here, so a zero value takes the second branch (near the bottom or right
            // edge), unlike the outside placement. A positive value on a normal axis hangs from
            // the top edge with offset (0.5, 0).
            if (!isInverted && stackEnd > 0 || isInverted && stackEnd < 0) {
                textY = bar.getY() + margin;
                anchor = new MPPointF(0.5f, 0f);
            } else {
                textY = bar.getY() + bar.getHeight() - margin;
                anchor = new MPPointF(0.5f, 1f);
            }
            textX = bar.centerX();
        } else {
            if (!isInverted && stackEnd > 0 || isInverted && stackEnd < 0) {
                textX = bar.getX() + margin;
                anchor = new MPPointF(0f, 0.5f);
            } else {
                textX = bar.getX() + bar.getWidth() - margin;
                anchor = new MPPointF(1f, 0.5f);
            }
            textY = bar.centerY();
        }

        TextShape labelShape = generateShapeForTextAt(label, textX, textY, anchor, rotation, Float.NaN, LABEL_PAINT);
        labelShape.setRotationAngle(rotation);
        labelShape.setTextSize(textSize);
        labelShape.setTypeface(dataSet.getValueTypeface());
        labelShape.setColor(dataSet.getValueTextColor());
        labels.add(labelShape);

        bar.setSubShapes(labels);
    }

    /**
     * Builds coloured bands for a list of levels stored in the entry's object data, read through
     * bar plot options and a BarDataSetOption. It requires at least one level, since the first is
     * read unconditionally, and one colour per band, taken in order.
     */
    private static void updateWithLevelMarkerShapes(ZChart chart, DataSet dataSet, BarShape shape) {
        BarPlotOptions options = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);
        if (dataSet.getDataSetOption() == null)
            return;
        BarDataSetOption dataSetOption = (BarDataSetOption) dataSet.getDataSetOption();
        int levelMarkerDataIndex = options.levelMarkerDataIndex;
        if (levelMarkerDataIndex == -1)
            return;
        Entry entry = (Entry) shape.getData();
        // No markers when the slot is missing, out of range or null.
        if (entry.objectData == null || entry.objectData.isEmpty() || entry.objectData.size() - 1 < levelMarkerDataIndex || entry.objectData.get(levelMarkerDataIndex) == null)
            return;
        List<Double> levels = (List<Double>) entry.objectData.get(levelMarkerDataIndex);
        double baseValue = (options.isStack || chart.getBaseLine() == null) ? 0 : chart.getBaseLine().value;
        float barWidthDeviation = options.levelMarkerWidth/2f;
        boolean isRotated = chart.isRotated();
        Transformer transformer = chart.getXTransformer();
        Transformer transformerVal = chart.getYTransformer(dataSet.getAxisIndex());

        List<BarShape> levelMarkerShapes = new ArrayList<>();

        double tempLabel = levels.get(0);
        float right, left, top, bottom, markerHeight, markerWidth;
        int colorIndex = 0;
        BarShape levelMarkerShape;
        // An opening band from the axis side to the first level is added when the first level lies
        // between zero and the last level. For example, levels 10, 20, 30 get a band from min(0,
        // base) to 10, then bands 10-20 and 20-30, using three colours.
        if ((tempLabel > levels.get(levels.size() - 1) && tempLabel < 0) ||
                (tempLabel < levels.get(levels.size() - 1) && tempLabel > 0)) {

            double marginToBar = Math.min(0, baseValue);
            int levelMarkerColor = dataSetOption.getLevelMarkerColors()[colorIndex++];
            left = transformer.getPixelForValue(entry.getX() - barWidthDeviation);
            right = transformer.getPixelForValue(entry.getX() + barWidthDeviation);
            top = transformerVal.getPixelForValue(tempLabel);
            bottom = transformerVal.getPixelForValue(marginToBar);
            if (left > right) {
                left = left + right;
                right = left - right;
                left = left - right;
            }
            if (bottom < top) {
                top = top + bottom;
                bottom = top - bottom;
                top = top - bottom;
            }
            markerWidth = right - left;
            markerHeight = bottom - top;
            levelMarkerShape = new BarShape();
            if (isRotated) {
                levelMarkerShape.setX(top);
                levelMarkerShape.setY(left);
                levelMarkerShape.setWidth(markerHeight);
                levelMarkerShape.setHeight(markerWidth);
            } else {
                levelMarkerShape.setX(left);
                levelMarkerShape.setY(top);
                levelMarkerShape.setWidth(markerWidth);
                levelMarkerShape.setHeight(markerHeight);
            }
            levelMarkerShape.setLabel("levelMarker");
            levelMarkerShape.setColor(levelMarkerColor);
            levelMarkerShapes.add(levelMarkerShape);
        }
        // One band for each pair of consecutive levels, each band using the next colour.
        for (int j = 1; j < levels.size(); j++) {
            double currentLabel = levels.get(j);
            int levelMarkerColor = dataSetOption.getLevelMarkerColors()[colorIndex++];
            left = transformer.getPixelForValue(entry.getX() - barWidthDeviation);
            right = transformer.getPixelForValue(entry.getX() + barWidthDeviation);
            top = transformerVal.getPixelForValue(currentLabel);
            bottom = transformerVal.getPixelForValue(tempLabel);
            if (left > right) {
                left = left + right;
                right = left - right;
                left = left - right;
            }
            if (bottom < top) {
                top = top + bottom;
                bottom = top - bottom;
                top = top - bottom;
            }
            markerWidth = right - left;
            markerHeight = bottom - top;
            levelMarkerShape = new BarShape();
            if (isRotated) {
                levelMarkerShape.setX(top);
                levelMarkerShape.setY(left);
                levelMarkerShape.setWidth(markerHeight);
                levelMarkerShape.setHeight(markerWidth);
            } else {
                levelMarkerShape.setX(left);
                levelMarkerShape.setY(top);
                levelMarkerShape.setWidth(markerWidth);
                levelMarkerShape.setHeight(markerHeight);
            }
            levelMarkerShape.setLabel("levelMarker");
            levelMarkerShape.setColor(levelMarkerColor);
            levelMarkerShapes.add(levelMarkerShape);
            tempLabel = currentLabel;
        }
        // A closing band from the last level back to the axis side is added when the last level
        // lies between zero and the first. For example, levels 30, 20, 10 get 30-20, 20-10 and
        // then max(0, base) to 10; this band reads colorIndex without advancing it.
        if ((levels.get(levels.size() - 1) > levels.get(0) && levels.get(levels.size() - 1) < 0) ||
                (levels.get(levels.size() - 1) < levels.get(0) && levels.get(levels.size() - 1) > 0)) {
            double marginToBar;
            if (levels.get(levels.size() - 1) > levels.get(0) && levels.get(levels.size() - 1) < 0) {
                marginToBar = Math.min(0, baseValue);
            } else {
                marginToBar = Math.max(0, baseValue);
            }
            int levelMarkerColor = dataSetOption.getLevelMarkerColors()[colorIndex];
            left = transformer.getPixelForValue(entry.getX() - barWidthDeviation);
            right = transformer.getPixelForValue(entry.getX() + barWidthDeviation);
            top = transformerVal.getPixelForValue(marginToBar);
            bottom = transformerVal.getPixelForValue(tempLabel);
            if (left > right) {
                left = left + right;
                right = left - right;
                left = left - right;
            }
            if (bottom < top) {
                top = top + bottom;
                bottom = top - bottom;
                top = top - bottom;
            }
            markerWidth = right - left;
            markerHeight = bottom - top;
            levelMarkerShape = new BarShape();
            if (isRotated) {
                levelMarkerShape.setX(top);
                levelMarkerShape.setY(left);
                levelMarkerShape.setWidth(markerHeight);
                levelMarkerShape.setHeight(markerWidth);
            } else {
                levelMarkerShape.setX(left);
                levelMarkerShape.setY(top);
                levelMarkerShape.setWidth(markerWidth);
                levelMarkerShape.setHeight(markerHeight);
            }
            levelMarkerShape.setLabel("levelMarker");
            levelMarkerShape.setColor(levelMarkerColor);
            levelMarkerShapes.add(levelMarkerShape);
        }
        shape.setLevelMarkerShapes(levelMarkerShapes);
    }

    /**
     * Adds one target marker at the entry's domain pixel and the target value's pixel, appended to
     * any sub-shapes the bar already has. Rotated charts swap the two pixels and pass 90 to the
     * marker creator.
     */
    private static void updateWithTargetMarkerShape(ZChart chart, DataSet dataSet, BarShape shape) {
        BarPlotOptions options = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);
        if (dataSet.getDataSetOption() == null)
            return;
        BarDataSetOption dataSetOption = (BarDataSetOption) dataSet.getDataSetOption();
        int targetMarkerDataIndex = options.targetMarkerDataIndex;
        if (targetMarkerDataIndex == -1)
            return;
        Entry entry = (Entry) shape.getData();
        // No marker when the slot is missing, out of range or null; any value found there is cast
        // to Double.
        if (entry.objectData == null || entry.objectData.isEmpty() || entry.objectData.size() - 1 < targetMarkerDataIndex || entry.objectData.get(targetMarkerDataIndex) == null)
            return;
        Double level = (Double) entry.objectData.get(targetMarkerDataIndex);
        Transformer transformer = chart.getXTransformer();
        Transformer transformerVal = chart.getYTransformer(dataSet.getAxisIndex());

        float valuePixel = transformer.getPixelForValue(entry.getX());
        float targetPixel = transformerVal.getPixelForValue(level.floatValue());

        MarkerShape markerShape;
        if (chart.isRotated()) {
            markerShape = MarkerShapeCreator.createMarker(dataSetOption.getTargetMarkerProperties(), targetPixel, valuePixel, 90);

        }
        else{
            markerShape = MarkerShapeCreator.createMarker(dataSetOption.getTargetMarkerProperties(), valuePixel, targetPixel, 0);
        }
        List<IShape> labels = shape.getSubShapes();
        labels = labels == null ? new ArrayList<>() : labels;
        labels.add(markerShape);
        shape.setSubShapes(labels);
    }
}
