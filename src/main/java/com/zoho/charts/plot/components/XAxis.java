package com.zoho.charts.plot.components;

/**
 * The category (x) axis.
 */
public class XAxis extends AxisBase {
}
