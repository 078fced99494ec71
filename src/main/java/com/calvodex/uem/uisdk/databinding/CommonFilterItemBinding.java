/*
 * Binds the common_filter_item layout to its divider, primary text and selection image views.
 * inflate creates the layout and hands its root to bind. bind searches for list_divider_view,
 * primary_text and selectedImage in that order and passes the three views, with the root cast to
 * ConstraintLayout, to the private constructor. The first view not found ends binding with a
 * NullPointerException naming its resource.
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

public final class CommonFilterItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses under
   * list_divider_view.
   */
  public final View listDividerView;

  public final TextView primaryText;

  public final ImageView selectedImage;

  private CommonFilterItemBinding(ConstraintLayout rootView, View listDividerView,
      TextView primaryText, ImageView selectedImage) {
    this.rootView = rootView;
    this.listDividerView = listDividerView;
    this.primaryText = primaryText;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource ids use the layout's names, such as list_divider_view and primary_text, while
      // the fields use camel case. The error message shows the resource name, not the field name.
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

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      return new CommonFilterItemBinding((ConstraintLayout) rootView, listDividerView, primaryText,
          selectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
