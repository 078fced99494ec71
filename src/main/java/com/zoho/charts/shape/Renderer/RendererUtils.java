/*
 * Supplies two ready renderers, one for arcs and one for bars. Each casts the shape to its own
 * type, styles the shared Paint with prepare, and draws the shape. An arc is drawn as the path
 * from arcPath, and a bar as its bound rectangle.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;

/**
 * Default renderers of the arc (pie slice) and bar shapes.
 */
public class RendererUtils {

    public static final IShapeRenderer ARC_SHAPE_RENDERER = new IShapeRenderer() {
        @Override
        public void render(IShape shape, Canvas canvas, Paint paint) {
            ArcShape arc = (ArcShape) shape;
            canvas.drawPath(arcPath(arc), prepare(arc, paint));
        }
    };

    public static final IShapeRenderer BAR_SHAPE_RENDERER = new IShapeRenderer() {
        @Override
        public void render(IShape shape, Canvas canvas, Paint paint) {
            BarShape bar = (BarShape) shape;
            canvas.drawRect(bar.getBound(), prepare(bar, paint));
        }
    };

    /**
     * Resets the shared paint so nothing from the previous shape, such as a shader, carries over.
     * It then copies this shape's colour, style, stroke width and gradient.
     */
    static Paint prepare(AbstractShape shape, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(shape.getColor());
        paint.setStyle(shape.getStyle());
        paint.setStrokeWidth(shape.getStrokeWidth());
        paint.setShader(shape.getGradient());
        return paint;
    }

    /**
     * The slice covers sliceAngle degrees and ends at startAngle + absoluteAngle (clockwise), or
     * starts there going back for a counter-clockwise arc; the inner radius cuts the hole.
     */
    public static Path arcPath(ArcShape arc) {
        PointF center = arc.getCenter();
        float radius = arc.getRadius();
        float inner = arc.isInnerArcEnabled() ? arc.getInnerArcRadius() : 0f;
        float sweep = arc.isClockWise() ? arc.getSliceAngle() : -arc.getSliceAngle();
        float start = arc.isClockWise()
                ? arc.getStartAngle() + arc.getAbsoluteAngle() - arc.getSliceAngle()
                : arc.getStartAngle() - (arc.getAbsoluteAngle() - arc.getSliceAngle());
        // The slice space is trimmed from both ends of the sweep. Capping it at half the sweep
        // keeps the sweep from changing sign. Take a clockwise arc with startAngle 0,
        // absoluteAngle 90, sliceAngle 30 and sliceSpace 2. It gives start 60 and sweep 30, then
        // start 62 and sweep 26. Counter-clockwise, the same values give start -60 and sweep -30,
        // then -62 and -26.
        float space = Math.min(arc.getSliceSpace(), Math.abs(sweep) / 2f);
        if (Math.abs(sweep) < 360f) {
            start += Math.signum(sweep) * space;
            sweep -= Math.signum(sweep) * 2 * space;
        }
        RectF outerRect = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        Path path = new Path();
        // arcTo treats its sweep modulo 360, so a whole ring is built from circles instead. The
        // even-odd fill leaves the inner circle as a hole.
        if (Math.abs(sweep) >= 360f) {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(center.x, center.y, radius, Path.Direction.CW);
            if (inner > 0) {
                path.addCircle(center.x, center.y, inner, Path.Direction.CW);
            }
            return path;
        }
        if (inner > 0) {
            RectF innerRect = new RectF(center.x - inner, center.y - inner, center.x + inner, center.y + inner);
            // The outer arc opens a new contour and the inner arc runs back the other way. The
            // path then joins the outer end to the inner end, and close joins the inner start back
            // to the outer start.
            path.arcTo(outerRect, start, sweep, true);
            path.arcTo(innerRect, start + sweep, -sweep);
        } else {
            // Without a hole the path starts at the center, so arcTo adds the line out to the arc
            // and close returns to the center.
            path.moveTo(center.x, center.y);
            path.arcTo(outerRect, start, sweep);
        }
        path.close();
        return path;
    }
}
