package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_storage_space_label}, giving type-safe access to the layout's views.
public final class CommonStorageSpaceLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView usedStorageValue;

  private CommonStorageSpaceLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView usedStorageValue) {
    this.rootView = rootView;
    this.usedStorageValue = usedStorageValue;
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
  public static CommonStorageSpaceLabelBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CommonStorageSpaceLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply; attachToParent true with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.common_storage_space_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonStorageSpaceLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view, which is reported below.
    int id;
    // Only one view is required; if usedStorageValue is absent the block exits with its id set.
    missingId: {
      id = R.id.usedStorageValue;
      TextView usedStorageValue = ViewBindings.findChildViewById(rootView, id);
      if (usedStorageValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, else this cast throws ClassCastException after the
      // child was found.
      return new CommonStorageSpaceLabelBinding((RelativeLayout) rootView, usedStorageValue);
    }
    // Resolves the id to its resource name so the exception message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
