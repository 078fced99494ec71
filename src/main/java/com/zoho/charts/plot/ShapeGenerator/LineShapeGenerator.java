/*
 * Turns a chart's line or area data sets into drawable shapes. For each visible data set of the
 * requested type it clips the points to the visible x range, builds a stroke path (straight,
 * stepped or monotone cubic), and adds an optional fill plus label and marker shapes, gathering
 * everything into a PlotSeries. The path builders work on parallel x and y data arrays mapped
 * through the chart's transformers, and a NaN in either array ends one sub path so the next valid
 * point starts another. A fill either drops to a base line, or runs back along the lower series of
 * a stack or the second bound of a range series, so each run closes as one polygon. Monotone
 * curves go through the MonoTone state object: pointToAdd advances it one point at a time and
 * lineEnds finishes a run. Several static scratch objects are overwritten on every call, so calls
 * must not run at the same time.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.LineRadarDataSetOption;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.utils.MPPointD;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LinePlotObject;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LineShapeGenerator extends ScatterShapeGenerator {

    /**
     * Reused for every data set: set(chart, set) seeds min and max, which generatePlotSeries then
     * narrows to the viewport and widens by one point.
     */
    private static final XBounds X_BOUNDS = new XBounds();
    /**
     * Restyled from each data set's value text settings before that set's labels are built, and
     * passed to generateShapeForTextAt by generateLabels.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Scratch point filled by Utils.getXYPixelForChart and read straight away; each later call
     * that writes it overwrites the previous coordinates.
     */
    private static final MPPointF POINT_F = MPPointF.getInstance(0, 0);
    /**
     * Scratch points for the two Bezier control points; only addCurveToPath writes them, and it
     * reads them before returning.
     */
    private static final MPPointF CONTROL_POINT_1 = MPPointF.getInstance();
    private static final MPPointF CONTROL_POINT_2 = MPPointF.getInstance();

    /**
     * Builds the LINE series and stores it on the chart's line plot object; the cast requires that
     * plot object to be a LinePlotObject.
     */
    public static void generatePlotShapes(ZChart chart) {
        PlotSeries plotSeries = generatePlotSeries(chart, ZChart.ChartType.LINE);
        ((LinePlotObject) chart.getPlotObjects().get(ZChart.ChartType.LINE)).setLineSeries(plotSeries);
    }

    /**
     * Returns a PlotSeries with one DataPathShape per drawable data set of chartType, whose sub
     * shapes carry that set's fill, labels and markers. An exception anywhere in the walk is
     * logged, and the shapes already finished are still returned.
     */
    public static PlotSeries generatePlotSeries(ZChart chart, ZChart.ChartType chartType) {
        PlotSeries plotSeries = new PlotSeries();
        IPlotOptions plotOptions = (IPlotOptions) chart.getPlotOptions().get(chartType);

        ArrayList<IShape> allShapes = new ArrayList<>();

        List<DataSet> dataSetList = chart.getData().getDataSetByType(chartType);
        // The outer loop returns on its first non-empty set, while the inner while loop walks
        // every data set of the chart. The outer loop therefore only decides whether that walk
        // happens; a list holding only empty sets gives an empty series.
        for (DataSet dataSet : dataSetList) {

            if (dataSet.isEmpty()) {
                continue;
            }

            boolean isStackedChart = chart.isStack(chartType);
            boolean isRangeSeries = chartType == ZChart.ChartType.AREA_RANGE;
            List<DataSet> dataSets = chart.getData().getDataSets();
            // Indexed by y axis, then by the data set's position in getDataSets, then by entry
            // index; each double[] holds x at 0, y at 1 and, for range series, the second y at 2.
            HashMap<Integer, HashMap<Integer, HashMap<Integer, double[]>>> dataValues = chart.getFinalYDataValues();

            try {
                // Rounding outwards keeps points on the edges of the visible range: a visible span
                // of 2.4 to 7.6 becomes 2 to 8.
                double minX = Math.floor(chart.getXAxis().getCurrentAxisMin());
                double maxX = Math.ceil(chart.getXAxis().getCurrentAxisMax());

                boolean isChartRotated = chart.isRotated();
                boolean isOverlapDisabled = chart.isDataLabelOverlappingDisabled();

                int dataSetIndex = 0;
                while (dataSetIndex < dataSets.size()) {

                    AxisBase yAxis;
                    HashMap<Integer, HashMap<Integer, double[]>> axisDataValues;
                    HashMap<Integer, double[]> yValues;
                    IShapeRenderer renderer = null;
                    LineRadarDataSetOption.Mode mode;
                    double[] xValuesArray, yValuesArray, finalYValuesArray = new double[0];
                    float valueOffsetX, valueOffsetY;
                    HashMap<Entry, String> smartLabels;
                    boolean drawLabels, isInverted, isMarker;
                    DataPathShape lineShape;
                    Entry basicEntry;
                    DataSet set;

                    set = dataSets.get(dataSetIndex);
                    // Skipped sets still advance dataSetIndex, because it must equal the set's
                    // position in getDataSets to find its values in axisDataValues.
                    if (set.chartType != chartType || !set.isVisible() || set.isEmpty()){
                        dataSetIndex++;
                        continue;
                    }

                    yAxis = chart.getYAxis(set.getAxisIndex());
                    axisDataValues = dataValues.get(set.getAxisIndex());
                    yValues = axisDataValues.get(dataSetIndex);
                    // Both arrays come from the same values collection, so element i of each
                    // belongs to the same entry.
                    xValuesArray = Utils.collectionToDoubleArray(yValues.values(), 0);
                    yValuesArray = Utils.collectionToDoubleArray(yValues.values(), 1);

                    if (xValuesArray.length == 0 || yValuesArray.length == 0){
                        dataSetIndex++;
                        continue;
                    }

                    if (set.getDataSetOption() != null) {
                        renderer = set.getDataSetOption().shapeRenderer;
                    }

                    // Without a precomputed label map an empty one is used, so lookups below give
                    // null and no label is drawn while overlap handling is on.
                    smartLabels = ScreenPxMapper.getEntryLabelMapForType(set);
                    if (smartLabels == null) {
                        smartLabels = new HashMap<>(0);
                    }

                    // apply styling options
                    LABEL_PAINT.setTextSize(set.getValueTextSize());
                    LABEL_PAINT.setTypeface(set.getValueTypeface());
                    LABEL_PAINT.setColor(set.getValueTextColor());
                    LABEL_PAINT.setTextAlign(Paint.Align.LEFT);

                    // Offsets are given in dp and converted to pixels once per set.
                    valueOffsetX = Utils.convertDpToPixel(set.getValueOffset().x);
                    valueOffsetY = Utils.convertDpToPixel(set.getValueOffset().y);

                    // The cast requires a LineRadarDataSetOption; a null or other option throws
                    // here, and the outer catch then ends processing of all remaining sets.
                    mode = ((LineRadarDataSetOption) set.getDataSetOption()).mode;
                    isInverted = chart.getYAxis(set.getAxisIndex()).isInverted();

                    MPPointF pos;
                    ValueFormatter formatter = set.getValueFormatter();

                    LinkedList<IShape> shapes = new LinkedList<>();
                    LineRadarDataSetOption shapeOption = (LineRadarDataSetOption) set.getDataSetOption();
                    X_BOUNDS.set(chart, set);

                    // Walking down from the seeded min, the last index whose x is at least minX
                    // wins. So min ends on the lowest such index at or below the seed, or stays
                    // unchanged if none qualifies.
                    for (int i = X_BOUNDS.min; i >= 0; i--) {
                        if (xValuesArray[i] >= minX) {
                            X_BOUNDS.min = i;
                        }
                    }

                    // Mirrors the min search: max ends on the highest index at or above the seed
                    // whose x is at most maxX.
                    for (int i = X_BOUNDS.max; i < xValuesArray.length; i++) {
                        if (xValuesArray[i] <= maxX) {
                            X_BOUNDS.max = i;
                        }
                    }

                    //widen the bounds by one point on either side to draw partially visible points which are just out horizontally.
                    X_BOUNDS.min = Math.max(0, X_BOUNDS.min - 1);
                    X_BOUNDS.max = Math.min(X_BOUNDS.max + 1, xValuesArray.length - 1);

                    // getSubArray takes an exclusive end, hence max + 1. With x = [0,1,2,3,4,5], a
                    // visible range of 2 to 3 and seeds of 3 and 3, the searches give 2 and 3 and
                    // widening gives 1 and 4, so four points are kept.
                    double[] finalXValuesArray = Utils.getSubArray(xValuesArray, X_BOUNDS.min, X_BOUNDS.max+1);
                    yValuesArray = Utils.getSubArray(yValuesArray, X_BOUNDS.min, X_BOUNDS.max+1);

                    // For a range series the second bound comes from column 2 and is clipped with
                    // the same bounds, so it lines up index for index with the first.
                    if (isRangeSeries) {
                        finalYValuesArray = Utils.getSubArray(Utils.collectionToDoubleArray(yValues.values(), 2), X_BOUNDS.min, X_BOUNDS.max+1);
                    }
                    // Rotation is taken from the chart here and in every other builder call below.
                    lineShape = generateLineSeries(finalXValuesArray, yValuesArray, chart, set, mode, chart.isRotated());

                    // The second bound's line is appended as more sub paths of the same shape, so
                    // both bounds share one colour, width and path effect.
                    if (isRangeSeries) {
                        DataPathShape topLinShape = generateLineSeries(finalXValuesArray, finalYValuesArray, chart, set, mode, chart.isRotated());
                        if (topLinShape != null && topLinShape.listOfPath != null) {
                            lineShape.listOfPath.addAll(topLinShape.listOfPath);
                        }
                    }

                    lineShape.setColor(set.getColor());
                    lineShape.setPathEffect(shapeOption.pathEffect);
                    lineShape.setStrokeWidth(shapeOption.lineWidth);
                    lineShape.setStyle(Paint.Style.STROKE);
                    lineShape.setData(set);
                    if (renderer != null) {
                        lineShape.setRenderer(renderer);
                    }

                    // A filled set gets a fill path; prevXValues and prevYValues describe its
                    // lower edge.
                    if (shapeOption.drawFilled) {
                        XBounds prevSetXBounds = new XBounds();
                        double[] prevXValues, prevYValues;

                        if (!isRangeSeries) {
                            int childIndex = dataSetIndex - 1;
                            // Searches backwards for the nearest earlier visible set on the same
                            // axis whose YMax has the same sign as this set's, so positive series
                            // stack on positive and negative on negative. A YMax of exactly 0
                            // matches nothing.
                            while (childIndex >= 0) {
                                DataSet dataSetChild = dataSets.get(childIndex);
                                if (dataSetChild.isVisible() && (dataSetChild.getAxisIndex() == set.getAxisIndex())) {
                                    if (set.getYMax() > 0 && dataSetChild.getYMax() > 0){
                                        break;
                                    } else if (set.getYMax() < 0 && dataSetChild.getYMax() < 0){
                                        break;
                                    }
                                }
                                childIndex--;
                            }

                            // Without such a set, or when the chart does not stack, the lower edge
                            // is a row of zeros at this set's own x values.
                            if (childIndex < 0 || !isStackedChart) {
                                prevYValues = new double[yValuesArray.length];
                                Arrays.fill(prevYValues, 0);
                                prevXValues = finalXValuesArray;
                            } else {
                                // The lower set's values are keyed by its position childIndex and
                                // are clipped by the same procedure as the current set.
                                HashMap<Integer, double[]> prevXAxisDataValues = axisDataValues.get(childIndex);
                                prevXValues = Utils.collectionToDoubleArray(prevXAxisDataValues.values(), 0);
                                prevSetXBounds.set(chart, dataSets.get(childIndex));

                                // As for the current set, the bounds are clamped to the viewport
                                // before they are widened, so the lower arrays line up index for
                                // index with this set.
                                for (int i = prevSetXBounds.min; i >= 0; i--) {
                                    if (prevXValues[i] >= minX) {
                                        prevSetXBounds.min = i;
                                    }
                                }

                                for (int i = prevSetXBounds.max; i < prevXValues.length; i++) {
                                    if (prevXValues[i] <= maxX) {
                                        prevSetXBounds.max = i;
                                    }
                                }
//                            adding 1 here, so as to draw partially visible points which are just out on the either size horizontally
                                prevSetXBounds.min = Math.max(0, prevSetXBounds.min - 1);
                                prevSetXBounds.max = Math.min(prevSetXBounds.max + 1, prevXValues.length - 1);

                                prevYValues = Utils.collectionToDoubleArray(prevXAxisDataValues.values(), 1);
                                prevYValues = Utils.getSubArray(prevYValues, prevSetXBounds.min, prevSetXBounds.max + 1);
                                prevXValues = Utils.getSubArray(prevXValues, prevSetXBounds.min, prevSetXBounds.max + 1);
                            }
                        }else {
                            // A range series fills between its two bounds, so the second bound is
                            // the lower edge.
                            prevYValues = finalYValuesArray;
                            prevXValues = finalXValuesArray;
                        }

                        final DataPathShape fillPath;
                        // Unstacked non-range fills go down to the base line. All others run back
                        // along the lower edge, and each x and y pair must match in length or the
                        // builder throws.
                        if (!isStackedChart && !isRangeSeries)
                            fillPath = generateFill(finalXValuesArray, yValuesArray, chart, set, mode, chart.isRotated());
                        else {
                            fillPath = generateStackFill(finalXValuesArray, prevXValues, yValuesArray, prevYValues, chart, set, mode, chart.isRotated());
                        }
                        fillPath.setLabel("fill");
                        fillPath.setColor(set.getColor());
                        fillPath.setGradient(plotOptions.gradient);
                        fillPath.setAlpha(shapeOption.areaFllAlpha);
                        fillPath.setStyle(Paint.Style.FILL);
                        shapes.add(fillPath);
                    }

                    // These are the x values at the widened bounds, so labels and markers are made
                    // only for points that also appear in the clipped path.
                    double activeMinX = xValuesArray[X_BOUNDS.min];
                    double activeMaxX = xValuesArray[X_BOUNDS.max];

                    // Labels are dropped for the whole set once its visible entry count exceeds
                    // the chart's maximum.
                    drawLabels = set.isDrawValuesEnabled() && (set.getVisibleEntryCount() <= chart.getMaxVisibleCount());

                    MarkerProperties markerShapeOption = shapeOption.getShapeProperties();
                    // Markers need both the draw-shape switch and non-null marker properties.
                    isMarker = shapeOption.isDrawShapeEnabled() && markerShapeOption != null;
                    boolean isYPointNAN;
                    boolean isY0PointNAN;
                    Transformer xTransformer = chart.getXTransformer();
                    Transformer yTransformer = yAxis.getTransformer();
                    // Iterates the unclipped values, so the x check below does the clipping for
                    // labels and markers.
                    for (Map.Entry<Integer, double[]> entry : yValues.entrySet()) {
                        // Keys for which the set returns no entry are skipped.
                        basicEntry = set.getEntryForIndex(entry.getKey());
                        if (basicEntry == null) {
                            continue;
                        }
                        double xValue = entry.getValue()[0];

                        isYPointNAN = Double.isNaN(basicEntry.getY());
                        isY0PointNAN = Double.isNaN(basicEntry.getY0());

                        // Points with a NaN x, or outside the widened range, get no label or
                        // marker.
                        if (Double.isNaN(xValue) || xValue < activeMinX || xValue > activeMaxX) {
                            continue;
                        }

                        float x = xTransformer.getPixelForValue(xValue);
                        float y = yTransformer.getPixelForValue(entry.getValue()[1]);
                        float y0 = 0;

                        // Only range series have a second y; elsewhere y0 stays 0 and is not used.
                        if (isRangeSeries) {
                            y0 = yTransformer.getPixelForValue(entry.getValue()[2]);
                        }

                        // Pixel positions are needed only for labels and markers, so with neither
                        // enabled the entry ends here.
                        if (!(drawLabels || isMarker)) {
                            continue;
                        }

                        // Both pooled points are returned to the pool at the end of this
                        // iteration; no branch between here and the recycling leaves the loop
                        // early.
                        pos = MPPointF.getInstance();
                        MPPointF alignment = getPositionAnchorForText(chart.isRotated(), yAxis.isInverted());

                        if (drawLabels) {
                            if (!isYPointNAN) {
                                String valueFormatted;
                                // With overlap handling on, the text comes from the precomputed
                                // map and an entry missing from it gets no label; otherwise each
                                // value is formatted directly.
                                if (isOverlapDisabled) {
                                    valueFormatted = smartLabels.get(basicEntry);
                                } else {
                                    valueFormatted = formatter.getFormattedValue(basicEntry, basicEntry.getY());
                                }

                                if (valueFormatted != null) {
                                    shapes.add(generateLabels(isChartRotated, isInverted, valueOffsetX, valueOffsetY, valueFormatted, x, y, alignment));
                                }
                            }

                            // The second bound's label is always formatted directly, even with
                            // overlap handling on.
                            if (isRangeSeries && !isY0PointNAN) {
                                String valueFormatted = formatter.getFormattedValue(basicEntry, basicEntry.getY0());

                                if (valueFormatted != null) {
                                    shapes.add(generateLabels(isChartRotated, isInverted, valueOffsetX, valueOffsetY, valueFormatted, x, y0, alignment));
                                }
                            }
                        }

                        if (isMarker) {
                            if (!isYPointNAN) {
                                // getXYPixelForChart swaps x and y on a rotated chart, so the
                                // marker lands on the same spot as the path point.
                                Utils.getXYPixelForChart(chart.isRotated(), pos, x, y);
                                MarkerShape markerShape = MarkerShapeCreator.createMarker(markerShapeOption, pos.x, pos.y, 0f);
                                markerShape.setData(basicEntry);
                                shapes.add(markerShape);
                            }
                            if (isRangeSeries && !isY0PointNAN) {
                                Utils.getXYPixelForChart(chart.isRotated(), pos, x, y0);
                                MarkerShape markerShape = MarkerShapeCreator.createMarker(markerShapeOption, pos.x, pos.y, 0f);
                                markerShape.setData(basicEntry);
                                shapes.add(markerShape);
                            }
                        }

                        MPPointF.recycleInstance(alignment);
                        MPPointF.recycleInstance(pos);
                    }

                    // Fill, labels and markers become sub shapes of the line, with the fill added
                    // before any label or marker.
                    lineShape.setSubShapes(shapes);
                    allShapes.add(lineShape);
                    dataSetIndex++;
                }
            }catch (Exception e){
                // Any failure, including a cast or array index error above, ends the walk for all
                // remaining sets.
                Log.e("generating line", e.getMessage());
            }

            // Shapes finished before a failure are returned with the series.
            plotSeries.setShapeList(allShapes);
            return plotSeries;
        }

        plotSeries.setShapeList(allShapes);
        return plotSeries;
    }

    /**
     * Builds a fill that drops each NaN-separated run to the base line. STEPPED and the default
     * both use the linear builder, which reads mode itself to decide whether to draw steps.
     */
    public static DataPathShape generateFill(double[] xValuesArray, double[] yValuesArray, ZChart chart, DataSet set, LineRadarDataSetOption.Mode mode, boolean isRotated) throws Exception {

        if (xValuesArray.length != yValuesArray.length){
            throw new Exception("array lengths should be same");
        }

        switch (mode) {
            case STEPPED:
                return generateFillForLinear(xValuesArray, yValuesArray, chart, set, mode, isRotated);
            case MONOTONE:
                return generateFillForMonoTone(xValuesArray, yValuesArray, chart, set, isRotated);
            default:
                return generateFillForLinear(xValuesArray, yValuesArray, chart, set, mode, isRotated);
        }

    }

    /**
     * Builds a fill between a series and the lower edge given by the prev arrays. Each pair must
     * match in length, but the two pairs are not checked against each other.
     */
    public static DataPathShape generateStackFill(double[] xValuesArray, double[] prevXValuesArray, double[] yValuesArray, double[] prevYValuesArray, ZChart chart, DataSet set, LineRadarDataSetOption.Mode mode, boolean isRotated) throws Exception {

        if (xValuesArray.length != yValuesArray.length){
            throw new Exception("array lengths should be same");
        } else if (prevXValuesArray.length != prevYValuesArray.length){
            throw new Exception("array lengths should be same");
        }

        switch (mode) {
            case STEPPED:
                return generateFillForLinearStack(xValuesArray, prevXValuesArray, yValuesArray, prevYValuesArray, chart, set, mode, isRotated);
            case MONOTONE:
                return generateStackFillForMonoTone(xValuesArray, prevXValuesArray, yValuesArray, prevYValuesArray, chart, set, isRotated);
            default:
                return generateFillForLinearStack(xValuesArray, prevXValuesArray, yValuesArray, prevYValuesArray, chart, set, mode, isRotated);
        }

    }

    /**
     * Builds the stroke path alone; in MONOTONE mode the curve spans the whole array, from index 0
     * to the last.
     */
    public static DataPathShape generateLineSeries(double[] xValuesArray, double[] yValuesArray, ZChart chart, DataSet set, LineRadarDataSetOption.Mode mode, boolean isRotated) throws Exception {

        if (xValuesArray.length != yValuesArray.length){
            throw new Exception("array lengths should be same");
        }

        switch (mode) {
            case STEPPED:
                return generateLineForLinear(xValuesArray, yValuesArray, chart, set, mode, isRotated);
            case MONOTONE:
                return getCubicMonotoneDataSetPathWithNAN(chart.getXTransformer(), chart.getYTransformer(set.getAxisIndex()),
                        xValuesArray, yValuesArray, 0, yValuesArray.length -1,  chart.isRotated());
            default:
                return generateLineForLinear(xValuesArray, yValuesArray, chart, set, mode, isRotated);
        }

    }

    /**
     * Traces each NaN-free run and closes it straight down to the base line between its first and
     * last x. startXFillPixel and endXFillPixel hold x data values, not pixels; closeSubPath maps
     * them.
     */
    private static DataPathShape generateFillForLinear(double[] xValuesArray, double[] yValuesArray, ZChart chart, DataSet set, LineRadarDataSetOption.Mode mode, boolean isRotated) {
        double baseLineMinValue = 0, startXFillPixel = 0;
        double endXFillPixel = 0;
        MPPointF pos = MPPointF.getInstance(0, 0);
        float y, x;
        boolean isFirstPoint = true;
        DataPathShape path = new DataPathShape();
        Transformer xTransformer = chart.getXTransformer();
        Transformer yTransformer = chart.getYTransformer(set.getAxisIndex());

        // The base line is the chart's base line value if one is set, else the axis minimum when
        // that is positive, else 0. With a minimum of 5 the fill stops at 5 rather than 0.
        if (chart.getBaseLine() != null) {
            baseLineMinValue = chart.getBaseLine().value;
        } else if (chart.getData().getYMin(set.getAxisIndex()) > 0) {
            baseLineMinValue = chart.getData().getYMin(set.getAxisIndex());
        }

        for (int xIndex = 0; xIndex < xValuesArray.length; xIndex++) {
            if (Double.isNaN(xValuesArray[xIndex]) || Double.isNaN(yValuesArray[xIndex])) {
                if (!isFirstPoint) {
                    // The run ended at the previous index, which is valid because a run was open.
                    // Start and end are reset so the final close below does not repeat this run.
                    closeSubPath(path, isRotated, startXFillPixel, xValuesArray[xIndex - 1], baseLineMinValue,
                            xTransformer, yTransformer);
                    isFirstPoint = true;
                    startXFillPixel = 0;
                    endXFillPixel = 0;
                }
                continue;
            }

            x = xTransformer.getPixelForValue(xValuesArray[xIndex]);
            y = yTransformer.getPixelForValue(yValuesArray[xIndex]);

            if (isFirstPoint) {
                startXFillPixel = xValuesArray[xIndex];
                Utils.getXYPixelForChart(isRotated, pos, x, y);
                path.moveTo(pos.x, pos.y);
                endXFillPixel = startXFillPixel;
                isFirstPoint = false;
            } else {
                // In STEPPED mode each step goes across at the previous y to the new x, then up or
                // down to the new y.
                float lastY = yTransformer.getPixelForValue(yValuesArray[xIndex - 1]);
                if (mode == LineRadarDataSetOption.Mode.STEPPED) {
                    Utils.getXYPixelForChart(isRotated, pos, x, lastY);
                    path.lineTo(pos.x, pos.y);
                }
                endXFillPixel = xValuesArray[xIndex];

                Utils.getXYPixelForChart(isRotated, pos, x, y);
                path.lineTo(pos.x, pos.y);
            }

        }

        // A run of one point has equal start and end and is left unclosed, as is data with no
        // valid point at all.
        if (startXFillPixel != endXFillPixel) {
            closeSubPath(path, isRotated, startXFillPixel, endXFillPixel, baseLineMinValue,
                    xTransformer, yTransformer);
        }

        return path;
    }

    /**
     * Traces the upper line forward and, at each NaN and at the end, runs back along the lower
     * arrays to close the run. prevPointIndex is the first index of the current run and indexes
     * the lower arrays directly, so both pairs must line up index for index.
     */
    private static DataPathShape generateFillForLinearStack(double[] xValuesArray, double[] prevXValuesArray, double[] yValuesArray, double[] prevYValuesArray, ZChart chart, DataSet set, LineRadarDataSetOption.Mode mode, boolean isRotated) {
        MPPointF pos = MPPointF.getInstance(0, 0);
        float y, x, lastY;
        boolean isFirstPoint = true;
        DataPathShape path = new DataPathShape();
        Transformer xTransformer = chart.getXTransformer();
        Transformer yTransformer = chart.getYTransformer(set.getAxisIndex());
        int prevPointIndex = 0;

        for (int xIndex = 0; xIndex < xValuesArray.length; xIndex++) {
            if (Double.isNaN(xValuesArray[xIndex]) || Double.isNaN(yValuesArray[xIndex])) {

                // Leading NaNs move the run start past them without closing anything.
                if (isFirstPoint){
                    prevPointIndex = xIndex + 1;
                    continue;
                } else {
                    // Closes back from the last valid index of this run to its first.
                    closeSubPathForLinear(path, isRotated, mode, prevXValuesArray, prevYValuesArray, xIndex - 1, prevPointIndex, xTransformer, yTransformer);
                    prevPointIndex = xIndex + 1;
                    isFirstPoint = true;
                }
                continue;
            }

            x = xTransformer.getPixelForValue(xValuesArray[xIndex]);
            y = yTransformer.getPixelForValue(yValuesArray[xIndex]);

            if (isFirstPoint) {
                double startXFillPixel = xValuesArray[xIndex];
                Utils.getXYPixelForChart(isRotated, pos, x, y);
                path.moveTo(pos.x, pos.y);
                isFirstPoint = false;
            } else {
                lastY = yTransformer.getPixelForValue(yValuesArray[xIndex - 1]);
                if (mode == LineRadarDataSetOption.Mode.STEPPED) {
                    Utils.getXYPixelForChart(isRotated, pos, x, lastY);
                    path.lineTo(pos.x, pos.y);
                }

                Utils.getXYPixelForChart(isRotated, pos, x, y);
                path.lineTo(pos.x, pos.y);
            }

        }

        // The final run is closed from the lower array's last index, not the upper array's.
        closeSubPathForLinear(path, isRotated, mode, prevXValuesArray, prevYValuesArray, prevXValuesArray.length-1, prevPointIndex, xTransformer, yTransformer);

        return path;
    }

    /**
     * Monotone fill between a curve and a lower edge. MonoTone draws the upper curve without
     * closing it, since setFill is not called, and closeSubPathForMonotone adds the reversed lower
     * curve. The loop runs one step past the end so the last run is finished.
     */
    private static DataPathShape generateStackFillForMonoTone(double[] xValuesArray, double[] prevXValuesArray, double[] yValuesArray, double[] prevYValuesArray, ZChart chart, DataSet set, boolean isRotated) {

        DataPathShape path = new DataPathShape();
        Transformer valueToPixelMatrix = chart.getYTransformer(set.getAxisIndex());
        Transformer xTransformer = chart.getXTransformer();
        int xSize = xValuesArray.length;
        int lastIndex = xSize - 1;
        boolean started = false;
        MonoTone fillHelper = new MonoTone();
        MPPointD curPoint = MPPointD.getInstance(0, 0);
        int prevPointIndex = 0;

        for (int xIndex = 0; xIndex <= xSize; xIndex++) {
            boolean isEnd = (xIndex > lastIndex);

            if (!isEnd) {
                curPoint.x = xValuesArray[xIndex];
                curPoint.y = yValuesArray[xIndex];

                if (Double.isNaN(curPoint.x) || Double.isNaN(curPoint.y)) {
                    // switchOption is read before lineEnds and reset clear it; a value of 2 or
                    // more means the run had at least two points, so there is an outline to close.
                    int switchCase = fillHelper.switchOption;
                    fillHelper.lineEnds(path, xTransformer, valueToPixelMatrix, chart.isRotated());
                    fillHelper.reset();
                    if (switchCase >= 2) {
                        closeSubPathForMonotone(path, isRotated, prevXValuesArray, prevYValuesArray, xIndex - 1, prevPointIndex, xTransformer, valueToPixelMatrix);
                    }
                    prevPointIndex = xIndex + 1;
                    continue;
                }
            }

            // start drawing at the first point, finish the curve past the last one
            if (isEnd == started) {
                // started turns on at the first valid point and off on the step past the end. That
                // last pass finishes the curve and closes it against the lower edge from its final
                // index.
                started = !started;
                if (started) {
                    fillHelper.switchOption = 0;
                } else {
                    int switchCase = fillHelper.switchOption;
                    fillHelper.lineEnds(path, xTransformer, valueToPixelMatrix, chart.isRotated());
                    if (switchCase >= 2) {
                        closeSubPathForMonotone(path, isRotated, prevXValuesArray, prevYValuesArray, prevYValuesArray.length - 1, prevPointIndex, xTransformer, valueToPixelMatrix);
                    }
                    prevPointIndex = lastIndex;
                }
            }

            // pointToAdd is skipped on the step past the end, where curPoint still holds the last
            // point.
            if (started) {
                pointToAdd(curPoint.x, curPoint.y, fillHelper, path, xTransformer, valueToPixelMatrix, chart.isRotated());
            }
        }

        return path;
    }

    /**
     * Monotone fill down to the base line. The base line reaches MonoTone through setFill, so each
     * lineEnds call both finishes a run's curve and closes it down to the base line between the
     * run's first and last x.
     */
    private static DataPathShape generateFillForMonoTone(double[] xValuesArray, double[] yValuesArray, ZChart chart, DataSet set, boolean isRotated) {
        DataPathShape path = new DataPathShape();
        Transformer valueToPixelMatrix = chart.getYTransformer(set.getAxisIndex());
        Transformer xTransformer = chart.getXTransformer();
        int xSize = xValuesArray.length;
        int lastIndex = xSize - 1;
        boolean started = false;
        double baseLineMinValue = 0;

        if (chart.getBaseLine() != null) {
            baseLineMinValue = chart.getBaseLine().value;
        } else if (chart.getData().getYMin(set.getAxisIndex()) > 0) {
            baseLineMinValue = chart.getData().getYMin(set.getAxisIndex());
        }

        MonoTone fillHelper = new MonoTone();
        fillHelper.setFill(true, baseLineMinValue);
        MPPointD curPoint = MPPointD.getInstance(0, 0);

        for (int xIndex = 0; xIndex <= xSize; xIndex++) {
            boolean isEnd = (xIndex > lastIndex);

            if (!isEnd) {
                curPoint.x = xValuesArray[xIndex];
                curPoint.y = yValuesArray[xIndex];

                // A NaN finishes the open run and resets the helper, so the next valid point
                // starts a new sub path; a single-point run is never closed.
                if (Double.isNaN(curPoint.x) || Double.isNaN(curPoint.y)) {
                    fillHelper.lineEnds(path, xTransformer, valueToPixelMatrix, chart.isRotated());
                    fillHelper.reset();
                    continue;
                }
            }

            // add the points
            if (isEnd == started) {
                started = !started;
                if (started) {
                    fillHelper.switchOption = 0;
                } else {
                    fillHelper.lineEnds(path, xTransformer, valueToPixelMatrix, chart.isRotated());
                }
            }

            if (started) {
                pointToAdd(curPoint.x, curPoint.y, fillHelper, path, xTransformer, valueToPixelMatrix, chart.isRotated());
            }
        }

        return path;
    }

    /**
     * Stroke for linear and stepped modes: a NaN ends the current sub path, and the next valid
     * point starts a new one with moveTo.
     */
    private static DataPathShape generateLineForLinear(double[] xValuesArray, double[] yValuesArray, ZChart chart, DataSet set, LineRadarDataSetOption.Mode mode, boolean isRotated) {
        float y, x;
        boolean isFirstPoint = true;
        DataPathShape path = new DataPathShape();

        for (int xIndex = 0; xIndex <= xValuesArray.length - 1; xIndex++) {
            if (Double.isNaN(xValuesArray[xIndex]) || Double.isNaN(yValuesArray[xIndex])) {
                isFirstPoint = true;
                continue;
            }

            x = chart.getXTransformer().getPixelForValue(xValuesArray[xIndex]);
            y = chart.getYTransformer(set.getAxisIndex()).getPixelForValue(yValuesArray[xIndex]);

            if (isFirstPoint) {
                MPPointF pos = POINT_F;
                Utils.getXYPixelForChart(isRotated, pos, x, y);
                path.moveTo(pos.x, pos.y);
                isFirstPoint = false;
            } else {

                // The previous index is valid here, since a NaN there would have set isFirstPoint
                // again.
                float lastY = chart.getYTransformer(set.getAxisIndex()).getPixelForValue(yValuesArray[xIndex - 1]);

                if (mode == LineRadarDataSetOption.Mode.STEPPED) {
                    MPPointF pos = POINT_F;
                    Utils.getXYPixelForChart(isRotated, pos, x, lastY);
                    path.lineTo(pos.x, pos.y);
                }

                MPPointF markerPos = POINT_F;
                Utils.getXYPixelForChart(isRotated, markerPos, x, y);
                path.lineTo(markerPos.x, markerPos.y);
            }
        }

        return path;
    }

    /**
     * Places a label at pixel coordinates plus the value offsets. On a rotated chart the
     * coordinates are swapped, with the y offset added to the first and the x offset to the
     * second, and the text turns by -90 degrees, or 90 when the axis is inverted; otherwise it
     * stays upright.
     */
    public static IShape generateLabels(boolean isChartRotated, boolean isInverted, float valueOffsetX, float valueOffsetY, String valueFormatted, float coordinateXValue, float coordinateYValue, MPPointF alignment) {
        float rotationAngle = Float.NaN;
        int defaultAngle = isInverted ? 90 : -90;
        if (isChartRotated) {
            return generateShapeForTextAt(valueFormatted, coordinateYValue + valueOffsetY, coordinateXValue + valueOffsetX, alignment, defaultAngle, rotationAngle, LABEL_PAINT);
        } else {
            return generateShapeForTextAt(valueFormatted, coordinateXValue + valueOffsetX, coordinateYValue + valueOffsetY, alignment, 0f, rotationAngle, LABEL_PAINT);
        }
    }

    public static void closeSubPath(DataPathShape path, boolean isRotated, double startIndex, double endIndex, double baseLineMinValue,
                                    Transformer xTransformer, Transformer yTransformer) {

        // The base line maps to the same pixel for every point, so it is mapped once.
        double baseY = yTransformer.getPixelForValue(baseLineMinValue);
        // Goes from the run's end x to its start x along the base line, then closes back to the
        // run's first point. startIndex and endIndex are x data values, not indices; on a rotated
        // chart the base line pixel becomes the first coordinate.
        if (isRotated) {
            path.lineTo((float) baseY, xTransformer.getPixelForValue(endIndex));
            path.lineTo((float) baseY, xTransformer.getPixelForValue(startIndex));
        } else {
            path.lineTo(xTransformer.getPixelForValue(endIndex), (float) baseY);
            path.lineTo(xTransformer.getPixelForValue(startIndex), (float) baseY);
        }
        path.close();
    }

    /**
     * Closes a stacked fill run: drops from the upper line to the lower point at lastPointIndex,
     * walks the lower arrays back to firstPointIndex, then closes. For lower points 0 to 2 in
     * STEPPED mode it visits p2, (x2,y1), p1, (x1,y0), p0, mirroring the forward steps.
     */
    public static void closeSubPathForLinear(DataPathShape path, boolean isRotated, LineRadarDataSetOption.Mode mode, double[] xValues, double[] yValues, int lastPointIndex, int firstPointIndex,
                                        Transformer xTransformer, Transformer yTransformer) {

        MPPointF pos;

        float x = xTransformer.getPixelForValue(xValues[lastPointIndex]);
        float y = yTransformer.getPixelForValue(yValues[lastPointIndex]);
        float prevX;
        float prevY;

        // add last point
        pos = POINT_F;
        Utils.getXYPixelForChart(isRotated, pos, x, y);
        path.lineTo(pos.x, pos.y);

        int lastIndex = lastPointIndex - 1;
        for (int index = lastIndex; index >= firstPointIndex; index--) {

            prevX = xTransformer.getPixelForValue(xValues[index]);
            prevY = yTransformer.getPixelForValue(yValues[index]);
            // The x of index + 1 is the corner that the reversed step starts from.
            x = xTransformer.getPixelForValue(xValues[index + 1]);


            if (mode == LineRadarDataSetOption.Mode.STEPPED) {
                pos = POINT_F;
                Utils.getXYPixelForChart(isRotated, pos, x, prevY);
                path.lineTo(pos.x, pos.y);
            }

            pos = POINT_F;
            Utils.getXYPixelForChart(isRotated, pos, prevX, prevY);
            path.lineTo(pos.x, pos.y);
        }

        path.close();
    }

    /**
     * Closes a monotone stacked run. It drops to the lower point at lastPointIndex, builds the
     * lower curve forward over the same index range, and appends that curve reversed so the
     * outline runs back to firstPointIndex before closing.
     */
    public static void closeSubPathForMonotone(DataPathShape path, boolean isRotated, double[] xValues, double[] yValues, int lastPointIndex, int firstPointIndex,
                                               Transformer xTransformer, Transformer yTransformer) {

        MPPointF pos;

        float x = xTransformer.getPixelForValue(xValues[lastPointIndex]);
        float y = yTransformer.getPixelForValue(yValues[lastPointIndex]);

        // add last point
        pos = POINT_F;
        Utils.getXYPixelForChart(isRotated, pos, x, y);
        path.lineTo(pos.x, pos.y);

        DataPathShape prevShape = LineShapeGenerator.getCubicMonotoneDataSetPathWithNAN(xTransformer, yTransformer, xValues, yValues, firstPointIndex, lastPointIndex, isRotated);
        DataPathShape newShape = new DataPathShape();

        // walk the lower curve backwards, swapping the control points of each segment
        if (prevShape.listOfPath.size() > 2) {
            // Walking back, each segment ends at the point of element index and reuses the control
            // points of element index + 1 in swapped order, which traces the same curve in
            // reverse. For three lower points the elements are a move to p0 and curves to p1 and
            // p2, so the loop emits curves to p1 and then p0. The casts rely on element 0 being
            // the move and the rest being cubics, which holds for a lower range with no NaN.
            for (int index = prevShape.listOfPath.size() - 2; index >= 0; index--) {
                if (index > 0) {
                    DataPathShape.CubicPathObject object = (DataPathShape.CubicPathObject) prevShape.getListOfPath().get(index);
                    DataPathShape.CubicPathObject preObject = (DataPathShape.CubicPathObject) prevShape.getListOfPath().get(index + 1);
                    newShape.cubicTo(object.x, object.y, preObject.controlX2, preObject.controlY2, preObject.controlX1, preObject.controlY1);
                } else {
                    DataPathShape.MovePathObject object = (DataPathShape.MovePathObject) prevShape.getListOfPath().get(index);
                    DataPathShape.CubicPathObject preObject = (DataPathShape.CubicPathObject) prevShape.getListOfPath().get(index + 1);
                    newShape.cubicTo(object.x, object.y, preObject.controlX2, preObject.controlY2, preObject.controlX1, preObject.controlY1);
                }
            }
        } else if (prevShape.listOfPath.size() == 2) {
            // Two lower points give a move and a straight line, so the way back is a straight line
            // to the first point; with one point nothing is added.
            DataPathShape.MovePathObject object = (DataPathShape.MovePathObject) prevShape.getListOfPath().get(0);
            newShape.lineTo(object.x, object.y);
        }
        path.listOfPath.addAll(newShape.listOfPath);
        path.close();
    }


    /**
     * Builds a monotone cubic stroke over indices firstPointIndex to lastPointIndex inclusive,
     * with NaN points splitting it into separate runs. The extra step past lastPointIndex flushes
     * the last run through lineEnds.
     */
    public static DataPathShape getCubicMonotoneDataSetPathWithNAN(Transformer xTransformer, Transformer yTransformer, double[] xValues, double[] yValues,
                                                            int firstPointIndex, int lastPointIndex, boolean isRotated) {
        boolean started = false;
        boolean isEnd;
        DataPathShape path = new DataPathShape();
        MonoTone helper = new MonoTone();
        MPPointD cur = MPPointD.getInstance(0, 0);

        for (int index = firstPointIndex; index <= lastPointIndex + 1; index++) {
            isEnd = (index > lastPointIndex);
            if (!isEnd) {
                cur.x = xValues[index];
                cur.y = yValues[index];
                if (Double.isNaN(cur.x) || Double.isNaN(cur.y)) {
                    helper.lineEnds(path, xTransformer, yTransformer, isRotated);
                    helper.reset();
                    continue;
                }
            }
            // Same toggle as in the fill builders: on at the first valid point, off on the step
            // past the end, where lineEnds draws the pending last segment.
            if (isEnd == started) {
                started = !started;
                if (started) {
                    helper.switchOption = 0;
                } else helper.lineEnds(path, xTransformer, yTransformer, isRotated);
            }

            if (started) pointToAdd(cur.x, cur.y, helper, path, xTransformer, yTransformer, isRotated);
        }

        return path;
    }

    /**
     * Advances the MonoTone state by one point. State 0 moves to the point, state 1 only records
     * it, state 2 (the third point) draws the curve from the first point to the second, and later
     * states draw the curve between the two previous points. Each curve is drawn one point late
     * because the tangent at its end needs the point after it.
     */
    public static void pointToAdd(double curr_x_Val, double curr_y_Val, MonoTone helper, DataPathShape path,
                                  Transformer xTransformer, Transformer yTransformer, boolean isRotated) {
        MPPointD prevPoint = helper.prevXY;
        MPPointD prevPrevPoint = helper.prevPrevXY;
        double t;

        switch (helper.switchOption) {
            case 1:
                t = Double.NaN;

                helper.switchOption = 2;
                break;
            // The run's first point is kept for closing a fill and becomes the path's moveTo.
            case 0:
                helper.switchOption = 1;
                helper.counterStartXY = MPPointD.getInstance(curr_x_Val, curr_y_Val);

                MPPointF pos = POINT_F;
                Utils.getXYPixelForChart(isRotated, pos, xTransformer.getPixelForValue(curr_x_Val), yTransformer.getPixelForValue(curr_y_Val));
                path.moveTo(pos.x, pos.y);

                t = Double.NaN;
                break;
            // The first point has no left neighbour, so its tangent comes from slope2, a one-sided
            // estimate from the first secant and the second point's tangent. Infinite or NaN
            // slopes, for example from two points with equal x, become 0.
            case 2:
                helper.switchOption = 3;
                t = slope3(prevPrevPoint, prevPoint, curr_x_Val, curr_y_Val);
                if (Double.isInfinite(t) || Double.isNaN(t)) {
                    t = 0;
                }
                double t1 = slope2(prevPrevPoint, prevPoint, t);
                if (Double.isInfinite(t1) || Double.isNaN(t1)) {
                    t1 = 0;
                }
                addCurveToPath(prevPrevPoint, prevPoint, t1, t, path, xTransformer, yTransformer, isRotated);
                break;
            // From the fourth point on, the curve between the two previous points uses the tangent
            // saved in t0 at its start and the new tangent at its end.
            default:
                t = slope3(prevPrevPoint, prevPoint, curr_x_Val, curr_y_Val);
                if (Double.isInfinite(t) || Double.isNaN(t)) {
                    t = 0;
                }
                addCurveToPath(prevPrevPoint, prevPoint, helper.t0, t, path, xTransformer, yTransformer, isRotated);
                break;
        }
        // The newest point shifts into prevXY, and its tangent is kept in t0 for the next curve.
        helper.prevPrevXY = helper.prevXY;
        helper.prevXY = MPPointD.getInstance(curr_x_Val, curr_y_Val);
        helper.t0 = t;
    }

    /**
     * Draws one cubic segment from cur to next in Hermite form, with each control point a third of
     * the x gap along the tangent at its end. From (0,0) to (3,3) with both tangents 1, the
     * controls are (1,1) and (2,2), giving a straight line. Control points are computed in data
     * space, then mapped to pixels.
     */
    public static void addCurveToPath(MPPointD cur, MPPointD next, double curT, double nextT, DataPathShape path,
                                      Transformer xTransformer, Transformer yTransformer, boolean isRotated) {
        double curX = cur.x;
        double curY = cur.y;
        double nextX = next.x;
        double nextY = next.y;

        double divider = (nextX - curX) / 3;
        MPPointF pos1 = CONTROL_POINT_1;
        Utils.getXYPixelForChart(isRotated, pos1, xTransformer.getPixelForValue(curX + divider), yTransformer.getPixelForValue(curY + divider * curT));
        MPPointF pos2 = CONTROL_POINT_2;
        Utils.getXYPixelForChart(isRotated, pos2, xTransformer.getPixelForValue(nextX - divider), yTransformer.getPixelForValue(nextY - divider * nextT));
        MPPointF rotatePos = POINT_F;
        Utils.getXYPixelForChart(isRotated, rotatePos, xTransformer.getPixelForValue(nextX), yTransformer.getPixelForValue(nextY));
        // This cubicTo takes the end point first, then the two control points.
        path.cubicTo(rotatePos.x, rotatePos.y, pos1.x, pos1.y, pos2.x, pos2.y);
    }

    /**
     * Tangent at prev from the secants on either side: slope1 and slope2 are the left and right
     * slopes, and dM is the absolute value of their x-gap-weighted average. If the secants differ
     * in sign the sign terms cancel and the tangent is 0, which keeps a peak or trough flat
     * without overshoot; otherwise it is twice the smallest of |slope1|, |slope2| and dM / 2,
     * carrying their sign.
     */
    public static double slope3(MPPointD prevPrev, MPPointD prev, double curr_x_Val, double curr_y_Val) {
        double dA = prev.x - prevPrev.x;
        double dB = curr_x_Val - prev.x;
        double slope1 = (prev.y - prevPrev.y) / dA;
        double slope2 = (curr_y_Val - prev.y) / dB;
        double dM = Math.abs((slope1 * dB + slope2 * dA) / (dA + dB));
        // For (0,0), (1,2), (2,4): both slopes are 2 and dM is 2, so the result is 2 × min(2, 2,
        // 1) = 2. A slope of exactly 0 counts as positive here.
        return ((slope1 < 0 ? -1 : 1) + (slope2 < 0 ? -1 : 1)) * Math.min(Math.min(Math.abs(slope1), Math.abs(slope2)), dM * 0.5);
    }

    /**
     * One-sided tangent at an end point from the secant next to it and the tangent t at the other
     * end: (3 × secant − t) / 2. With secant 2 and t of 2 it gives 2; when both x values are equal
     * it returns t unchanged.
     */
    public static double slope2(MPPointD prevPrev, MPPointD prev, double t) {
        double dt = prev.x - prevPrev.x;
        if (dt != 0) {
            return ((3 * (prev.y - prevPrev.y)) / dt - t) / 2;
        }
        return t;
    }

    /**
     * Per-run state for monotone curves: the last two points, the tangent at the latest one, the
     * run's first point, and switchOption, which counts the points added so far, up to 3.
     */
    protected static class MonoTone {
        /**
         * When isFill is set, lineEnds closes each run down to fillMinValue, the base line value.
         */
        private boolean isFill = false;
        private double fillMinValue = 0;
        /**
         * First point of the current run; only its x is read, as the start of the base line close.
         * reset keeps it, and pointToAdd replaces it at the next run's first point.
         */
        MPPointD counterStartXY = MPPointD.getInstance(0, 0);
        double t0 = Double.NaN;
        int switchOption = 0;
        MPPointD prevPrevXY = MPPointD.getInstance(0, 0);
        MPPointD prevXY = MPPointD.getInstance(0, 0);

        public void setFill(boolean isFill, double fillMinValue) {
            this.isFill = isFill;
            this.fillMinValue = fillMinValue;
        }

        /**
         * Clears the points and tangent so the next point starts a new run; isFill, fillMinValue
         * and counterStartXY are kept.
         */
        void reset() {
            t0 = Double.NaN;
            switchOption = 0;
            prevPrevXY = MPPointD.getInstance(0, 0);
            prevXY = MPPointD.getInstance(0, 0);
        }

        // finishes the current segment and, for fills, closes it down to the base line
        void lineEnds(DataPathShape path, Transformer xTransformer, Transformer yTransformer, boolean isRotated) {
            // With fewer than two points (state 0 or 1) nothing is drawn and nothing is closed.
            switch (switchOption) {
                // Two points have no tangent yet, so the run ends with a straight line to the
                // second point.
                case 2:
                    float x = xTransformer.getPixelForValue(prevXY.x);
                    float y = yTransformer.getPixelForValue(prevXY.y);
                    if (isRotated) {
                        path.lineTo(y, x);
                    } else {
                        path.lineTo(x, y);
                    }
                    if (isFill) {
                        LineShapeGenerator.closeSubPath(path, isRotated, counterStartXY.x, prevXY.x, fillMinValue, xTransformer, yTransformer);
                    }
                    break;
                // With three or more points the last curve is still pending; it is drawn with an
                // end tangent from slope2, since no point follows.
                case 3:
                    double t1 = LineShapeGenerator.slope2(prevPrevXY, prevXY, t0);
                    LineShapeGenerator.addCurveToPath(prevPrevXY, prevXY, t0, t1, path, xTransformer, yTransformer, isRotated);
                    if (isFill) {
                        LineShapeGenerator.closeSubPath(path, isRotated, counterStartXY.x, prevXY.x, fillMinValue, xTransformer, yTransformer);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
