/*
 * Turns a given view into a floating bar that can be dragged inside this frame. addDraggableView
 * wires the touch handling: the bar follows the finger, snaps to the nearest corner when the
 * finger lifts, and a click toggles its buttons. initPoints must run after addDraggableView,
 * because it adds a column of four buttons into that bar; until then, calls that open, close,
 * enable or relabel buttons skip the slots that are still null. The position of each button fixes
 * its action in onButton, and viewOnly decides both the third button's label and the flag passed
 * to the listener.
 */
package com.zoho.assist.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zoho.assist.constants.ConnectionParams;

/**
 * The layer over the session screen that holds the floating bar: the bar can be dragged and
 * snaps to a corner, and its buttons (keyboard, monitors, view-only request, close) call the
 * session's [FloatingBarInterface].
 */
public class DragDropView extends FrameLayout {
    public enum DropPositions { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    /** What the floating bar's buttons do. */
    public interface FloatingBarInterface {
        void onKeyboardClicked();

        void onMonitorsClicked();

        void onViewOnlyClicked(boolean viewOnly);

        void onCloseClicked();
    }

    /** Whether the bar's buttons are open. */
    public boolean sideLayoutOpen;
    private View draggable;
    private FloatingBarInterface floatingBarInterface;
    /**
     * Set only by setDefaultViewOnlyMode, so clicks never flip it on their own.
     */
    private boolean viewOnly;
    /**
     * Slots 0 to 3 are keyboard, monitors, view only and close, matching the cases in onButton.
     */
    private final TextView[] buttons = new TextView[4];
    /**
     * Offset from the bar's top-left corner to the finger at ACTION_DOWN, so a move keeps the same
     * point of the bar under the finger.
     */
    private float touchX, touchY;

    public DragDropView(Context context) {
        this(context, null);
    }

    public DragDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes [view] the bar that is dragged. */
    public void addDraggableView(View view) {
        draggable = view;
        if (view == null) return;
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchX = event.getRawX() - v.getX();
                touchY = event.getRawY() - v.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                v.setX(event.getRawX() - touchX);
                v.setY(event.getRawY() - touchY);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // The lift first snaps the bar to a corner and then fires its click, which opens
                // or closes the buttons through the click listener below.
                snap(v);
                v.performClick();
            }
            return true;
        });
        view.setOnClickListener(v -> {
            if (sideLayoutOpen) closeLayouts(v); else openLayouts();
        });
    }

    /** Builds the bar's buttons, once. */
    public void initPoints() {
        // Returns when the buttons already exist, and also when the draggable is null or not a
        // ViewGroup, since the column has to be added inside it.
        if (buttons[0] != null || !(draggable instanceof ViewGroup)) return;
        android.widget.LinearLayout column = new android.widget.LinearLayout(getContext());
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        ((ViewGroup) draggable).addView(column);
        String[] labels = {"Keyboard", "Monitors", "View only", "Close"};
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(labels[i]);
            button.setPadding(16, 16, 16, 16);
            button.setTag("unread" + i);
            button.setVisibility(GONE);
            final int index = i;
            button.setOnClickListener(v -> onButton(index));
            column.addView(button);
            buttons[i] = button;
        }
    }

    private void onButton(int index) {
        if (floatingBarInterface == null) return;
        switch (index) {
            case 0: floatingBarInterface.onKeyboardClicked(); break;
            case 1: floatingBarInterface.onMonitorsClicked(); break;
            case 2: floatingBarInterface.onViewOnlyClicked(viewOnly); break;
            // Index 3, the close button, falls to the default case.
            default: floatingBarInterface.onCloseClicked();
        }
    }

    private void openLayouts() {
        sideLayoutOpen = true;
        for (TextView button : buttons) if (button != null) button.setVisibility(VISIBLE);
        // Must come after all buttons are made visible, so that it can hide the monitors button
        // again when there is at most one monitor.
        setMonitorDetailsIcon();
    }

    /** Closes the bar's buttons. */
    public void closeLayouts(View bar) {
        sideLayoutOpen = false;
        for (TextView button : buttons) if (button != null) button.setVisibility(GONE);
    }

    /** Puts [view] in the corner [position]. */
    public void initialLocation(View view, DropPositions position) {
        if (view == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Picks a horizontal and a vertical gravity from the corner, e.g. BOTTOM_RIGHT gives END |
        // BOTTOM.
        params.gravity = (position == DropPositions.TOP_LEFT || position == DropPositions.BOTTOM_LEFT ? Gravity.START : Gravity.END)
                | (position == DropPositions.TOP_LEFT || position == DropPositions.TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM);
        view.setLayoutParams(params);
        // Clears the offsets left by earlier drags or snaps, since setX and setY store them as
        // translation on top of the gravity position.
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    private void snap(View view) {
        // Compares the bar's centre with the frame's centre. With a frame width of 1000 and a bar
        // width of 200, x 350 gives a centre of 450 and snaps to x 0, while x 450 gives 550 and
        // snaps to x 800.
        boolean left = view.getX() + view.getWidth() / 2f < getWidth() / 2f;
        boolean top = view.getY() + view.getHeight() / 2f < getHeight() / 2f;
        view.setX(left ? 0 : getWidth() - view.getWidth());
        view.setY(top ? 0 : getHeight() - view.getHeight());
    }

    public void setFloatingBarInterface(FloatingBarInterface floatingBarInterface) {
        this.floatingBarInterface = floatingBarInterface;
    }

    /** Shows the monitors button only when the remote computer has several monitors. */
    public void setMonitorDetailsIcon() {
        // Does nothing while the buttons are closed, so the check runs again on each open.
        if (buttons[1] != null && sideLayoutOpen) {
            buttons[1].setVisibility(ConnectionParams.getInstance().monitorDetails.size() > 1 ? VISIBLE : GONE);
        }
    }

    /** While the remote computer restarts or is down, only the close button works. */
    public void modifyIconsForScenarios(boolean rebooting, boolean agentDownOrLost) {
        boolean enabled = !rebooting && !agentDownOrLost;
        // Only the first three buttons are toggled, so close stays as it was.
        for (int i = 0; i < 3; i++) if (buttons[i] != null) buttons[i].setEnabled(enabled);
    }

    /** Starts in view-only mode: the view-only button asks for control. */
    public void setDefaultViewOnlyMode(boolean controlGranted) {
        viewOnly = !controlGranted;
        // The buttons open at once only when control was granted.
        init(controlGranted);
    }

    /** Shows the bar; [open] opens its buttons too. */
    public void init(boolean open) {
        setVisibility(VISIBLE);
        if (buttons[2] != null) buttons[2].setText(viewOnly ? "Request control" : "View only");
        if (open) openLayouts();
    }
}
