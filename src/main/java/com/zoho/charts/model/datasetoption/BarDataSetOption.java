/*
 * Bar options that hold a level-marker colour array, empty by default rather than null, and a
 * target marker style.
 */
package com.zoho.charts.model.datasetoption;

/**
 * Bar options: colours of the level markers and the look of the target marker.
 */
public class BarDataSetOption extends DataSetOption {

    private int[] levelMarkerColors = new int[0];
    private MarkerProperties targetMarkerProperties = new MarkerProperties();

    public int[] getLevelMarkerColors() {
        return levelMarkerColors;
    }

    public void setLevelMarkerColors(int[] levelMarkerColors) {
        // The given array is stored, not copied.
        this.levelMarkerColors = levelMarkerColors;
    }

    public MarkerProperties getTargetMarkerProperties() {
        return targetMarkerProperties;
    }

    public void setTargetMarkerProperties(MarkerProperties targetMarkerProperties) {
        this.targetMarkerProperties = targetMarkerProperties;
    }
}
