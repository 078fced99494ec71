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
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<DataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getIndexOfDataSet(DataSet dataSet) {
        return dataSets.indexOf(dataSet);
    }

    @SuppressWarnings("unchecked")
    public <D extends DataSet> List<D> getDataSetByType(ZChart.ChartType type) {
        List<D> result = new ArrayList<>();
        for (DataSet dataSet : dataSets) {
            if (dataSet.chartType == type) {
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
            if (dataSet.getAxisIndex() == axisIndex && dataSet.isVisible()) {
                double setMin = dataSet.getYMin();
                if (!Double.isNaN(setMin) && (Double.isNaN(min) || setMin < min)) {
                    min = setMin;
                }
            }
        }
        return min;
    }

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
