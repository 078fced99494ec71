package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.Renderer.IShapeRenderer;

/**
 * Per data set drawing options; shapeRenderer replaces the default renderer of its shapes.
 */
public class DataSetOption {

    /**
     * Null by default; it has no setter and is assigned directly.
     */
    public IShapeRenderer shapeRenderer;
}
