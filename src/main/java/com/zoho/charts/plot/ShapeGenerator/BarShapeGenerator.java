/*
 * Builds the drawable shapes for bar and marimekko series. generatePlotSeries maps each visible
 * entry's precomputed x and y values through the chart's transformers into pixel rectangles,
 * applying segment and stack gaps, viewport culling and axis rotation. For each kept bar it may
 * add a value label through generateLabelForBar and, for plain bar charts, level-marker bands and
 * a target marker read from the entry's object data. When stack sums are enabled, the stack tops
 * collected during that pass become sum labels afterwards. The static LABEL_PAINT is shared by all
 * label code, and each step overwrites its size, typeface or color, so the order of these calls
 * decides how text is measured and drawn.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.BarDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.wrapper.MariMekkoDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so generators keep no per-chart state apart from the shared label
 * scratch objects below.
 */
public class BarShapeGenerator extends TextShapeGenerator {

    /**
     * Scratch paint for measuring and drawing value labels; generatePlotSeries sets its text size
     * per data set and later restyles it for stack-sum labels.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Receives text bounds from Paint.getTextBounds in generateLabelInside.
     */
    private static final Rect LABEL_BOUND = new Rect();
    private static final FSize LABEL_SIZE = FSize.getInstance(0f, 0f);

    /**
     * Entry point for plain bar charts: stores the BAR series on the chart's BAR plot object,
     * which must already be present in the plot-object map.
     */
    public static void generatePlotShapes(ZChart chart) {
        BarPlotObject plotObject = (BarPlotObject) chart.getPlotObjects().get(ZChart.ChartType.BAR);
        plotObject.setBarSeries(generatePlotSeries(chart, ZChart.ChartType.BAR));
    }

