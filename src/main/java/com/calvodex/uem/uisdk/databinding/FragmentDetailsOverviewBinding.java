/*
 * Binds the fragment_details_overview layout, a ConstraintLayout root with one RecyclerView, to a
 * typed field. With a single required child, bind checks it directly and throws a
 * NullPointerException naming the id when it is absent, instead of using a labeled block.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class FragmentDetailsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailsOverviewList;

  private FragmentDetailsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailsOverviewList) {
    this.rootView = rootView;
    this.detailsOverviewList = detailsOverviewList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attaching is a separate addView that
   * needs a non-null parent.
   */
  @NonNull
  public static FragmentDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsOverviewBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView, so the root itself cannot match this id.
    int id = R.id.detailsOverviewList;
    RecyclerView detailsOverviewList = ViewBindings.findChildViewById(rootView, id);
    if (detailsOverviewList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout, even
    // after the child was found.
    return new FragmentDetailsOverviewBinding((ConstraintLayout) rootView, detailsOverviewList);
  }
}
