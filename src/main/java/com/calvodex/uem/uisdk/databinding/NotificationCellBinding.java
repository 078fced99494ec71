/*
 * Maps the notification_cell layout to typed fields for its button, texts, icons and guidelines.
 * The inflate overloads build the tree, and bind finds each child by id and passes them all to the
 * private constructor. One field, notificationCell, is the root itself rather than a child. A
 * missing child makes bind throw, so no binding is returned with an empty field.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvodex.uem.uisdk.R;

/**
 * Instances come only from bind. Every field is final and set once in the constructor.
 */
public final class NotificationCellBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * MaterialButton comes from the Material Components library, so the layout must use that class
    * under this id for the cast in bind to pass.
    */
   @NonNull
   public final MaterialButton notificationButton;

   @NonNull
   public final ConstraintLayout notificationCell;

   @NonNull
   public final TextView notificationContent;

   @NonNull
   public final ImageView notificationIcon;

   @NonNull
   public final ImageView notificationStatus;

   @NonNull
   public final TextView notificationTime;

   @NonNull
   public final TextView notificationTitle;

   /**
    * The three Guideline fields are ConstraintLayout helper views, found by id like any other
    * child.
    */
   @NonNull
   public final Guideline paddingBottom;

   @NonNull
   public final Guideline paddingEnd;

   @NonNull
   public final Guideline paddingStart;

   private NotificationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton notificationButton, @NonNull ConstraintLayout notificationCell,
      @NonNull TextView notificationContent, @NonNull ImageView notificationIcon,
      @NonNull ImageView notificationStatus, @NonNull TextView notificationTime,
      @NonNull TextView notificationTitle, @NonNull Guideline paddingBottom,
      @NonNull Guideline paddingEnd, @NonNull Guideline paddingStart) {
      this.rootView = rootView;
      this.notificationButton = notificationButton;
      this.notificationCell = notificationCell;
      this.notificationContent = notificationContent;
      this.notificationIcon = notificationIcon;
      this.notificationStatus = notificationStatus;
      this.notificationTime = notificationTime;
      this.notificationTitle = notificationTitle;
      this.paddingBottom = paddingBottom;
      this.paddingEnd = paddingEnd;
      this.paddingStart = paddingStart;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static NotificationCellBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static NotificationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with parent so the root gets parent-based layout params, but never attaches
      // there. With attach set to true, LayoutInflater would return parent instead of the root.
      View root = inflater.inflate(R.layout.notification_cell, parent, false);
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static NotificationCellBinding bind(@NonNull View rootView) {
      // Each lookup stores its id first so a missing view can be named in the exception.
      int id;
      // A break leaves the block with id set to the lookup that failed, and only that first
      // missing view appears in the message.
      missingId: {
         id = R.id.notificationButton;
         MaterialButton notificationButton = ViewBindings.findChildViewById(rootView, id);
         if (notificationButton == null) {
            break missingId;
         }

        // No lookup is needed here: this field aliases rootView, so it can never trigger the
        // missing-view path. A root that is not a ConstraintLayout throws ClassCastException at
        // this cast, before the remaining lookups run.
        ConstraintLayout notificationCell = (ConstraintLayout) rootView;

        id = R.id.notificationContent;
        // Example: if notificationButton is found but notificationContent is absent, this check
        // breaks with id equal to R.id.notificationContent. The exception then names that view.
        TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
        if (notificationContent == null) {
            break missingId;
        }

        id = R.id.notificationIcon;
        ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
        if (notificationIcon == null) {
            break missingId;
        }

        id = R.id.notificationStatus;
        ImageView notificationStatus = ViewBindings.findChildViewById(rootView, id);
        if (notificationStatus == null) {
            break missingId;
        }

        id = R.id.notificationTime;
        TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
        if (notificationTime == null) {
            break missingId;
        }

        id = R.id.notificationTitle;
        TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
        if (notificationTitle == null) {
            break missingId;
        }

        id = R.id.paddingBottom;
        Guideline paddingBottom = ViewBindings.findChildViewById(rootView, id);
        if (paddingBottom == null) {
            break missingId;
        }

        id = R.id.paddingEnd;
        Guideline paddingEnd = ViewBindings.findChildViewById(rootView, id);
        if (paddingEnd == null) {
            break missingId;
        }

        id = R.id.paddingStart;
        Guideline paddingStart = ViewBindings.findChildViewById(rootView, id);
        if (paddingStart == null) {
            break missingId;
        }

        // notificationCell and the first argument are the same object cast twice. Arguments must
        // follow the constructor order, where same-typed neighbours could be swapped without a
        // compile error.
        return new NotificationCellBinding((ConstraintLayout) rootView, notificationButton,
                notificationCell, notificationContent, notificationIcon, notificationStatus,
                notificationTime, notificationTitle, paddingBottom, paddingEnd, paddingStart);
      }
        // Reached only through a break, and the resource name is looked up from the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
