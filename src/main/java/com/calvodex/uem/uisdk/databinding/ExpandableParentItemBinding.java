/*
 * Binds the expandable_parent_item layout to typed fields for its left icon with a background
 * view, a divider, a right icon and a title. bind checks the five children in a fixed order and
 * stops at the first that is absent, so the thrown message names exactly one id. Instances are
 * created only by bind, either directly on an existing view or via inflate, and getRoot returns
 * the ConstraintLayout that holds all five views.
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

import com.calvodex.uem.uisdk.R;

public final class ExpandableParentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  /**
   * leftIconBg and listDividerView are typed as plain View, so any widget class with these ids
   * satisfies bind; only their presence is checked.
   */
  @NonNull
  public final View leftIconBg;

  @NonNull
  public final View listDividerView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView title;

  private ExpandableParentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull View leftIconBg, @NonNull View listDividerView,
      @NonNull ImageView rightIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftIconBg = leftIconBg;
    this.listDividerView = listDividerView;
    this.rightIcon = rightIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root is returned unattached for the caller to add; with true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ExpandableParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableParentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_icon_bg;
      View leftIconBg = ViewBindings.findChildViewById(rootView, id);
      if (leftIconBg == null) {
        break missingId;
      }

      id = R.id.list_divider_view;
      View listDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listDividerView == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ExpandableParentItemBinding((ConstraintLayout) rootView, leftIcon, leftIconBg,
          listDividerView, rightIcon, title);
    }
    // id holds whichever lookup failed. For example, left_icon present but left_icon_bg absent
    // gives the left_icon_bg name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
