package com.zoho.charts.model.datasetoption;

/**
 * Look of the bubbles of a data set.
 */
public class BubbleDataSetOption extends DataSetOption {

    /**
     * Never null unless set to null, so callers can change its properties directly.
     */
    private MarkerProperties shapeProperties = new MarkerProperties();

    public MarkerProperties getShapeProperties() {
        return shapeProperties;
    }

    public void setShapeProperties(MarkerProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }
}
