package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextPaint;

import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.TextShape;

/**
 * Places a label: anchor (0..1 of the text box) says which point of the box sits at (x, y), e.g.
 * (0.5, 0.5) centres the text there. A maxWidth that is not NaN ellipsizes longer text.
 */
public class TextShapeGenerator {

    public static TextShape generateShapeForTextAt(String text, float x, float y, MPPointF anchor, float rotationAngle,
                                                   float maxWidth, Paint paint) {
        TextShape textShape = new TextShape();
        generateShapeForTextAt(text, x, y, anchor, rotationAngle, maxWidth, paint, textShape);
        return textShape;
    }

    public static void generateShapeForTextAt(String text, float x, float y, MPPointF anchor, float rotationAngle,
                                              float maxWidth, Paint paint, TextShape textShape) {
        // A null text becomes an empty label.
        String label = text == null ? "" : text;
        // Text that already fits keeps its full string; only longer text is cut with an ellipsis
        // at the end.
        if (!Float.isNaN(maxWidth) && paint.measureText(label) > maxWidth) {
            label = TextUtils.ellipsize(label, new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString();
        }
        // Measured again because ellipsizing may have shortened the label.
        float width = paint.measureText(label);
        // An empty label is measured as "q", so its box still gets a text height.
        float height = Utils.calcTextHeight(paint, label.isEmpty() ? "q" : label);
        FSize box = FSize.getInstance(0f, 0f);
        // The box is the bounding box of the rotated text, and the anchor applies to that box.
        Utils.getSizeOfRotatedRectangleByDegrees(width, height, rotationAngle, box);
        // For example, a box width of 40 with anchor x 0.5 at x 100 gives left 80.
        float left = x - box.width * anchor.x;
        float top = y - box.height * anchor.y;
        textShape.setText(label);
        textShape.setTextSize(paint.getTextSize());
        textShape.setTypeface(paint.getTypeface());
        textShape.setColor(paint.getColor());
        textShape.setRotationAngle(rotationAngle);
        textShape.setBound(left, top, left + box.width, top + box.height);
        if (rotationAngle == 0f) {
            textShape.setX(left);
            // y is set one text height below the box top, at the bottom of the unrotated text.
            textShape.setY(top + height);
        } else {
            // drawn about the box centre so that the rotated text fills the box
            textShape.setX(left + box.width / 2f - width / 2f);
            textShape.setY(top + box.height / 2f + height / 2f);
        }
    }
}
