/*
 * Gives typed access to the views of the deploy-patch list cell layout. Both inflate overloads
 * create the layout and pass its root to bind. bind looks up each required child by id and calls
 * the private constructor only after all are found, so every field of a returned holder is
 * non-null. A missing child makes bind throw instead.
 */
package com.calvodex.uem.patchcore.databinding;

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

import com.calvodex.uem.patchcore.R;

public final class CellDeployPatchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cellItemView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final View leftIconBg;

  @NonNull
  public final View listDividerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView secondaryText;

  private CellDeployPatchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellItemView, @NonNull ImageView leftIcon,
      @NonNull View leftIconBg, @NonNull View listDividerView, @NonNull TextView primaryText,
      @NonNull ImageView rightIcon, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.cellItemView = cellItemView;
    this.leftIcon = leftIcon;
    this.leftIconBg = leftIconBg;
    this.listDividerView = listDividerView;
    this.primaryText = primaryText;
    this.rightIcon = rightIcon;
    this.secondaryText = secondaryText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDeployPatchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDeployPatchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent for layout
    // params while still returning the new root. The root is then attached by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_deploy_patch_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDeployPatchListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the result. A null breaks out of this block
    // with id naming the first missing view, checked in the order left_icon, left_icon_bg,
    // list_divider_view, primary_text, right_icon, secondary_text.
    missingId: {
      // findChildViewById searches below the root, so the root is taken directly. A root that is
      // not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout cellItemView = (ConstraintLayout) rootView;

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

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new CellDeployPatchListItemBinding((ConstraintLayout) rootView, cellItemView, leftIcon,
          leftIconBg, listDividerView, primaryText, rightIcon, secondaryText);
    }
    // This is reached only after a break. For example, if primary_text is absent, id still holds
    // R.id.primary_text and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
