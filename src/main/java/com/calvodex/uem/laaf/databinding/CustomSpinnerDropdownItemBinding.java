/*
 * Binds a dropdown item layout whose root is a single TextView. inflate creates the layout and
 * bind wraps it, with no lookup needed because the only view is the root.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.laaf.R;

/**
 * A view binding class to generated binding class that implements
 * {@link ViewBinding} interface to access elements in the corresponding
 * layout XML file.
 */
public final class CustomSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, so a caller can use either getRoot or this named field.
   */
  @NonNull
  public final TextView spinnerText;

  private CustomSpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerText = spinnerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the TextView itself; an attachToParent of true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so this explicit check reports a null
    // root instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView spinnerText = (TextView) rootView;

    return new CustomSpinnerDropdownItemBinding((TextView) rootView, spinnerText);
  }
}
