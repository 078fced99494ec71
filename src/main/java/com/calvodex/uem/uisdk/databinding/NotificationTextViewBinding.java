/*
 * Wraps the notification_text_view layout, a ConstraintLayout root holding one TextView. Both
 * inflate overloads route through bind, which finds that child by id or throws.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class NotificationTextViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView notificationTextView;

    private NotificationTextViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView notificationTextView) {
        this.rootView = rootView;
        this.notificationTextView = notificationTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationTextViewBinding bind(@NonNull View rootView) {
        // There is one required child, so the lookup, null check and throw are done inline without
        // a labeled block.
        int id = R.id.notification_text_view;
        TextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
        // A null result means no child carries this id. The exception names the id through its
        // full resource name.
        if (notificationTextView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the child is found. A root that is not a ConstraintLayout
        // throws ClassCastException here.
        return new NotificationTextViewBinding((ConstraintLayout) rootView, notificationTextView);
    }
}
