/*
 * Records a path as a list of command objects, each of which replays itself onto an android Path.
 * getPath rebuilds a new Path from the list on every call, and draw, getBound and contains all go
 * through it, so edits to listOfPath show up on the next call. When a renderer is set, drawing is
 * handed to it; otherwise the shape sets up the paint itself and then draws its sub shapes.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A line or area made of move, line and cubic segments (listOfPath), turned into an android Path
 * when drawn.
 */
public class DataPathShape extends AbstractShape {

    /**
     * Replayed in list order; if the first entry is not a move, the contour starts from the Path's
     * current point, which for a new Path is (0, 0).
     */
    public List<PathObject> listOfPath = new ArrayList<>();
    private PathEffect pathEffect;
    private IShapeRenderer renderer;

    public interface PathObject {
        void addTo(Path path);
    }

    public static class MovePathObject implements PathObject {
        public float x;
        public float y;

        public MovePathObject(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void addTo(Path path) {
            path.moveTo(x, y);
        }
    }

    public static class LinePathObject implements PathObject {
        public float x;
        public float y;

        public LinePathObject(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void addTo(Path path) {
            path.lineTo(x, y);
        }
    }

    /**
     * A cubic segment ending at (x, y) with control points (controlX1, controlY1) and
     * (controlX2, controlY2).
     */
    public static class CubicPathObject implements PathObject {
        public float x, y, controlX1, controlY1, controlX2, controlY2;

        public CubicPathObject(float x, float y, float controlX1, float controlY1, float controlX2, float controlY2) {
            this.x = x;
            this.y = y;
            this.controlX1 = controlX1;
            this.controlY1 = controlY1;
            this.controlX2 = controlX2;
            this.controlY2 = controlY2;
        }

        @Override
        public void addTo(Path path) {
            path.cubicTo(controlX1, controlY1, controlX2, controlY2, x, y);
        }
    }

    public static class ClosePathObject implements PathObject {
        @Override
        public void addTo(Path path) {
            path.close();
        }
    }

    public void moveTo(float x, float y) {
        listOfPath.add(new MovePathObject(x, y));
    }

    public void lineTo(float x, float y) {
        listOfPath.add(new LinePathObject(x, y));
    }

    /**
     * End point first, then the two control points (the reverse of android.graphics.Path).
     */
    public void cubicTo(float x, float y, float controlX1, float controlY1, float controlX2, float controlY2) {
        listOfPath.add(new CubicPathObject(x, y, controlX1, controlY1, controlX2, controlY2));
    }

    public List<PathObject> getListOfPath() {
        return listOfPath;
    }

    public void close() {
        listOfPath.add(new ClosePathObject());
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public IShapeRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    public Path getPath() {
        // A fresh Path each time, so callers may keep or change it without affecting the shape.
        Path path = new Path();
        for (PathObject pathObject : listOfPath) {
            pathObject.addTo(path);
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (renderer != null) {
            // The renderer takes over completely: none of the paint setup below runs, and this
            // method does not draw the sub shapes.
            renderer.render(this, canvas, paint);
            return;
        }
        // Reset first so that a shader, path effect or other setting left on the shared paint by
        // an earlier shape does not carry into this one.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getColor());
        paint.setStyle(getStyle());
        paint.setStrokeWidth(getStrokeWidth());
        paint.setPathEffect(pathEffect);
        paint.setShader(getGradient());
        canvas.drawPath(getPath(), paint);
        if (getSubShapes() != null) {
            for (IShape shape : getSubShapes()) {
                // Sub shapes are drawn after the path, so they appear on top of it.
                shape.draw(canvas, paint);
            }
        }
    }

    @Override
    public RectF getBound() {
        RectF bound = new RectF();
        getPath().computeBounds(bound, true);
        return bound;
    }

    @Override
    public boolean contains(float x, float y) {
        // Hits are tested against the bounding box, not the outline: for a line from (0, 0) to
        // (10, 10), the point (9, 1) counts. A purely horizontal or vertical line has an empty
        // box, which RectF.contains treats as holding no point.
        return getBound().contains(x, y);
    }
}
