package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All data sets of a chart.
 */
public class ChartData {

    private final List<DataSet> dataSets;

    public ChartData(DataSet... dataSets) {
        // The list is copied, so changes to the caller's array or list don't reach the chart. The
        // data sets themselves are shared.
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<DataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<DataSet> getDataSets() {
        // The live list: changes made through it change this chart data.
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Sets the value text colour of every data set. */
    public void setValueTextColor(int color) {
        for (DataSet dataSet : dataSets) {
            dataSet.setValueTextColor(color);
        }
    }

    /** The value text colour of the first data set, black without data sets. */
    public int getValueTextColor() {
        return dataSets.isEmpty() ? android.graphics.Color.BLACK : dataSets.get(0).getValueTextColor();
    }

    public float getValueTextSize() {
        // Without data sets the default is 12, as in DataSet.
        return dataSets.isEmpty() ? 12f : dataSets.get(0).getValueTextSize();
    }

    /** Sets the value text size of every data set. */
    public void setValueTextSize(float size) {
        for (DataSet dataSet : dataSets) {
            dataSet.setValueTextSize(size);
        }
    }

    /** Whether every data set draws its values. */
    public void setDrawValues(boolean drawValues) {
        for (DataSet dataSet : dataSets) {
            dataSet.setDrawValues(drawValues);
        }
    }

    public int getIndexOfDataSet(DataSet dataSet) {
        // -1 when the data set is not in the list.
        return dataSets.indexOf(dataSet);
    }

    @SuppressWarnings("unchecked")
    public <D extends DataSet> List<D> getDataSetByType(ZChart.ChartType type) {
        List<D> result = new ArrayList<>();
        for (DataSet dataSet : dataSets) {
            if (dataSet.chartType == type) {
                // Unchecked: D must match the real class of the matching data sets, or the caller
                // gets a ClassCastException when it reads them.
                result.add((D) dataSet);
            }
        }
        return result;
    }

    /**
     * Smallest visible y of the data sets on the given axis, NaN when there is none.
     */
    public double getYMin(int axisIndex) {
        double min = Double.NaN;
        for (DataSet dataSet : dataSets) {
            // Hidden data sets, other axes and data sets with no value are skipped. E.g. minimums
            // NaN, 3 and -2 give -2.
            if (dataSet.getAxisIndex() == axisIndex && dataSet.isVisible()) {
                double setMin = dataSet.getYMin();
                if (!Double.isNaN(setMin) && (Double.isNaN(min) || setMin < min)) {
                    min = setMin;
                }
            }
        }
        return min;
    }

    /**
     * Largest visible y of the data sets on the given axis, NaN when there is none.
     */
    public double getYMax(int axisIndex) {
        double max = Double.NaN;
        for (DataSet dataSet : dataSets) {
            if (dataSet.getAxisIndex() == axisIndex && dataSet.isVisible()) {
                double setMax = dataSet.getYMax();
                if (!Double.isNaN(setMax) && (Double.isNaN(max) || setMax > max)) {
                    max = setMax;
                }
            }
        }
        return max;
    }
}
