package com.zoho.charts.wrapper;

import java.util.HashMap;

/**
 * Column start and width (in x units) of each category of a marimekko chart.
 */
public class MariMekkoDataManager {

    /**
     * Keyed by category text. Each array holds that column's start and width.
     */
    public final HashMap<String, Double[]> xStringSizeMap = new HashMap<>();
}
