/*
 * Lays out and draws a chart of one or more chart types from a ChartData. setData puts one plot
 * object per chart type among the data sets, applies the default formatter and adds value axes up
 * to each set's axis index. prepare then waits until the view has a size, sets the content
 * rectangle inside the padding, computes final values and axis ranges, and lets each type's shape
 * generator fill the plot objects. onDraw paints those objects between the pre-render callback's
 * hooks. A tap is hit-tested against their shapes and passed to tapEventListener.
 */
package com.zoho.charts.plot.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.BarShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.BubbleShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.LineShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.PieShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.WaterFallShapeGenerator;
import com.zoho.charts.plot.components.Description;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.container.ChartContainer;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.handlers.ChartEventListener;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BubblePlotOptions;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LinePlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.PiePlotObject;
import com.zoho.charts.shape.WaterFallPlotObject;
import com.zoho.charts.wrapper.MariMekkoDataManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The chart view. setData lays the data out per chart type: each data set's points become final
 * (x, y) values (y stacked when the type stacks), the axes get their ranges, and the shape
 * generators build the shapes that onDraw draws.
 */
public class ZChart extends View {

    /**
     * LINE, AREA_RANGE and SCATTER share LinePlotObject, and types without their own case (BAR,
     * MARIMEKKO) get BarPlotObject. prepare calls a generator only for PIE, BAR, LINE, BUBBLE and
     * WATERFALL.
     */
    public enum ChartType {
        PIE, BAR, LINE, AREA_RANGE, SCATTER, BUBBLE, WATERFALL, MARIMEKKO
    }

    /**
     * A y value the bars grow from instead of 0.
     */
    public static class BaseLine {
        public double value;

        public BaseLine(double value) {
            this.value = value;
        }
    }

    public MariMekkoDataManager mariMekkoDataManager;

    private ChartData data;
    /**
     * An EnumMap iterates in ChartType order. onDraw therefore paints PIE first and later types on
     * top, and shapeAt finds a shape of an earlier type before one of a later type under the same
     * point.
     */
    private final EnumMap<ChartType, IPlotObject> plotObjects = new EnumMap<>(ChartType.class);
    /**
     * The constructor fills this only for PIE, BAR, MARIMEKKO, WATERFALL and BUBBLE. LINE,
     * AREA_RANGE and SCATTER have no entry, so get returns null for them.
     */
    private final HashMap<ChartType, IPlotOptions> plotOptions = new HashMap<>();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final List<YAxis> yAxisList = new ArrayList<>();
    /**
     * Rebuilt on each computeFinalValues. Each array holds the entry's x, its y after stacking and
     * its y0.
     */
    private final HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues = new HashMap<>();
    private final Paint paint = new Paint();
    private boolean rotated;
    private boolean touchEnabled = true;
    private boolean dataLabelOverlappingDisabled;
    private int maxVisibleCount = 100;
    private BaseLine baseLine;
    private ValueFormatter defaultValueFormatter;
    /** Told of each tap on the chart, with the shape tapped. */
    public final ChartEventListener tapEventListener = new ChartEventListener();
    private SingleChart.PreRenderCallBack preRenderCallBack;
    private Description description = new Description();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public ZChart(Context context) {
        this(context, null);
    }

