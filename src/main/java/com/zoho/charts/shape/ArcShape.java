/*
 * Models a circular arc or pie slice for hit testing and bounding, while drawing goes to a
 * replaceable renderer. Angles are in degrees with y growing downward: 0 is right, 90 below, 180
 * left, 270 above. The arc ends at startAngle plus absoluteAngle and reaches back sliceAngle
 * degrees from there. The sign of sliceAngle together with isClockWise chooses the direction.
 * getBound and the point test both rely on contains(degree) to decide whether an angle falls
 * inside the arc.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

public class ArcShape extends AbstractShape {

    private float radius;
    private PointF center;
    private float startAngle;
    /**
     * May be negative; contains reads its sign together with isClockWise.
     */
    private float sliceAngle;
    /**
     * Added to startAngle to give the angle where the arc ends.
     */
    private float absoluteAngle;
    private float innerArcRadius;
    private boolean innerArcEnabled;
    private boolean isClockWise = true;
    private boolean closeArc = true;
    private boolean isEndCurved = false;
    private float sliceSpace = 0f;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSliceAngle() {
        return sliceAngle;
    }

    public void setSliceAngle(float sliceAngle) {
        this.sliceAngle = sliceAngle;
    }

    public float getAbsoluteAngle() {
        return absoluteAngle;
    }

    public void setAbsoluteAngle(float absoluteAngle) {
        this.absoluteAngle = absoluteAngle;
    }

    public float getInnerArcRadius() {
        return innerArcRadius;
    }

    public void setInnerArcRadius(float innerArcRadius) {
        this.innerArcRadius = innerArcRadius;
    }

    public boolean isInnerArcEnabled() {
        return innerArcEnabled;
    }

    public void setInnerArcEnabled(boolean innerArcEnabled) {
        this.innerArcEnabled = innerArcEnabled;
    }

    public boolean isClockWise() {
        return isClockWise;
    }

    public void setClockWise(boolean clockWise) {
        isClockWise = clockWise;
    }

    public boolean isCloseArc() {
        return closeArc;
    }

    public void setCloseArc(boolean closeArc) {
        this.closeArc = closeArc;
    }

    public boolean isEndCurved() {
        return isEndCurved;
    }

    public void setEndCurved(boolean endCurved) {
        isEndCurved = endCurved;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /**
     * Defaults to the shared arc renderer; draw passes the whole shape to it.
     */
    private IShapeRenderer renderer = RendererUtils.ARC_SHAPE_RENDERER;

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
        // Sums above 360 are folded back, so 400 becomes 40; negative sums stay as they are, which
        // cos and sin accept.
        float endAngle = (getStartAngle() + getAbsoluteAngle());
        if (endAngle > 360) {
            endAngle %= 360;
        }
        PointF center = getCenter();
        float startAngleX = center.x + radius * (float) (Math.cos(Math.toRadians(endAngle - getSliceAngle())));
        float endAngleX = center.x + radius * (float) (Math.cos(Math.toRadians(endAngle)));

        float startAngleY = center.y + radius * (float) (Math.sin(Math.toRadians(endAngle - getSliceAngle())));
        float endAngleY = center.y + radius * (float) (Math.sin(Math.toRadians(endAngle)));

        // Including the center makes the box cover the whole wedge, not just the rim.
        float[] xArray = new float[]{startAngleX, endAngleX, center.x};
        float[] yArray = new float[]{startAngleY, endAngleY, center.y};

        float minX = xArray[0];
        float maxX = xArray[0];
        float minY = yArray[0];
        float maxY = yArray[0];

        // A value not above the current minimum becomes the new minimum; otherwise it can only
        // raise the maximum.
        for (int i = 1; i < 3; i++) {
            float x = xArray[i];
            if (minX < x) {
                if (maxX < x) {
                    maxX = x;
                }
            } else {
                minX = x;
            }
            float y = yArray[i];
            if (minY < y) {
                if (maxY < y) {
                    maxY = y;
                }
            } else {
                minY = y;
            }
        }
        // Endpoints alone miss the rim's outermost reach, so each axis direction inside the arc
        // pushes the box to full radius. Example: start 0, absolute 90, slice 90 gives endpoints
        // (cx+r, cy) and (cx, cy+r); 0 and 90 are inside, so the box spans cx..cx+r by cy..cy+r.
        if (contains(0f)) {
            maxX = center.x + radius;
        }

        if (contains(90f)) {
            maxY = center.y + radius;
        }

        if (contains(180f)) {
            minX = center.x - radius;
        }

        if (contains(270f)) {
            minY = center.y - radius;
        }

        RectF rectF = new RectF();
        rectF.left = minX;
        rectF.right = maxX;
        rectF.top = minY;
        rectF.bottom = maxY;
        return rectF;
    }

    @Override
    public boolean contains(float x, float y) {
        PointF center = getCenter();
        // Points on the circle's edge or outside are rejected before any angle is computed.
        if (Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2) < Math.pow(radius, 2)) {

            double tanX = x - center.x;
            double tanY = y - center.y;

            double tanH = Math.sqrt(tanX * tanX + tanY * tanY);
            tanY /= tanH;

            // Angle of the point in degrees, clockwise from the positive x axis
            float atanDegree = (float) Math.toDegrees(Math.acos(tanY));

            // acos gives 0 to 180 measured from straight down without telling left from right.
            // Mirroring the right half and adding 90 maps it to the getBound convention: down 90,
            // left 180, up 270, right 360. Down-right gives 405, which contains(degree) folds to
            // 45.
            if (x > center.x) {
                atanDegree = 360 - atanDegree;
            }
            atanDegree += 90;

            return contains(atanDegree);
        }
        return false;
    }

    public boolean contains(float degree) {
        // Only values above 360 are folded, so exactly 360 stays 360.
        if (degree > 360) {
            degree = degree % 360;
        }
        // Java's % keeps a negative operand's sign, so negatives are shifted by 360 below; -30
        // becomes 330.
        float availableArcStartAngle = (startAngle + absoluteAngle - sliceAngle) % 360;
        if (!isClockWise) {
            availableArcStartAngle = startAngle - (absoluteAngle - sliceAngle);
        }
        if (availableArcStartAngle < 0) {
            availableArcStartAngle = (availableArcStartAngle + 360) % 360;
        }
        float availableArcEndAngle = (startAngle + absoluteAngle) % 360;
        if (!isClockWise) {
            availableArcEndAngle = availableArcStartAngle - sliceAngle;
        }
        if (availableArcEndAngle < 0) {
            availableArcEndAngle = (availableArcEndAngle + 360) % 360;
        }

        // A clockwise range that crosses 0 is tested in two pieces. Example: start 300, absolute
        // 90, slice 90 gives 300 and 30, so 300..360 and 0..30 are inside.
        if (isClockWise) {
            // A negative slice runs the range downward from availableArcStartAngle; a part dipping
            // below 0 is tested near 360 instead.
            if (sliceAngle < 0) {
                if (availableArcStartAngle >= 0 && (availableArcStartAngle + sliceAngle < 0)) {
                    return ((degree >= 0 && degree <= availableArcStartAngle) || (degree >= (availableArcStartAngle + sliceAngle + 360)));
                } else {
                    return (degree <= availableArcStartAngle && degree >= availableArcEndAngle);
                }
            } else if (availableArcStartAngle > availableArcEndAngle) {
                return ((degree >= availableArcStartAngle && degree <= 360) || (degree >= 0 && degree <= availableArcEndAngle));
            } else {
                return (degree >= availableArcStartAngle && degree <= availableArcEndAngle);
            }
        } else {
            // Counter-clockwise mirrors the clockwise cases: a positive slice runs downward from
            // the start angle and a negative one upward.
            if (sliceAngle < 0) {
                if (availableArcStartAngle > availableArcEndAngle) {
                    return ((degree >= availableArcStartAngle && degree <= 360) || (degree >= 0 && degree <= availableArcEndAngle));
                } else {
                    return (degree >= availableArcStartAngle && degree <= availableArcEndAngle);
                }
            } else {
                if (availableArcStartAngle >= 0 && (availableArcStartAngle - sliceAngle < 0)) {
                    return ((degree >= 0 && degree <= availableArcStartAngle) || (degree >= (availableArcStartAngle - sliceAngle + 360)));
                } else {
                    return (degree <= availableArcStartAngle && degree >= availableArcEndAngle);
                }
            }
        }
    }
}
