package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_horizontal_loading_bar}, giving type-safe access to the layout's views.
public final class CommonHorizontalLoadingBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds only the root; the layout exposes no child views with ids.
   */
  private CommonHorizontalLoadingBarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

   /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonHorizontalLoadingBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so root layout params from the XML are not applied.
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
  public static CommonHorizontalLoadingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so its own layout params are resolved against the
    // parent, then added by hand; with attachToParent true a null parent throws here.
    View root = inflater.inflate(R.layout.common_horizontal_loading_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHorizontalLoadingBarBinding bind(@NonNull View rootView) {
    // Explicit check because the annotation is not enforced at runtime; a null root fails fast
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be a RelativeLayout, otherwise this cast throws ClassCastException.
    return new CommonHorizontalLoadingBarBinding((RelativeLayout) rootView);
  }
}
