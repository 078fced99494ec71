/*
 * Holds typed references to one custom group checkbox item: a LinearLayout root with a
 * MaterialCheckBox and a group name TextView. bind checks the two child ids and reuses the root
 * itself as itemContainer, so getRoot() and itemContainer return the same object.
 */
package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.calvodex.uem.patchcore.R;

public final class ItemCustomGroupCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView groupNameTv;

  /**
   * Same object as rootView; it is taken from the root rather than found by id, so it can never be
   * reported missing.
   */
  @NonNull
  public final LinearLayout itemContainer;

  private ItemCustomGroupCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull TextView groupNameTv,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.groupNameTv = groupNameTv;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomGroupCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomGroupCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent supplies layout parameters for the item root without attaching it;
    // attaching happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_custom_group_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomGroupCheckboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      // The root is its own container: this cast throws ClassCastException unless the item's root
      // is a LinearLayout, and it runs only after both child ids were found.
      LinearLayout itemContainer = (LinearLayout) rootView;

      return new ItemCustomGroupCheckboxBinding((LinearLayout) rootView, checkBox, groupNameTv,
          itemContainer);
    }
    // Only checkBox or groupNameTv can be reported here, named in full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
