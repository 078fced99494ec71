/*
 * Wraps the platform GestureDetector: the session surface passes its touch events through, and the
 * listener's tap, press and scroll callbacks fire.
 */
package com.zoho.assist.listenerImplementations;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Recognises the gestures on the session's surface for a [CustomGestureListener]. */
public class CustomGestureDetector {
    private final GestureDetector detector;

    public CustomGestureDetector(Context context, CustomGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    /**
     * Replaces the double-tap listener, which the platform detector otherwise takes from the
     * gesture listener given at construction.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        detector.setOnDoubleTapListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
