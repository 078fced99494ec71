package com.zoho.charts.plot.recognizer;

/**
 * The gesture that a chart recognized and hands to its event listener; the chart recognizes taps.
 */
public enum EventRecognizer {
    /**
     * This is the only constant, so any recognizer passed to a handler is TAP.
     */
    TAP
}
