package com.calvodex.desktopcentral.Common.CustomViews.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide aside to show the actions behind them. smoothOpenMenu slides the row at
 * a list position a quarter of its width to the left; smoothCloseMenu slides it back.
 */
public class SwipeMenuListView extends ListView {

    private View openedRow;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A row that is not on screen is left as it is. */
    public void smoothOpenMenu(int position) {
        // Only one row is open at a time: the previous one slides back before another opens.
        smoothCloseMenu();
        // getChildAt counts from the first visible row, so the list position is shifted by it; an
        // off-screen position gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            // A row 400 pixels wide moves to -100.
            row.animate().translationX(-row.getWidth() / 4f);
            openedRow = row;
        }
    }

    public void smoothCloseMenu() {
        if (openedRow != null) {
            openedRow.animate().translationX(0);
            openedRow = null;
        }
    }
}
