/*
 * Plays a one-time entry animation on a pie chart. It waits for the chart's next pre-draw pass,
 * then grows every arc of the pie series from zero to its already computed absolute and slice
 * angles, all together over the given duration. While the animation runs, touch input and the
 * series' sub-shapes are switched off, and both are restored when it ends. The optional listener
 * is attached to the whole animator set rather than to a single arc.
 */
package com.calvodex.patchmanagerplus.util.zchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PiePlotObject;

import java.util.List;

public class PieChartHelper {

    public static void performInitialAnimation(ZChart chart, Animator.AnimatorListener animatorListener, long duration) {
        chart.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the setup run on a single pre-draw pass;
                // without this, every later frame would restart the animation.
                chart.getViewTreeObserver().removeOnPreDrawListener(this);
                PiePlotObject piePlotObject = (PiePlotObject) chart.getPlotObjects().get(ZChart.ChartType.PIE);

                // If the pie plot, its series or its shape list is absent, the chart is only
                // invalidated, and this pass returns false.
                if (piePlotObject != null && piePlotObject.getPieSeries() != null && piePlotObject.getPieSeries().getShapeList() != null) {
                    List<IShape> shapes = piePlotObject.getPieSeries().getShapeList();
                    int shapeCount = shapes.size();
                    ObjectAnimator[] animators = new ObjectAnimator[shapeCount];

                    for (int i = 0; i < shapes.size(); i++) {
                        ArcShape arcShape = (ArcShape) shapes.get(i);
                        // Each animator starts from zero and ends at the angles the shape already
                        // holds, so the final frame matches the chart's normal layout.
                        // ObjectAnimator drives these properties through setters named after them
                        // on ArcShape.
                        PropertyValuesHolder sliceAngleHolder = PropertyValuesHolder.ofFloat("sliceAngle", 0, arcShape.getSliceAngle());
                        PropertyValuesHolder absoluteAngleHolder = PropertyValuesHolder.ofFloat("absoluteAngle", 0, arcShape.getAbsoluteAngle());
                        animators[i] = ObjectAnimator.ofPropertyValuesHolder(arcShape, absoluteAngleHolder, sliceAngleHolder);
                    }
                    if (shapeCount > 0) {
                        // All animators share one duration and start together. Redrawing on
                        // updates of the last one is therefore enough to repaint every arc on each
                        // frame.
                        animators[animators.length - 1].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                chart.invalidate();
                            }
                        });
                        // The first animator's start and end serve as the start and end of the
                        // whole set, because every arc runs together with the same duration.
                        animators[0].addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                chart.setTouchEnabled(false);
                                piePlotObject.getPieSeries().setDrawSubShapes(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                chart.setTouchEnabled(true);
                                piePlotObject.getPieSeries().setDrawSubShapes(true);
                            }
                        });

                        AnimatorSet animator = new AnimatorSet();
                        if (animatorListener != null) {
                            animator.addListener(animatorListener);
                        }
                        animator.playTogether(animators);
                        animator.setDuration(duration);
                        animator.start();

                        // Returning true lets this frame draw once the animation has started. An
                        // empty shape list falls through to false, which cancels this drawing pass
                        // without animating anything.
                        return true;
                    }
                } else {
                    chart.invalidate();
                }
                return false;
            }
        });
    }
}
