/*
 * Binds the notification_table_row_layout layout, a TableRow root holding a key TextView, a value
 * TextView and a centre guideline. The inflate overloads pass the root to bind, which looks up the
 * children by id and aliases the root as notificationTableRow. Any missing child makes bind throw
 * before a binding exists.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class NotificationTableRowLayoutBinding implements ViewBinding {
    @NonNull
    private final TableRow rootView;

    /**
     * Guideline is a ConstraintLayout helper view. It is bound here as an ordinary child.
     */
    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final TextView keyTextView;

    /**
     * This field is the root row itself, not a child, so it always equals getRoot.
     */
    @NonNull
    public final TableRow notificationTableRow;

    @NonNull
    public final TextView valueTextView;

    private NotificationTableRowLayoutBinding(@NonNull TableRow rootView,
            @NonNull Guideline guidelineCenter, @NonNull TextView keyTextView,
            @NonNull TableRow notificationTableRow, @NonNull TextView valueTextView) {
        this.rootView = rootView;
        this.guidelineCenter = guidelineCenter;
        this.keyTextView = keyTextView;
        this.notificationTableRow = notificationTableRow;
        this.valueTextView = valueTextView;
    }

    @Override
    @NonNull
    public TableRow getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationTableRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationTableRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached through the inflater, so root is the row itself. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.notification_table_row_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationTableRowLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Lookups run in field-name order, and a break carries the failing id to the throw below.
        missingId: {
            id = R.id.guideline_center;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.key_textView;
            TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
            if (keyTextView == null) {
                break missingId;
            }

            // This cast sits between two lookups, so a root that is not a TableRow throws
            // ClassCastException only when guideline_center and key_textView were both found.
            TableRow notificationTableRow = (TableRow) rootView;

            // Example: if value_textView is absent, id equals R.id.value_textView at the break,
            // and the message names that view.
            id = R.id.value_textView;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            return new NotificationTableRowLayoutBinding((TableRow) rootView, guidelineCenter,
                    keyTextView, notificationTableRow, valueTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
