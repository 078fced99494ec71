package com.zoho.assist.listenerImplementations;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.views.CustomSurfaceView;

/**
 * Turns touches on the session's surface into mouse actions at the remote screen's point: a tap
 * clicks, a double tap double-clicks, a long press right-clicks and a drag moves the pointer.
 */
public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int LEFT = 16, RIGHT = 4, MOVE = 0, TIMESTAMP = 123;
    private final Context context;
    private final CustomSurfaceView surface;

    public CustomGestureListener(Context context, CustomSurfaceView surface) {
        this.context = context;
        this.surface = surface;
    }

    /** The mouse event [button] ([pressed] or released) at the device point (x, y). */
    public static String getMouseEvent(float x, float y, int button, boolean pressed) {
        // Device points are mapped to the remote screen and truncated, giving e.g. "M 120 340 16
        // 123 1 " followed by the modifier.
        return "M " + (int) GeneralUtils.getCalculatedXForApp(x) + " " + (int) GeneralUtils.getCalculatedYForApp(y) + " " + button
                + " " + TIMESTAMP + " " + (pressed ? 1 : 0) + " " + GenerateProtocols.getModifierKey();
    }

    private void send(String event) {
        // In view-only mode every mouse event is dropped here.
        if (ActionsGestureListenerImpl.isViewOnlyMode) return;
        // On-premise sessions write through the Dc form of the socket write.
        if (WebSocketClient.isDcHandling) GenerateProtocols.writeToSocketDc(MainActivity.socketClient, event);
        else GenerateProtocols.writeToSocket(MainActivity.socketClient, event);
    }

    private void click(MotionEvent e, int button) {
        // Press and release go in one message, on separate lines, so the click arrives whole.
        send(getMouseEvent(e.getX(), e.getY(), button, true) + "\n" + getMouseEvent(e.getX(), e.getY(), button, false));
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        click(e, LEFT);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Two full clicks are sent at the same point.
        click(e, LEFT);
        click(e, LEFT);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        click(e, RIGHT);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the pointer moves, with no button held; e1 and the distances are not used.
        send(getMouseEvent(e2.getX(), e2.getY(), MOVE, false));
        return true;
    }
}
