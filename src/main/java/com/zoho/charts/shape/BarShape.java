/*
 * Axis-aligned bar with a signed size, drawn by a replaceable renderer, that also stores a list of
 * level marker bars. getBound turns the signed x, y, width and height into an ordered rectangle,
 * which contains tests against.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

import java.util.List;

public class BarShape extends AbstractShape {

    /**
     * (x, y) is the corner the bar grows from; a negative width or height extends it left or up.
     */
    float x, y, height, width;

    private List<BarShape> levelMarkerShapes;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * The midpoint stays right for negative widths too: x 10 with width -20 gives 0.
     */
    public float centerX() {
        return (this.x + (this.x + this.width)) / 2;
    }

    public float centerY() {
        return (this.y + (this.y + this.height)) / 2;
    }

    @Override
    public boolean contains(float x, float y) {
        return getBound().contains(x, y);
    }

    public void setLevelMarkerShapes(List<BarShape> levelMarkerShapes) {
        this.levelMarkerShapes = levelMarkerShapes;
    }

    public List<BarShape> getLevelMarkerShapes() {
        return levelMarkerShapes;
    }

    private IShapeRenderer renderer = RendererUtils.BAR_SHAPE_RENDERER;

    public IShapeRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        renderer.render(this, canvas, paint);
    }

    @Override
    public RectF getBound() {

        // Each sign case puts the smaller coordinate first. Example: x 10, y 50, width 20, height
        // -30 gives left 10, top 20, right 30, bottom 50.
        if (height < 0 && width < 0) {
            return new RectF(x + width, y + height, x, y);
        } else if (height >= 0 && width >= 0) {
            return new RectF(x, y, x + width, y + height);
        } else if (width < 0) {
            return new RectF(x + width, y, x, y + height);
        } else if (height < 0) {
            return new RectF(x, y + height, x + width, y);
        }
        return new RectF(x, y, x, y);
    }
}
