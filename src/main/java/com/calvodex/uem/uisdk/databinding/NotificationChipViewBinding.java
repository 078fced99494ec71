/*
 * Wraps the notification_chip_view layout, whose RelativeLayout root holds a single TextView.
 * Inflation and binding follow the same path as the other bindings, with one lookup that either
 * succeeds or throws.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class NotificationChipViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView notificationChipView;

    private NotificationChipViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView notificationChipView) {
        this.rootView = rootView;
        this.notificationChipView = notificationChipView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationChipViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationChipViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_chip_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationChipViewBinding bind(@NonNull View rootView) {
        // With only one child there is no labeled block. The check and the throw happen right
        // after the lookup.
        int id = R.id.notification_chip_view;
        TextView notificationChipView = ViewBindings.findChildViewById(rootView, id);
        // A missing TextView, or one under the wrong id, ends in NullPointerException naming the
        // id. A view of another class throws ClassCastException instead.
        if (notificationChipView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a RelativeLayout throws ClassCastException here, after the child was
        // found.
        return new NotificationChipViewBinding((RelativeLayout) rootView, notificationChipView);
    }
}
