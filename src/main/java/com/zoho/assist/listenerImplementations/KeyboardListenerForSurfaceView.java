/*
 * Runs on each layout pass of the activity's window. It takes the part of the root view's height
 * that lies outside the visible frame as the soft keyboard, and stores the open flag and the
 * height in MainActivity's static fields.
 */
package com.zoho.assist.listenerImplementations;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zoho.assist.activities.MainActivity;

/** Notes when the soft keyboard opens or closes, and its height, for the session screen. */
public class KeyboardListenerForSurfaceView implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;

    public KeyboardListenerForSurfaceView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = content.getRootView().getHeight() - (visible.bottom - visible.top);
        // A gap over a quarter of the root's height counts as a keyboard. On a 2000-pixel root a
        // 600-pixel gap counts as open, while a 100-pixel gap does not, and the height is then
        // stored as 0.
        MainActivity.keyboardOpen = height > content.getRootView().getHeight() / 4;
        MainActivity.keyBoardHeight = MainActivity.keyboardOpen ? height : 0;
    }
}