    /**
     * Returns a series whose shape list holds one BarShape per visible, in-view entry and whose
     * sub-shapes hold value and stack-sum labels. The outer loop only looks for the first
     * non-empty data set of this type; once one is found, the try block plots every data set of
     * the type and the method returns, so later outer iterations never run. If every data set is
     * empty, the series gets an empty shape list.
     */
    public static PlotSeries generatePlotSeries(ZChart chart, ZChart.ChartType type) {
        BarPlotOptions plotOptions = (BarPlotOptions) chart.getPlotOptions().get(type);
        // When stacking, bars grow from 0 rather than from the chart baseline (see baseLineValue).
        boolean isStack = plotOptions.isStack;
        List<DataSet> dataSetListForChartType = chart.getData().getDataSetByType(type);
        PlotSeries plotSeries = new PlotSeries();
        List<IShape> plotShapes = new ArrayList<>();
        for (int j = 0; j < dataSetListForChartType.size(); j++) {
            DataSet dataSet = dataSetListForChartType.get(j);
            if (dataSet.isEmpty()) {
                continue;
            }
            // all data sets of this type are plotted in a single pass below
            try {
                MariMekkoDataManager mariMekkoDataManager = chart.mariMekkoDataManager;
                // A marimekko chart without its data manager has no column sizes, so the series is
                // returned without a shape list being set.
                if(type == ZChart.ChartType.MARIMEKKO && mariMekkoDataManager == null) {
                    return plotSeries;
                }

                Transformer transformer = chart.getXTransformer();
                // Value the bars grow from: the chart baseline for unstacked bars, otherwise 0.
                double baseLineValue = !isStack && chart.getBaseLine() != null ? chart.getBaseLine().value : 0;


                // Half the configured bar width in x-axis values, because it is both subtracted
                // from and added to the bar's x value.
                float barWidth = plotOptions.fBarWidth / 2;
                // half of the bar spacing in x values, used to inset the marimekko bars
                double halfSpacing = transformer.getDomainRangeForPixelRange(plotOptions.barSpacePx) / 2;

                // segmentSpace separates consecutive bars of the same sign at one x within a data
                // set; stackSpace pulls back a bar that does not reach the baseline.
                float segmentSpace = plotOptions.segmentSpacePx;
                float stackSpace = plotOptions.stackSpacePx;
                boolean rotated = chart.isRotated();
                double min = 0.0d, max = 0.0d;
                HashMap<Double, Double> stackedValueSet = new HashMap<>();
                // Precomputed plot values keyed by axis index, then data set index, then entry
                // index; each array holds the x value at [0] and the y value the bar ends at at
                // [1].
                HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> yDataList = chart.getFinalYDataValues();

                // Per x value: the latest positive stack top, the latest negative stack top, and
                // the axis of the first data set seen there. They are filled only when stack sums
                // are shown and are read after all bars are built.
                HashMap<Double, Double> negativeStackSet = new HashMap<>();
                HashMap<Double, Double> positiveStackSet = new HashMap<>();
                HashMap<Double, Integer> axisIndexStackSet = new HashMap<>();

                boolean isPercentStack = plotOptions.isPercentStack;

                boolean isDataLabelOverlappingDisabled = chart.isDataLabelOverlappingDisabled();
                ViewPortHandler viewPortHandler = chart.getViewPortHandler();
                float innerPadding = Utils.convertDpToPixel(4);
                // Collects per-bar value labels and, later, stack-sum labels; becomes the series'
                // sub-shapes.
                List<IShape> stackValueShapeList = new ArrayList<>();
                // x of the previous bar, carried across data sets; a change in x resets the
                // segment flags.
                double previousValue = Double.NaN;
                double rectX1 = Double.NaN;
                double rectX2 = Double.NaN;
                // Value text size of the latest data set that contributed a positive or negative
                // stack top; used to leave room for per-bar labels when sum labels go above the
                // bars.
                double positiveStackMax = 0.0d;
                double negativeStackMax = 0.0d;
                // Gap between a bar edge and its label; also becomes the negative sum-label offset
                // when values are drawn above bars.
                float labelOffset = innerPadding;
                // Walks every data set by its chart index, because yDataList is keyed by that
                // index, and keeps only those of the requested type.
                for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                    DataSet dSet = chart.getData().getDataSetByIndex(i);
                    if (dSet.chartType == type) {
                        if (dSet.isEmpty()) {
                            continue;
                        }
                        boolean isDrawValuesEnabled = dSet.isDrawValuesEnabled();
                        float valueTextSize = dSet.getValueTextSize();
                        boolean isInverted = chart.isInverted(dSet.getAxisIndex());
                        // Matches the paint to this data set's value size, so generateLabelInside
                        // measures labels at the size they are drawn.
                        LABEL_PAINT.setTextSize(dSet.getValueTextSize());
                        if (dSet.isVisible()) {
                            BarDataSetOption barDataSetOption = (BarDataSetOption) dSet.getDataSetOption();
                            IShapeRenderer renderer = null;
                            if (barDataSetOption != null) {
                                renderer = barDataSetOption.shapeRenderer;
                            }
                            Transformer yTransformer = chart.getYTransformer(dSet.getAxisIndex());
                            LinkedHashMap<Integer, double[]> yData = yDataList.get(dSet.getAxisIndex()).get(i);
                            if (yData != null) {
                                ValueFormatter formatter = dSet.getValueFormatter();
                                // Precomputed labels per entry, used instead of formatting when
                                // overlapping labels are disabled; an empty map makes every lookup
                                // null, so no label is added for such bars.
                                HashMap<Entry, String> entryLabelMap = ScreenPxMapper.getEntryLabelMapForType(dSet);
                                if (entryLabelMap == null)
                                    entryLabelMap = new HashMap<>(0);
                                // These counters act as flags: each only goes from 0 to 1, marking
                                // that a bar of that sign was already kept at the current x in
                                // this data set.
                                int positiveSegmentCount = 0, negativeSegmentCount = 0;
                                for (int indexKey : yData.keySet()) {

                                    double[] value = yData.get(indexKey);
                                    // Skips negative keys, entries the data set cannot resolve,
                                    // and points with a missing x or y.
                                    if (indexKey < 0) continue;
                                    Entry e = dSet.getEntryForIndex(indexKey);
                                    if (e == null) continue;
                                    if (Double.isNaN(value[0]) || Double.isNaN(value[1])) continue;
                                    BarShape barShape = new BarShape();
                                    double x = value[0];
                                    double y = value[1];
                                    // A new x starts a fresh stack column, so both segment flags
                                    // are cleared.
                                    if (Double.isNaN(x) || x != previousValue) {
                                        positiveSegmentCount = negativeSegmentCount = 0;
                                        previousValue = x;
                                    }
                                    // Marimekko columns take their start and width from the data
                                    // manager by x string, shrunk by halfSpacing on each side, and
                                    // the bar's x becomes the column centre. For example, start
                                    // 10, width 4 and halfSpacing 0.5 give 10.5..13.5 with centre
                                    // 12.
                                    if (type == ZChart.ChartType.MARIMEKKO) {
                                        Double[] xSize = mariMekkoDataManager.xStringSizeMap.get(e.getxString());
                                        rectX1 = xSize[0] + halfSpacing;
                                        rectX2 = rectX1 + (xSize[1] - halfSpacing * 2);
                                        x = Math.abs((rectX2 + rectX1)) / 2;

                                    } else {
                                        rectX1 = x - barWidth;
                                        rectX2 = x + barWidth;
                                    }
                                    double stackedValue = 0;
                                    // The entry's own value is the segment length; a missing value
                                    // gives a zero-length segment.
                                    if (Double.isNaN(e.getY())) {
                                        stackedValue = 0;
                                    } else {
                                        stackedValue = e.getY();
                                    }
                                    double stackedPreviousValue = y;
                                    double dValue = stackedPreviousValue;
                                    // For percent stacks, the segment length is this top minus the
                                    // previous top recorded at the same x; for example, tops 40
                                    // then 100 give lengths 40 and 60.
                                    if (isPercentStack) {
                                        if (stackedValueSet.containsKey(x)) {
                                            stackedValue = stackedPreviousValue - stackedValueSet.get(x);
                                        } else {
                                            stackedValue = stackedPreviousValue;
                                        }
                                    } else if (plotOptions.showStackSumValue) {
                                        if (y >= 0) {
                                            positiveStackSet.put(x, y);
                                            positiveStackMax = valueTextSize;
                                        } else {
                                            negativeStackSet.put(x, y);
                                            negativeStackMax = valueTextSize;
                                        }
                                        // The first data set seen at an x decides which y axis its
                                        // sum label uses.
                                        if (!axisIndexStackSet.containsKey(x)) {
                                            axisIndexStackSet.put(x, dSet.getAxisIndex());
                                        }
                                    }
                                    // Recorded in every mode, though only the percent-stack branch
                                    // reads it.
                                    stackedValueSet.put(x, stackedPreviousValue);
                                    // The bar spans from y minus the segment length to y, clamped
                                    // toward baseLineValue. For y = 30, length 10 and baseline 0:
                                    // min = max(20, 0) = 20, max = 30, bottom = 20. For y = -30,
                                    // length -10: min = min(-20, 0) = -20, max = -20, bottom =
                                    // -30. With y = 8, length 8 and baseline 5: min = max(0, 5) =
                                    // 5, giving 5..8.
                                    min = Math.min(stackedPreviousValue - stackedValue, baseLineValue);
                                    if (stackedValue >= 0) {
                                        min = Math.max(stackedPreviousValue - stackedValue, baseLineValue);
                                    }
                                    max = stackedPreviousValue > baseLineValue ? stackedPreviousValue : min;
                                    double bottom = stackedPreviousValue > baseLineValue ? min : stackedPreviousValue;

                                    // Pixel positions of the value ends and x edges; their order
                                    // depends on axis direction and is normalised further down.
                                    float rectY1 = yTransformer.getPixelForValue(bottom);

                                    float rectY2 = yTransformer.getPixelForValue(max);

                                    float lx1 = transformer.getPixelForValue(rectX1);

                                    float lx2 = transformer.getPixelForValue(rectX2);


                                    // Gap between segments of the same sign. When a bar is shorter
                                    // than the configured gap, 1 px is used instead; for example,
                                    // a 3 px bar with an 8 px gap loses only 1 px.
                                    float sp = segmentSpace;

                                    // Both branches shrink the bar at the end touching the
                                    // previous segment, toward the bar's other end, whichever way
                                    // the pixel axis runs.
                                    if (dValue >= 0 && positiveSegmentCount != 0) {
                                        sp = Math.abs(rectY1 - rectY2) < segmentSpace ? 1f : sp;
                                        if (rectY2 < rectY1) {
                                            rectY1 = rectY1 - sp;
                                        } else {
                                            rectY1 = rectY1 + sp;
                                        }
                                    } else if (dValue < 0 && negativeSegmentCount != 0) {
                                        sp = Math.abs(rectY1 - rectY2) < segmentSpace ? 1f : sp;
                                        if (rectY2 < rectY1) {
                                            rectY2 = rectY2 + sp;
                                        } else {
                                            rectY2 = rectY2 - sp;
                                        }
                                    }

                                    // A bar that does not reach the baseline is pulled back by
                                    // stackSpace at its baseline-side end when it is the first of
                                    // its sign at this x in this data set. Inverted axes flip the
                                    // pixel direction, and the first test holds whenever
                                    // isInverted is true.
                                    if (min != baseLineValue && (positiveSegmentCount == 0 || negativeSegmentCount == 0)) {
                                        if (rotated && isInverted || !rotated && isInverted) {
                                            if (dValue >= 0 && positiveSegmentCount == 0) {
                                                rectY1 += stackSpace;
                                            } else if (dValue < 0 && negativeSegmentCount == 0) {
                                                rectY2 -= stackSpace;
                                            }
                                        } else if (!isInverted) {
                                            if (dValue >= 0 && positiveSegmentCount == 0) {
                                                rectY1 -= stackSpace;
                                            } else if (dValue < 0 && negativeSegmentCount == 0) {
                                                rectY2 += stackSpace;
                                            }
                                        }
                                    }

                                    // Normalises so lx1 is the lower x pixel and rectY1 the larger
                                    // y pixel; width and height are then not negative.
                                    if (lx1 > lx2) {
                                        float temp = lx1;
                                        lx1 = lx2;
                                        lx2 = temp;
                                    }

                                    if (rectY1 < rectY2) {
                                        float temp = rectY2;
                                        rectY2 = rectY1;
                                        rectY1 = temp;
                                    }
                                    float width = (lx2 - lx1);
                                    float height = (rectY1 - rectY2);

                                    float viewPortBoundX1 = lx1;
                                    if (width < 0) {
                                        viewPortBoundX1 = lx1 + width;
                                    }
                                    float viewPortBoundX2 = lx1;
                                    if (width < 0) {
                                        viewPortBoundX2 = lx1;
                                    } else {
                                        viewPortBoundX2 = lx1 + width;
                                    }

                                    // Culls bars lying wholly outside the content area along the x
                                    // axis; rotated charts draw that axis vertically, so the top
                                    // and bottom bounds are tested. A culled bar adds no label or
                                    // marker and raises no segment flag.
                                    if (rotated) {

                                        if (!viewPortHandler.isInBoundsTop(viewPortBoundX2))
                                            continue;
                                        if (!viewPortHandler.isInBoundsBottom(viewPortBoundX1))
                                            continue;
                                    } else {
                                        if (!viewPortHandler.isInBoundsLeft(viewPortBoundX2))
                                            continue;
                                        if (!viewPortHandler.isInBoundsRight(viewPortBoundX1))
                                            continue;
                                    }

                                    // Rotated charts swap axes: the value extent becomes the
                                    // shape's horizontal position and width.
                                    if (rotated) {
                                        barShape.setX(rectY2);
                                        barShape.setY(lx1);
                                        barShape.setWidth(height);
                                        barShape.setHeight(width);
                                    } else {
                                        barShape.setX(lx1);
                                        barShape.setY(rectY2);
                                        barShape.setWidth(width);
                                        barShape.setHeight(height);

                                    }
                                    // Each bar carries its entry, which the label and marker
                                    // helpers read back through getData.
                                    barShape.setLabel(type.toString());
                                    barShape.setData(e);
                                    barShape.setColor(dSet.getColor(indexKey));
                                    barShape.setGradient(plotOptions.gradient);
                                    String label;
                                    // reuse the precomputed labels instead of formatting every bar
                                    if (isDataLabelOverlappingDisabled && !isPercentStack) {
                                        label = entryLabelMap.get(e);
                                    } else {
                                        label = formatter.getFormattedValue(e, stackedValue);
                                    }

                                    // Labels are positioned from the finished bar rectangle, so
                                    // this must come after the position and size setters above.
                                    if (isDrawValuesEnabled && label != null) {
                                        TextShape textShape = generateLabelForBar(dSet, isInverted, rotated, barShape, label, plotOptions.isDrawValueAboveBar(), labelOffset);
                                        stackValueShapeList.add(textShape);
                                    }

                                    // Level and target markers read BAR plot options, so they are
                                    // built only for plain bar charts.
                                    if (type == ZChart.ChartType.BAR) {
                                        updateWithLevelMarkerShapes(chart, dSet, barShape);
                                        updateWithTargetMarkerShape(chart, dSet, barShape);
                                    }

                                    plotShapes.add(barShape);
                                    if (renderer != null) {
                                        barShape.setRenderer(renderer);
                                    }
                                    // Flags are raised only after a bar is kept, so later bars at
                                    // the same x get the segment gap.
                                    if (dValue >= 0 && positiveSegmentCount == 0) {
                                        positiveSegmentCount++;
                                    } else if (dValue < 0 && negativeSegmentCount == 0) {
                                        negativeSegmentCount++;
                                    }
                                }
                            }
                        }
                    }
                }
                // Sum labels are placed after all bars. When values sit above bars, each offset
                // leaves room for a per-bar label of the latest contributing text size: two
                // paddings plus the height of a "q". Otherwise both offsets stay at innerPadding.
                if (plotOptions.showStackSumValue) {
                    float positiveLabelOffset = labelOffset;
                    if (plotOptions.isDrawValueAboveBar()) {
                        LABEL_PAINT.setTextSize((float) positiveStackMax);
                        positiveLabelOffset = (innerPadding * 2) + Utils.calcTextHeight(LABEL_PAINT, "q");
                        LABEL_PAINT.setTextSize((float) negativeStackMax);
                        labelOffset = (innerPadding * 2) + Utils.calcTextHeight(LABEL_PAINT, "q");
                    }

                    // The paint is restyled for sum text only after measuring, and
                    // generateStackValueLabel draws with it.
                    LABEL_PAINT.setTextSize(plotOptions.stackSumValueTextSizeInPx);
                    LABEL_PAINT.setTypeface(plotOptions.stackSumValueTypeFace);
                    LABEL_PAINT.setColor(plotOptions.stackSumValueTextColor);

                    ValueFormatter formatter = plotOptions.stackSumValueFormatter;
                    stackValueShapeList.addAll(generateStackValueLabel(formatter, chart.getYAxisList(), transformer, positiveStackSet, axisIndexStackSet, true, chart.isRotated(), positiveLabelOffset));
                    stackValueShapeList.addAll(generateStackValueLabel(plotOptions.stackSumValueFormatter, chart.getYAxisList(), transformer, negativeStackSet, axisIndexStackSet, false, chart.isRotated(), labelOffset));
                }
                // Sub-shapes are set even without stack sums and then hold only per-bar labels.
                plotSeries.setSubShapes(stackValueShapeList);


            } catch (Exception e) {
                // Any failure is logged, and the bars built up to that point are still returned.
                Log.e("generating bar series", e.getMessage());
            }
            plotSeries.setShapeList(plotShapes);
            return plotSeries;
        }
        plotSeries.setShapeList(plotShapes);
        return plotSeries;
    }

    /**
     * Builds one text label per x at that stack's top, using the y axis recorded for the x to map
     * the value and read its inversion. Positive tops on a normal axis, or negative tops on an
     * inverted one, get the label above the top (left when rotated); the others get it below
     * (right when rotated). The formatter receives a null entry, so it must work from the value
     * alone.
     */
    private static List<IShape> generateStackValueLabel(ValueFormatter defaultFormatter, List<YAxis> axisList, Transformer transformer, Map<Double, Double> stackValueSet, Map<Double, Integer> axisIndexMap, boolean isPositive, boolean isRotated, float labelOffset) {
        MPPointF labelPoint = MPPointF.getInstance();
        List<IShape> stackShapeList = new ArrayList<>();
        for (Map.Entry<Double, Double> entry : stackValueSet.entrySet()) {
            double x = entry.getKey();
            double y = entry.getValue();
            // axisIndexMap gets a key whenever either stack map does, so every x here has an axis
            // index.
            AxisBase axis = getAxisForAxisIndex(axisList, axisIndexMap.get(x));
            Transformer yTransformer = axis.getTransformer();
            float posX = transformer.getPixelForValue(x);
            float posY = yTransformer.getPixelForValue(y);
            boolean isInverted = axis.isInverted();
            if (!isRotated) {

                if ((!isInverted && isPositive) || (isInverted && !isPositive)) {
                    posY = posY - labelOffset;
                    labelPoint.x = 0.5f;
                    labelPoint.y = 1;
                } else {
                    posY = posY + labelOffset;
                    labelPoint.x = 0.5f;
                    labelPoint.y = 0;
                }
            } else {
                // Swaps posX and posY without a temporary, because rotated charts draw the x axis
                // vertically: posX 3 and posY 5 become 8 and 3, then 5 and 3.
                posX = posX + posY;
                posY = posX - posY;
                posX = posX - posY;

                if ((!isInverted && isPositive) || (isInverted && !isPositive)) {
                    posX = posX - labelOffset;
                    labelPoint.x = 1;
                } else {
                    posX = posX + labelOffset;
                    labelPoint.x = 0;
                }
                labelPoint.y = 0.5f;
            }
            String text = defaultFormatter.getFormattedValue(null, entry.getValue());
            TextShape textShape = generateShapeForTextAt(text, posX, posY, labelPoint, 0f, Float.NaN, LABEL_PAINT);
            stackShapeList.add(textShape);
        }
        // One anchor point serves every label and is returned to the pool only after the loop.
        MPPointF.recycleInstance(labelPoint);
        return stackShapeList;
    }

    /**
     * Linear search by axis index; returns null when no axis matches.
     */
    private static YAxis getAxisForAxisIndex(List<YAxis> axisList, int axisIndex) {
        for (YAxis yAxis : axisList) {
            if (yAxis.getAxisIndex() == axisIndex)
                return yAxis;
        }
        return null;
    }


    /**
     * Chooses outside or inside placement; inside placement can itself fall back to outside when
     * the bar is too short.
     */
    public static TextShape generateLabelForBar(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape barShape, String label, boolean isDrawLabelOutside, float labelOffset) {
        TextShape textShape;
        if (isDrawLabelOutside) {
            textShape = generateLabelOutside(dataSet, isInverted, isRotated, barShape, label, labelOffset);
        } else {
            textShape = generateLabelInside(dataSet, isInverted, isRotated, barShape, label, labelOffset);
        }
        return textShape;
    }


    /**
     * Places the label labelOffset beyond the bar's value end. For unrotated bars, positive values
     * on a normal axis (or negative values on an inverted one) go above the top edge, anchored at
     * the text's bottom centre; the rest go below the bottom edge, anchored at its top centre.
     * Rotated bars use the left and right edges the same way. Zero and NaN values take the second
     * branch.
     */
    private static TextShape generateLabelOutside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape barShape, String label, float labelOffset) {
        float alignX, alignY;
        MPPointF align;
        float valueTextSize = dataSet.getValueTextSize();
        // Reads the entry's own value, not the stacked top, so the side follows the segment's own
        // sign.
        double yValue = ((Entry) barShape.getData()).getY();
        float rotationAngle = 0;
        if (!isRotated) {
            if ((!isInverted && yValue > 0) || (isInverted && yValue < 0)) {
                alignY = barShape.getY() - labelOffset;
                alignX = barShape.centerX();
                align = new MPPointF(0.5f, 1f);
            } else {
                alignY = barShape.getY() + barShape.getHeight() + labelOffset;
                alignX = barShape.centerX();
                align = new MPPointF(0.5f, 0f);
            }
        } else {
            if ((!isInverted && yValue > 0) || (isInverted && yValue < 0)) {
                alignX = barShape.getX() - labelOffset;
                alignY = barShape.centerY();
                align = new MPPointF(1f, .5f);
            } else {
                alignX = barShape.getX() + barShape.getWidth() + labelOffset;
                alignY = barShape.centerY();
                align = new MPPointF(0f, .5f);
            }
        }
        // The angle stays 0, so text is drawn unrotated; size, typeface and color come from the
        // data set.
        TextShape textShape = generateShapeForTextAt(label, alignX, alignY, align, rotationAngle, Float.NaN, LABEL_PAINT);
        textShape.setRotationAngle(rotationAngle);
        textShape.setTextSize(valueTextSize);
        textShape.setTypeface(dataSet.getValueTypeface());
        textShape.setColor(dataSet.getValueTextColor());
        return textShape;
    }

    /**
     * Places the label inside the bar, labelOffset in from its value end, with anchors mirroring
     * generateLabelOutside. It measures with LABEL_PAINT, whose text size the caller must already
     * have set to the data set's value size.
     */
    private static TextShape generateLabelInside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape barShape, String label, float labelOffset) {
        float alignX, alignY;
        MPPointF align;
        float valueTextSize = dataSet.getValueTextSize();
        double yValue = ((Entry) barShape.getData()).getY();
        float rotationAngle = 0;
        Paint paint = LABEL_PAINT;

        Rect bound = LABEL_BOUND;//shared instance, avoids allocating per label
        // Text bounds give the label's pixel size; with angle 0, the rotated size equals the plain
        // width and height.
        paint.getTextBounds(label, 0, label.length(), bound);
        float width = bound.width();
        float height = bound.height();
        FSize sizeOfTextBound = LABEL_SIZE;//shared instance, avoids allocating per label
        Utils.getSizeOfRotatedRectangleByDegrees(width, height, rotationAngle, sizeOfTextBound);

        // Falls back to outside placement when the bar's extent along the value axis cannot hold
        // the text plus offset; for example, a 12 px bar with 10 px text and a 4 px offset fails
        // because 12 < 14.
        if (!isRotated) {
            if (Math.abs(barShape.getHeight()) < sizeOfTextBound.height + labelOffset) {
                return generateLabelOutside(dataSet, isInverted, isRotated, barShape, label, labelOffset);
            }
        } else {
            if (Math.abs(barShape.getWidth()) < sizeOfTextBound.width + labelOffset) {
                return generateLabelOutside(dataSet, isInverted, isRotated, barShape, label, labelOffset);
            }
        }
        // Positive values on a normal axis start from the top edge, anchored at the text's top;
        // the others start from the bottom edge, anchored at its bottom.
        if (!isRotated) {
            if ((!isInverted && yValue > 0) || (isInverted && yValue < 0)) {
                alignY = barShape.getY() + labelOffset;
                alignX = barShape.centerX();
                align = new MPPointF(0.5f, 0f);
            } else {
                alignY = barShape.getY() + barShape.getHeight() - labelOffset;
                alignX = barShape.centerX();
                align = new MPPointF(0.5f, 1f);
            }
        } else {
            if ((!isInverted && yValue > 0) || (isInverted && yValue < 0)) {
                alignX = barShape.getX() + labelOffset;
                alignY = barShape.centerY();
                align = new MPPointF(0f, .5f);
            } else {
                alignX = barShape.getX() + barShape.getWidth() - labelOffset;
                alignY = barShape.centerY();
                align = new MPPointF(1f, .5f);
            }
        }
        TextShape textShape = generateShapeForTextAt(label, alignX, alignY, align, rotationAngle, Float.NaN, paint);
        textShape.setRotationAngle(rotationAngle);
        textShape.setTextSize(valueTextSize);
        textShape.setTypeface(dataSet.getValueTypeface());
        textShape.setColor(dataSet.getValueTextColor());
        return textShape;
    }


    /**
     * Adds coloured bands for an entry whose objectData at levelMarkerDataIndex is a list of
     * doubles. There is one band between each pair of consecutive values, plus a leading band from
     * the base to the first value and a trailing band from the last value to the base in the cases
     * tested below. Colors come from getLevelMarkerColors in band order, so the array needs one
     * color per band. A missing option, index -1, or missing data leaves the bar unchanged.
     */
    private static void updateWithLevelMarkerShapes(ZChart chart, DataSet dataSet, BarShape barShape) {
        BarPlotOptions plotOptions = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);
        if (dataSet.getDataSetOption() == null)
            return;
        BarDataSetOption barDataSetOption = (BarDataSetOption) dataSet.getDataSetOption();
        int dataIndex = plotOptions.levelMarkerDataIndex;
        if (dataIndex == -1) {
            return;
        }
        Entry entry = (Entry) barShape.getData();
        if (entry.objectData == null || entry.objectData.isEmpty() || entry.objectData.size() - 1 < dataIndex) {
            return;
        }
        if (entry.objectData.get(dataIndex) == null)
            return;
        List<Double> value = (List<Double>) entry.objectData.get(dataIndex);
        // Same rule as generatePlotSeries: the baseline applies only to unstacked bars.
        double baseLineValue = plotOptions.isStack || chart.getBaseLine() == null ? 0 : chart.getBaseLine().value;
        // Bands use their own width, centred on the entry's x.
        float barWidth = plotOptions.levelMarkerWidth / 2;
        boolean isRotated = chart.isRotated();
        
        Transformer transformer = chart.getXTransformer();
        Transformer yTransformer = chart.getYTransformer(dataSet.getAxisIndex());
        List<BarShape> levelMarkerShapes = new ArrayList<>();
        double firstValue = value.get(0);
        double previousValue = firstValue;
        double lastValue = value.get(value.size() - 1);

        BarShape markerShape;
        int index = 0;
        // Leading band. For example, [10, 20, 30] rises from a positive first value, so a band
        // from min(0, baseline) to 10 comes first with color 0, followed by 10..20 and 20..30 with
        // colors 1 and 2. A single value gets only this band.
        if ((firstValue > lastValue && firstValue < 0) || (firstValue < lastValue && firstValue > 0) || value.size() == 1) {
            double baseValue = Math.min(0, baseLineValue);
            double lx1 = entry.getX() - barWidth, lx2 = entry.getX() + barWidth;
            float rectY1 = yTransformer.getPixelForValue(baseValue), rectY2 = yTransformer.getPixelForValue(firstValue);
            float mainX1 = transformer.getPixelForValue(lx1), mainX2 = transformer.getPixelForValue(lx2);

            int colorPos = index;
            int color = barDataSetOption.getLevelMarkerColors()[colorPos];
            if (mainX1 > mainX2) {
                float temp = mainX1;
                mainX1 = mainX2;
                mainX2 = temp;
            }
            if (rectY1 < rectY2) {
                float temp = rectY2;
                rectY2 = rectY1;
                rectY1 = temp;
            }
            float width = (mainX2 - mainX1), height = (rectY1 - rectY2);

            markerShape = new BarShape();
            if (isRotated) {
                markerShape.setX(rectY2);
                markerShape.setY(mainX1);
                markerShape.setWidth(height);
                markerShape.setHeight(width);
            } else {
                markerShape.setX(mainX1);
                markerShape.setY(rectY2);
                markerShape.setWidth(width);
                markerShape.setHeight(height);
            }

            markerShape.setLabel("levelMarker");
            markerShape.setColor(color);
            levelMarkerShapes.add(markerShape);
            index++;
        }
        // One band per consecutive pair, from the previous value to the current one; the color
        // index continues after any leading band.
        for (int i = 1; i < value.size(); i++) {
            double val = value.get(i);
            int color = barDataSetOption.getLevelMarkerColors()[index++];
            double lx1 = entry.getX() - barWidth, lx2 = entry.getX() + barWidth;
            float rectY1 = yTransformer.getPixelForValue(val), rectY2 = yTransformer.getPixelForValue(previousValue);
            float mainX1 = transformer.getPixelForValue(lx1), mainX2 = transformer.getPixelForValue(lx2);
            if (mainX1 > mainX2) {
                float temp = mainX1;
                mainX1 = mainX2;
                mainX2 = temp;
            }
            if (rectY1 < rectY2) {
                float temp = rectY2;
                rectY2 = rectY1;
                rectY1 = temp;
            }
            float width = (mainX2 - mainX1), height = (rectY1 - rectY2);

            markerShape = new BarShape();

            if (isRotated) {
                markerShape.setX(rectY2);
                markerShape.setY(mainX1);
                markerShape.setWidth(height);
                markerShape.setHeight(width);
            } else {
                markerShape.setX(mainX1);
                markerShape.setY(rectY2);
                markerShape.setWidth(width);
                markerShape.setHeight(height);
            }

            markerShape.setLabel("levelMarker");
            markerShape.setColor(color);
            levelMarkerShapes.add(markerShape);
            previousValue = val;
        }
        // Trailing band. For example, [30, 20, 10] falls toward zero from positive values, so
        // after bands 20..30 and 10..20 (colors 0 and 1), a band from max(0, baseline) to 10 gets
        // color 2. Rising negative lists use min(0, baseline) instead.
        if ((lastValue > firstValue && lastValue < 0) || (lastValue < firstValue && lastValue > 0)) {
            double baseValue = lastValue > firstValue && lastValue < 0 ? Math.min(0, baseLineValue) : Math.max(0, baseLineValue);
            double lx1 = entry.getX() - barWidth, lx2 = entry.getX() + barWidth;
            float rectY1 = yTransformer.getPixelForValue(baseValue), rectY2 = yTransformer.getPixelForValue(lastValue);
            float mainX1 = transformer.getPixelForValue(lx1), mainX2 = transformer.getPixelForValue(lx2);
            int colorPos = index;
            int color = barDataSetOption.getLevelMarkerColors()[colorPos];
            if (mainX1 > mainX2) {
                float temp = mainX1;
                mainX1 = mainX2;
                mainX2 = temp;
            }
            if (rectY1 < rectY2) {
                float temp = rectY2;
                rectY2 = rectY1;
                rectY1 = temp;
            }
            float width = (mainX2 - mainX1), height = (rectY1 - rectY2);

            markerShape = new BarShape();
            if (isRotated) {
                markerShape.setX(rectY2);
                markerShape.setY(mainX1);
                markerShape.setWidth(height);
                markerShape.setHeight(width);
            } else {
                markerShape.setX(mainX1);
                markerShape.setY(rectY2);
                markerShape.setWidth(width);
                markerShape.setHeight(height);
            }

            markerShape.setLabel("levelMarker");
            markerShape.setColor(color);
            levelMarkerShapes.add(markerShape);
        }
        barShape.setLevelMarkerShapes(levelMarkerShapes);
    }


    /**
     * Adds a target marker at the entry's x and at the value stored as a Double at
     * targetMarkerDataIndex in objectData, appended to the bar's sub-shapes. Rotated charts swap
     * the pixel coordinates and turn the marker by 90. A missing option, index -1 or a missing
     * value adds nothing.
     */
    private static void updateWithTargetMarkerShape(ZChart chart, DataSet dataSet, BarShape barShape) {
        BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);
        if (dataSet.getDataSetOption() == null)
            return;
        BarDataSetOption barDataSetOption = (BarDataSetOption) dataSet.getDataSetOption();
        int dataIndex = barPlotOptions.targetMarkerDataIndex;
        if (dataIndex == -1) {
            return;
        }
        Entry entry = (Entry) barShape.getData();
        if (entry.objectData == null || entry.objectData.isEmpty() || entry.objectData.size() - 1 < dataIndex) {
            return;
        }
        if (entry.objectData.get(dataIndex) == null)
            return;
        Double value = (Double) entry.objectData.get(dataIndex);

        Transformer transformer = chart.getXTransformer();
        Transformer yTransformer = chart.getYTransformer(dataSet.getAxisIndex());
        float x = transformer.getPixelForValue(entry.getX()), y = yTransformer.getPixelForValue(value.floatValue());

        MarkerShape targetMarkerShape;
        boolean rotated = chart.isRotated();
        targetMarkerShape = rotated ? MarkerShapeCreator.createMarker(barDataSetOption.getTargetMarkerProperties(), y, x, 90)
                : MarkerShapeCreator.createMarker(barDataSetOption.getTargetMarkerProperties(), x, y, 0);
        List<IShape> subShape = barShape.getSubShapes();
        // Keeps any sub-shapes already on the bar and creates the list only when none exists.
        if (subShape == null)
            subShape = new ArrayList<>();
        subShape.add(targetMarkerShape);
        barShape.setSubShapes(subShape);
    }
}
