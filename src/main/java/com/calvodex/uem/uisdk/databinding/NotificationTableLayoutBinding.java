/*
 * Wraps the notification_table_layout layout, whose root is itself the only bound view. bind
 * performs no child lookups: it casts the root and stores it in both fields.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.uisdk.R;

public final class NotificationTableLayoutBinding implements ViewBinding {
    @NonNull
    private final TableLayout rootView;

    @NonNull
    public final TableLayout notificationTableView;

    private NotificationTableLayoutBinding(@NonNull TableLayout rootView,
            @NonNull TableLayout notificationTableView) {
        this.rootView = rootView;
        this.notificationTableView = notificationTableView;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_table_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationTableLayoutBinding bind(@NonNull View rootView) {
        // No lookup touches rootView before the cast, and casting null succeeds. Without this
        // check, a null root would produce a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Aliases the root, so notificationTableView and getRoot return the same TableLayout. A
        // root of another class throws ClassCastException.
        TableLayout notificationTableView = (TableLayout) rootView;
        return new NotificationTableLayoutBinding((TableLayout) rootView, notificationTableView);
    }
}