    /**
     * Axis 0 exists from the start, so getYAxis(0) and createYAxis(LEFT) work before any data is
     * set.
     */
    public ZChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        plotOptions.put(ChartType.PIE, new PiePlotOptions());
        plotOptions.put(ChartType.BAR, new BarPlotOptions());
        plotOptions.put(ChartType.MARIMEKKO, new BarPlotOptions());
        plotOptions.put(ChartType.WATERFALL, new WaterFallPlotOptions());
        plotOptions.put(ChartType.BUBBLE, new BubblePlotOptions());
        yAxisList.add(new YAxis(0));
    }

    /** The value formatter of the data sets (of this data and data set later) that have none of their own. */
    public void setDefaultValueFormatter(ValueFormatter formatter) {
        ValueFormatter oldDefault = defaultValueFormatter;
        this.defaultValueFormatter = formatter;
        if (data != null) {
            for (DataSet dataSet : data.getDataSets()) {
                // Sets still holding the old default are cleared so that setData below hands them
                // the new one. A set with its own formatter keeps it: with default A replaced by
                // B, a set with A gets B and a set with C keeps C.
                if (oldDefault != null && dataSet.hasValueFormatter() && dataSet.getValueFormatter() == oldDefault) dataSet.setValueFormatter(null);
            }
            setData(data, false);
        }
    }

    /**
     * data must not be null, since its data sets are read at once. The plot objects are rebuilt
     * from scratch, but value axes are only ever added, never removed. With notify false nothing
     * is invalidated, so the caller must redraw.
     */
    public void setData(ChartData data, boolean notify) {
        this.data = data;
        plotObjects.clear();
        for (DataSet dataSet : data.getDataSets()) {
            if (defaultValueFormatter != null && !dataSet.hasValueFormatter()) {
                dataSet.setValueFormatter(defaultValueFormatter);
            }
            if (!plotObjects.containsKey(dataSet.chartType)) {
                plotObjects.put(dataSet.chartType, createPlotObject(dataSet.chartType));
            }
            // Adds axes until the set's axis index exists: a set on axis 2 with only axis 0
            // present adds axes 1 and 2.
            while (yAxisList.size() <= dataSet.getAxisIndex()) {
                yAxisList.add(new YAxis(yAxisList.size()));
            }
        }
        // Lays out only if the view already has a size; otherwise onSizeChanged does it later.
        prepare();
        if (notify) {
            invalidate();
        }
    }

    private static IPlotObject createPlotObject(ChartType type) {
        switch (type) {
            case PIE:
                return new PiePlotObject();
            case BUBBLE:
                return new BubblePlotObject();
            case WATERFALL:
                return new WaterFallPlotObject();
            case LINE:
            case AREA_RANGE:
            case SCATTER:
                return new LinePlotObject();
            default:
                return new BarPlotObject();
        }
    }

    public void setPreRenderCallBack(SingleChart.PreRenderCallBack preRenderCallBack) {
        this.preRenderCallBack = preRenderCallBack;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** Grows the chart from its bottom to its full height. */
    public void animateY(int durationMillis) {
        // The pivot is the height at call time, so before layout it is 0 and the chart grows from
        // the top.
        setPivotY(getHeight());
        setScaleY(0f);
        animate().scaleY(1f).setDuration(durationMillis);
    }

    /** The value axis on the given side: the left axis is axis 0, the right one is made on first use. */
    public YAxis createYAxis(YAxis.AxisDependency dependency) {
        // Any side other than LEFT maps to axis 1, which the loop creates on the first call.
        int axisIndex = dependency == YAxis.AxisDependency.LEFT ? 0 : 1;
        while (yAxisList.size() <= axisIndex) {
            yAxisList.add(new YAxis(yAxisList.size()));
        }
        return yAxisList.get(axisIndex);
    }

    public ChartData getData() {
        return data;
    }

    public EnumMap<ChartType, IPlotObject> getPlotObjects() {
        return plotObjects;
    }

    public HashMap<ChartType, IPlotOptions> getPlotOptions() {
        return plotOptions;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis(int axisIndex) {
        return yAxisList.get(axisIndex);
    }

    public List<YAxis> getYAxisList() {
        return yAxisList;
    }

    public Transformer getXTransformer() {
        return xAxis.getTransformer();
    }

    public Transformer getYTransformer(int axisIndex) {
        return getYAxis(axisIndex).getTransformer();
    }

    public boolean isInverted(int axisIndex) {
        return getYAxis(axisIndex).isInverted();
    }

    public boolean isRotated() {
        return rotated;
    }

    /**
     * Takes effect at the next prepare, from setData or a size change; nothing is laid out again
     * here.
     */
    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public BaseLine getBaseLine() {
        return baseLine;
    }

    public void setBaseLine(BaseLine baseLine) {
        this.baseLine = baseLine;
    }

    public boolean isDataLabelOverlappingDisabled() {
        return dataLabelOverlappingDisabled;
    }

    public void setDataLabelOverlappingDisabled(boolean disabled) {
        this.dataLabelOverlappingDisabled = disabled;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public boolean isStack(ChartType type) {
        // Only BarPlotOptions can stack. A type without options gives null, which fails
        // instanceof, so the answer is false.
        IPlotOptions options = plotOptions.get(type);
        return options instanceof BarPlotOptions && ((BarPlotOptions) options).isStack;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Final values per axis index, then data set index, then entry index: {x, y} where y is the
     * stacked top for stacking types. The value type is left to the caller.
     */
    @SuppressWarnings("unchecked")
    public <V> HashMap<Integer, HashMap<Integer, V>> getFinalYDataValues() {
        // An unchecked cast: V is whatever the caller names. Anything but LinkedHashMap<Integer,
        // double[]> fails with ClassCastException only when a value is read.
        return (HashMap<Integer, HashMap<Integer, V>>) (HashMap<?, ?>) finalYDataValues;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    /**
     * Lays out the values and builds the shapes; needs a size, so it also runs on every size
     * change.
     */
    private void prepare() {
        // With no data or no size, the previous shapes and axis ranges stay as they were.
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        viewPortHandler.setContentRect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        computeFinalValues();
        // MARIMEKKO, AREA_RANGE and SCATTER keep plot objects that no generator fills in this
        // method.
        for (ChartType type : plotObjects.keySet()) {
            switch (type) {
                case PIE:
                    PieShapeGenerator.generatePlotShapes(this);
                    break;
                case BAR:
                    BarShapeGenerator.generatePlotShapes(this);
                    break;
                case LINE:
                    LineShapeGenerator.generatePlotShapes(this);
                    break;
                case BUBBLE:
                    BubbleShapeGenerator.generatePlotShapes(this);
                    break;
                case WATERFALL:
                    WaterFallShapeGenerator.generatePlotShapes(this);
                    break;
                default:
                    break;
            }
        }
        if (preRenderCallBack != null) {
            // The callback gets a copy of the map, so changing its entries leaves the chart's own
            // map unchanged. The plot objects inside it are still the chart's own.
            preRenderCallBack.onShapesPrepared(this, new HashMap<>(plotObjects));
        }
    }

    /**
     * Reads every set's values afresh on each call, so stacks always start from zero. It fills
     * finalYDataValues, then sets each axis range and maps it onto the content rectangle.
     */
    private void computeFinalValues() {
        finalYDataValues.clear();
        double xMin = Double.NaN, xMax = Double.NaN;
        HashMap<Integer, double[]> yRange = new HashMap<>();
        HashMap<String, Double> stackTops = new HashMap<>();
        for (int setIndex = 0; setIndex < data.getDataSetCount(); setIndex++) {
            DataSet<?> dataSet = data.getDataSetByIndex(setIndex);
            // Pie sets get no entry in finalYDataValues and never widen an axis.
            if (dataSet.chartType == ChartType.PIE) {
                continue;
            }
            int axisIndex = dataSet.getAxisIndex();
            boolean stack = isStack(dataSet.chartType);
            LinkedHashMap<Integer, double[]> values = new LinkedHashMap<>();
            List<? extends Entry> entries = dataSet.getValues();
            for (int index = 0; index < entries.size(); index++) {
                Entry entry = entries.get(index);
                // A hidden entry or set is left out, but keys stay entry indices, so they can have
                // gaps. A hidden set still gets an empty map.
                if (!entry.isVisible || !dataSet.isVisible()) {
                    continue;
                }
                // An entry without x is placed at its index: the third entry with NaN x gets x 2.
                double x = Double.isNaN(entry.getX()) ? index : entry.getX();
                double y = entry.getY();
                // A NaN y is stored as NaN, without stacking, and is left out of the axis range.
                if (stack && !Double.isNaN(y)) {
                    // Stacks per type, axis, x and sign, so positives and negatives grow apart
                    // from 0. BAR values 3 and 2 at x 1 on axis 0 share the key BAR:0:1.0:true and
                    // become 3 and 5. A -4 at the same x uses the false key and stays -4. Zero
                    // counts as positive.
                    String key = dataSet.chartType + ":" + axisIndex + ":" + x + ":" + (y >= 0);
                    Double top = stackTops.get(key);
                    y = (top == null ? 0 : top) + y;
                    stackTops.put(key, y);
                }
                values.put(index, new double[]{x, y, entry.getY0()});
                xMin = Double.isNaN(xMin) ? x : Math.min(xMin, x);
                xMax = Double.isNaN(xMax) ? x : Math.max(xMax, x);
                if (!Double.isNaN(y)) {
                    double[] range = yRange.get(axisIndex);
                    if (range == null) {
                        // The range starts at {0, 0}, so every axis with data includes 0: values
                        // from 3 to 5 give the range 0 to 5.
                        range = new double[]{0, 0};
                        yRange.put(axisIndex, range);
                    }
                    range[0] = Math.min(range[0], y);
                    range[1] = Math.max(range[1], y);
                }
            }
            HashMap<Integer, LinkedHashMap<Integer, double[]>> axisValues = finalYDataValues.get(axisIndex);
            if (axisValues == null) {
                axisValues = new HashMap<>();
                finalYDataValues.put(axisIndex, axisValues);
            }
            axisValues.put(setIndex, values);
        }
        Rect content = new Rect();
        viewPortHandler.getContentRect().round(content);
        // Half a unit on each side keeps end points off the edges: x from 0 to 4 gives the range
        // -0.5 to 4.5. With no visible entry, the x range stays as it was.
        if (!Double.isNaN(xMin)) {
            xAxis.setCurrentAxisRange(xMin - 0.5, xMax + 0.5);
        }
        // When rotated, the x axis runs up the screen from the content's bottom to its top, and
        // the value axes run left to right. An inverted axis swaps its start and end.
        float xStart = rotated ? content.bottom : content.left;
        float xEnd = rotated ? content.top : content.right;
        xAxis.getTransformer().prepare(xAxis.getCurrentAxisMin(), xAxis.getCurrentAxisMax(),
                xAxis.isInverted() ? xEnd : xStart, xAxis.isInverted() ? xStart : xEnd);
        for (YAxis yAxis : yAxisList) {
            double[] range = yRange.get(yAxis.getAxisIndex());
            // An axis with no values keeps its previous range but still gets its transformer
            // updated for the current rectangle.
            if (range != null) {
                yAxis.setCurrentAxisRange(range[0], range[1]);
            }
            // Unrotated, an axis minimum maps to the content's bottom and its maximum to the top,
            // since screen y grows downward.
            float yStart = rotated ? content.left : content.bottom;
            float yEnd = rotated ? content.right : content.top;
            yAxis.getTransformer().prepare(yAxis.getCurrentAxisMin(), yAxis.getCurrentAxisMax(),
                    yAxis.isInverted() ? yEnd : yStart, yAxis.isInverted() ? yStart : yEnd);
        }
    }

    /**
     * Order: onPreDraw, the plot objects in ChartType order, the pie centre text, the description,
     * then onPostDraw, which paints over everything.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (preRenderCallBack != null) {
            preRenderCallBack.onPreDraw(this, canvas, paint);
        }
        for (IPlotObject plotObject : plotObjects.values()) {
            plotObject.draw(canvas, paint);
        }
        // The cast holds because the constructor always puts PiePlotOptions under PIE.
        PiePlotOptions pieOptions = (PiePlotOptions) plotOptions.get(ChartType.PIE);
        if (plotObjects.containsKey(ChartType.PIE) && pieOptions.isDrawCenterTextEnabled() && pieOptions.getCenterText() != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(pieOptions.centerTextColor);
            paint.setTextSize(Utils.convertDpToPixel(pieOptions.centerTextSizeInDp));
            paint.setTypeface(pieOptions.centerTextFont);
            paint.setTextAlign(Paint.Align.CENTER);
            float textHeight = Utils.calcTextHeight(paint, pieOptions.getCenterText());
            // drawText places the baseline, so adding half the text height centres the text: text
            // 20 pixels high gets its baseline 10 below the content centre.
            canvas.drawText(pieOptions.getCenterText(), viewPortHandler.getContentRect().centerX(),
                    viewPortHandler.getContentRect().centerY() + textHeight / 2f, paint);
        }
        if (!description.getText().isEmpty()) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(Utils.convertDpToPixel(10));
            paint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned, with its baseline on the bottom-right corner inside the padding.
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
        }
        if (preRenderCallBack != null) {
            preRenderCallBack.onPostDraw(this, canvas, paint);
        }
    }

    /**
     * A tap goes to the tap listener with the shape under it; with no tap handler the chart takes
     * no touches of its own.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets parent views take the touch.
        if (!touchEnabled) {
            return false;
        }
        ChartEventListener.Handler handler = tapEventListener.handler;
        // Every ACTION_UP is reported as a TAP, with the shape under the lifting finger (or null)
        // and the parent when it is a ChartContainer.
        if (handler != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            handler.onEvent(event, shapeAt(event.getX(), event.getY()),
                    getParent() instanceof ChartContainer ? (ChartContainer) getParent() : null, EventRecognizer.TAP);
        }
        // Claiming the gesture when a handler exists keeps its later events, including the
        // ACTION_UP, coming to this view.
        return handler != null || super.onTouchEvent(event);
    }

    /**
     * Returns the first enabled shape holding the point, by ChartType order and then by shape list
     * order, or null if none does.
     */
    private IShape shapeAt(float x, float y) {
        for (IPlotObject plotObject : plotObjects.values()) {
            // Anything not among the first four is taken as a waterfall, which holds because
            // createPlotObject makes only these five kinds.
            PlotSeries series = plotObject instanceof BarPlotObject ? ((BarPlotObject) plotObject).getBarSeries()
                    : plotObject instanceof PiePlotObject ? ((PiePlotObject) plotObject).getPieSeries()
                    : plotObject instanceof LinePlotObject ? ((LinePlotObject) plotObject).getLineSeries()
                    : plotObject instanceof BubblePlotObject ? ((BubblePlotObject) plotObject).getBubbleSeries()
                    : ((WaterFallPlotObject) plotObject).getWaterFallSeries();
            if (series != null && series.getShapeList() != null) {
                for (IShape shape : series.getShapeList()) {
                    if (shape.isEnabled() && shape.contains(x, y)) {
                        return shape;
                    }
                }
            }
        }
        return null;
    }
}
