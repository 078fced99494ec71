/*
 * Wraps the group_viewholder layout, a ConstraintLayout root with one TextView. inflate creates
 * the tree, bind finds groupTextView beneath the root, and the constructor stores both views.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

@SuppressWarnings("javadoc")
public final class GroupViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupTextView;

  private GroupViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupTextView) {
    this.rootView = rootView;
    this.groupTextView = groupTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params, so attaching is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result. Passing true for attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.group_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupViewholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so any failure reports groupTextView, with the message ending in
      // id/groupTextView.
      id = R.id.groupTextView;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout for this cast to succeed.
      return new GroupViewholderBinding((ConstraintLayout) rootView, groupTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
