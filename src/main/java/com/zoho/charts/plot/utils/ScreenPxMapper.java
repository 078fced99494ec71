/*
 * Decides which data-value labels of an XY chart get drawn. It lays each candidate label box onto
 * a shared width-by-height occupancy grid and keeps a label only if its box lands on free cells.
 * initializePxArray must run first to size the grid. generateFinalDataLabels then clears the grid
 * and walks bar, line, scatter and bubble data sets in plot-object order, so earlier data sets and
 * earlier entries win any overlap. Labels that claim space are stored per data set in
 * ENTRY_LABEL_MAPPING, which callers read through getEntryLabelMapForType; all state, including
 * the text shape and paint used for measuring, is static.
 */
package com.zoho.charts.plot.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.TextShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.shape.TextShape;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ScreenPxMapper {

    /**
     * Indexed [row][column], that is [y][x], and a cell holding 1 is taken by a label; until
     * initializePxArray runs it has no rows, so every claim fails.
     */
    private static int[][] screenPxValues = new int[0][0];
    /**
     * Keyed by data set; each inner map holds only the entries whose label won space, with their
     * formatted text, and is replaced rather than merged each time forXYChart processes that data
     * set.
     */
    private static final HashMap<DataSet, HashMap<Entry, String>> ENTRY_LABEL_MAPPING = new HashMap<>();
    /**
     * Largest valid row index, not the height: a grid 50 rows high gives 49.
     */
    private static int currentHeight;
    /**
     * Largest valid column index, width minus one, used to clamp boxes on the right.
     */
    private static int currentWidth;
    /**
     * Spans 0 to currentHeight; forXYChart feeds an edge's percentage within the zoomed height
     * range back through this to land it in grid rows.
     */
    private static Interpolator<Float> actualHeightInterpolator;
    /**
     * Spans 0 to currentWidth and plays the same part for edges mapped from the zoomed width
     * range.
     */
    private static Interpolator<Float> actualWidthInterpolator;
    /**
     * Scratch shape and paint reused for every label, so each label's bound is read and claimed
     * before the next label is generated.
     */
    private static final TextShape TEXT_SHAPE = new TextShape();
    private static final Paint TEXT_PAINT = new Paint();

    /**
     * HashMap.get gives null for a data set that was never processed.
     */
    public static HashMap<Entry, String> getEntryLabelMapForType(DataSet dataSet){
        return ENTRY_LABEL_MAPPING.get(dataSet);
    }

    /**
     * Negative sizes leave the previous grid and limits untouched; a width of 0 gives currentWidth
     * -1, so no box fits and every claim fails.
     */
    public static void initializePxArray(int width, int height){
        if (width < 0 || height < 0) return;
        screenPxValues = new int[height][width];
        currentWidth = width - 1;
        currentHeight = height - 1;
        actualWidthInterpolator = InterpolatorInstanciator.getInterpolator(0f, currentWidth);
        actualHeightInterpolator = InterpolatorInstanciator.getInterpolator(0f, currentHeight);
    }

    /**
     * Returns early without clearing the grid when plot objects or data are missing; chart types
     * other than the four listed get no labels here.
     */
    public static void generateFinalDataLabels(ZChart chart){
        ChartData chartData = chart.getData();
        if (chart.getPlotObjects() == null || chartData == null) return;
        // Marks from the previous pass must go, or last pass's labels would block this pass's
        // labels.
        resetPxMapping();

        Set<ZChart.ChartType> chartTypes = chart.getPlotObjects().keySet();
        for (ZChart.ChartType chartType : chartTypes) {
            switch (chartType) {
                case BAR:
                case LINE:
                case SCATTER:
                case BUBBLE:
                    forXYChart(chart, chartType);
                    break;
            }
        }
    }

    private static void forXYChart(ZChart chart, ZChart.ChartType chartType){
        boolean isRotated = chart.isRotated();
        int rotationAngle = isRotated ? 90 : 0;
        // Bars are labeled upright unless their options mark a percent stack, in which case this
        // method places no bar labels at all.
        if (chartType == ZChart.ChartType.BAR) {
            BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);
            if (barPlotOptions == null || !barPlotOptions.isPercentStack)
                rotationAngle = 0;
            else
                return;
        }
        // Nested by axis index, then data set index, then entry position; each double[] holds the
        // plotted x at [0] and y at [1].
        HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYData = chart.getFinalYDataValues();
        float transX, transY;
        // Absolute values, so the offsets are always added to pixel positions whatever their sign.
        transX = Math.abs(chart.getViewPortHandler().getTransX());
        transY = Math.abs(chart.getViewPortHandler().getTransY());
        float scaleX = chart.getViewPortHandler().getScaleX();
        float scaleY = chart.getViewPortHandler().getScaleY();
        // Ranges of the zoomed content; they are only used when the matching scale exceeds 1.
        Interpolator<Float> interpolatorForTransformedHEight = InterpolatorInstanciator.getInterpolator(0, currentHeight * scaleY);
        Interpolator<Float> interpolatorForTransformedWidth = InterpolatorInstanciator.getInterpolator(0, currentWidth * scaleX);
        ChartData chartData = chart.getData();
        List<DataSet<Entry>> dataSetForType = chartData.getDataSetByType(chartType);
        List<Entry> values;
        int index;
        double[] yValues;
        double xVal, yVal;
        float xValue, yValue;
        Transformer transformerX = chart.getXTransformer();
        Transformer transformerY;
        if (dataSetForType == null) return;
        MPPointF anchor = MPPointF.getInstance(0.5f, 0.5f);
        // Hidden or empty data sets, and those with values turned off, get no new label map.
        for (final DataSet dataSet : dataSetForType) {
            if (!dataSet.isVisible() || dataSet.isEmpty() || !dataSet.isDrawValuesEnabled()) continue;
            // Counts every entry, visible or not, so it always equals the entry's position in
            // values, which is how dataSetdata is keyed.
            index = 0;
            HashMap<Entry, String> finalEntryLabelMapping = new HashMap<>();
            ENTRY_LABEL_MAPPING.put(dataSet, finalEntryLabelMapping);
            // The paint takes each data set's text style before measuring, so box sizes match the
            // text that will be drawn.
            TEXT_PAINT.setTextSize(dataSet.getValueTextSize());
            TEXT_PAINT.setTypeface(dataSet.getValueTypeface());
            TEXT_PAINT.setColor(dataSet.getValueTextColor());
            TEXT_PAINT.setTextAlign(Paint.Align.LEFT);
            transformerY = chart.getYTransformer(dataSet.getAxisIndex());
            int indexOfDataSet = chartData.getIndexOfDataSet(dataSet);
            LinkedHashMap<Integer, double[]> dataSetdata = finalYData.get(dataSet.getAxisIndex()).get(indexOfDataSet);
            ValueFormatter valueFormatter = dataSet.getValueFormatter();
            values = dataSet.getValues();
            for (Entry entry : values) {
                if (entry.isVisible) {
                    yValues = dataSetdata.get(index);
                    String value = valueFormatter.getFormattedValue(entry , entry.getY());
                    xVal = yValues[0];
                    yVal = yValues[1];
                    xValue = transformerX.getPixelForValue(xVal) + transX;
                    yValue = transformerY.getPixelForValue(yVal) + transY;
                    // On a rotated chart the x transformer output is used as the vertical position
                    // and the y output as the horizontal one.
                    if (isRotated) {
                        float temp = xValue;
                        xValue = yValue;
                        yValue = temp;
                    }
                    // Anchor 0.5, 0.5 centers the text box on the point.
                    TextShapeGenerator.generateShapeForTextAt(value, xValue, yValue, anchor, rotationAngle, Float.NaN,
                            TEXT_PAINT, TEXT_SHAPE);
                    RectF bound = TEXT_SHAPE.getBound();
                    // When scaleX exceeds 1, one edge pair is mapped from the zoomed width range
                    // into grid columns: left and right normally, top and bottom on a rotated
                    // chart.
                    if (scaleX > 1) {
                        if (isRotated) {
                            bound.top = actualWidthInterpolator.interpolate(interpolatorForTransformedWidth.getPercentage(bound.top));
                            bound.bottom = actualWidthInterpolator.interpolate(interpolatorForTransformedWidth.getPercentage(bound.bottom));
                        } else {
                            bound.left = actualWidthInterpolator.interpolate(interpolatorForTransformedWidth.getPercentage(bound.left));
                            bound.right = actualWidthInterpolator.interpolate(interpolatorForTransformedWidth.getPercentage(bound.right));
                        }
                    }
                    // Same for scaleY with the height ranges, the edge pairs swapped.
                    if (scaleY > 1) {
                        if (isRotated) {
                            bound.left = actualHeightInterpolator.interpolate(interpolatorForTransformedHEight.getPercentage(bound.left));
                            bound.right = actualHeightInterpolator.interpolate(interpolatorForTransformedHEight.getPercentage(bound.right));
                        } else {
                            bound.top = actualHeightInterpolator.interpolate(interpolatorForTransformedHEight.getPercentage(bound.top));
                            bound.bottom = actualHeightInterpolator.interpolate(interpolatorForTransformedHEight.getPercentage(bound.bottom));
                        }
                    }
                    // A colliding label gets no map entry, so its entry ends up with no label.
                    if (checkIfBoundOverLap(bound)) finalEntryLabelMapping.put(entry, value);
                }
                index++;
            }
        }
    }

    /**
     * Builds a label into the shared TEXT_SHAPE with the same x/y swap forXYChart uses on rotated
     * charts; nothing is claimed on the grid here.
     */
    public static void generateLabels(boolean isRotated, float xValue, float yValue, MPPointF pointF, String value, int rotationAngle){
        if (isRotated) {
            TextShapeGenerator.generateShapeForTextAt(value, yValue, xValue, pointF, rotationAngle, Float.NaN,
                    TEXT_PAINT, TEXT_SHAPE);
        } else {
            TextShapeGenerator.generateShapeForTextAt(value, xValue, yValue, pointF, rotationAngle, Float.NaN,
                    TEXT_PAINT, TEXT_SHAPE);
        }
    }

    public static boolean checkIfBoundOverLap(Rect bound){
        return checkIfBoundOverLap(bound.left, bound.top, bound.right, bound.bottom);
    }

    /**
     * The casts truncate toward zero, so 10.9 becomes 10 and -0.7 becomes 0.
     */
    public static boolean checkIfBoundOverLap(RectF bound){
        return checkIfBoundOverLap((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
    }

    /**
     * Edges are clamped to the grid. A box that sits wholly off-grid, or any box on an empty
     * grid, claims nothing. Checking the four corners first is a cheap rejection before the full
     * fill.
     */
    public static boolean checkIfBoundOverLap(int l, int t, int r, int b){
        // Returns true only when the area was free and is now marked taken. Example: with
        // currentWidth 99 and currentHeight 49, a box from (-5, 10) to (20, 60) is clamped to (0,
        // 10)–(20, 49).
        int left = Math.max(l, 0);
        int top = Math.max(t, 0);
        int right = Math.min(r, currentWidth);
        int bottom = Math.min(b, currentHeight);
        if (left > right || top > bottom || screenPxValues.length == 0) return false;
        if (!(screenPxValues[top][left] == 1 || screenPxValues[bottom][left] == 1 ||
                screenPxValues[top][right] == 1 || screenPxValues[bottom][right] == 1)) {
            //fill Pixel Value
            return fillIfEmpty(left, top, left, bottom, right);
        }
        return false;
    }

    /**
     * Checks the rectangle row by row and marks it only if no cell is already set, so the fill
     * either takes the whole rectangle or nothing.
     */
    private static boolean fillIfEmpty(int orgLeft, int firstRow, int colIndex, int lastRow, int lastColumn) {
        // Advance along the row; wrap to the next row after the last column
        for (int row = firstRow; row <= lastRow; row++) {
            // The first row starts at colIndex and later rows at orgLeft; when these differ the
            // area is a run of cells in reading order rather than a rectangle.
            for (int col = row == firstRow ? colIndex : orgLeft; col <= lastColumn; col++) {
                if (screenPxValues[row][col] == 1) return false;
            }
        }
        for (int row = firstRow; row <= lastRow; row++) {
            for (int col = row == firstRow ? colIndex : orgLeft; col <= lastColumn; col++) {
                screenPxValues[row][col] = 1;
            }
        }
        return true;
    }

    /**
     * Only cell marks are cleared; grid size and ENTRY_LABEL_MAPPING stay as they are.
     */
    public static void resetPxMapping(){
        for (int[] screenPxValue : screenPxValues) {
            Arrays.fill(screenPxValue, 0);
        }
    }

}
