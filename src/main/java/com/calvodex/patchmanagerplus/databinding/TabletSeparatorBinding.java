/*
 * Wraps the tablet_separator layout, whose root is a single Guideline with no child views. bind
 * only checks for null and casts, so there are no id lookups and no missing-view error.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calvodex.patchmanagerplus.R;

public final class TabletSeparatorBinding implements ViewBinding {
  @NonNull
  private final Guideline rootView;

  private TabletSeparatorBinding(@NonNull Guideline rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Guideline getRoot() {
    return rootView;
  }

  @NonNull
  public static TabletSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the Guideline is inflated and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabletSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tablet_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabletSeparatorBinding bind(@NonNull View rootView) {
    // This guards at run time despite the @NonNull annotation, which a caller is not forced to
    // respect. The exception message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a Guideline.
    return new TabletSeparatorBinding((Guideline) rootView);
  }
}
