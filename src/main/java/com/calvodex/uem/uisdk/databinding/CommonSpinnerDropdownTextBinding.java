package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_spinner_dropdown_text}, giving type-safe access to the layout's views.
public final class CommonSpinnerDropdownTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerText;

  /**
   * Both arguments are always the same instance when built through bind.
   */
  private CommonSpinnerDropdownTextBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerText = spinnerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

   /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonSpinnerDropdownTextBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CommonSpinnerDropdownTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A root that is not a TextView makes the cast in bind throw ClassCastException.
    View root = inflater.inflate(R.layout.common_spinner_dropdown_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSpinnerDropdownTextBinding bind(@NonNull View rootView) {
    // Guards the annotated parameter at runtime, since a null root would otherwise surface later
    // as a confusing failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root TextView is itself the spinner_text view, so both fields refer to one object and no
    // child lookup is needed.
    TextView spinnerText = (TextView) rootView;

    return new CommonSpinnerDropdownTextBinding((TextView) rootView, spinnerText);
  }
}
