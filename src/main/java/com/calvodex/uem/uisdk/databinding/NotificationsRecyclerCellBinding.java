/*
 * Binds the views of the notifications_recycler_cell layout to typed fields, either by inflating
 * that layout or by wrapping a view already inflated from it. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order and builds the holder only when all
 * six are found. The root must be a ConstraintLayout, and it is stored twice: as the private root
 * and as notificationContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calvodex.uem.uisdk.R;

public final class NotificationsRecyclerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickableCellIndicator;

  @NonNull
  public final View listDividerView;

  /**
   * Same object as the root view, because bind casts the root instead of looking up a child by id.
   */
  @NonNull
  public final ConstraintLayout notificationContainer;

  @NonNull
  public final FlexboxLayout notificationContentContainer;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView unReadStatus;

  private NotificationsRecyclerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickableCellIndicator, @NonNull View listDividerView,
      @NonNull ConstraintLayout notificationContainer,
      @NonNull FlexboxLayout notificationContentContainer, @NonNull ImageView notificationIcon,
      @NonNull TextView notificationTitle, @NonNull ImageView unReadStatus) {
    this.rootView = rootView;
    this.clickableCellIndicator = clickableCellIndicator;
    this.listDividerView = listDividerView;
    this.notificationContainer = notificationContainer;
    this.notificationContentContainer = notificationContentContainer;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
    this.unReadStatus = unReadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsRecyclerCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsRecyclerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and the returned view is the layout's own root. Attaching is done by hand below, so the
    // binding wraps that root and not the parent.
    View root = inflater.inflate(R.layout.notifications_recycler_cell, parent, false);
    // With attachToParent true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsRecyclerCellBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing only the earliest is
      // reported; a cell lacking both clickableCellIndicator and notification_icon reports
      // clickableCellIndicator.
      id = R.id.clickableCellIndicator;
      TextView clickableCellIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clickableCellIndicator == null) {
        break missingId;
      }

      id = R.id.list_divider_view;
      View listDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listDividerView == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the first two children were found.
      ConstraintLayout notificationContainer = (ConstraintLayout) rootView;

      id = R.id.notificationContentContainer;
      FlexboxLayout notificationContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentContainer == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.unReadStatus;
      ImageView unReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (unReadStatus == null) {
        break missingId;
      }

      return new NotificationsRecyclerCellBinding((ConstraintLayout) rootView, clickableCellIndicator,
          listDividerView, notificationContainer, notificationContentContainer, notificationIcon,
          notificationTitle, unReadStatus);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
