/*
 * Binds the search_key_value_view layout, a ConstraintLayout root with a guideline and two text
 * views, to typed fields. Inflation goes through bind, which casts the root first and then
 * requires the three children in order. It fails with a NullPointerException that names the first
 * missing id.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class SearchKeyValueViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root view, set by casting in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clSearchKeyValue;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView keyTextView;

  @NonNull
  public final TextView valueTextView;

  private SearchKeyValueViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchKeyValue, @NonNull Guideline guideline,
      @NonNull TextView keyTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.clSearchKeyValue = clSearchKeyValue;
    this.guideline = guideline;
    this.keyTextView = keyTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchKeyValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchKeyValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root, which bind casts; attaching to
    // the parent, if asked, is a separate step.
    View root = inflater.inflate(R.layout.search_key_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKeyValueViewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // even when every child is present.
      ConstraintLayout clSearchKeyValue = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.keyTextView;
      TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as clSearchKeyValue, so getRoot() and
      // clSearchKeyValue return the same object.
      return new SearchKeyValueViewBinding((ConstraintLayout) rootView, clSearchKeyValue, guideline,
          keyTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
