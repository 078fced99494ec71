/*
 * Binds a row layout with a ConstraintLayout root and holds direct references to ten of its
 * descendants, plus the root under the name clItemView. Both inflate overloads build the view tree
 * and then pass it through bind. bind resolves each required view by id in a fixed order and hands
 * the results to the private constructor. A missing view stops the process with a
 * NullPointerException that names the first absent id, so callers never receive an incomplete
 * binding.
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

import com.google.android.material.materialswitch.MaterialSwitch;
import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_viewholder}, giving type-safe access to the layout's views.
public final class CommonViewholderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot and also stored as clItemView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImageView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final MaterialSwitch cellSwitchRight;

  /**
   * Holds the root view, not a child, because bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout clItemView;

  @NonNull
  public final View itemLeftIconBg;

  @NonNull
  public final TextView itemSecondaryText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ConstraintLayout listActionIcon;

  @NonNull
  public final View listDividerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Reachable only from bind, so every field is set once from a completed lookup and never
   * changes.
   */
  private CommonViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionImageView, @NonNull TextView actionTextView,
      @NonNull MaterialSwitch cellSwitchRight, @NonNull ConstraintLayout clItemView,
      @NonNull View itemLeftIconBg, @NonNull TextView itemSecondaryText,
      @NonNull ImageView leftIcon, @NonNull ConstraintLayout listActionIcon,
      @NonNull View listDividerView, @NonNull TextView primaryText, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.actionTextView = actionTextView;
    this.cellSwitchRight = cellSwitchRight;
    this.clItemView = clItemView;
    this.itemLeftIconBg = itemLeftIconBg;
    this.itemSecondaryText = itemSecondaryText;
    this.leftIcon = leftIcon;
    this.listActionIcon = listActionIcon;
    this.listDividerView = listDividerView;
    this.primaryText = primaryText;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

   /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * 
   * @param parent The parent of this view.
   * 
   * @param attachToParent This connects the view tree of this layout to its parent view.
   *
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; passing the parent only lets the inflater create matching layout
    // params for the root, and the code below does the attaching.
    View root = inflater.inflate(R.layout.common_viewholder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is then invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must be a ConstraintLayout containing every id looked up below; a root of
   * another type makes the casts throw ClassCastException.
   */
  @NonNull
  public static CommonViewholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that was
      // just found missing.
      id = R.id.action_image_view;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.action_text_view;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.cell_switch_right;
      MaterialSwitch cellSwitchRight = ViewBindings.findChildViewById(rootView, id);
      if (cellSwitchRight == null) {
        break missingId;
      }

      // The root itself, obtained by cast without any id lookup or null check.
      ConstraintLayout clItemView = (ConstraintLayout) rootView;

      id = R.id.item_left_icon_bg;
      View itemLeftIconBg = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftIconBg == null) {
        break missingId;
      }

      id = R.id.item_secondary_text;
      TextView itemSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (itemSecondaryText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.list_action_icon;
      ConstraintLayout listActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (listActionIcon == null) {
        break missingId;
      }

      id = R.id.list_divider_view;
      View listDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listDividerView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed.
      return new CommonViewholderBinding((ConstraintLayout) rootView, actionImageView,
          actionTextView, cellSwitchRight, clItemView, itemLeftIconBg, itemSecondaryText, leftIcon,
          listActionIcon, listDividerView, primaryText, rightIcon);
    }
    // Example: if every view up to list_action_icon is found but list_divider_view is missing, id
    // equals R.id.list_divider_view and the message ends with a name of the form
    // package:id/list_divider_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
