/*
 * Wraps the tablet_separator layout, whose root is itself a Guideline with no bound children, so
 * binding only checks the root and casts it.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.uisdk.R;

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
    // With no children to look up, the only checks are this explicit null test and the cast below.
    // The null test throws with the message rootView, and the cast throws ClassCastException for a
    // root that is not a Guideline.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabletSeparatorBinding((Guideline) rootView);
  }
}
